/*
 * Builds the motion settings list for this fragment in three groups: shortcut motions, then screen
 * motions, then action motions. initPreferences fills the adapter. The shortcut group replaces the
 * adapter's items through setItems, and each later group is appended with addItems. A later group
 * gets an empty-titled category item in front of it only when something is already shown above it.
 * Shortcut beans come from fixed keys gated by isFeatureSupported. Screen and action beans are
 * copied from the MotionInfo list returned by settingsHelper.buildFeatureItems and kept only for
 * specific keys and device capabilities. The lists are held in fields so the action step can see
 * whether the earlier groups came out empty.
 */
package com.hihonor.motionsettings.fragment;

import android.os.Bundle;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionInfo;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import feature.DeviceCapability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MotionSettingFragmentNew extends BaseMotionFragment {
    private List<MotionInfoBean> screenMotions;
    private List<MotionInfoBean> actionMotions;
    private List<MotionInfoBean> shortcutMotions;

    /**
     * Sets the title and picks the description by device form: padResId on a tablet, phoneResId
     * otherwise. Returns the same bean it was given, so a caller can chain the call or ignore the
     * result.
     */
    private MotionInfoBean setPadAwareText(MotionInfoBean motionInfo, int phoneResId, int padResId, int titleResId) {
        if (!MotionSettingsUtils.isTabletDevice()) {
            motionInfo.setDescriptionRes(phoneResId);
        } else {
            motionInfo.setDescriptionRes(padResId);
        }
        motionInfo.setTitleRes(titleResId);
        return motionInfo;
    }

    @Override
    void initPreferences() {
        MotionLog.info("MotionSettingFragmentNew", "initMotionData");
        // Fetched once and iterated twice, once for the screen group and once for the action
        // group. Both passes are skipped when it is null or empty.
        ArrayList<MotionInfo> list = settingsHelper.buildFeatureItems(mContext.getPackageManager());
        //default preference
        int msgResId;
        MotionLog.info("MotionSettingFragmentNew", "initShortcutMotionPreference");
        shortcutMotions = new ArrayList<>(10);
        if (isFeatureSupported("motion_voice_assistant", supportedKeys)) {
            MotionInfoBean motionInfo = new MotionInfoBean(mContext);
            motionInfo.setKey("motion_voice_assistant");
            // In a non-Chinese locale the bean gets only a title and type 4. Otherwise it gets
            // type 1 with a fixed title and summary. For the non-Chinese case, the
            // google_assistant title wins first, then the plain title for non-mainland builds,
            // then the global title for mainland builds.
            if (MotionUtils.isNotChineseLocale()) {
                if (DeviceCapability.isGoogleAssistantSupported()) {
                    motionInfo.setTitleRes(R.string.google_assistant);
                }else if (!DeviceCapability.isMainlandVersion(getActivity())) {
                    motionInfo.setTitleRes(R.string.motion_voice_assistant_title);
                } else {
                    motionInfo.setTitleRes(R.string.motion_global_voice_assistant_title);
                }
                motionInfo.setType(4);
            } else {
                motionInfo.setType(1);
                motionInfo.setTitleRes(R.string.motion_voice_assistant_title);
                motionInfo.setDescriptionRes(R.string.motion_voice_assistant_summary_2);
            }
            shortcutMotions.add(motionInfo);
        }
        if (isFeatureSupported("motion_screen_snapshot", supportedKeys)) {
            MotionInfoBean motionInfo = new MotionInfoBean(mContext);
            motionInfo.setKey("motion_screen_snapshot");
            motionInfo.setDescriptionRes(R.string.motion_screen_snapshot_summary);
            motionInfo.setTitleRes(R.string.motion_screen_snapshot_title);
            motionInfo.setType(1);
            shortcutMotions.add(motionInfo);
        }
        if (isFeatureSupported("motion_wallet", supportedKeys)) {
            MotionInfoBean motionInfo = new MotionInfoBean(mContext);
            motionInfo.setKey("motion_wallet");
            motionInfo.setDescriptionRes(R.string.motion_wallet_summary);
            motionInfo.setTitleRes(R.string.motion_wallet_title);
            motionInfo.setType(1);
            shortcutMotions.add(motionInfo);
        }
        // setItems replaces whatever the adapter held, so this must run before any addItem or
        // addItems call below, or those entries would be replaced.
        adapter.setItems(shortcutMotions);
        // Applied to this group alone; the full adapter list is processed again after the action
        // group.
        MotionSettingsUtils.showDividerLine(shortcutMotions);
        //screen motion
        MotionLog.info("MotionSettingFragmentNew", "initScreenMotionsPreference");
        // Created before the feature-list check, so the later size checks see an empty list rather
        // than null when the feature list is null or empty.
        screenMotions = new ArrayList<>(10);
        if (list != null && list.size() != 0) {
            Iterator<MotionInfo> iterator = list.iterator();
            // The outer while(true) body runs exactly once: the inner loop consumes the iterator
            // and the break at the end leaves. Inside the switch, continue moves on to the next
            // MotionInfo without reaching the shared add below. break falls through to that add.
            while (true) {
                while (iterator.hasNext()) {
                    MotionInfo motionInfo = iterator.next();
                    MotionInfoBean motionBean = new MotionInfoBean(mContext);
                    motionBean.setKey(motionInfo.getKey());
                    motionBean.setDescription(motionInfo.getSummary());
                    motionBean.setTitle(motionInfo.getTitle());
                    motionBean.setType(1);
                    // Only these four keys belong to the screen group; every other key is left for
                    // the action pass.
                    boolean isInScreenCategory = motionInfo.getKey().equals("motion_finger_screen_shot") || motionInfo.getKey().equals("motion_finger_screen_recording") ||
                            motionInfo.getKey().equals("motion_finger_split_screen_new") || motionInfo.getKey().equals("motion_on_screen");
                    if (!isInScreenCategory) {
                        continue;
                    }

                    switch (motionInfo.getKey()) {
                        case "motion_finger_screen_recording":
                            if (!MotionUtils.isPackageInstalled(mContext.getPackageManager(), "com.hihonor.screenrecorder")) {
                                continue;
                            }
                            break;
                        case "motion_finger_screen_shot":
                            // Summary choice, traced: screenshot supported with knuckles gives
                            // motion_screen_shot_summary; supported without knuckles gives
                            // _summary_2; unsupported with knuckles gives _summary_1; with neither
                            // the item is dropped. The bean is added inside this case, so the case
                            // ends in continue to keep it from being added a second time.
                            if (DeviceCapability.isScreenShotSupported(mContext.getApplicationContext())) {
                                msgResId = DeviceCapability.isKnucklesSupported() ? R.string.motion_screen_shot_summary: R.string.motion_screen_shot_summary_2;
                                motionBean.setDescriptionRes(msgResId);
                                screenMotions.add(motionBean);
                            } else if (DeviceCapability.isKnucklesSupported()) {
                                msgResId = R.string.motion_screen_shot_summary_1;
                                motionBean.setDescriptionRes(msgResId);
                                screenMotions.add(motionBean);
                            }
                            continue;
                        case "motion_on_screen":
                            boolean isPickupDefaultOpen = isFeatureSupported("motion_pickup", supportedKeys) && DeviceCapability.isPickupSupported();
                            boolean isPickUpOnEnabled = settingsHelper.isMotionSupported(1304);
                            // isDoubleOnEnabled is false whenever isPickUpOnEnabled is true, so
                            // the two adds below are exclusive. The bean enters the list at most
                            // once, with motion 1304 checked ahead of 1301.
                            boolean isDoubleOnEnabled = settingsHelper.isMotionSupported(1301) && !isPickUpOnEnabled;
                            boolean isSensorHubSupported = DeviceCapability.isSensorHubSupported() && DeviceCapability.hasCapability(38);
                            if (DeviceCapability.isWakeUpSupported()) {
                                if (isPickUpOnEnabled) {
                                    msgResId = MotionSettingsUtils.getOnScreenSummaryResId(isPickupDefaultOpen, 1304);
                                    motionBean.setDescriptionRes(msgResId);
                                    screenMotions.add(motionBean);
                                }
                                if (isDoubleOnEnabled) {
                                    msgResId = MotionSettingsUtils.getOnScreenSummaryResId(isPickupDefaultOpen, 1301);
                                    motionBean.setDescriptionRes(msgResId);
                                    screenMotions.add(motionBean);
                                }
                            }else if (!isPickupDefaultOpen) {
                                MotionLog.info("MotionSettingFragmentNew", "unknown motion info PickUp");
                            } else{
                                if (!MotionSettingsUtils.isTabletDevice()) {
                                    msgResId = isSensorHubSupported ? R.string.motion_on_screen_summary_5: R.string.motion_on_screen_summary_1;
                                } else {
                                    msgResId =R.string.motion_on_screen_summary_pad_1;
                                }
                                motionBean.setDescriptionRes(msgResId);
                                screenMotions.add(motionBean);
                            }
                            continue;
                        case "motion_finger_split_screen_new":
                            // Split screen is kept only when multi-window is neither disabled nor
                            // optimized; break sends it to the shared add.
                            if (!MotionUtils.isMultiWindowDisabled() && !MotionUtils.isMultiWindowOptimized()) {
                                break;
                            } else {
                                continue;
                            }
                    }

                    // Reached only by the screen recording and split screen beans, whose cases
                    // break. Their title and summary stay as copied from MotionInfo.
                    screenMotions.add(motionBean);
                }

                MotionSettingsUtils.showDividerLine(screenMotions);
                // The separator is omitted when no shortcut is shown, so the list never begins
                // with an empty category item.
                if (screenMotions.size() != 0) {
                    if (shortcutMotions.size() != 0) {
                        super.adapter.addItem(MotionSettingsUtils.createCategoryItem(mContext, ""));
                    }
                    super.adapter.addItems(screenMotions);
                }
                break;
            }
        }
        //action motion
        MotionLog.info("MotionSettingFragmentNew", "initActionMotionsPreference");
        if (list != null && list.size() != 0) {
            actionMotions = new ArrayList<>(10);
            Iterator<MotionInfo> iterator = list.iterator();

            // Only motion_muting_reduce_call and motion_quick_call beans can join this group.
            // Every other key passes both checks without being added, and beans keep the order of
            // the feature list.
            while (iterator.hasNext()) {
                MotionInfo motionInfo = iterator.next();
                MotionInfoBean motionBean = new MotionInfoBean(mContext);
                motionBean.setKey(motionInfo.getKey());
                motionBean.setDescription(motionInfo.getSummary());
                motionBean.setTitle(motionInfo.getTitle());
                motionBean.setType(1);
                if (motionInfo.getKey().equals("motion_muting_reduce_call")) {
                    if (MotionUtils.isConnectivityUnsupported(mContext)) {
                        MotionLog.info("MotionSettingFragmentNew", "isWifiOnlyMode = true");
                        continue;
                    }

                    // Title and summary come from one of three resource sets chosen by flip
                    // support and limited pickup. For example, flip supported with pickup not
                    // limited picks the _1 set. When neither flip nor limited pickup holds, the
                    // item is skipped with a log. Each set has a phone and a tablet summary,
                    // chosen by setPadAwareText.
                    boolean isFlipFeatureSupported = isFeatureSupported("motion_flip", supportedKeys);
                    boolean isPickupLimited = isFeatureSupported("motion_pickup", supportedKeys) && DeviceCapability.isPickupLimited();
                    if (isFlipFeatureSupported && isPickupLimited) {
                        setPadAwareText(motionBean, R.string.motion_muting_reduce_call_summary,
                                R.string.motion_muting_reduce_call_summary_pad,
                                R.string.motion_muting_reduce_call_title);
                        actionMotions.add(motionBean);
                    } else if (isFlipFeatureSupported && !isPickupLimited) {
                        setPadAwareText(motionBean, R.string.motion_muting_reduce_call_summary_1,
                                R.string.motion_muting_reduce_call_summary_pad_1,
                                R.string.motion_muting_reduce_call_title_1);
                        actionMotions.add(motionBean);
                    } else if (!isFlipFeatureSupported && isPickupLimited) {
                        setPadAwareText(motionBean, R.string.motion_muting_reduce_call_summary_2,
                                R.string.motion_muting_reduce_call_summary_pad_2,
                                R.string.motion_muting_reduce_call_title_2);
                        actionMotions.add(motionBean);
                    } else {
                        MotionLog.info("MotionSettingFragmentNew", "unknown motion info");
                    }
                }

                boolean isQuickCall = motionInfo.getKey().equals("motion_quick_call");
                if (isQuickCall) {
                    // Quick call is listed only when the proximity feature key is supported; its
                    // text stays as copied from MotionInfo.
                    boolean isProximitySupported = isFeatureSupported("motion_proximity", supportedKeys);
                    if (isProximitySupported) {
                        actionMotions.add(motionBean);
                    }
                }
            }

            if (actionMotions.size() != 0) {
                // A separator follows the screen group, or the shortcut group when no screen
                // motions are shown.
                if (screenMotions.size() != 0 || shortcutMotions.size() != 0) {
                    super.adapter.addItem(MotionSettingsUtils.createCategoryItem(mContext, ""));
                }

                super.adapter.addItems(actionMotions);
            }

            // Runs over every adapter item, including the separators of all three groups, once the
            // last group is appended. It is skipped together with the action group when the
            // feature list is null or empty.
            MotionSettingsUtils.showDividerLine(super.adapter.getItems());
        }

    }

    public static MotionSettingFragmentNew newInstance() {
        // Creates the fragment with an empty argument bundle; nothing here reads from it.
        Bundle args = new Bundle();
        MotionSettingFragmentNew fragment = new MotionSettingFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }
}
