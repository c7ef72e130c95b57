/*
 * Builds the letter lists for an alphabet index bar. The singleton builds A to Z once and folds it
 * to 17 entries with populateBulletAlphaIndex. In the display list each multi-letter group becomes
 * a bullet; the complete list keeps the groups, so a bullet can be traced back to its letters. The
 * root methods do the same from the default locale's ICU index labels, rebuilt on every call
 * instead of cached.
 */
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.icu.text.AlphabeticIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The letters an alphabet index bar shows: A to Z upright, and a shorter list for landscape in
 * which the folded letters show as a bullet.
 */
public class AlphaIndexProvider {
    private static final String LETTER_BULLET = "\u2022";
    private static final int LANDSCAPE_SIZE = 17;
    /**
     * Created eagerly. Both lists are built once in the private constructor and are unmodifiable
     * afterwards.
     */
    private static final AlphaIndexProvider INSTANCE = new AlphaIndexProvider();

    private final List<String> portrait;
    private final List<String> landscape;

    private AlphaIndexProvider() {
        List<String> letters = new ArrayList<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            letters.add(String.valueOf(letter));
        }
        portrait = Collections.unmodifiableList(letters);
        List<String> folded = new ArrayList<>();
        for (String entry : populateBulletAlphaIndex(LANDSCAPE_SIZE, letters)) {
            // Only a folded group of two or more letters contains a space, so it is the only kind
            // of entry replaced by the bullet.
            folded.add(entry.contains(" ") ? LETTER_BULLET : entry);
        }
        landscape = Collections.unmodifiableList(folded);
    }

    public static AlphaIndexProvider getInstance() {
        return INSTANCE;
    }

    public List<String> getPortraitDisplayAlphaIndex() {
        return portrait;
    }

    public List<String> getLandscapeDisplayAlphaIndex() {
        return landscape;
    }

    /**
     * Folds a letter list into size entries: single letters at the even places, and between them
     * the letters left out, joined by spaces. Example: size 5 of A..G gives A, "B C", D, "E F", G.
     *
     * @param size the number of entries wanted
     * @param full the letters in order
     * @return the folded list, or a copy of full when it already fits
     */
    public static List<String> populateBulletAlphaIndex(int size, List<String> full) {
        List<String> result = new ArrayList<>();
        int count = full.size();
        // Size 0 or 1, or a list no longer than size, comes back as a plain copy. Size 1 would
        // make groups 0 and divide by zero below.
        if (size <= 1 || count <= size) {
            result.addAll(full);
            return result;
        }
        // Odd slots hold groups. Size 17 gives 8 groups and 9 single letters; with 26 letters, 26
        // - 9 = 17 letters are hidden across the groups.
        int groups = size / 2;
        int hidden = count - (size - groups);
        int index = 0;
        for (int slot = 0; slot < size; slot++) {
            if (slot % 2 == 0) {
                result.add(full.get(index++));
            } else {
                int group = slot / 2;
                // Spreads the hidden letters with integer division. For 17 over 8 groups, groups 0
                // to 6 each take 2 and group 7 takes 17 - 14 = 3, and the takes always add up to
                // hidden. Because count exceeds size, hidden exceeds groups, so every group takes
                // at least one letter.
                int take = hidden * (group + 1) / groups - hidden * group / groups;
                result.add(String.join(" ", full.subList(index, index + take)));
                index += take;
            }
        }
        return result;
    }

    /**
     * The upright list with nothing folded (the index bar maps its bullets back through it).
     */
    public List<String> getPortraitCompleteAlphaIndex() {
        return portrait;
    }

    /**
     * The landscape list with its folded letters kept, joined by spaces ("B C").
     */
    public List<String> getLandscapeCompleteAlphaIndex() {
        // Rebuilt from the portrait list on every call, unlike the display lists, which are
        // cached.
        return populateBulletAlphaIndex(LANDSCAPE_SIZE, portrait);
    }

    /**
     * The default locale's own index labels (its native script; A to Z for English), the index
     * bar's second list.
     */
    public static List<String> getRootPortraitDisplayAlphaIndex() {
        List<String> labels = new ArrayList<>();
        for (AlphabeticIndex.Bucket<Object> bucket
                : new AlphabeticIndex<Object>(Locale.getDefault()).buildImmutableIndex()) {
            // Keeps only NORMAL buckets, which drops the underflow, overflow and inflow buckets
            // that ICU adds around the letters.
            if (bucket.getLabelType() == AlphabeticIndex.Bucket.LabelType.NORMAL) {
                labels.add(bucket.getLabel());
            }
        }
        return labels;
    }

    /**
     * The locale's labels folded to the landscape size, folded groups shown as a bullet.
     */
    public static List<String> getRootLandscapeDisplayAlphaIndex() {
        List<String> folded = new ArrayList<>();
        for (String entry : getRootLandscapeCompleteAlphaIndex()) {
            folded.add(entry.contains(" ") ? LETTER_BULLET : entry);
        }
        return folded;
    }

    /**
     * The locale's labels folded to the landscape size, folded groups joined by spaces.
     */
    public static List<String> getRootLandscapeCompleteAlphaIndex() {
        // Each call rebuilds the ICU index from scratch and then folds the result.
        return populateBulletAlphaIndex(LANDSCAPE_SIZE, getRootPortraitDisplayAlphaIndex());
    }
}
