/*
 * Builds the pages of a swipeable motion tutorial, one page per motion type, and drives the
 * animation or video shown on each. setData inflates one view per type. instantiateItem then fills
 * the requested page: it copies that page's type and child views into shared fields and chooses a
 * Lottie animation, a frame animation, a raw-resource video or a config-directory video, falling
 * back to a still image. Each animation or player is stored in a map keyed by motion type.
 * setAnimStartOrStop, setVideoStartOrStop and stopPlayback later walk those maps to play the
 * current type and pause or stop the rest.
 */
package com.hihonor.motionsettings.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pager adapter whose page objects are the page views themselves, and whose count comes from
 * pageViews, so setData must run before any page can be built.
 */
public class MotionTutorialAdapter extends HwPagerAdapter {
    private static final String TAG = "MotionViewPagerAdapter";

    /**
     * Context used to inflate pages, read resources, build the package resource URI in
     * playRawVideo and query the display helpers.
     */
    private Context mContext;

    /**
     * Inflated page views, one per entry of motionTypes and at the same index; rebuilt by setData
     * and never shrunk by destroyItem, which only detaches a view from its container.
     */
    private List pageViews = new ArrayList(10);

    /**
     * Motion type of each page, read as an Integer in instantiateItem; setData replaces this field
     * with the caller's list object itself.
     */
    private List motionTypes = new ArrayList(10);

    /**
     * This field and the view fields below point at the children of the page most recently built
     * by instantiateItem; showVideo and playRawVideo write into whichever page they point at, so
     * they are reassigned before either helper runs.
     */
    private ImageView preImageView;

    private TextView titleText;

    private TextView summaryText;

    private MotionTextureView videoView;

    private LottieAnimationView lottieView;

    /**
     * Motion type of the page being built, and the key under which showVideo and playRawVideo
     * store their player. The log near the start of instantiateItem prints the previous page's
     * value, since this is assigned only after it.
     */
    private int type;

    /**
     * True until the first page build starts something; only that first page plays on its own, and
     * later pages wait for setAnimStartOrStop or setVideoStartOrStop. Nothing sets it back to
     * true, not even setData.
     */
    private boolean firstPlay = true;

    /**
     * Frame animations keyed by motion type; an entry is replaced when a page of the same type is
     * built again and is never removed.
     */
    private Map mAnimations = new HashMap(10);

    /**
     * Lottie animations keyed by motion type, filled in the Lottie branch of instantiateItem and
     * driven by setAnimStartOrStop.
     */
    private Map lottieAnimations = new HashMap<>();

    /**
     * Set once in the constructor; when false, showVideo never looks up a config video and always
     * shows the still image.
     */
    private boolean hasAnimFiles;

    /**
     * Video players keyed by motion type, filled by showVideo and playRawVideo and walked by
     * setVideoStartOrStop and stopPlayback.
     */
    private Map videoPlayers = new HashMap(10);

    // Motion types whose tutorial is shown as a Lottie animation
    private Integer[] supportedTypes = {43, 19, 12, 25, 24, 2, 38, 26, 41, 7, 42, 18};

    /**
     * Checks once whether the device config holds any tutorial files. Only the first directory
     * returned by getCfgFileList is listed, and hasAnimFiles becomes true only when that listing
     * has at least one entry. A null list, an empty list or a null result from listFiles all leave
     * it false; listFiles returns null when the path is not a readable directory.
     */
    public MotionTutorialAdapter(Context context) {
        MotionLog.i(TAG, "MotionViewPagerAdapter constructor");
        mContext = context;
        ArrayList cfgFileList =
                HwCfgFilePolicy.getCfgFileList("motionsettings/tutorial/", 0);
        if (cfgFileList == null || cfgFileList.size() == 0) {
            MotionLog.e("MotionTutorialUtils", "phone has no swing anim");
            hasAnimFiles = false;
        } else {
            File[] files = ((File) cfgFileList.get(0)).listFiles();
            if (files != null) {
                MotionLog.i("MotionTutorialUtils", "motion anim file size = " + files.length);
                hasAnimFiles = files.length != 0;
            } else {
                hasAnimFiles = false;
            }
        }
    }

