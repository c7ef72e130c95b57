package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * Told by the alphabet index bar of the picked letter, the scroll it made and when to hide the
 * letter indicator. An adapter implementing it is registered by HwAlphaIndexerRecyclerView.
 */
public interface IndexChangeListener {
    /**
     * @param letter the picked section letter
     * @param highlight true while the finger is on the bar
     * @param scrollComplete true when the list shows its end or the touch ended
     */
    void onIndexChanged(String letter, boolean highlight, boolean scrollComplete);

    /**
     * @param position the adapter position scrolled to
     * @param offset its offset from the top
     */
    void onScrollToPosition(int position, int offset);

    /**
     * Hides the letter indicator, 3 s after the touch ended.
     */
    void hideIndicator();
}
