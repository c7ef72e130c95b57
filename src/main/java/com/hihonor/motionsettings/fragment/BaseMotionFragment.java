/*
 * Base fragment for a list of motion-gesture settings, which subclasses fill in through
 * initPreferences. onCreate builds an empty MotionAdapter and the supported motion items from
 * MotionsManager, then calls initPreferences. onCreateView attaches that adapter to a
 * non-scrolling list and registers this fragment as its click listener. Each onResume rewrites
 * every row's on/off summary from the current system state and may show a recommendation footer
 * that opens the smart perception screen. Row taps and switch toggles both go to
 * handlePreferenceClick, which picks a tutorial screen or a dedicated activity from the row's key;
 * isFeatureSupported lets subclasses decide which keys to show.
 */
package com.hihonor.motionsettings.fragment;

import feature.DeviceCapability;
import helper.LogMessageBuilder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.motiondetection.MRUtils;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionInfo;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionReporter;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.MotionsManager;
import com.hihonor.motionsettings.motionabout.FingerJointAboutsActivity;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.motionsettings.swing.SwingSmartPerceptionActivityForSettings;
import com.hihonor.motionsettings.tutorial.MotionAdapter;
import com.hihonor.motionsettings.tutorial.MotionScenesSettings;
import com.hihonor.motionsettings.tutorial.OnItemClickListener;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseMotionFragment
 * 父类
 */
public abstract class BaseMotionFragment extends Fragment implements OnItemClickListener {
    /**
     * List widget that onCreateView gives a vertical, non-scrolling layout manager and the shared
     * adapter.
     */
    HwSubHeader subHeader;

    /**
     * Host activity taken from getActivity() in onCreate; it can be null, and several methods
     * return early or report "unsupported" when it is.
     */
    protected Context mContext;

    /**
     * Supported motion items from MotionsManager, built in onCreate before initPreferences runs so
     * it is ready for isFeatureSupported calls made there.
     */
    ArrayList<MotionInfo> supportedKeys = null;

    /**
     * Created in onCreate, attached to the list in onCreateView, and read by position in
     * updatePreferenceState and handlePreferenceClick, so all of them see the same item list.
     */
    MotionAdapter adapter;

    /**
     * Footer views looked up in onCreateView; onResume may make the footer visible and sets the
     * click handler on its summary text.
     */
    private View recommendView;
    private TextView recommendSummary;
    /**
     * Manager created in onCreate; it supplies supportedKeys.
     */
    MotionsManager settingsHelper = null;
    /**
     * Root view inflated in onCreateView and returned to the fragment framework.
     */
    View mView;