    /**
     * Shows a config-directory video for the current page, or its still image when no video can be
     * used. The path stays empty, so no player is made, when hasAnimFiles is false, fileName is
     * empty, no config file matches the name plus .mp4, or getCanonicalPath throws. For example,
     * fileName space_motion_spaced_pressure looks up
     * motionsettings/tutorial/space_motion_spaced_pressure.mp4. The same imageRes serves as the
     * player's preview drawable and as the fallback image.
     */
    private void showVideo(String fileName, int imageRes) {
        videoView.setVisibility(View.VISIBLE);
        MotionVideoPlayer videoPlayer = null;
        String path = "";
        if (hasAnimFiles) {
            if (!TextUtils.isEmpty(fileName)) {
                File cfgFile = HwCfgFilePolicy.getCfgFile("motionsettings/tutorial/" + fileName + ".mp4", 0);
                if (cfgFile == null) {
                    MotionLog.e("MotionTutorialUtils", "cfg file is null, so return empty");
                } else {
                    try {
                        path = cfgFile.getCanonicalPath();
                    } catch (IOException e) {
                        MotionLog.e("MotionTutorialUtils", "cfg file is exception, so return empty");
                    }
                }
            }
            // A player exists only for a non-empty path, and that is what lets the null check
            // below choose between video and still image.
            if (!TextUtils.isEmpty(path)) {
                videoPlayer = new MotionVideoPlayer(mContext, videoView, preImageView, 1000);
                videoPlayer.loadFileVideo(path, mContext.getResources().getDrawable(imageRes));
            }
        }
        if (videoPlayer == null) {
            // No tutorial video available: show the static image instead
            preImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            preImageView.setImageResource(imageRes);
            preImageView.setVisibility(View.VISIBLE);
        } else {
            // Keyed by the shared type field, so the entry belongs to the page instantiateItem is
            // building; a later page of the same type replaces it.
            videoPlayers.put(type, videoPlayer);
        }
    }

