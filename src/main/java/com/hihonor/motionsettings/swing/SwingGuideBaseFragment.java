/*
 * Base page of the air-gesture guide. While resumed, it receives swing results and turns them into
 * numbered messages on its handler, and handleGuideMessage maps each code to tip icons, titles and
 * the subclass hooks. onAttach must run first, because it stores the context, the guide type and
 * the start time that the views, the gesture check and the reported durations use. onCreateView
 * binds the views, starts the demo and queues a reset after 1500 ms. After that, results show a
 * start tip, a warning with an error text, a retry, or the success that reaches the listener after
 * 1500 ms. The flags readyForStart and readyForTip keep the start tip and the practice hook from
 * repeating until a reset, error or retry sets them again, and studyDone ends result handling
 * after success.
 */
package com.hihonor.motionsettings.swing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import helper.LogMessageBuilder;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionDetectionOperator;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionRecoCallback;
import com.hihonor.motionsettings.MotionReporter;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hwcommon.drawable.HwAnimatedGradientDrawable;

public abstract class SwingGuideBaseFragment extends Fragment implements SwingGuideMarker, MotionRecoCallback {
    private static final String TAG = "SwingGuideFragment";

    /**
     * Motion type of the air-gesture results (the motion app 1600, motion_swing_spaced).
     */
    private static final int MOTION_TYPE_SWING = 1600;

    /**
     * Air-gesture id of each guide type 1..6 (slide up, down, left, right, grab, pressure), as
     * the device capability ids name them. A result carries it as its direction.
     */
    private static final int[] GESTURE_IDS = {33, 34, 36, 35, 31, 37};

    /**
     * Set by the gesture done, so later results cannot report the success twice.
     */
    private boolean studyDone = false;

    /**
     * Queue for the guide's messages: onMotionRecognized and onCreateView post codes to it, some
     * of them delayed, and onDetach clears every pending one.
     */
    SwingGuideHandler handler = new SwingGuideHandler(this);

    /**
     * Receives the close click and the guide success; it must be set before the close button is
     * tapped or code 5 runs, since both call it without a null check.
     */
    SwingGuideListener listener;

    /**
     * Current fade-out of the tip icon, or null; playEndAnim cancels any earlier one and starts a
     * new one each time.
     */
    private ObjectAnimator fadeOutAnimator;

    private TextView titleView;

    private TextView summaryView;

    private TextView singleTitleView;

    /**
     * Set in onAttach from getGuideType; it must be 1 to 6 because onMotionRecognized indexes
     * GESTURE_IDS with guideType - 1, and types 1 and 2 also show the bottom navigation bar.
     */
    int guideType;

    RelativeLayout tipsLayout;

    private ImageView tipsView;

    ImageView animBgView;

    ImageView animView;

    ImageButton closeButton;

    //单行标题时提示区域的宽
    int mWidth;

    //单行标题时提示区域的高
    int mHeight;

    private HwBottomNavigationView bottomNavView;

    private RelativeLayout bottomNavLayout;

    /**
     * While true, the next code 3 shows the start tip, calls onSuccessStartStudy and clears it;
     * reset, error and retry set it again, so the start tip appears once per attempt.
     */
    boolean readyForStart = true;

    /**
     * While true, an error or retry calls onStartPractice once and clears it; code 2 and code 3
     * set it again.
     */
    boolean readyForTip = true;

    Context mContext;

    /**
     * Time of onAttach in milliseconds; the close click and the success subtract it to report how
     * long the guide ran.
     */
    long startTime = 0L;

    private View mView;

    /**
     * True from the first fade-in of a tip icon until playEndAnim, so later icons in the same
     * attempt swap the image without fading in again.
     */
    private boolean startAnimRunning = false;

    /**
     * The fade-in animator (alpha 0 to 1).
     */
    private ObjectAnimator fadeInAnimator;

    /**
     * Loaded in onCreateView and shared by the fade-in and the fade-out of the tip icon.
     */
    private Interpolator interpolator = null;

    private LinearLayout allLayout;

    private static final String ANDROID = "android";

    /**
     * Start position key; showStartTip knows start_left, start_right, start_up and start_down and
     * shows nothing for any other key.
     */
    abstract String getStartKey();

    /**
     * Subclass hooks: startDemo runs from onCreateView and code 1, onStartPractice from the first
     * error or retry, onReset from code 2 and onSuspend from code 4 at success.
     */
    abstract void startDemo();