    /**
     * Order matters: the adapter and supportedKeys must exist before initPreferences, because the
     * subclass fills the list there. All of this runs before super.onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // 10 is only the starting capacity of the empty list; initPreferences adds the real rows.
        adapter = new MotionAdapter(new ArrayList<>(10));
        settingsHelper = new MotionsManager(getActivity());
        supportedKeys = settingsHelper.buildMotionItems();
        initPreferences();
        super.onCreate(savedInstanceState);
    }

    /**
     * Three keys get device-specific checks; every other key is matched against supportedList. For
     * example, "motion_screen_snapshot" needs both the camera package and rapid camera support,
     * while "motion_flip" is supported only if a supported item's key occurs inside it.
     */
    boolean isFeatureSupported(String key, ArrayList<MotionInfo> supportedList) {
        // The voice assistant row needs a non-null context and MotionUtils.sVoiceAssistantEnabled
        // on every path; otherwise the method falls through to return false.
        if ("motion_voice_assistant".equals(key)) {
            Context context = this.mContext;
            MotionLog.i("MotionSupportUtils", "getSupportVoiceAssistant");
            if (context != null) {
                // Overseas builds try three routes in turn: Google Assistant support plus its
                // installed package, then the overseas assistant provider, then the generic
                // assistant check.
                if (MotionUtils.isOverseaVersion()) {
                    if (DeviceCapability.isGoogleAssistantSupported() && MotionUtils.sVoiceAssistantEnabled
                            && DeviceCapability.isPackageInstalled(context, "com.google.android.googlequicksearchbox")) {
                        return true;
                    }
                    MotionLog.i("MotionSupportUtils", "isSupportPowerWakeUpAssistant");
                    Bundle bundle = null;
                    try {
                        // Asks the overseas assistant content provider whether voice is supported.
                        // An IllegalArgumentException (the provider is not known) is logged and
                        // leaves bundle null, which counts as unsupported.
                        bundle = context.getContentResolver().call(
                                Uri.parse("content://com.hihonor.hiassistantoversea.setting.search.SearchSupportedProvider"),
                                "checkVoiceSupport", null, null);
                    } catch (IllegalArgumentException e) {
                        MotionLog.e("MotionSupportUtils", "uri is not known");
                    }
                    boolean isProviderSupported = false;
                    if (bundle != null) {
                        MotionLog.i("MotionSupportUtils",
                                LogMessageBuilder.newBuilder("bundle = ").append(bundle.getBoolean("IS_SUPPORT", false)).toString());
                        // A missing "IS_SUPPORT" entry reads as false, so only an explicit true
                        // from the provider enables this route.
                        isProviderSupported = bundle.getBoolean("IS_SUPPORT", false);
                    }
                    // The provider's answer alone is not enough; the overseas assistant package
                    // must also be installed and the assistant flag set.
                    boolean isOverseaAssistantInstalled = isProviderSupported && MotionUtils.sVoiceAssistantEnabled
                            && DeviceCapability.isPackageInstalled(context, MotionUtils.sOverseaAssistantPackage);
                    if ((DeviceCapability.isAssistantSupported(context) && MotionUtils.sVoiceAssistantEnabled)
                            || isOverseaAssistantInstalled) {
                        return true;
                    }
                } else if (MotionUtils.sVoiceAssistantEnabled) {
                    return DeviceCapability.isPackageInstalled(context, MotionUtils.sVoiceAssistantPackage);
                }
            }
            return false;
        }
        if ("motion_screen_snapshot".equals(key)) {
            if (this.mContext == null) {
                return false;
            }
            // Both conditions are required: the camera package must be installed and the device
            // must report rapid camera support.
            if (DeviceCapability.isPackageInstalled(this.mContext, "com.hihonor.camera")
                    && DeviceCapability.isRapidCameraSupported()) {
                return true;
            }
            return false;
        }
        if ("motion_triple_finger".equals(key)) {
            // Requires the capability flag and a motion enable state of exactly 1. Any other
            // value, for example 0, hides the row.
            if (DeviceCapability.isTripleFingerSupported() &&
                    MRUtils.getMotionEnableState(this.mContext.getApplicationContext(), "motion_triple_finger") == 1) {
                return true;
            }
            return false;
        }
        // Substring match: key "motion_flip" matches a supported item whose key is "motion_flip"
        // or any part of it. A null key matches the first item, so it returns true whenever the
        // list is non-empty; an empty list gives false.
        for (MotionInfo motionInfo : supportedList) {
            if (null == key || key.contains(motionInfo.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载所有列表项
     */
    abstract void initPreferences();

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // The footer is only made visible here, when tailored config, smart perception support and
        // feature 1 are all present; when they are not, this method does not change it.
        if (MotionUtils.needsTailoredConfig() && DeviceCapability.isSmartPerceptionSupported()
                && DeviceCapability.isFeatureEnabled(1)) {
            recommendView.setVisibility(View.VISIBLE);
            // In portrait the footer gets the display's left and right safe insets as padding, so
            // its content stays clear of cutouts; in landscape its padding is not changed.
            if (!MotionSettingsUtils.isLandscape(mContext)) {
                Rect safeInsets = MotionSettingsUtils.getDisplaySafeInsets();
                recommendView.setPadding(safeInsets.left, 0, safeInsets.right, 0);
            }
        }

        // The listener is set again on every resume and replaces the previous one. A missing
        // activity, or any other failure to start it, is only logged, so the tap does nothing.
        recommendSummary.setOnClickListener(view -> {
            MotionLog.i("BaseMotionFragment", "recommendSummary has been click");
            Intent intent = new Intent(mContext, SwingSmartPerceptionActivityForSettings.class);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                MotionLog.e("BaseMotionFragment", "ActivityNotFoundException");
            } catch (Exception e) {
                MotionLog.e("BaseMotionFragment", LogMessageBuilder.newBuilder("Activity can`t be found exception = ").append(e.getClass()).toString());
            }
        });

        // Summaries are refreshed before super.onResume, so rows show the system state as it is
        // now, not as it was when the list was built.
        updatePreferenceState();
        super.onResume();
    }

    /**
     * updatePreferenceState
     */
    private void updatePreferenceState() {
        // Rewrites each row's summary with the on/off text for its current state, then redraws the
        // whole list once.
        MotionLog.i("BaseMotionFragment", "updatePreferenceState");
        // Guards against a fragment whose activity was null in onCreate, or one used before
        // onCreate has run.
        if (this.mContext == null || adapter == null) {
            MotionLog.i("BaseMotionFragment", "updatePreferenceState context == null || motionAdapter == null");
            return;
        }
        // A fresh manager is created on each refresh, rather than the stored settingsHelper, and
        // reads the enable states.
        MotionsManager manager = new MotionsManager(this.mContext);
        List<MotionInfoBean> items = adapter.getItems();
        for (MotionInfoBean motionInfoBean : items) {
            // Rows of type 6 or 5 carry no switch state here and keep their summary unchanged.
            if (motionInfoBean.getType() == 6 || motionInfoBean.getType() == 5) {
                continue;
            }
            String key = motionInfoBean.getKey();
            // Rows with an empty or null key are also left unchanged.
            if (!TextUtils.isEmpty(key)) {
                int state = 0;
                // Keys are matched with contains, so variants that embed these names take the same
                // branch. Wake-up keys read a boolean mapped to 1 or 0, finger-sense keys use
                // getFingerSenseState, and all others use the manager's prefix lookup.
                if (!key.contains("motion_weakup_double")
                        && !key.contains("motion_palm_off_screen")
                        && !key.contains("motion_weakup_draw")) {
                    if (key.contains("motion_smart_shotcut")
                            || key.contains("motion_split_screen")
                            || key.contains("motion_finger_joint_draw")) {
                        state = MotionUtils.getFingerSenseState(this.mContext, key);
                    } else {
                        state = manager.getEnableStateByPrefix(key);
                    }
                } else {
                    state = MotionUtils.isWakeUpMotionEnabled(this.mContext, key) ? 1 : 0;
                    MotionLog.v("BaseMotionFragment", "state = === " + state);
                }
                // For example, a state of 1 from isWakeUpMotionEnabled becomes whatever
                // getSwitchStateText returns for 1.
                motionInfoBean.setSummary(MotionSettingsUtils.getSwitchStateText(this.mContext, state));
            }
        }
        // Notifies the adapter once after all rows are updated, rather than once per item.
        adapter.notifyDataSetChanged();
    }

    /**
     * onItemClick
     *
     * @param holder holder
     * @param position position
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // A tap on a row and a switch toggle both end in handlePreferenceClick, so toggling opens
        // the same screen as tapping.
        handlePreferenceClick(position);
    }

    /**
     * onItemCheckedChange
     *
     * @param holder holder
     * @param position position
     * @param isChecked isChecked  是否选中
     */
    @Override
    public void onItemCheckedChange(RecyclerView.ViewHolder holder, int position, boolean isChecked) {
        // isChecked is ignored; the switch is not written from here, and the new state is only
        // read back in updatePreferenceState on the next resume.
        handlePreferenceClick(position);
    }
    /**
     * preference click
     * @param position position
     */
    private void handlePreferenceClick(int position) {
        // Positions outside the adapter's current items, such as -1 or size, are logged and
        // ignored.
        List<MotionInfoBean> items = adapter.getItems();
        if (position < 0 || position >= items.size()) {
            MotionLog.i("BaseMotionFragment", "position Out of range");
            return;
        }
        // The activity is fetched again at click time, since the fragment may have been detached
        // after onCreate.
        Context context = getActivity();
        MotionInfoBean motionInfoBean = items.get(position);
        if (context == null || motionInfoBean == null) {
            MotionLog.e("MotionInfoUtils", "setItemClick context == null or motionInfoBean == null");
            return;
        }
        String prefKey = motionInfoBean.getKey();
        MotionLog.i("MotionInfoUtils", "onPreferenceClick preference.key: " + prefKey);
        Intent motionScenesIntent = new Intent(context, MotionScenesSettings.class);
        // Stays 0 unless a key below maps to a tutorial; 0 means MotionScenesSettings is not
        // started.
        int tutorialType = 0;

        // Each recognised key reports its click where a reporter exists and sets a fixed tutorial
        // type that MotionScenesSettings receives. For example, "motion_flip" sets 1 and
        // "motion_tilt_lr" sets 3.
        if ("motion_flip".equals(prefKey)) {
            MotionReporter.reportFlipItemClick(context);
            tutorialType = 1;
        } else {
            if ("motion_pickup".equals(prefKey)) {
                MotionReporter.reportPickupItemClick(context);
                tutorialType = 2;
            } else {
                if ("motion_proximity".equals(prefKey)) {
                    MotionReporter.reportProximityItemClick(context);
                    tutorialType = 5;
                } else {
                    if ("motion_shake".equals(prefKey)) {
                        MotionReporter.reportShakeItemClick(context);
                        tutorialType = 4;
                    } else {
                        if ("motion_tilt_lr".equals(prefKey)) {
                            MotionReporter.reportTiltItemClick(context);
                            tutorialType = 3;
                        } else {
                            if ("motion_triple_finger".equals(prefKey)) {
                                MotionReporter.reportTripleFingerItemClick(context);
                                tutorialType = 15;
                            } else {
                                if ("motion_weakup_double".equals(prefKey)) {
                                    MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick weakup double click");
                                    MotionReporter.reportWakeUpDoubleItemClick(context);
                                    tutorialType = 7;
                                } else {
                                    // These two keys only set the tutorial type; no click report
                                    // is sent.
                                    if ("motion_weakup_flinger".equals(prefKey)) {
                                        MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick weakup flinger");
                                        tutorialType = 8;
                                    } else {
                                        if ("motion_palm_off_screen".equals(prefKey)) {
                                            MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick palm off screen");
                                            tutorialType = 9;
                                        } else {
                                            if ("motion_weakup_draw".equals(prefKey)) {
                                                MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick weakup draw");
                                                MotionReporter.reportWakeUpDrawItemClick(context);
                                                tutorialType = 10;
                                            } else {
                                                if ("motion_smart_shotcut".equals(prefKey)) {
                                                    MotionLog.v("MotionInfoUtils", "MotionSettings MOTION_KEY_APPS_SMART_SHOTCUT screen");
                                                    MotionReporter.reportSmartShortcutItemClick(context);
                                                    tutorialType = 11;
                                                } else {
                                                    if ("motion_split_screen".equals(prefKey)) {
                                                        MotionLog.v("MotionInfoUtils", "MotionSettings MOTION_KEY_APPS_SPLIT_SCREEN screen");
                                                        tutorialType = 12;
                                                        MotionReporter.reportSplitScreenItemClick(context);
                                                    } else {
                                                        if ("motion_finger_joint_draw".equals(prefKey)) {
                                                            MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick finger joint draw");
                                                            tutorialType = 13;
                                                            MotionReporter.reportFingerJointDrawItemClick(context);
                                                        } else {
                                                            // The finger-joint "about" row opens its own
                                                            // activity with type 13 and leaves tutorialType at
                                                            // 0, so MotionScenesSettings is not also started.
                                                            if ("motion_finger_joint_about".equals(prefKey)) {
                                                                MotionLog.i("MotionInfoUtils", "prefKey : " + prefKey);
                                                                Intent motionFingersIntent = new Intent(context, FingerJointAboutsActivity.class);
                                                                motionFingersIntent.putExtra("motion_tutorial_type", 13);
                                                                try {
                                                                    context.startActivity(motionFingersIntent);
                                                                } catch (ActivityNotFoundException ex) {
                                                                    MotionLog.e("MotionInfoUtils", "activity not found");
                                                                } catch (Exception e) {
                                                                    MotionLog.e("MotionInfoUtils", LogMessageBuilder.newBuilder("Exception start e : ").append(e.getClass()).toString());
                                                                }
                                                            } else {
                                                                if ("motion_finger_screen_shot".equals(prefKey)) {
                                                                    MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick finger jscreen shot");
                                                                    tutorialType = 17;
                                                                } else {
                                                                    if ("motion_finger_screen_recording".equals(prefKey)) {
                                                                        MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick finger screen recrding");
                                                                        tutorialType = 18;
                                                                    } else {
                                                                        if ("motion_finger_split_screen_new".equals(prefKey)) {
                                                                            MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick finger split screen new");
                                                                            tutorialType = 19;
                                                                        } else {
                                                                            if ("motion_on_screen".equals(prefKey)) {
                                                                                MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick finger on screen");
                                                                                tutorialType = 20;
                                                                            } else {
                                                                                if ("motion_muting_reduce_call".equals(prefKey)) {
                                                                                    MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick reduce call");
                                                                                    tutorialType = 21;
                                                                                } else {
                                                                                    if ("motion_quick_call".equals(prefKey)) {
                                                                                        MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick quick call");
                                                                                        tutorialType = 22;
                                                                                    } else {
                                                                                        // Opens the system settings wake-up activity by
                                                                                        // explicit package and class name; tutorialType
                                                                                        // stays 0.
                                                                                        if ("motion_voice_assistant".equals(prefKey)) {
                                                                                            MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick voice assistant");
                                                                                            Intent voiceIntent = new Intent();
                                                                                            voiceIntent.setClassName("com.android.settings", "com.android.settings.hivoice.activity.WakeUpKeyStrokeActivity");
                                                                                            try {
                                                                                                context.startActivity(voiceIntent);
                                                                                            } catch (ActivityNotFoundException ex) {
                                                                                                MotionLog.e("MotionInfoUtils", "activity not found");
                                                                                            } catch (Exception e) {
                                                                                                MotionLog.e("MotionInfoUtils", LogMessageBuilder.newBuilder("Exception start e : ").append(e.getClass()).toString());
                                                                                            }
                                                                                        } else {
                                                                                            // Starts the camera package's rapid-capture action.
                                                                                            // Only ActivityNotFoundException is caught here,
                                                                                            // unlike the branches above.
                                                                                            if ("motion_screen_snapshot".equals(prefKey)) {
                                                                                                MotionLog.v("MotionInfoUtils", "MotionSettings onPreferenceClick camera");
                                                                                                Intent intent = new Intent();
                                                                                                intent.setAction("com.hihonor.camera.RAPID");
                                                                                                intent.setPackage("com.hihonor.camera");
                                                                                                try {
                                                                                                    context.startActivity(intent);
                                                                                                } catch (ActivityNotFoundException ex) {
                                                                                                    MotionLog.e("MotionInfoUtils", "Exception: start camera error");
                                                                                                }
                                                                                            } else {
                                                                                                // An unrecognised key is only logged; with
                                                                                                // tutorialType still 0, nothing is started.
                                                                                                MotionLog.e("MotionInfoUtils", "UNKNOWN_MOTION");
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The extra is written and then read back, so the start decision equals tutorialType != 0.
        // For example, "motion_flip" gives 1 and opens MotionScenesSettings;
        // "motion_voice_assistant" gives 0 and does not.
        motionScenesIntent.putExtra("motion_tutorial_type", tutorialType);
        try {
            int tutorialTypeExtra = motionScenesIntent.getIntExtra("motion_tutorial_type", 0);
            if (tutorialTypeExtra != 0) {
                context.startActivity(motionScenesIntent);
            }
        } catch (Exception e) {
            MotionLog.e("MotionInfoUtils", "Exception: start activity error");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        this.mView = inflater.inflate(R.layout.fragment_motion_settings_new, container, false);
        this.subHeader = this.mView.findViewById(com.hihonor.motionservice.R.id.fragment_motion_setting_subheader);
        this.recommendView = this.mView.findViewById(com.hihonor.motionservice.R.id.recommend_view);
        this.recommendSummary = this.mView.findViewById(com.hihonor.motionservice.R.id.footer_summary);
        // Vertical scrolling is disabled and nested scrolling is turned off, so the list lays out
        // all rows and leaves scrolling to whatever contains it.
        this.subHeader.setLayoutManager(new NonScrollableLayoutManager(getActivity()));
        this.subHeader.setNestedScrollingEnabled(false);
        // Attaches the adapter created in onCreate, which initPreferences has already filled.
        this.subHeader.setAdapter(this.adapter);
        // Registering this fragment routes both row taps and switch toggles to
        // handlePreferenceClick.
        this.adapter.setOnItemClickListener(this);
        return this.mView;
    }
}