    /**
     * Fills the page at position, adds it to the container and returns the page view as its key.
     * It returns null before touching anything when there are no pages or no motion types. For an
     * out-of-range position it returns null without adding a view. Supported types, as decided by
     * isSupportedType, get a Lottie animation. All other types go through the second switch, which
     * may create a raw-resource video, a frame animation or a config video, or leave only the
     * still image view showing.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        MotionFrameAnimation frameAnimation;
        if (pageViews.size() == 0) {
            MotionLog.i(TAG, "MotionViewPagerAdapter instantiateItem mImagerViewList.size() = " + pageViews.size());
            return null;
        }
        MotionLog.i(TAG, "MotionViewPagerAdapter instantiateItem position = " + position + " type = " + type);
        // An out-of-range position gives a null view that is neither added to the container nor
        // stored anywhere.
        if (position < 0 || position >= pageViews.size()) {
            view = null;
        } else {
            if (motionTypes.size() == 0) {
                return null;
            }
            // The type and child views go into shared fields first, because the helpers called
            // further down, and the map keys they use, read those fields.
            type = (Integer) motionTypes.get(position);
            view = (View) pageViews.get(position);
            lottieView = view.findViewById(R.id.ring_lottie_anim_view);
            videoView = view.findViewById(R.id.video_view);

            // Only wide layouts fill the title and summary here, from the page's type, and pad the
            // summary horizontally by the display's safe insets.
            if (MotionSettingsUtils.shouldUseWideLayout(mContext)) {
                summaryText = view.findViewById(R.id.tutorial_sum);
                titleText = view.findViewById(R.id.tutorial_title);
                // Types listed in MotionUtils.motionIndexList get both a title and a summary; any
                // other type hides the title and shows only the description.
                if (MotionUtils.motionIndexList.contains(type)) {
                    MotionSettingsUtils.setTutorialTitleText(mContext, summaryText, titleText, type);
                } else {
                    titleText.setVisibility(View.GONE);
                    MotionSettingsUtils.setMotionDescription(mContext, summaryText, type);
                }
                Rect displaySafeInsets = MotionSettingsUtils.getDisplaySafeInsets();
                summaryText.setPadding(displaySafeInsets.left, 0, displaySafeInsets.right, 0);
                // With more than one page, the summary's bottom margin is set to zero and its
                // other margins are kept; this applies only when its layout parameters are
                // LinearLayout ones.
                if (motionTypes.size() > 1 && (summaryText.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) summaryText.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                        summaryText.setLayoutParams(layoutParams);
                    }
                }
            }
            // Looked up after the text block and before both branches, since each branch and both
            // helpers show, hide or fill this image.
            preImageView = view.findViewById(R.id.pre_image_view);
            // Example: type 7 on a device that is not a foldable in full screen is supported and
            // loads the double-click Lottie file. On a foldable in full screen, isSupportedType
            // returns false, and the same type plays the foldable raw video in the second switch.
            if (isSupportedType(type)) {
                String jsonFile = "";
                String imagesDir = "";
                switch (type) {
                    // Types 2, 25 and 24 reach this switch only off tablets, because
                    // isSupportedType rejects them on tablets, so the non-tablet files are the
                    // ones chosen here.
                    case 2:
                    case 25:
                        if (!MotionSettingsUtils.isTabletDevice()) {
                            jsonFile = "motion_tutorial_pick_up.json";
                            imagesDir = "images/pick_up";
                        }
                        break;
                    case 7:
                    case 26:
                        jsonFile = MotionSettingsUtils.isTabletDevice() ? "motion_tutorial_double_click_pad.json"
                                : "motion_tutorial_double_click.json";
                        imagesDir = "images/double_click";
                        break;
                    case 12:
                    case 19:
                        jsonFile = "motion_tutorial_split_screen.json";
                        imagesDir = "images/split_screen";
                        break;
                    case 18:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            imagesDir = "images/screen_recording_pad";
                            jsonFile = "motion_tutorial_screen_recording_pad.json";
                        } else {
                            imagesDir = "images/screen_recording";
                            jsonFile = "motion_tutorial_screen_recording.json";
                        }
                        break;
                    case 24:
                        if (!MotionSettingsUtils.isTabletDevice()) {
                            jsonFile = "motion_tutorial_reduce_call.json";
                            imagesDir = "images/reduce_call";
                        }
                        break;
                    case 38:
                        jsonFile = "motion_tutorial_space_hover.json";
                        imagesDir = "images/space_hover";
                        break;
                    case 41:
                        jsonFile = "ring_volume_double_click_tutorial.json";
                        imagesDir = "images/double";
                        break;
                    case 42:
                        jsonFile = "ring_volume_mode_land.json";
                        imagesDir = "images/ring";
                        break;
                    case 43:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            jsonFile = "motion_tutorial_single_click_pad.json";
                            imagesDir = "images/single_click_pad";
                        } else {
                            jsonFile = "motion_tutorial_single_click.json";
                            imagesDir = "images/single_click";
                        }
                        break;
                    default:
                        break;
                }
                // Both the JSON name and the image folder must be set before the Lottie view is
                // shown; otherwise no view visibility changes and nothing is stored for this type.
                if (!TextUtils.isEmpty(jsonFile) && !TextUtils.isEmpty(imagesDir)) {
                    preImageView.setVisibility(View.GONE);
                    videoView.setVisibility(View.GONE);
                    lottieView.setVisibility(View.VISIBLE);
                    MotionLottieAnimation motionLottieAnimation = new MotionLottieAnimation(
                            lottieView, imagesDir, jsonFile);
                    lottieAnimations.put(type, motionLottieAnimation);
                    // Only the very first page built plays straight away; firstPlay is cleared
                    // only once an animation has actually been started here.
                    if (firstPlay) {
                        if (lottieAnimations.get(type) != null) {
                            ((MotionLottieAnimation) lottieAnimations.get(type)).playAnimation();
                            firstPlay = false;
                        } else {
                            MotionLog.e(TAG, "mLottieAnimations == null");
                        }
                    }
                } else {
                    MotionLog.e(TAG, "lottie anim json or path is empty. so return");
                }
            } else {
                // Non-Lottie pages start with only the still image visible; playRawVideo and
                // showVideo make the video view visible again when they run.
                lottieView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                preImageView.setVisibility(View.VISIBLE);
                MotionLog.i(TAG, "initImageView type = " + type);
                int[] resIds;
                int[] durations;
                int videoRes;
                int backgroundRes;
                String fileName;
                int imageRes;
                // Each case picks resources by device form (tablet, foldable in full screen,
                // right-to-left) and by dark mode. It then hands them to playRawVideo, a frame
                // animation or showVideo. Types not listed here, and conditional cases whose
                // condition fails, create nothing and leave only the still image view showing.
                switch (type) {
                    case 1:
                    case 23:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                videoRes = R.raw.motion_tutorial_flip_quick_mute_res_pad_black;
                                backgroundRes = R.drawable.motion_tutorial_flip_quick_mute_bg_pad_black;
                            } else {
                                videoRes = R.raw.motion_tutorial_flip_quick_mute_res_pad;
                                backgroundRes = R.drawable.motion_tutorial_flip_quick_mute_bg_pad;
                            }
                        } else if (MotionSettingsUtils.isDarkMode(mContext)) {
                            videoRes = R.raw.motion_tutorial_flip_quick_mute_res_black;
                            backgroundRes = R.drawable.motion_tutorial_flip_quick_mute_bg_black;
                        } else {
                            videoRes = R.raw.motion_tutorial_flip_quick_mute_res;
                            backgroundRes = R.drawable.motion_tutorial_flip_quick_mute_bg;
                        }
                        playRawVideo(videoRes, backgroundRes);
                        break;
                    // Off tablets these types were already taken by the Lottie branch, so this
                    // case plays a video only on a tablet and otherwise does nothing.
                    case 2:
                    case 25:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                playRawVideo(R.raw.motion_tutorial_pick_up_res_pad_black,
                                        R.drawable.motion_tutorial_pick_up_bg_pad_black);
                            } else {
                                playRawVideo(R.raw.motion_tutorial_pick_up_res_pad,
                                        R.drawable.motion_tutorial_pick_up_bg_pad);
                            }
                        }
                        break;
                    // A frame animation pairs an array of drawable ids, turned into ids by
                    // resolveResourceIds, with an array of per-frame durations. It is only stored
                    // here; the first-page check below or setAnimStartOrStop starts it.
                    case 3:
                        resIds = resolveResourceIds(R.array.motion_tutorial_tilt_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_tilt_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    case 4:
                        resIds = resolveResourceIds(R.array.motion_tutorial_shake_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_shake_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    case 5:
                    case 22:
                        if (MotionSettingsUtils.isDarkMode(mContext)) {
                            playRawVideo(R.raw.motion_tutorial_quick_call_res_black,
                                    R.drawable.motion_tutorial_quick_call_bg_black);
                        } else {
                            playRawVideo(R.raw.motion_tutorial_quick_call_res,
                                    R.drawable.motion_tutorial_quick_call_bg);
                        }
                        break;
                    case 6:
                        resIds = resolveResourceIds(R.array.motion_tutorial_swipe_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_swipe_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    // Types 7, 26 and 18 reach this switch only on a foldable in full screen,
                    // since isSupportedType sends them to the Lottie branch everywhere else, and
                    // that is exactly when these cases play a video.
                    case 7:
                    case 26:
                        if (MotionSettingsUtils.isFoldable() && MotionSettingsUtils.isFullScreen()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                playRawVideo(R.raw.motion_tutorial_screen_awake_fold_dark,
                                        R.drawable.motion_tutorial_screen_awake_fold_dark_bg);
                            } else {
                                playRawVideo(R.raw.motion_tutorial_screen_awake_fold,
                                        R.drawable.motion_tutorial_screen_awake_fold_bg);
                            }
                        }
                        break;
                    case 8:
                        resIds = resolveResourceIds(R.array.motion_tutorial_wakeup_fling_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_wakeup_fling_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    case 9:
                        resIds = resolveResourceIds(R.array.motion_tutorial_palm_off_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_palm_off_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    case 10:
                        resIds = resolveResourceIds(R.array.motion_tutorial_wakeup_draw_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_wakeup_draw_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    case 11:
                        resIds = resolveResourceIds(R.array.motion_tutorial_smart_shot_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_smart_shot_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    case 13:
                        resIds = resolveResourceIds(R.array.motion_tutorial_finger_joint_draw_res);
                        durations = mContext.getResources().getIntArray(
                                R.array.motion_tutorial_finger_joint_draw_dur);
                        frameAnimation = new MotionFrameAnimation(
                                mContext, preImageView, resIds, durations, true);
                        mAnimations.put(type, frameAnimation);
                        break;
                    // Tablet is checked before foldable, so a device that reports both gets the
                    // pad video.
                    case 15:
                    case 28:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                videoRes = R.raw.motion_tutorial_triple_finger_res_pad_black;
                                backgroundRes = R.drawable.motion_tutorial_triple_finger_bg_pad_black;
                            } else {
                                videoRes = R.raw.motion_tutorial_triple_finger_res_pad;
                                backgroundRes = R.drawable.motion_tutorial_triple_finger_bg_pad;
                            }
                        } else if (MotionSettingsUtils.isFoldable()
                                && MotionSettingsUtils.isFullScreen()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                videoRes = R.raw.motion_tutorial_triple_finger_fold_dark;
                                backgroundRes = R.drawable.motion_tutorial_triple_finger_fold_dark_bg;
                            } else {
                                videoRes = R.raw.motion_tutorial_triple_finger_fold;
                                backgroundRes = R.drawable.motion_tutorial_triple_finger_fold_bg;
                            }
                        } else if (MotionSettingsUtils.isDarkMode(mContext)) {
                            videoRes = R.raw.motion_tutorial_triple_finger_res_black;
                            backgroundRes = R.drawable.motion_tutorial_triple_finger_bg_black;
                        } else {
                            videoRes = R.raw.motion_tutorial_triple_finger_res;
                            backgroundRes = R.drawable.motion_tutorial_triple_finger_bg;
                        }
                        playRawVideo(videoRes, backgroundRes);
                        break;
                    case 18:
                        if (MotionSettingsUtils.isFoldable() && MotionSettingsUtils.isFullScreen()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                playRawVideo(R.raw.motion_tutorial_screen_record_double_fold_dark,
                                        R.drawable.motion_tutorial_screen_record_double_fold_dark_bg);
                            } else {
                                playRawVideo(R.raw.motion_tutorial_screen_record_double_fold,
                                        R.drawable.motion_tutorial_screen_record_double_fold_bg);
                            }
                        }
                        break;
                    case 24:
                        if (MotionSettingsUtils.isTabletDevice()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                playRawVideo(R.raw.motion_tutorial_reduce_call_res_pad_black,
                                        R.drawable.motion_tutorial_reduce_call_bg_pad_black);
                            } else {
                                playRawVideo(R.raw.motion_tutorial_reduce_call_res_pad,
                                        R.drawable.motion_tutorial_reduce_call_bg_pad);
                            }
                        }
                        break;
                    // imageRes starts as the right-to-left capture image and is kept only for
                    // right-to-left light mode; the other three combinations replace it. For
                    // example, left-to-right dark mode gives fileName
                    // space_motion_grab_screen_capture_black with the matching black image.
                    case 31:
                        imageRes = R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl;
                        if (MotionSettingsUtils.isRtl()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                fileName = "space_motion_grab_screen_capture_rtl_black";
                                imageRes = R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl_black;
                            } else {
                                fileName = "space_motion_grab_screen_capture_rtl";
                            }
                        } else if (MotionSettingsUtils.isDarkMode(mContext)) {
                            fileName = "space_motion_grab_screen_capture_black";
                            imageRes = R.drawable.space_motion_grab_screen_capture_black;
                        } else {
                            fileName = "space_motion_grab_screen_capture";
                            imageRes = R.drawable.space_motion_grab_screen_capture;
                        }
                        showVideo(fileName, imageRes);
                        break;
                    // Here the default up-down image is kept only for left-to-right light mode;
                    // right-to-left and dark mode each replace it.
                    case 33:
                        imageRes = R.drawable.space_motion_spaced_sliding_up_down;
                        if (MotionSettingsUtils.isRtl()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                fileName = "space_motion_spaced_sliding_up_rtl_black";
                                imageRes = R.drawable.space_motion_spaced_sliding_up_rtl_black;
                            } else {
                                fileName = "space_motion_spaced_sliding_up_rtl";
                                imageRes = R.drawable.space_motion_spaced_sliding_up_rtl;
                            }
                        } else if (MotionSettingsUtils.isDarkMode(mContext)) {
                            fileName = "space_motion_spaced_sliding_up_black";
                            imageRes = R.drawable.space_motion_spaced_sliding_up_down_black;
                        } else {
                            fileName = "space_motion_spaced_sliding_up";
                        }
                        showVideo(fileName, imageRes);
                        break;
                    // Right-to-left light mode keeps the default capture image, while
                    // left-to-right reuses the up-down images shared with case 33.
                    case 34:
                        imageRes = R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl;
                        if (MotionSettingsUtils.isRtl()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                fileName = "space_motion_spaced_sliding_down_rtl_black";
                                imageRes = R.drawable.space_motion_spaced_sliding_down_and_grab_screen_capture_rtl_black;
                            } else {
                                fileName = "space_motion_spaced_sliding_down_rtl";
                            }
                        } else if (MotionSettingsUtils.isDarkMode(mContext)) {
                            fileName = "space_motion_spaced_sliding_down_black";
                            imageRes = R.drawable.space_motion_spaced_sliding_up_down_black;
                        } else {
                            fileName = "space_motion_spaced_sliding_down";
                            imageRes = R.drawable.space_motion_spaced_sliding_up_down;
                        }
                        showVideo(fileName, imageRes);
                        break;
                    // Cases 35 and 36 do not vary with text direction; dark mode swaps only the
                    // file name and the image.
                    case 35:
                        imageRes = R.drawable.space_motion_spaced_sliding_left_right;
                        if (MotionSettingsUtils.isDarkMode(mContext)) {
                            fileName = "space_motion_spaced_sliding_right_black";
                            imageRes = R.drawable.space_motion_spaced_sliding_left_right_black;
                        } else {
                            fileName = "space_motion_spaced_sliding_right";
                        }
                        showVideo(fileName, imageRes);
                        break;
                    case 36:
                        imageRes = R.drawable.space_motion_spaced_sliding_left_right;
                        if (MotionSettingsUtils.isDarkMode(mContext)) {
                            fileName = "space_motion_spaced_sliding_left_black";
                            imageRes = R.drawable.space_motion_spaced_sliding_left_right_black;
                        } else {
                            fileName = "space_motion_spaced_sliding_left";
                        }
                        showVideo(fileName, imageRes);
                        break;
                    // Right-to-left changes only the file name; the still image depends on dark
                    // mode alone.
                    case 37:
                        if (MotionSettingsUtils.isRtl()) {
                            if (MotionSettingsUtils.isDarkMode(mContext)) {
                                fileName = "space_motion_spaced_pressure_rtl_black";
                                imageRes = R.drawable.space_motion_spaced_pressure_black;
                            } else {
                                fileName = "space_motion_spaced_pressure_rtl";
                                imageRes = R.drawable.space_motion_spaced_pressure;
                            }
                        } else if (MotionSettingsUtils.isDarkMode(mContext)) {
                            fileName = "space_motion_spaced_pressure_black";
                            imageRes = R.drawable.space_motion_spaced_pressure_black;
                        } else {
                            fileName = "space_motion_spaced_pressure";
                            imageRes = R.drawable.space_motion_spaced_pressure;
                        }
                        showVideo(fileName, imageRes);
                        break;
                    // Dark mode is tested first, then tablet, then foldable in full screen, giving
                    // six video and background pairs; cases 52 and 53 follow the same order.
                    case 51:
                        if (MotionSettingsUtils.isDarkMode(mContext)) {
                            if (MotionSettingsUtils.isTabletDevice()) {
                                videoRes = R.raw.motion_tutorial_screen_shot_double_res_pad_dark;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_double_bg_pad_dark;
                            } else if (MotionSettingsUtils.isFoldable()
                                    && MotionSettingsUtils.isFullScreen()) {
                                videoRes = R.raw.motion_tutorial_screen_shot_double_fold_dark;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_double_fold_dark_bg;
                            } else {
                                videoRes = R.raw.motion_tutorial_screen_shot_double_res_black;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_double_bg_black;
                            }
                        } else if (MotionSettingsUtils.isTabletDevice()) {
                            videoRes = R.raw.motion_tutorial_screen_shot_double_res_pad;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_double_bg_pad;
                        } else if (MotionSettingsUtils.isFoldable()
                                && MotionSettingsUtils.isFullScreen()) {
                            videoRes = R.raw.motion_tutorial_screen_shot_double_fold;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_double_fold_bg;
                        } else {
                            videoRes = R.raw.motion_tutorial_screen_shot_double_res;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_double_bg;
                        }
                        playRawVideo(videoRes, backgroundRes);
                        break;
                    case 52:
                        if (MotionSettingsUtils.isDarkMode(mContext)) {
                            if (MotionSettingsUtils.isTabletDevice()) {
                                videoRes = R.raw.motion_tutorial_screen_shot_draw_s_pad_res_dark;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_s_bg_pad_dark;
                            } else if (MotionSettingsUtils.isFoldable()
                                    && MotionSettingsUtils.isFullScreen()) {
                                videoRes = R.raw.motion_tutorial_screen_shot_draw_s_fold_dark;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_s_fold_dark_bg;
                            } else {
                                videoRes = R.raw.motion_tutorial_screen_shot_draw_s_res_black;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_s_bg_black;
                            }
                        } else if (MotionSettingsUtils.isTabletDevice()) {
                            videoRes = R.raw.motion_tutorial_screen_shot_draw_s_pad_res;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_s_bg_pad;
                        } else if (MotionSettingsUtils.isFoldable()
                                && MotionSettingsUtils.isFullScreen()) {
                            videoRes = R.raw.motion_tutorial_screen_shot_draw_s_fold;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_s_fold_bg;
                        } else {
                            videoRes = R.raw.motion_tutorial_screen_shot_draw_s_res;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_s_bg;
                        }
                        playRawVideo(videoRes, backgroundRes);
                        break;
                    case 53:
                        if (MotionSettingsUtils.isDarkMode(mContext)) {
                            if (MotionSettingsUtils.isTabletDevice()) {
                                videoRes = R.raw.motion_tutorial_screen_shot_draw_o_pad_res_dark;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_o_bg_pad_dark;
                            } else if (MotionSettingsUtils.isFoldable()
                                    && MotionSettingsUtils.isFullScreen()) {
                                videoRes = R.raw.motion_tutorial_screen_shot_draw_o_fold_dark;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_o_fold_dark_bg;
                            } else {
                                videoRes = R.raw.motion_tutorial_screen_shot_draw_o_res_black;
                                backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_o_bg_black;
                            }
                        } else if (MotionSettingsUtils.isTabletDevice()) {
                            videoRes = R.raw.motion_tutorial_screen_shot_draw_o_pad_res;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_o_bg_pad;
                        } else if (MotionSettingsUtils.isFoldable()
                                && MotionSettingsUtils.isFullScreen()) {
                            videoRes = R.raw.motion_tutorial_screen_shot_draw_o_fold;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_o_fold_bg;
                        } else {
                            videoRes = R.raw.motion_tutorial_screen_shot_draw_o_res;
                            backgroundRes = R.drawable.motion_tutorial_screen_shot_draw_o_bg;
                        }
                        playRawVideo(videoRes, backgroundRes);
                        break;
                    default:
                        break;
                }
                // Starts whatever this case stored for the current type, a frame animation or a
                // video, but only on the first page built. Unlike the Lottie branch, firstPlay is
                // cleared here even when nothing was stored, so a first page with no animation
                // still uses up the automatic start.
                if (firstPlay) {
                    if (mAnimations.get(type) != null) {
                        ((MotionFrameAnimation) mAnimations.get(type)).start(0);
                    }
                    if (videoPlayers.get(type) != null) {
                        ((MotionVideoPlayer) videoPlayers.get(type)).start();
                    }
                    firstPlay = false;
                }
            }
            // Only an in-range page reaches here, so every non-null view this method returns has
            // been added to the container.
            container.addView(view);
        }
        return view;
    }

    /**
     * Turns a resource array into drawable resource ids in order, with entries that are not
     * resources coming back as -1. The ids are copied into a plain array because the TypedArray
     * must be recycled after reading. An empty resource array gives an empty result.
     */
    private int[] resolveResourceIds(int arrayRes) {
        TypedArray typedArray = mContext.getResources().obtainTypedArray(arrayRes);
        int length = typedArray.length();
        int[] resIds = new int[length];
        for (int index = 0; index < length; index++) {
            resIds[index] = typedArray.getResourceId(index, -1);
        }
        typedArray.recycle();
        return resIds;
    }