    abstract void onStartPractice();

    abstract void onReset();

    abstract void onSuspend();

    /**
     * Called once in onAttach; its value becomes guideType.
     */
    abstract int getGuideType();

    /**
     * The hand is held at the start: the page now shows the gesture to make. Pages add their
     * title, summary and animation.
     */
    void onSuccessStartStudy() {
        MotionLog.i(TAG, "onSuccessStartStudy");
    }

    /**
     * Cancels the fade-in and drops it so a new one can be built; with none running it only logs.
     */
    private void stopStartAnimation() {
        MotionLog.w(TAG, "stopPlayStartAnim");
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
    }

    // 处理引导Handler发来的消息
    static void handleGuideMessage(Message message, SwingGuideBaseFragment fragment) {
        // Codes: 1 demo, 2 reset, 3 start tip and gesture step, 4 suspend, 5 success, 6 step
        // success, 7 retry, 8 hide tips, 10 error with its code in obj. Any other code is ignored.
        switch (message.what) {
            case 1:
                fragment.startDemo();
                break;
            case 2:
                // Code 2 sets both flags again, hides the tip icon and fades it out, then lets the
                // page reset its own views.
                fragment.readyForStart = true;
                fragment.readyForTip = true;
                fragment.resetTips();
                fragment.onReset();
                break;
            case 3:
                // Code 3 always sets readyForTip again, but the start tip shows only on the first
                // code 3 after a reset, error or retry.
                fragment.readyForTip = true;
                if (fragment.readyForStart) {
                    fragment.readyForStart = false;
                    fragment.showStartTip();
                    fragment.onSuccessStartStudy();
                }
                break;
            case 4:
                fragment.onSuspend();
                break;
            case 5: {
                // Code 5 ends the guide; the reported duration runs from onAttach.
                fragment.listener.onGuideSuccess();
                long duration = System.currentTimeMillis() - fragment.startTime;
                MotionReporter.reportTimedState(fragment.mContext, fragment.guideType, "success_end", duration);
                break;
            }
            case 6:
                fragment.showSingleTitle(fragment.mContext.getString(R.string.swing_guide_step_success));
                break;
            case 7:
                fragment.onRetry();
                break;
            case 8:
                fragment.resetTips();
                break;
            case 10: {
                // An error replaces any pending reset with one 1000 ms later, so the warning icon
                // and error text stay for a second before the tips clear.
                fragment.handler.removeMessages(2);
                fragment.handler.sendEmptyMessageDelayed(2, 1000L);
                Object obj = message.obj;
                // A missing or non-Integer obj becomes 0, which falls to the default case below.
                int errorCode = obj instanceof Integer ? (Integer) obj : 0;
                fragment.readyForStart = true;
                // Type 5 is the warning icon.
                fragment.showTipType(5);
                if (fragment.readyForTip) {
                    fragment.readyForTip = false;
                    fragment.onStartPractice();
                }
                int textRes;
                // Example: result 10004 picks the move-right text. 10003, like any code not
                // listed, logs and returns after the warning icon and the reset are already set
                // up, leaving the title unchanged.
                switch (errorCode) {
                    case 10001:
                        textRes = R.string.swing_guide_error_with_hand_move_back;
                        break;
                    case 10002:
                        textRes = R.string.swing_guide_error_with_hand_move_forward;
                        break;
                    case 10004:
                        textRes = R.string.swing_guide_error_hand_move_right;
                        break;
                    case 10005:
                        textRes = R.string.swing_guide_error_hand_move_left;
                        break;
                    case 10006:
                        textRes = R.string.swing_guide_error_hand_move_down;
                        break;
                    case 10007:
                        textRes = R.string.swing_guide_error_hand_move_up;
                        break;
                    default:
                        MotionLog.e(TAG, "unknown error code");
                        return;
                }
                fragment.showSingleTitle(fragment.mContext.getString(textRes));
                break;
            }
            default:
                break;
        }
    }

    private void showTipType(int type) {
        LogMessageBuilder.logValue("tipType = ", type, TAG);
        // Types 1 to 5 map to the down, up, left, right and warning icons; any other type keeps
        // the current image but still makes the view visible.
        switch (type) {
            case 1:
                showTipIcon(R.drawable.swing_guide_tips_icon_down);
                break;
            case 2:
                showTipIcon(R.drawable.swing_guide_tips_icon_up);
                break;
            case 3:
                showTipIcon(R.drawable.swing_guide_tips_icon_left);
                break;
            case 4:
                showTipIcon(R.drawable.swing_guide_tips_icon_right);
                break;
            case 5:
                showTipIcon(R.drawable.swing_guide_tips_icon_warn);
                break;
            default:
                break;
        }
        tipsView.setVisibility(View.VISIBLE);
    }

