/*
 * Shows a motion tutorial as pages in a view pager, with a preference fragment in its own
 * container. onCreate reads the launch extras: tutorial type, setting key, target motion type and
 * launch origin. It then picks the wide or landscape layout and makes the toolbar the action bar.
 * initView expands the tutorial type into a list of motion types, one page each. It gives that
 * list to the adapter, opens the target page, fills the title and summary, and installs the
 * fragment with the tutorial type. The home button, onBackPressed and the back key all go through
 * exitToSettings. onResume re-prepares the menu, which may add a help item and sets the navigation
 * bar color.
 */
package com.hihonor.motionsettings.tutorial;

import feature.DeviceCapability;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MotionScenesSettings extends FragmentActivity {
    private static final String TAG = "MotionScenesSettings";

    /**
     * Tutorial group type. It comes from "motion_tutorial_type", or is parsed from
     * "extra_setting_key" when that is 0. It drives the padding, the motion list, the title, the
     * help menu and the fragment arguments.
     */
    private int mCurrentMotionViewType = 0;

    /**
     * Motion type from "motion_type"; the pager starts on its page only when initView puts it in
     * mMotionTypes.
     */
    private int mTargetMotionViewType = 0;

    /**
     * Pager position equals the index in this list; initView fills it by appending once per call.
     */
    List<Integer> mMotionTypes = new ArrayList<>(1);

    private HnViewPager mViewPager;

    MotionTutorialAdapter mAdapter;

    private HwDotsPageIndicator mDotsPageIndicator;

    private MotionScenesSettingFragmentNew mFragment;

    /**
     * Created only in the landscape layout when the notch setting reads closed, so it stays null
     * otherwise.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Along with mSummaryText, mTextLayout, mDisplay and mRotation, assigned only in the
     * landscape-layout branch of onCreate; in the wide layout they keep their defaults.
     */
    TextView mTitleText;

    TextView mSummaryText;

    LinearLayout mTextLayout;

    private WindowManager mWindowManager;

    Display mDisplay;

    int mRotation;

    private HwToolbar mHwToolbar;

    /**
     * True only when WHERE_FROM names MotionScenesSettingsJumpForSettings; exitToSettings then
     * goes home instead of finishing while in activity split mode.
     */
    private boolean mIsComeFromSettingsSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotionLog.i(TAG, "onCreate");
        Window window = getWindow();
        MotionSettingsUtils.setWindowCutoutMode(window);
        window.setStatusBarColor(getResources().getColor(R.color.magic_status_bar_color));
        String extraSettingKey = "";
        if (getIntent() != null) {
            SafeIntent safeIntent = new SafeIntent(getIntent());
            String whereFrom = safeIntent.getStringExtra("WHERE_FROM");
            if (MotionScenesSettingsJumpForSettings.class.getName().equals(whereFrom)) {
                mIsComeFromSettingsSearch = true;
            }

            mCurrentMotionViewType = safeIntent.getIntExtra("motion_tutorial_type", 0);
            extraSettingKey = safeIntent.getStringExtra("extra_setting_key");
            mTargetMotionViewType = safeIntent.getIntExtra("motion_type", 0);
        }
        MotionLog.i(TAG, "isFromSettingsSearch:" + mIsComeFromSettingsSearch);
        // An explicit tutorial type wins; the setting key is parsed only as a fallback, when the
        // type is 0 and the key extra is present.
        boolean jumpUseExtraSettingKey = mCurrentMotionViewType == 0 && extraSettingKey != null;
        if (jumpUseExtraSettingKey) {
            mCurrentMotionViewType = MotionUtils.parseIntOrMin(extraSettingKey);
        }
        if (MotionSettingsUtils.shouldUseWideLayout(this)) {
            setContentView(R.layout.activity_motion_scenes_settings);
        } else {
            setContentView(R.layout.activity_motion_scenes_settings_land);
            mTitleText = findViewById(R.id.tutorial_title);
            mSummaryText = findViewById(R.id.tutorial_sum);
            mTextLayout = findViewById(R.id.tutorial_text_ll);
            mWindowManager = getSystemService(WindowManager.class);
            if (mWindowManager != null) {
                mDisplay = mWindowManager.getDefaultDisplay();
                if (mDisplay != null) {
                    mRotation = mDisplay.getRotation();
                }
            }
            // A missing setting counts as 0 (closed). Only then is padding applied for the current
            // rotation and an orientation listener started for later rotations.
            boolean isDisplayNotchClosed =
                    Settings.Secure.getInt(getContentResolver(), "display_notch_status", 0) == 0;
            if (isDisplayNotchClosed) {
                MotionSettingsUtils.applyViewPadding(mTextLayout, mRotation);
                mOrientationEventListener = new OrientationListener(this, this,
                        SensorManager.SENSOR_DELAY_NORMAL);
                // The listener is enabled only when the sensor can report orientation; otherwise
                // it is left disabled.
                if (mOrientationEventListener.canDetectOrientation()) {
                    MotionLog.v(TAG, "Can detect orientation");
                    mOrientationEventListener.enable();
                } else {
                    MotionLog.v(TAG, "Cannot detect orientation");
                    mOrientationEventListener.disable();
                }
            }
        }
        mHwToolbar = findViewById(R.id.hw_toolbar);
        // mutate lets this drawable stop sharing state with others; here only its color is read.
        Drawable background = mHwToolbar.getBackground().mutate();
        int toolbarColor = 0;
        if (background instanceof ColorDrawable) {
            toolbarColor = ((ColorDrawable) background).getColor();
        }
        // Overrides the status bar color set earlier with the toolbar's color, or 0 when the
        // background is not a plain color.
        getWindow().setStatusBarColor(toolbarColor);
        // After this getActionBar returns the toolbar, which the title, up button and menu code
        // here depend on.
        setActionBar(mHwToolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        MotionLog.i(TAG, "initView");
        // Swing types 30, 31 and 37 reserve the toolbar height at the bottom, except in landscape
        // outside multi-window mode.
        if (mCurrentMotionViewType == 30
                || mCurrentMotionViewType == 31
                || mCurrentMotionViewType == 37) {
            LinearLayout mainLayout = findViewById(R.id.motion_scenes_ll);
            if (MotionSettingsUtils.isLandscape(this) && !isInMultiWindowMode()) {
                mainLayout.setPadding(0, 0, 0, 0);
            } else {
                mainLayout.setPadding(0, 0, 0, getResources()
                        .getDimensionPixelSize(R.dimen.toolbar_height));
            }
        }

        // -1 means no title resource for this type, so the default title stays.
        int actionbarTitle = MotionUtils.getMotionTitleResId(mCurrentMotionViewType, this);
        if (actionbarTitle != -1) {
            getActionBar().setTitle(actionbarTitle);
        }
        mViewPager = findViewById(R.id.tutorial_anim);
        // Reuses an adapter that already exists; the adapter is set here and again after its data
        // is filled below.
        if (mAdapter == null) {
            mAdapter = new MotionTutorialAdapter(this);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ScenePageChangeListener(this));
        mDotsPageIndicator = findViewById(R.id.pager_spots_view);
        mDotsPageIndicator.setViewPager(mViewPager);
        LinearLayout logoLayoutQeexo = findViewById(R.id.logo_layout);
        if (logoLayoutQeexo != null) {
            // The logo shows only for knuckle types 17 to 19, when multi-grab is supported and the
            // knuckle gesture type string matches; otherwise it is hidden.
            if ((mCurrentMotionViewType == 17
                    || mCurrentMotionViewType == 18
                    || mCurrentMotionViewType == 19)
                    && DeviceCapability.isSupportMultiGrabScreen()
                    && "Qeexo".equals(MotionUtils.getKnuckleGestureType())) {
                logoLayoutQeexo.setVisibility(View.VISIBLE);
            } else {
                logoLayoutQeexo.setVisibility(View.GONE);
            }
        }
        MotionLog.i(TAG, "initMotionData mCurrentMotionViewType = " + mCurrentMotionViewType);
        // Group types expand into several motions, filtered by device support. For example, type
        // 17 on a device with multi and single grab gives [51, 53, 52, 28]. A type not listed here
        // becomes a one-page list of itself.
        if (mMotionTypes != null) {
            if (mCurrentMotionViewType == 17) {
                if (DeviceCapability.isSupportMultiGrabScreen()) {
                    mMotionTypes.add(51);
                    mMotionTypes.add(53);
                    mMotionTypes.add(52);
                }
                if (DeviceCapability.isSupportSingleGrabScreen(this)) {
                    mMotionTypes.add(28);
                }
            } else if (mCurrentMotionViewType == 20) {
                if (DeviceCapability.isSupportFingerprintDownNotched(this)) {
                    mMotionTypes.add(25);
                }
                // 26 is added only when the device is not fingerprint-down-only, and 43 only when
                // it is, so at most one of the two appears.
                if (!DeviceCapability.isOnlyFingerprintDown(this)) {
                    if (DeviceCapability.isSupportFingerprintShortPress(this)) {
                        mMotionTypes.add(26);
                    }
                }
                if (DeviceCapability.isOnlyFingerprintDown(this)) {
                    mMotionTypes.add(43);
                }
                if (DeviceCapability.isSupportSingleHandMode() && DeviceCapability.isSupportMotion(38)) {
                    mMotionTypes.add(38);
                }
            } else if (mCurrentMotionViewType == 21) {
                if (!DeviceCapability.isSingleTriggerUnavailable(this)) {
                    mMotionTypes.add(23);
                }
                if (DeviceCapability.isSupportWalkieTalkie(this)) {
                    mMotionTypes.add(24);
                }
            } else if (mCurrentMotionViewType == 30) {
                if (DeviceCapability.isSupportMotion(34)) {
                    mMotionTypes.add(34);
                }
                if (DeviceCapability.isSupportMotion(33)) {
                    mMotionTypes.add(33);
                }
                if (DeviceCapability.isSupportMotion(35)) {
                    mMotionTypes.add(35);
                }

                if (DeviceCapability.isSupportMotion(36)) {
                    mMotionTypes.add(36);
                }
            } else if (mCurrentMotionViewType == 40) {
                mMotionTypes.add(41);
                mMotionTypes.add(42);
            } else {
                mMotionTypes.add(mCurrentMotionViewType);
            }
        }

        // With [51, 53, 52, 28] and target 52 this gives page 2; a target not in the list gives -1
        // and the pager keeps its first page.
        int targetPage = mMotionTypes.contains(mTargetMotionViewType) ?
                mMotionTypes.indexOf(mTargetMotionViewType) : -1;
        mAdapter.setData(mMotionTypes);
        // Setting the adapter again after setData makes the pager rebuild its pages from the new
        // list.
        mViewPager.setAdapter(mAdapter);
        // Keeps every other page alive, e.g. 3 for 4 pages, so no tutorial page is recreated while
        // swiping.
        mViewPager.setOffscreenPageLimit(mMotionTypes.size() - 1);
        if (targetPage != -1) {
            mViewPager.setCurrentItem(targetPage);
        }
        // Dots are pointless for one page; an empty list leaves them visible.
        if (mMotionTypes.size() == 1) {
            mDotsPageIndicator.setVisibility(View.GONE);
        }
        if (mMotionTypes.size() > 0) {
            // -1 (no target) and 0 both show the first page's title and summary.
            int shownPage = targetPage > 0 ? targetPage : 0;
            MotionSettingsUtils.setTitleAndDescriptionViews(this, mSummaryText, mTitleText,
                    mMotionTypes.get(shownPage));
        }

        MotionLog.i(TAG, "initPreference");
        // The fragment reads the tutorial type under the key "mCurrentMotionViewType"; replace
        // leaves only this fragment in the container.
        Bundle bundleArgument = new Bundle();
        bundleArgument.putInt("mCurrentMotionViewType", mCurrentMotionViewType);
        MotionScenesSettingFragmentNew scenesfragment = new MotionScenesSettingFragmentNew();
        scenesfragment.setArguments(bundleArgument);
        mFragment = scenesfragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.motion_scenes_container, mFragment)
                .commit();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Both branches pass the current multi-window state, so the forced toolbar split follows
        // it; requestLayout then applies the change.
        boolean isSplit = isInMultiWindowMode();
        if (isInMultiWindowMode()) {
            ActionBarEx.setSplitToolbarForce(mHwToolbar, isSplit);
        } else {
            ActionBarEx.setSplitToolbarForce(mHwToolbar, isSplit);
        }

        mHwToolbar.requestLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays empty for non-swing types, so pressing help there only logs and starts nothing.
        String tipsId = "";
        switch (item.getItemId()) {
            case android.R.id.home:
                exitToSettings();
                break;
            case R.id.menu_help:
                // Each swing type 30, 31 and 37 maps to its own feature id for the tips app.
                if (mCurrentMotionViewType == 30) {
                    tipsId = "SF-10044744_f102";
                } else if (mCurrentMotionViewType == 31) {
                    tipsId = "SF-10044744_f103";
                } else if (mCurrentMotionViewType == 37) {
                    tipsId = "SF-10044744_f104";
                } else {
                    MotionLog.e(TAG, "unknown swing tips id");
                }
                if (TextUtils.isEmpty(tipsId)) {
                    MotionLog.e(TAG, "swing tips id is empty");
                    break;
                }
                // Explicit intent to the tips package with the feature id, caller package and type
                // 2; a missing or refused activity is only logged.
                Intent intent = new Intent().setAction("com.hihonor.android.tips.ACTION_VIEW_FEATURE")
                        .setPackage("com.hihonor.tips").putExtra("featureId", tipsId)
                        .putExtra("caller", getPackageName()).putExtra("type", 2);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException ex) {
                    MotionLog.e(TAG, "Jump to tips failed: " + ex.getClass());
                }
                break;
            default:
                break;
        }

        // The base class sees every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            MotionLog.e(TAG, "menu is null");
            return false;
        }
        Locale locale = Locale.getDefault();
        String script = locale.getScript();
        String language = locale.getLanguage();
        // True for Simplified Chinese written in the Hans script, or for any English locale.
        boolean isZhOrEn = (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language) &&
                "Hans".equals(script)) || Locale.ENGLISH.getLanguage().equals(language);
        boolean isSupportApk = DeviceCapability.isSupportApk(this, "com.hihonor.tips");
        MotionLog.i("MotionSupportUtils", "isShowSwingHelpTips : isGlobalVersion = "
                + MotionUtils.isOverseaVersion() + "isZhOrEn = " + isZhOrEn + "isSupportApk = " + isSupportApk);
        // Help is added only on non-overseas builds, in those locales, with the tips app present,
        // and only for swing types 30, 31 and 37.
        if (!MotionUtils.isOverseaVersion() && isZhOrEn && isSupportApk) {
            if (mCurrentMotionViewType == 30
                    || mCurrentMotionViewType == 31
                    || mCurrentMotionViewType == 37) {
                getMenuInflater().inflate(R.menu.motion_action_bar_help, menu);
            }
        }
        boolean ret = super.onPrepareOptionsMenu(menu);
        // With visible items the navigation bar takes the theme's colorToolbarBg attribute when it
        // exists. Otherwise it uses the colorful_magic color, falling back to the app's
        // navigation_bar_color when the lookup fails or yields 0.
        if (menu.hasVisibleItems()) {
            Window window = getWindow();
            int colorToolbarBg = getResources().getIdentifier("colorToolbarBg", "attr",
                    "androidhnext");
            if (colorToolbarBg != 0) {
                TypedArray typedArray = obtainStyledAttributes(new int[]{colorToolbarBg});
                int color = typedArray.getColor(0, 0);
                typedArray.recycle();
                window.setNavigationBarColor(color);
            }
        } else {
            int controlColor = 0;
            String errorMsg = "Fail to get color resource, Exception";
            try {
                int controlColorResId = getResources().getIdentifier("colorful_magic",
                        "color", "androidhnext");
                if (controlColorResId != 0) {
                    controlColor = getResources().getColor(controlColorResId);
                }
            } catch (Resources.NotFoundException e) {
                errorMsg = "getControlColor color not found";
                MotionLog.w("MotionUiUtils", errorMsg);
            } catch (Exception e) {
                MotionLog.w("MotionUiUtils", errorMsg);
            }
            if (controlColor == 0) {
                controlColor = getResources().getColor(
                        R.color.navigation_bar_color);
            }
            getWindow().setNavigationBarColor(controlColor);
        }
        return ret;
    }

    private void exitToSettings() {
        if (mIsComeFromSettingsSearch && MotionUtils.isActivitySplitMode(this)) {
            MotionUtils.goToLauncherHome(this);
        } else {
            MotionUtils.finishActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MotionLog.i(TAG, "onActivityResult");
        // Passes results on to the settings fragment so it can handle requests it started.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // exitToSettings finishes, or only goes home after a settings-search launch in split mode.
        MotionLog.i(TAG, "onBackPressed");
        exitToSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        // Stops the tutorial playback held by the adapter when the activity is destroyed.
        mAdapter.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MotionLog.i(TAG, "KeyEvent.KEYCODE_BACK");
            exitToSettings();
            // Handled here, so the key-up does not run onBackPressed and exit a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MotionLog.i(TAG, "onRestart");
        // mFragment is set in initView during onCreate, so it exists before any restart.
        mFragment.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MotionLog.i(TAG, "onResume");
        // Re-runs onPrepareOptionsMenu so the help item and the navigation bar color follow the
        // current locale and the tips app's presence.
        invalidateOptionsMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on each start so full-screen mode returns after the activity comes back into
        // view.
        MotionSettingsUtils.setFullScreenFlag(this);
    }
}