    /**
     * Decides whether a type uses the Lottie branch. The device checks run first, so they override
     * the list: on a tablet, types 25, 2 and 24 return false, and on a foldable in full screen,
     * types 28, 15, 51, 53, 52, 18, 26 and 7 return false, even when supportedTypes holds them.
     * For example, type 24 is listed but returns false on a tablet.
     */
    private boolean isSupportedType(int motionType) {
        if (MotionSettingsUtils.isTabletDevice()
                && (motionType == 25 || motionType == 2 || motionType == 24)) {
            return false;
        }
        if (MotionSettingsUtils.isFoldable()
                && MotionSettingsUtils.isFullScreen()
                && (motionType == 28 || motionType == 15 || motionType == 51
                || motionType == 53 || motionType == 52 || motionType == 18 || motionType == 26 || motionType == 7)) {
            return false;
        }
        // supportedTypes is an Integer array, so Arrays.asList gives a list of Integer and
        // contains matches the boxed type. With an int array, asList would give a one-element list
        // holding the array itself, and this test would never succeed.
        if (Arrays.asList(supportedTypes).contains(motionType)) {
            return true;
        }
        return false;
    }

    /**
     * Plays a video packaged as a raw resource in the current page's video view. Its URI is built
     * from the package name and the numeric resource id. A backgroundRes of zero or below loads
     * the video with no drawable, and the new player replaces any earlier one stored under the
     * current type.
     */
    private void playRawVideo(int videoRes, int backgroundRes) {
        videoView.setVisibility(View.VISIBLE);
        String uri = "android.resource://" + mContext.getPackageName() + "/" + videoRes;
        MotionVideoPlayer videoPlayer = new MotionVideoPlayer(mContext, videoView, preImageView, 1000);
        if (backgroundRes > 0) {
            videoPlayer.loadUriVideo(uri, mContext.getResources().getDrawable(backgroundRes));
        } else {
            videoPlayer.loadUriVideo(uri, null);
        }
        videoPlayers.put(type, videoPlayer);
    }