    void showStartTip() {
        String startKey = getStartKey();
        MotionLog.i(TAG, "startKey = " + startKey);
        int tipType;
        // Example: start_left gives type 3, the left arrow. An unknown key returns before anything
        // is shown.
        switch (startKey) {
            case "start_left":
                tipType = 3;
                break;
            case "start_right":
                tipType = 4;
                break;
            case "start_up":
                tipType = 2;
                break;
            case "start_down":
                tipType = 1;
                break;
            default:
                return;
        }
        showTipType(tipType);
    }

    private void showTipIcon(int iconRes) {
        Context context = mContext;
        Bitmap arrowBmp = null;
        // The icon is a background, dark or light by theme, with the vector icon drawn over it at
        // the same size. If the background cannot be decoded or a bitmap cannot be created, the
        // method returns and the shown image and animation stay as they are.
        if (iconRes != 0 && context != null) {
            // 提示图标由背景图与矢量图标叠加而成
            Bitmap bgBmp = MotionSettingsUtils.decodeImageRes(context,
                    MotionSettingsUtils.isDarkMode(context)
                            ? R.drawable.swing_tips_icon_bg_dark : R.drawable.swing_tips_icon_bg_light, 1);
            if (bgBmp != null) {
                Drawable iconDrawable = context.getDrawable(iconRes);
                Bitmap composedBmp = null;
                Bitmap iconBmp;
                try {
                    composedBmp = Bitmap.createBitmap(bgBmp.getWidth(), bgBmp.getHeight(), bgBmp.getConfig());
                    iconBmp = Bitmap.createBitmap(bgBmp.getWidth(), bgBmp.getHeight(), bgBmp.getConfig());
                } catch (IllegalArgumentException e) {
                    MotionLog.d("MotionUiUtils", "bitmap bm is null ...... ");
                    iconBmp = null;
                }
                if (iconBmp != null) {
                    // Only vector drawables are drawn into iconBmp; for any other drawable the
                    // composed image is the background alone.
                    if (iconDrawable instanceof VectorDrawable || iconDrawable instanceof VectorDrawableCompat) {
                        Canvas iconCanvas = new Canvas(iconBmp);
                        iconDrawable.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
                        iconDrawable.draw(iconCanvas);
                    }
                    if (composedBmp != null) {
                        Canvas canvas = new Canvas(composedBmp);
                        canvas.drawBitmap(bgBmp, new Matrix(), null);
                        canvas.drawBitmap(iconBmp, new Matrix(), null);
                        arrowBmp = composedBmp;
                    }
                }
            }
        }
        if (arrowBmp == null) {
            return;
        }
        tipsView.setImageBitmap(arrowBmp);
        // The first icon fades in; further icons before playEndAnim only replace the image.
        if (!startAnimRunning) {
            startAnimRunning = true;
            playUpStartAnim();
        }
    }

    private void playUpStartAnim() {
        MotionLog.w(TAG, "playUpStartAnim");
        // This cancels and clears fadeInAnimator, so the null check below always passes and a fresh
        // 100 ms fade-in starts.
        stopStartAnimation();
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(tipsView, "alpha", 0.0F, 1.0F);
            fadeInAnimator.setDuration(100L);
            fadeInAnimator.setInterpolator(interpolator);
            fadeInAnimator.start();
        }
    }

    /**
     * Drops any pending code 9, cancels the fade-in and starts the fade-out, which also lets the
     * next icon fade in again.
     */
    final void resetTips() {
        tipsView.setVisibility(View.INVISIBLE);
        handler.removeMessages(9);
        stopStartAnimation();
        playEndAnim();
    }

    private void playEndAnim() {
        MotionLog.w(TAG, "playEndAnim");
        // This clears fadeOutAnimator, so the check below always passes and a fresh 80 ms fade-out
        // starts.
        stopEndAnim();
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(tipsView, "alpha", 1.0F, 0.0F);
            fadeOutAnimator.setDuration(80L);
            fadeOutAnimator.setInterpolator(interpolator);
            fadeOutAnimator.start();
        }
        startAnimRunning = false;
    }

    private void stopEndAnim() {
        MotionLog.w(TAG, "stopPlayEndAnim");
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
    }

    /**
     * Same steps as an error but without error text or a scheduled reset: the practice hook runs
     * at most once until set again, the warning icon shows and the start tip is made ready again.
     */
    void onRetry() {
        if (readyForTip) {
            readyForTip = false;
            onStartPractice();
        }
        showTipType(5);
        readyForStart = true;
    }

    public void setSwingGuideListener(SwingGuideListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        MotionLog.i(TAG, "onCreateView");
        mView = inflater.inflate(R.layout.swing_guide_fragment, container, false);
        tipsLayout = mView.findViewById(R.id.tips_layout);
        tipsView = mView.findViewById(R.id.swing_guide_tips);
        animView = mView.findViewById(R.id.swing_guide_anim);
        titleView = mView.findViewById(R.id.swing_guide_title);
        summaryView = mView.findViewById(R.id.swing_guide_summary);
        closeButton = mView.findViewById(R.id.ges_close_btn);
        allLayout = mView.findViewById(R.id.swing_guide_all);
        animBgView = mView.findViewById(R.id.swing_guide_anim_bg);
        singleTitleView = mView.findViewById(R.id.swing_guide_single_title);
        bottomNavView = mView.findViewById(R.id.swing_guide_bottomNav);
        bottomNavLayout = mView.findViewById(R.id.swing_guide_bottomNav_rl);
        // Only guide types 1 and 2 show the bottom navigation; its height and checked item 2 are
        // applied only when its parent gives RelativeLayout params.
        if (guideType == 1 || guideType == 2) {
            bottomNavLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams tempParams = bottomNavLayout.getLayoutParams();
            RelativeLayout.LayoutParams params = null;
            if (tempParams instanceof RelativeLayout.LayoutParams) {
                params = (RelativeLayout.LayoutParams) tempParams;
            }
            if (params != null) {
                params.height = getResources().getDimensionPixelSize(R.dimen.motion_swing_guide_bottom_bar_height);
                bottomNavLayout.setLayoutParams(params);
                bottomNavView.setItemChecked(2);
            }
        } else {
            bottomNavLayout.setVisibility(View.GONE);
        }

        ViewTreeObserver viewTreeObserver = tipsLayout.getViewTreeObserver();
        // The listener gets this fragment and is called on each global layout of the tree.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutSizeListener(this));
        // mContext was stored by onAttach, which runs before onCreateView.
        closeButton.setBackground(new HwAnimatedGradientDrawable(mContext));
        // Reports the time since onAttach, then leaves closing the guide to the listener.
        closeButton.setOnClickListener(view -> {
            long clickCtrlTime = System.currentTimeMillis();
            long duration = clickCtrlTime - startTime;
            MotionReporter.reportTimedState(mContext, guideType, "clickClose",
                    duration);
            listener.onCloseClick();
        });
        interpolator = AnimationUtils.loadInterpolator(mContext, R.anim.ges_cubic_bezier_interpolator_type_33_33);
        ViewGroup.LayoutParams params = tipsLayout.getLayoutParams();
        RelativeLayout.LayoutParams relLayoutParams = null;
        if (params instanceof RelativeLayout.LayoutParams) {
            relLayoutParams = (RelativeLayout.LayoutParams) params;
        }
        // The tip area is pushed down by the status bar height on top of its layout margin.
        if (relLayoutParams != null) {
            int statusBarHeight = getStatusBarHeight(mContext);
            relLayoutParams.setMargins(relLayoutParams.leftMargin, relLayoutParams.topMargin + statusBarHeight,
                    relLayoutParams.rightMargin, relLayoutParams.bottomMargin);
            tipsLayout.setLayoutParams(relLayoutParams);
        }
        // The close button's background starts fully transparent, and both titles start opaque at
        // their laid-out position.
        closeButton.getBackground().setAlpha(0);
        titleView.setAlpha(1.0F);
        titleView.setTranslationY(0);
        summaryView.setAlpha(1.0F);
        summaryView.setTranslationY(0);
        if (tipsView != null) {
            params = tipsView.getLayoutParams();
            RelativeLayout.LayoutParams tipsParams = null;
            if (params instanceof RelativeLayout.LayoutParams) {
                tipsParams = (RelativeLayout.LayoutParams) params;
            }
            if (tipsParams != null) {
                // The tip icon's top margin is replaced by, not added to, the status bar height,
                // and the icon is centered horizontally.
                tipsParams.topMargin = getStatusBarHeight(mContext);
                tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tipsView.setLayoutParams(tipsParams);
            }
        }
        // The demo starts at once; code 2 resets the tips after 1500 ms and code 11 is posted for
        // 5600 ms later.
        startDemo();
        handler.sendEmptyMessageDelayed(2, 1500L);
        handler.sendEmptyMessageDelayed(11, 5600L);
        return mView;
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension; if the name is not found the id is
        // 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId =
                resources.getIdentifier("status_bar_height", "dimen", ANDROID);
        int height = resources.getDimensionPixelSize(resourceId);
        LogMessageBuilder.logValue("getStatusBarHeight = ", height, TAG);
        return height;
    }

    void startFrameAnimation(ImageView imageView) {
        // Starts the drawable only if it is an AnimationDrawable that is not yet running; any
        // other drawable is left alone.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                return;
            }
            animationDrawable.start();
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void showSummary(String text) {
        // Switches the tip area to the full layout with title, summary and close button; null text
        // hides the summary line.
        ViewGroup.LayoutParams params = tipsLayout.getLayoutParams();
        // The area spans the width and grows with the title and summary.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tipsLayout.setLayoutParams(params);
        if (singleTitleView.getVisibility() != View.GONE) {
            singleTitleView.setVisibility(View.GONE);
        }
        allLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        if (text == null) {
            summaryView.setVisibility(View.GONE);
        } else {
            if (summaryView.getVisibility() != View.VISIBLE) {
                summaryView.setVisibility(View.VISIBLE);
            }
            summaryView.setText(text);
        }
    }

    public void showSingleTitle(String text) {
        // Sizes the tip area to mWidth by mHeight and shows only the single title, as the
        // step-success and error texts use; the close button is not changed.
        ViewGroup.LayoutParams params = tipsLayout.getLayoutParams();
        params.height = mHeight;
        params.width = mWidth;
        tipsLayout.setLayoutParams(params);
        allLayout.setVisibility(View.GONE);
        if (singleTitleView.getVisibility() != View.VISIBLE) {
            singleTitleView.setVisibility(View.VISIBLE);
        }
        singleTitleView.setText(text);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        MotionLog.i(TAG, "onAttach");
        // The context, guide type and start time are set here so they are ready when onCreateView
        // builds the views.
        mContext = context;
        guideType = getGuideType();
        MotionReporter.reportTimedState(mContext, guideType, "start",
                0L);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MotionLog.i(TAG, "onDetach");
        // Clears every pending message so no delayed reset or success runs after the context is
        // gone.
        mContext = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        MotionLog.i(TAG, "onPause");
        // Unregisters what onResume registered; mContext is still set here because onDetach comes
        // later.
        MotionDetectionOperator.getInstance(mContext.getApplicationContext()).removeCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MotionLog.i(TAG, "onResume");
        // Results reach the page only while it is shown.
        MotionDetectionOperator.getInstance(mContext.getApplicationContext()).addCallback(this);
    }

    /**
     * Turns an air-gesture result into a guide message: result 1 (the hand is held at the start)
     * shows the start tip and the gesture to make (3); result 2 with this page's gesture is the
     * success (4 success animation, 6 success title, 5 next page after 1500 ms), with another
     * gesture a retry (7); results 10001-10007 are errors whose code picks the text (10).
     */
    @Override
    public void onMotionRecognized(int motionType, int recoResult, int motionDirection) {
        // After success every result is ignored, as is any motion type other than the swing type.
        if (motionType != MOTION_TYPE_SWING || studyDone) {
            return;
        }
        LogMessageBuilder.logValue("onMotionRecognized recoResult = ", recoResult, TAG);
        // Any result above 10000 is an error, sent with its code as obj.
        if (recoResult > 10000) {
            handler.obtainMessage(10, recoResult).sendToTarget();
        } else if (recoResult == 1) {
            handler.sendEmptyMessage(3);
        } else if (recoResult == 2 && motionDirection != GESTURE_IDS[guideType - 1]) {
            handler.sendEmptyMessage(7);
        } else if (recoResult == 2) {
            studyDone = true;
            // The pending reset is dropped so it cannot hide the success title. Results other than
            // 1, 2 or above 10000 reach no branch and do nothing.
            handler.removeMessages(2);
            handler.sendEmptyMessage(4);
            handler.sendEmptyMessage(6);
            handler.sendEmptyMessageDelayed(5, 1500L);
        }
    }
}