    /**
     * Plays the animation stored for currentMotionType and pauses the others of the same kind.
     * isSupportedType on the current type picks which map is walked, Lottie or frame, and the
     * other map is left as it is. For example, moving to a frame-animation page does not pause a
     * Lottie animation here.
     */
    public void setAnimStartOrStop(int currentMotionType) {
        MotionLog.i(TAG, "setPngAnimStartOrStop currentMotionType = " + currentMotionType);
        if (isSupportedType(currentMotionType)) {
            if (lottieAnimations == null || lottieAnimations.size() == 0) {
                MotionLog.e(TAG, "mRingAnimations = null");
                return;
            }
            // Keys are boxed Integers; comparing one with the int argument unboxes it, so matching
            // is by value.
            for (Map.Entry entry : (Set<Map.Entry>) lottieAnimations.entrySet()) {
                Integer motionType = (Integer) entry.getKey();
                MotionLottieAnimation lottieAnimation =
                        (MotionLottieAnimation) entry.getValue();
                // A null entry ends the whole method, so entries after it are neither played nor
                // paused; the same holds in the loops below.
                if (lottieAnimation == null) {
                    MotionLog.e(TAG, "motionLottieAnimationView == null");
                    return;
                } else if (currentMotionType == motionType) {
                    lottieAnimation.playAnimation();
                } else {
                    lottieAnimation.pauseAnimation();
                }
            }
            return;
        }
        if (mAnimations == null || mAnimations.size() == 0) {
            MotionLog.e(TAG, "mAnimations = null");
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) mAnimations.entrySet()) {
            Integer motionType = (Integer) entry.getKey();
            MotionFrameAnimation motionFrameAnimation =
                    (MotionFrameAnimation) entry.getValue();
            if (motionFrameAnimation == null) {
                MotionLog.e(TAG, "motionFrameAnimation == null");
                return;
            }
            if (currentMotionType == motionType) {
                // start(0) is the same call instantiateItem uses to start the first page's frame
                // animation.
                motionFrameAnimation.start(0);
            } else {
                motionFrameAnimation.pauseAnimation();
            }
        }
    }

    /**
     * Starts the player stored for currentMotionType and pauses all the others. Players are kept
     * one per type, so pages of the same type share whichever player was stored last.
     */
    public void setVideoStartOrStop(int currentMotionType) {
        MotionLog.i(TAG, "setVideoStartOrStop currentMotionType = " + currentMotionType);
        if (videoPlayers == null || videoPlayers.size() == 0) {
            MotionLog.e(TAG, "mVideos = null");
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) videoPlayers.entrySet()) {
            Integer motionType = (Integer) entry.getKey();
            MotionVideoPlayer motionVideoPlayer = (MotionVideoPlayer) entry.getValue();
            if (motionVideoPlayer == null) {
                MotionLog.e(TAG, "motionVideo == null");
                return;
            } else if (currentMotionType == motionType) {
                motionVideoPlayer.start();
            } else {
                motionVideoPlayer.pause();
            }
        }
    }

    /**
     * Stops every stored player but leaves it in videoPlayers, so a later setVideoStartOrStop
     * still finds and calls it.
     */
    public void stopPlayback() {
        for (Map.Entry entry : (Set<Map.Entry>) videoPlayers.entrySet()) {
            MotionVideoPlayer motionVideo = (MotionVideoPlayer) entry.getValue();
            if (motionVideo == null) {
                MotionLog.e(TAG, "stopPlayback, motionVideo == null");
                return;
            }
            motionVideo.stop();
        }
    }

    /**
     * Detaches the page view but keeps it in pageViews, and keeps its animation and player in the
     * maps. Rebuilding the same page reuses the view and replaces those map entries.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position >= 0 && position < pageViews.size()) {
            container.removeView((View) pageViews.get(position));
        }
    }

    /**
     * The page count follows pageViews, which setData sizes to match the motion type list; it is
     * zero until setData runs with a non-empty list.
     */
    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * instantiateItem returns the page view itself, so a reference comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Replaces the page set. A null list is ignored; otherwise one view per type is inflated with
     * no parent, so instantiateItem can add it to the container later, and the pager is told to
     * refresh. Wide layouts use edge_volume_image_view_pre_layout and others use its _land
     * variant. The animation and player maps and firstPlay are not reset. An empty list leaves
     * zero pages.
     */
    public void setData(List list) {
        if (list == null) {
            return;
        }
        motionTypes = list;
        MotionLog.i(TAG, "setData list size = " + list.size());
        if (pageViews.size() > 0) {
            pageViews.clear();
        }
        int size = list.size();
        View pageView;
        if (MotionSettingsUtils.shouldUseWideLayout(mContext)) {
            for (int i = 0; i < size; i++) {
                pageView = LayoutInflater.from(mContext).inflate(
                        R.layout.edge_volume_image_view_pre_layout, null);
                pageViews.add(pageView);
            }
        } else {
            for (int i = 0; i < size; i++) {
                pageView = LayoutInflater.from(mContext).inflate(
                        R.layout.edge_volume_image_view_pre_layout_land, null);
                pageViews.add(pageView);
            }
        }
        notifyDataSetChanged();
    }

}
