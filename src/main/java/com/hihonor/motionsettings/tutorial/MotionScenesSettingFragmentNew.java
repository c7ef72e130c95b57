/*
 * Shows one page of motion-gesture settings as a list and writes each toggle back to system
 * settings and the event reporter. onCreate reads the view type from the fragment arguments and
 * loads the items. initPreferences then sets each item's enabled state for the page type mapped
 * from that view type and hands the items to the adapter, which onCreateView attaches to the list
 * view. Row taps and checkbox changes go through onItemClick and onItemCheckedChange into
 * applyMotionState, which branches on the same page type, stores and reports the new state, then
 * posts refreshRunnable to redraw. App-picker results arrive in onActivityResult, which stores the
 * chosen app for a letter row and shows its label as the summary.
 */
package com.hihonor.motionsettings.tutorial;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.motiondetection.MRUtils;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.AppInfo;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionReporter;
import com.hihonor.motionsettings.MotionSwingGuide;
import com.hihonor.motionsettings.MotionTypeMapper;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.motionsettings.fragment.MotionInfoBean;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

import helper.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the adapter in onCreate as its item listener, so every row tap and checkbox flip
 * is routed to onItemClick or onItemCheckedChange below.
 */
public class MotionScenesSettingFragmentNew extends Fragment implements OnItemClickListener {
    /**
     * Request codes handled by onActivityResult: 1 to 5 select the finger-joint letter rows O, C,
     * E, M, W and 6 to 10 select the wake-up letter rows in the same letter order.
     */
    private static final int ACTIVITY_RESULT_ITEMKEY_C = 2;

    private static final int ACTIVITY_RESULT_ITEMKEY_E = 3;

    private static final int ACTIVITY_RESULT_ITEMKEY_M = 4;

    private static final int ACTIVITY_RESULT_ITEMKEY_O = 1;

    private static final int ACTIVITY_RESULT_ITEMKEY_W = 5;

    private static final int ACTIVITY_RESULT_WAKEUPKEY_C = 7;

    private static final int ACTIVITY_RESULT_WAKEUPKEY_E = 8;

    private static final int ACTIVITY_RESULT_WAKEUPKEY_M = 9;

    private static final int ACTIVITY_RESULT_WAKEUPKEY_O = 6;

    private static final int ACTIVITY_RESULT_WAKEUPKEY_W = 10;

    private static final String TAG = "MotionScenesSettingFragmentNew";

    /**
     * Package-private so the static onSwingGuideConfirmed can read it. The swing branch of
     * applyMotionState sets it to the clicked key just before a guide dialog may open, so the
     * "don't ask again" flag is stored under that key.
     */
    String currentPreferenceKey;

    /**
     * Page type returned by MotionTypeMapper for motionViewType; initPreferences and
     * applyMotionState both switch on it, with cases 1 to 5 handled and any other value doing
     * nothing.
     */
    private int currentPreferencePageType;

    /**
     * Set by the wake-up branch of initPreferences when an item keyed palm_motions_category_onoff
     * exists; nothing resets it afterwards.
     */
    private boolean hasPalmOnOffCategory = false;

    /**
     * Set by the wake-up branch when any item has type 4. When true, unsupported letter rows are
     * dropped and supported ones get their titles and summaries.
     */
    private boolean hasPalmSettingsCategory = false;

    /**
     * Created on first use in applyMotionState and reused to post refreshRunnable.
     */
    private Handler mHandler;

    private HwSubHeader subHeader;

    /**
     * Built in onCreate over the initial empty list; items reach it through addItems or setItems,
     * never through that constructor list.
     */
    MotionAdapter motionAdapter;

    /**
     * Replaced with freshly loaded items in onCreate and when the edge-volume control switch
     * changes, so references to the old list go stale at those points.
     */
    private List motionItems = new ArrayList();

    private Context mContext;

    /**
     * Read from the "mCurrentMotionViewType" argument; Bundle.getInt yields 0 when the key is
     * absent.
     */
    private int motionViewType = 0;

    /**
     * Created in onCreate with this fragment and posted after every state change in
     * applyMotionState.
     */
    private Runnable refreshRunnable;

    private View mView;

    // Positive button of the swing guide dialog: opens the guide, remembers "don't ask again" and reports the choice.
    static void onSwingGuideConfirmed(MotionScenesSettingFragmentNew fragment, int swingType, CheckBox checkBox, int eventId) {
        // The guide opens before the preference is written and the event is reported, so a failed
        // launch still records the checkbox choice.
        fragment.startSwingGuide(swingType);
        // applyMotionState shows the guide dialog only while this preference reads "0" (its
        // default), so storing "1" here stops the dialog for that key from then on.
        if (checkBox.isChecked()) {
            MotionSettingsUtils.putMotionPrefString(fragment.getActivity(), fragment.currentPreferenceKey, "1");
        }
        // The event body always carries "dialog":"on" for this confirm path, plus "state" as "on"
        // or "off" from the checkbox, sent under the event id chosen in createSwingGuideDialog.
        JSONObject clickEvent = new JSONObject();
        putOnOffState(clickEvent, "dialog", true);
        putOnOffState(clickEvent, "state", checkBox.isChecked());
        MotionReporter.reportEventContent(fragment.getActivity(), eventId, clickEvent.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MotionLog.info("MotionScenesSettingFragmentNew", "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // A cancelled picker may return no data; in that case nothing changes and the adapter is
        // not redrawn.
        if (data == null) {
            return;
        }
        // The extra keys must match what the picker writes, including the spelling
        // "extra.app.pakege"; all three values must be non-empty or the result is dropped.
        SafeIntent safeIntent = new SafeIntent(data);
        String appLabel = safeIntent.getStringExtra("extra.app.name");
        String appPackage = safeIntent.getStringExtra("extra.app.pakege");
        String appClass = safeIntent.getStringExtra("extra.app.class");
        boolean isLabelEmpty = appLabel == null || appLabel.isEmpty();
        boolean isPackageEmpty = appPackage == null || appPackage.isEmpty();
        boolean isClassEmpty = appClass == null || appClass.isEmpty();
        if (isLabelEmpty || isPackageEmpty || isClassEmpty) {
            return;
        }
        // For example, requestCode 8 selects item_wakeup_fling_letter_e_checkbox.
        String itemKey = "";
        // Request codes outside 1..10 leave itemKey empty, and the method returns further down
        // without touching any item.
        switch (requestCode) {
            case ACTIVITY_RESULT_ITEMKEY_O:
                itemKey = "item_finger_joint_fling_letter_o_checkbox";
                break;
            case ACTIVITY_RESULT_ITEMKEY_C:
                itemKey = "item_finger_joint_fling_letter_c_checkbox";
                break;
            case ACTIVITY_RESULT_ITEMKEY_E:
                itemKey = "item_finger_joint_fling_letter_e_checkbox";
                break;
            case ACTIVITY_RESULT_ITEMKEY_M:
                itemKey = "item_finger_joint_fling_letter_m_checkbox";
                break;
            case ACTIVITY_RESULT_ITEMKEY_W:
                itemKey = "item_finger_joint_fling_letter_w_checkbox";
                break;
            case ACTIVITY_RESULT_WAKEUPKEY_O:
                itemKey = "item_wakeup_fling_letter_o_checkbox";
                break;
            case ACTIVITY_RESULT_WAKEUPKEY_C:
                itemKey = "item_wakeup_fling_letter_c_checkbox";
                break;
            case ACTIVITY_RESULT_WAKEUPKEY_E:
                itemKey = "item_wakeup_fling_letter_e_checkbox";
                break;
            case ACTIVITY_RESULT_WAKEUPKEY_M:
                itemKey = "item_wakeup_fling_letter_m_checkbox";
                break;
            case ACTIVITY_RESULT_WAKEUPKEY_W:
                itemKey = "item_wakeup_fling_letter_w_checkbox";
                break;
        }
        // Rows are matched against the adapter's own list rather than motionItems, so the bean
        // updated here is the one the adapter binds.
        List items = this.motionAdapter.getItems();
        int size = items.size();
        if (TextUtils.isEmpty(itemKey)) {
            return;
        }
        for (int i = 0; i < size; i++) {
            MotionInfoBean motionInfoBean = (MotionInfoBean) items.get(i);
            if (!TextUtils.isEmpty(motionInfoBean.getKey()) && motionInfoBean.getKey().equals(itemKey)) {
                // Each row whose key matches gets the same app. The label becomes its visible
                // summary, and the AppInfo URL is what gets persisted.
                AppInfo appInfo = AppInfo.of(appLabel, appPackage, appClass);
                motionInfoBean.setSummary(appLabel);
                int pageType = this.currentPreferencePageType;
                // Page type 2 is the wake-up page: for example, request code 8 with page type 2
                // saves the URL as the wake-up app for letter E and calls reportWakeUpLetterE. The
                // letter O row is saved but has no report branch, so it falls through to default.
                if (pageType == 2) {
                    MotionUtils.saveWakeUpPackage(getActivity(), motionInfoBean.getKey(), appInfo.getUrl());
                    String letterKey = motionInfoBean.getKey();
                    if (!TextUtils.isEmpty(letterKey)) {
                        String appName = appInfo.getAppLabel();
                        String pkgName = appInfo.getPkgName();
                        // Reporting needs both the label and the package name; if either is empty
                        // the selection is still saved and only a log line is written.
                        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(pkgName)) {
                            switch (letterKey) {
                                case "item_wakeup_fling_letter_c_checkbox":
                                    MotionReporter.reportWakeUpLetterC(getActivity(), appName, pkgName);
                                    break;
                                case "item_wakeup_fling_letter_e_checkbox":
                                    MotionReporter.reportWakeUpLetterE(getActivity(), appName, pkgName);
                                    break;
                                case "item_wakeup_fling_letter_m_checkbox":
                                    MotionReporter.reportWakeUpLetterM(getActivity(), appName, pkgName);
                                    break;
                                case "item_wakeup_fling_letter_w_checkbox":
                                    MotionReporter.reportWakeUpLetterW(getActivity(), appName, pkgName);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            MotionLog.info("MotionReporter", "reportWakeUpDrawLetterState | but select appName or packageName is empty !");
                        }
                    }
                } else if (pageType == 3) {
                    MotionUtils.saveFingerJointPackage(getActivity(), motionInfoBean.getKey(), appInfo.getUrl());
                    MotionReporter.setUserSetting(getActivity(), MotionUtils.getFingerJointSettingKey(motionInfoBean.getKey()), appInfo.getUrl());
                    String letterKey = motionInfoBean.getKey();
                    if (!TextUtils.isEmpty(letterKey)) {
                        String appName = appInfo.getAppLabel();
                        String pkgName = appInfo.getPkgName();
                        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(pkgName)) {
                            switch (letterKey) {
                                case "item_finger_joint_fling_letter_c_checkbox":
                                    MotionReporter.reportFingerJointLetterC(getActivity(), appName, pkgName);
                                    break;
                                case "item_finger_joint_fling_letter_e_checkbox":
                                    MotionReporter.reportFingerJointLetterE(getActivity(), appName, pkgName);
                                    break;
                                case "item_finger_joint_fling_letter_m_checkbox":
                                    MotionReporter.reportFingerJointLetterM(getActivity(), appName, pkgName);
                                    break;
                                case "item_finger_joint_fling_letter_w_checkbox":
                                    MotionReporter.reportFingerJointLetterW(getActivity(), appName, pkgName);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            MotionLog.info("MotionReporter", "reportFingerJointDrawLetterState | but select appName or packageName is empty !");
                        }
                    }
                } else {
                    MotionLog.info("MotionScenesSettingFragmentNew", "unknown mCurrentPreferencePageType");
                }
            }
        }
        // Runs even when no row matched, so the list redraws after any result that got past the
        // extra checks.
        this.motionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.mContext = getActivity();
        // getArguments() must be non-null here; the fragment has to be created with an arguments
        // bundle.
        this.motionViewType = getArguments().getInt("mCurrentMotionViewType");
        // The adapter and listener are set up before the items are loaded; the loaded list only
        // reaches the adapter through addItems at the end of initPreferences(true).
        this.motionAdapter = new MotionAdapter(this.motionItems);
        this.motionAdapter.setOnItemClickListener(this);
        this.refreshRunnable = new DataSetChangedRunnable(this);
        LogMessageBuilder.logValue(LogMessageBuilder.beginMessage("MotionScenesSettingFragment onCreate mCurrentMotionViewType = "), this.motionViewType, TAG);
        // Replaces the initial empty list; the adapter still holds that empty list until
        // initPreferences appends the loaded items.
        this.motionItems = MotionSettingsUtils.getMotionSceneItems(this.motionViewType, this.mContext);
        initPreferences(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Shared by onCreate (appendToAdapter true) and onRestart (false). The second call re-derives
     * states on the same bean objects without appending the rows to the adapter a second time.
     */
    private void initPreferences(boolean appendToAdapter) {
        this.currentPreferencePageType = MotionTypeMapper.getMotionType(this.motionViewType);
        LogMessageBuilder.logValue(LogMessageBuilder.beginMessage("initOthers mCurrentPreferencePageType = "), this.currentPreferencePageType, TAG);
        switch (this.currentPreferencePageType) {
            // Normal motion page: every row's state comes from loadMotionState, so the quick-call
            // row shows on only when all three proximity motions are on.
            case 1:
                MotionLog.info(TAG, "MotionScenesSettingFragment initNormalMotionPreference");
                int size = this.motionItems.size();
                for (int i = 0; i < size; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                    loadMotionState(motionInfoBean);
                }
                break;
            // Wake-up page: first scan for the on/off category and for any type-4 letter row,
            // because the two flags decide which of the branches below run.
            case 2:
                MotionLog.info(TAG, "MotionScenesSettingFragment initWakeUpMotionPreference");
                int wakeUpCount = this.motionItems.size();
                for (int i = 0; i < wakeUpCount; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                    if ("palm_motions_category_onoff".equals(motionInfoBean.getKey())) {
                        this.hasPalmOnOffCategory = true;
                    }
                    // The list is flat: no item is keyed palm_motions_category_settings, the rows of
                    // that category are the app-picker letter rows (type 4).
                    if (motionInfoBean.getType() == 4) {
                        this.hasPalmSettingsCategory = true;
                    }
                }
                // With the on/off category present, only the wake-up draw switch gets its state
                // refreshed; other rows keep whatever enabled value they had.
                if (this.hasPalmOnOffCategory) {
                    // The last item carrying the wake-up draw key wins
                    List wakeUpItems = this.motionItems;
                    MotionInfoBean wakeUpDrawItem = null;
                    if (wakeUpItems != null && !TextUtils.isEmpty("item_wakeup_draw_switch")) {
                        int itemCount = wakeUpItems.size();
                        for (int j = 0; j < itemCount; j++) {
                            MotionInfoBean candidate = (MotionInfoBean) wakeUpItems.get(j);
                            if (candidate.getKey().equals("item_wakeup_draw_switch")) {
                                wakeUpDrawItem = candidate;
                            }
                        }
                    }
                    if (wakeUpDrawItem != null) {
                        wakeUpDrawItem.setEnabled(MotionUtils.isWakeUpMotionEnabled(getActivity(), wakeUpDrawItem.getKey()));
                    }
                } else {
                    int stateCount = this.motionItems.size();
                    for (int i = 0; i < stateCount; i++) {
                        MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                        if ("item_space_hover_switch".equals(motionInfoBean.getKey())) {
                            motionInfoBean.setEnabled(MotionUtils.getMotionState(getActivity(), motionInfoBean.getKey(), 1) == 1);
                        } else {
                            if (motionInfoBean.getType() == 6 || motionInfoBean.getType() == 5) {
                                continue;
                            }
                            motionInfoBean.setEnabled(MotionUtils.isWakeUpMotionEnabled(getActivity(), motionInfoBean.getKey()));
                        }
                    }
                }
                // Unsupported letter rows are collected first and removed after the scan, so the
                // scan's indexes do not shift mid-loop.
                ArrayList unsupportedItems = new ArrayList();
                if (this.hasPalmSettingsCategory) {
                    for (int i = 0; i < wakeUpCount; i++) {
                        if (i >= 0 && i <= this.motionItems.size()) {
                            MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                            // Non-letter rows pass through unchanged. A letter row is kept and
                            // given its title and summary only when MotionUtils reports the motion
                            // as supported; otherwise it is queued for removal.
                            if (motionInfoBean.getType() != 4 || MotionUtils.isMotionSupported(getActivity(), motionInfoBean.getKey())) {
                                if (motionInfoBean.getType() == 4) {
                                    MotionSettingsUtils.setItemTitleAndSummary(this.mContext, this.currentPreferencePageType, motionInfoBean);
                                }
                            } else {
                                unsupportedItems.add(motionInfoBean);
                            }
                        } else {
                            MotionLog.error(TAG, "index is out of list size");
                        }
                    }
                    int unsupportedCount = unsupportedItems.size();
                    for (int i = 0; i < unsupportedCount; i++) {
                        this.motionItems.removeAll(unsupportedItems);
                    }
                    break;
                }
                break;
            // Finger-joint page: row states come from getFingerSenseState, which must return
            // exactly 1 for the row to show on.
            case 3:
                MotionLog.info(TAG, "MotionScenesSettingFragmentNew initFingerJointMotionPreference");
                if (this.hasPalmSettingsCategory) {
                    MotionLog.info(TAG, "MotionScenesSettingFragment HasPalmMotionsSettings");
                    int fingerJointCount = this.motionItems.size();
                    for (int i = 0; i < fingerJointCount; i++) {
                        MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                        if ("palm_motions_category_settings".equals(motionInfoBean.getKey())) {
                            motionInfoBean.setTitle(motionInfoBean.getTitle().toUpperCase(Locale.getDefault()));
                        }
                        motionInfoBean.setEnabled(MotionUtils.getFingerSenseState(getActivity(), motionInfoBean.getKey()) == 1);
                    }
                } else {
                    int fingerJointCount = this.motionItems.size();
                    for (int i = 0; i < fingerJointCount; i++) {
                        MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                        // In this branch only rows of type 2 or 3 get a state; other rows keep
                        // their defaults.
                        if (motionInfoBean.getType() == 3 || motionInfoBean.getType() == 2) {
                            MotionLog.info(TAG, LogMessageBuilder.beginMessage("MotionScenesSettingFragment prefCategoryPalmMotionsOnof = pref.getKey() = ").append(motionInfoBean.getKey()).toString());
                            motionInfoBean.setEnabled(MotionUtils.getFingerSenseState(getActivity(), motionInfoBean.getKey()) == 1);
                        }
                    }
                }
                MotionLog.info(TAG, "MotionScenesSettingFragmentNew initBrowseAppInfoPreference");
                // The finger-joint letter O row is always dropped from this page, and every type-4
                // row that remains gets its title and summary from the saved app.
                ArrayList removedItems = new ArrayList();
                int browseCount = this.motionItems.size();
                for (int i = 0; i < browseCount; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                    if ("item_finger_joint_fling_letter_o_checkbox".equals(motionInfoBean.getKey())) {
                        removedItems.add(motionInfoBean);
                    } else if (motionInfoBean.getType() == 4) {
                        MotionSettingsUtils.setItemTitleAndSummary(this.mContext, this.currentPreferencePageType, motionInfoBean);
                    } else {
                        MotionLog.info(TAG, "unknown item type");
                    }
                }
                this.motionItems.removeAll(removedItems);
                break;
            // Swing page: state is read with default 0, so a row with nothing stored shows off.
            case 4:
                int swingCount = this.motionItems.size();
                for (int i = 0; i < swingCount; i++) {
                    MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                    String key = motionInfoBean.getKey();
                    motionInfoBean.setEnabled(MotionUtils.getMotionState(getActivity(), key, 0) == 1);
                }
                break;
            case 5:
                syncEdgeVolumePreferences();
                break;
        }
        if (appendToAdapter) {
            this.motionAdapter.addItems(this.motionItems);
        }
    }

    /**
     * Resolves the current volume side position and marks exactly one position row enabled: 1
     * left, 2 right, 3 both. Tutorial rows are also removed for non-owner users.
     */
    private void syncEdgeVolumePreferences() {
        int volumeSidePosition = MotionUtils.getVolumeSidePosition(getActivity());
        // A system position of 0 means edge volume is off. The position saved when it was switched
        // off is used instead, defaulting to 1 (left), so a position row still shows as selected.
        if (volumeSidePosition == 0) {
            volumeSidePosition = MotionSettingsUtils.getMotionPrefInt(this.mContext, "key_ring_edge_volume_position", 1);
        }
        int size = this.motionItems.size();
        for (int i = 0; i < size; i++) {
            MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
            String key = motionInfoBean.getKey();
            if (!TextUtils.isEmpty(key)) {
                // Removing inside the loop needs the index stepped back and size re-read so the
                // next item is not skipped and the loop does not run past the new end.
                if (!MotionUtils.isCurrentUserOwner() && ("edge_volume_tutorial".equals(key) || "category_edge_volume_tutorial".equals(key))) {
                    this.motionItems.remove(motionInfoBean);
                    i--;
                    size = this.motionItems.size();
                }
                if (key.equals("item_edge_volume_position_both")) {
                    motionInfoBean.setEnabled(volumeSidePosition == 3);
                }
                if (key.equals("item_edge_volume_position_left")) {
                    motionInfoBean.setEnabled(volumeSidePosition == 1);
                }
                if (key.equals("item_edge_volume_position_right")) {
                    motionInfoBean.setEnabled(volumeSidePosition == 2);
                }
                // The control switch reads its state with default 1, so it shows on unless a 0 is
                // stored.
                if (key.equals("item_edge_volume_control_switch")) {
                    if (MotionUtils.getMotionState(this.mContext, "item_edge_volume_control_switch", 1) == 0) {
                        motionInfoBean.setEnabled(false);
                    } else {
                        motionInfoBean.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Refreshes detection-backed rows on every resume so changes made elsewhere in the system show
     * up; it works on motionItems and sends no adapter notification itself.
     */
    @Override
    public void onResume() {
        MotionLog.info(TAG, "onResume");
        if (this.motionItems != null && !this.motionItems.isEmpty()) {
            int size = this.motionItems.size();
            for (int i = 0; i < size; i++) {
                MotionInfoBean motionInfoBean = (MotionInfoBean) this.motionItems.get(i);
                String key = motionInfoBean.getKey();
                // Only items backed by a motion detection key are reloaded
                boolean isMotionKey = !TextUtils.isEmpty(key) && (key.contains("motion_flip") || key.contains("motion_pickup") || key.contains("motion_proximity") || key.contains("motion_shake") || key.contains("motion_tilt") || key.contains("motion_triple_finger"));
                if (isMotionKey) {
                    loadMotionState(motionInfoBean);
                }
            }
        }
        super.onResume();
    }

    /**
     * Writes "on" or "off" under the name. A JSONException is only logged, so the caller still
     * sends the event without that field.
     */
    static void putOnOffState(JSONObject event, String name, boolean isOn) {
        try {
            event.put(name, isOn ? "on" : "off");
        } catch (JSONException e) {
            MotionLog.error(TAG, "failed to report the agreement of " + name);
        }
    }

    /**
     * Maps a preference key to its reporter call by substring. Branches are tested in order and
     * the first match wins; an empty key returns silently, and an unmatched key is only logged.
     */
    private void reportMotionPrefState(String prefKey, boolean isChecked) {
        MotionLog.info(TAG, "reportMotionPrefSwitchState prefKey = " + prefKey + " isChecked = " + isChecked);
        if (TextUtils.isEmpty(prefKey)) {
            return;
        }
        if (prefKey.contains("motion_flip_mute_call")) {
            MotionReporter.reportFlipMuteCallSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_flip_mute_clock")) {
            MotionReporter.reportFlipMuteClockSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_pickup_reduce_call")) {
            MotionReporter.reportPickupReduceCallSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_pickup_reduce_clock")) {
            MotionReporter.reportPickupReduceClockSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_pickup_wakeup_device")) {
            MotionReporter.reportPickupWakeupSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_answer")) {
            MotionReporter.reportProximityAnswerSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_dial")) {
            MotionReporter.reportProximityDialSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_speaker")) {
            MotionReporter.reportProximitySpeakerSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_proximity_bluetoothset")) {
            MotionReporter.reportProximityBluetoothSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_tilt_lr_move_widgets")) {
            MotionReporter.reportTiltMoveWidgetsSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_shake_rearrange_widgets")) {
            MotionReporter.reportShakeRearrangeSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("motion_triple_finger_shot")) {
            MotionReporter.reportTripleFingerShotSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("item_space_sliding_switch")) {
            MotionReporter.reportSpaceSlidingSwitchState(getActivity(), isChecked);
        } else if (prefKey.contains("item_grab_screen_capture_switch")) {
            MotionReporter.reportGrabScreenCaptureSwitchState(getActivity(), isChecked);
        } else {
            MotionLog.info(TAG, "the report key is invalid");
        }
    }

    /**
     * A tap flips the row: the new state is the opposite of the bean's current enabled flag.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        MotionLog.info(TAG, "onItemClick");
        List items = this.motionAdapter.getItems();
        // Positions are checked against the adapter's list, not motionItems, since the view holder
        // position indexes the adapter.
        if (position >= 0 && position < items.size()) {
            MotionInfoBean motionInfoBean = (MotionInfoBean) items.get(position);
            applyMotionState(motionInfoBean, !motionInfoBean.isEnabled());
        }
    }

    @Override
    public void onItemCheckedChange(RecyclerView.ViewHolder viewHolder, int position, boolean isChecked) {
        MotionLog.info(TAG, "onCheckedChanged");
        List items = this.motionAdapter.getItems();
        if (position >= 0 && position < items.size()) {
            applyMotionState((MotionInfoBean) items.get(position), isChecked);
        }
    }

    /**
     * Persists, reports and mirrors a new on/off state for one row according to the page type,
     * then schedules a redraw. currentState is the requested state, and stateValue is its 1/0 form
     * for settings writes.
     */
    private void applyMotionState(MotionInfoBean motionInfoBean, boolean currentState) {
        int stateValue = currentState ? 1 : 0;
        String key = motionInfoBean.getKey();
        // Recomputed on each call rather than trusted from initPreferences, so a change requires
        // only motionViewType to be right.
        this.currentPreferencePageType = MotionTypeMapper.getMotionType(this.motionViewType);
        LogMessageBuilder.logText("motionInfoBean motionKey = ", key, TAG);
        switch (this.currentPreferencePageType) {
            case 1:
                // The quick-call row fans out to all three proximity motions, then the key itself
                // is also reported and stored below, matching how loadMotionState reads it back as
                // the AND of those three.
                if ("item_quick_call_switch".equals(key)) {
                    reportMotionPrefState("motion_proximity_answer", currentState);
                    MotionSettingsUtils.resetPreferenceStateDb(getActivity(), "motion_proximity_answer", stateValue);
                    reportMotionPrefState("motion_proximity_speaker", currentState);
                    MotionSettingsUtils.resetPreferenceStateDb(getActivity(), "motion_proximity_speaker", stateValue);
                    reportMotionPrefState("motion_proximity_bluetoothset", currentState);
                    MotionSettingsUtils.resetPreferenceStateDb(getActivity(), "motion_proximity_bluetoothset", stateValue);
                }
                reportMotionPrefState(key, currentState);
                MotionSettingsUtils.resetPreferenceStateDb(getActivity(), key, stateValue);
                motionInfoBean.setEnabled(currentState);
                break;
            case 2:
                if ("motion_pickup_wakeup_device".equals(key)) {
                    LogMessageBuilder.logNumber("onItemClick KEY_MOTION_PICKUP_WAKEUP_DEVICE", currentState ? 1 : 0, TAG);
                    reportMotionPrefState(key, currentState);
                    MotionSettingsUtils.resetPreferenceStateDb(getActivity(), key, stateValue);
                    motionInfoBean.setEnabled(currentState);
                } else if ("item_space_hover_switch".equals(key)) {
                    motionInfoBean.setEnabled(currentState);
                    MotionUtils.setMotionKeyValue(getActivity(), "item_space_hover_switch", stateValue);
                    MotionReporter.reportEventFlag(getActivity(), 173, currentState);
                } else {
                    // Other wake-up rows are stored through the wake-up helper. Afterwards
                    // startApplicationListActivity is called with the bean, so picking a letter
                    // row leads to the app chooser whose result comes back in onActivityResult.
                    MotionUtils.setWakeUpMotionChecked(getActivity(), key, currentState);
                    if (!TextUtils.isEmpty(key)) {
                        if (key.contains("item_wakeup_double_switch")) {
                            MotionReporter.reportWakeUpDoubleSwitchState(getActivity(), currentState);
                        } else if (key.contains("item_wakeup_draw_switch")) {
                            MotionReporter.reportWakeUpDrawSwitchState(getActivity(), currentState);
                        } else if (key.contains("item_wakeup_single_switch")) {
                            MotionReporter.reportWakeUpSingleSwitchState(getActivity(), currentState);
                        } else {
                            MotionLog.info(TAG, "the report key is invalid");
                        }
                    }
                    motionInfoBean.setEnabled(currentState);
                    MotionSettingsUtils.startApplicationListActivity(motionInfoBean, getActivity(), this.currentPreferencePageType);
                }
                break;
            case 3:
                // Triple-finger shot is also stored as a normal motion preference, in addition to
                // the finger-sense switch written for every key on this page.
                if ("motion_triple_finger_shot".equals(key)) {
                    LogMessageBuilder.logNumber("KEY_MOTION_TRIPLE_FINGER_SHOT", currentState ? 1 : 0, "fingerJointOnPreferenceChangeListener");
                    reportMotionPrefState(key, currentState);
                    MotionSettingsUtils.resetPreferenceStateDb(getActivity(), key, stateValue);
                }
                MotionUtils.setFingerSenseSwitch(getActivity(), key, currentState);
                MotionLog.info(TAG, "onPreferenceChange preference key = " + key + " State = " + currentState);
                MotionUtils.setFingerSenseSwitch(getActivity(), key, currentState);
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains("item_split_screen_switch")) {
                        MotionReporter.reportSplitScreenSwitchState(getActivity(), currentState);
                    } else if (key.contains("item_smart_shotcut_switch")) {
                        MotionReporter.reportSmartShortcutSwitchState(getActivity(), currentState);
                    } else if (key.contains("item_finger_joint_draw_switch")) {
                        MotionReporter.reportFingerJointDrawSwitchState(getActivity(), currentState);
                    } else if (key.contains("item_screen_recording_switch")) {
                        MotionReporter.reportScreenRecordingSwitchState(getActivity(), currentState);
                    } else {
                        MotionLog.info(TAG, "the report key is invalid");
                    }
                }
                motionInfoBean.setEnabled(currentState);
                // Same as the wake-up page: the app list is requested for the clicked bean with
                // the finger-joint page type, which onActivityResult later uses to pick the
                // finger-joint save path.
                MotionSettingsUtils.startApplicationListActivity(motionInfoBean, getActivity(), this.currentPreferencePageType);
                break;
            case 4:
                // Only the three real switches keep the requested value. Any other swing row, such
                // as a tutorial entry, stores 0 and reports false; for example, tapping
                // item_swing_tutorial_grab with currentState true writes 0 below.
                if (!"item_space_sliding_switch".equals(key) && !"item_space_pressure_switch".equals(key) && !"item_grab_screen_capture_switch".equals(key)) {
                    stateValue = 0;
                }
                this.currentPreferenceKey = key;
                // The preference defaults to "0", meaning the guide has not been declined yet;
                // onSwingGuideConfirmed writes "1" when the box is ticked.
                String motionPrefString = MotionSettingsUtils.getMotionPrefString(getActivity(), this.currentPreferenceKey, "0");
                if ("item_space_sliding_switch".equals(key)) {
                    AlertDialog guideDialog = createSwingGuideDialog(R.string.swing_guide_try_slide_motion);
                    // A fresh dialog is built on every call, so isShowing() is false here. The
                    // guide appears only when the switch is turned on, the flag is "0", the user
                    // is the owner and TalkBack is off.
                    if (!guideDialog.isShowing() && currentState && "0".equals(motionPrefString) && MotionUtils.isCurrentUserOwner() && !MotionUtils.isTalkBackEnabled(getActivity())) {
                        guideDialog.show();
                    }
                }
                if ("item_grab_screen_capture_switch".equals(key)) {
                    AlertDialog guideDialog = createSwingGuideDialog(R.string.swing_guide_try_grab_motion);
                    if (!guideDialog.isShowing() && currentState && "0".equals(motionPrefString) && MotionUtils.isCurrentUserOwner() && !MotionUtils.isTalkBackEnabled(getActivity())) {
                        guideDialog.show();
                    }
                }
                if ("item_space_pressure_switch".equals(key)) {
                    AlertDialog guideDialog = createSwingGuideDialog(R.string.swing_guide_try_pressure_motion);
                    if (!guideDialog.isShowing() && currentState && "0".equals(motionPrefString) && MotionUtils.isCurrentUserOwner() && !MotionUtils.isTalkBackEnabled(getActivity())) {
                        guideDialog.show();
                    }
                }
                if ("item_space_pressure_switch".equals(key)) {
                    MotionReporter.reportEventFlag(getActivity(), 172, currentState);
                }
                // Tutorial rows map to guide types 2 (grab), 3 (pressure) and 1 (slide), the same
                // numbers createSwingGuideDialog pairs with the three dialog titles.
                if ("item_swing_tutorial_grab".equals(key)) {
                    startSwingGuide(2);
                } else if ("item_swing_tutorial_pressure".equals(key)) {
                    startSwingGuide(3);
                } else if ("item_swing_tutorial_slide".equals(key)) {
                    startSwingGuide(1);
                } else {
                    MotionLog.info(TAG, "unknown tutorial type");
                }
                MotionUtils.setMotionKeyValue(getActivity(), key, stateValue);
                reportMotionPrefState(key, stateValue == 1);
                motionInfoBean.setEnabled(currentState);
                break;
            case 5:
                // Starts from the current system position; branches below may overwrite it, and
                // the final value is what gets reported.
                int volumeSidePosition = MotionUtils.getVolumeSidePosition(this.mContext);
                switch (key) {
                    case "item_edge_volume_position_both":
                        // Marks the chosen position row in motionItems; the system setting itself
                        // is written in the second switch further down.
                        MotionSettingsUtils.selectItemByKey(this.motionItems, key);
                        volumeSidePosition = 3;
                        break;
                    case "item_edge_volume_position_left":
                        MotionSettingsUtils.selectItemByKey(this.motionItems, key);
                        volumeSidePosition = 1;
                        break;
                    case "item_edge_volume_position_right":
                        MotionSettingsUtils.selectItemByKey(this.motionItems, key);
                        volumeSidePosition = 2;
                        break;
                    case "edge_volume_tutorial":
                        Intent intent = new Intent();
                        intent.setClassName("com.hihonor.android.extdisplay", "com.hihonor.android.extdisplay.sidebars.activity.VolumeAdjustmentTutorialMainActivity");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MotionLog.warn(TAG, LogMessageBuilder.beginMessage("VolumeAdjustmentTutorialMainActivity not find").append(e.getMessage()).toString());
                        }
                        break;
                    // Switching off first saves the current position, then sets the system
                    // position to 0. Switching on restores the saved position, defaulting to 2
                    // (right). For example, off while on both stores 3 and reports 0, and on again
                    // restores and reports 3.
                    case "item_edge_volume_control_switch":
                        motionInfoBean.setEnabled(currentState);
                        MotionUtils.setMotionKeyValue(this.mContext, "item_edge_volume_control_switch", currentState ? 1 : 0);
                        if (!currentState) {
                            MotionUtils.setVolumeSideSlidePosition(this.mContext, 0);
                            MotionSettingsUtils.putMotionPrefInt(this.mContext, "key_ring_edge_volume_position", volumeSidePosition);
                            volumeSidePosition = 0;
                        } else {
                            int savedPosition = MotionSettingsUtils.getMotionPrefInt(this.mContext, "key_ring_edge_volume_position", 2);
                            MotionUtils.setVolumeSideSlidePosition(this.mContext, savedPosition);
                            volumeSidePosition = savedPosition;
                        }
                        // The item set depends on the switch, so the list is reloaded and handed
                        // to the adapter. It is then synced, which finds system position 0 when
                        // off and falls back to the position just saved.
                        this.motionItems = MotionSettingsUtils.getMotionSceneItems(this.motionViewType, this.mContext);
                        this.motionAdapter.setItems(this.motionItems);
                        syncEdgeVolumePreferences();
                        break;
                    default:
                        break;
                }
                // Reported for every edge-volume row, including tutorial and mode rows, using the
                // position left by the branch above.
                MotionReporter.reportMotionEdgePosition(getActivity(), volumeSidePosition);
                // Mode rows map continuous to 0 and incremental to 1, and position rows write 3
                // both, 1 left, 2 right, the same mapping syncEdgeVolumePreferences reads.
                switch (key) {
                    case "item_edge_volume_mode_continuous":
                        MotionUtils.setVolumeSideSlideMode(getActivity(), 0);
                        break;
                    case "item_edge_volume_mode_incremental":
                        MotionUtils.setVolumeSideSlideMode(getActivity(), 1);
                        break;
                    case "item_edge_volume_position_both":
                        MotionUtils.setVolumeSideSlidePosition(getActivity(), 3);
                        break;
                    case "item_edge_volume_position_left":
                        MotionUtils.setVolumeSideSlidePosition(getActivity(), 1);
                        break;
                    case "item_edge_volume_position_right":
                        MotionUtils.setVolumeSideSlidePosition(getActivity(), 2);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // new Handler() binds to the calling thread's Looper, so the first call must come from a
        // thread with a Looper. Item callbacks arrive on the main thread.
        if (this.mHandler == null) {
            this.mHandler = new Handler();
        }
        // Posting defers the redraw until the current click or check callback has returned,
        // instead of notifying the adapter from inside it.
        this.mHandler.post(this.refreshRunnable);
    }

    /**
     * Maps a title resource to a guide type and report event id: slide 1, grab 2, pressure 3. An
     * unknown title gives type -1 and event 0. Both buttons share the same checkbox and event id,
     * so either choice reports the box state.
     */
    private AlertDialog createSwingGuideDialog(int titleId) {
        int guideType;
        int eventId;
        if (R.string.swing_guide_try_slide_motion == titleId) {
            guideType = 1;
            eventId = 185;
        } else if (R.string.swing_guide_try_grab_motion == titleId) {
            guideType = 2;
            eventId = 186;
        } else if (R.string.swing_guide_try_pressure_motion == titleId) {
            guideType = 3;
            eventId = 187;
        } else {
            MotionLog.error(TAG, "unknown swing guide type");
            guideType = -1;
            eventId = 0;
        }
        // The layout must contain a CheckBox with android.R.id.checkbox; the returned dialog is
        // created but not shown.
        View dialogView = View.inflate(getActivity(), R.layout.dialog_check_box, null);
        CheckBox checkBox = dialogView.findViewById(android.R.id.checkbox);
        checkBox.setText(R.string.swing_guide_dialog_check_box_summary);
        return new AlertDialog.Builder(getActivity()).setTitle(titleId).setMessage(getResources().getString(R.string.swing_guide_dialog_summary)).setView(dialogView).setPositiveButton(R.string.swing_guide_dialog_start, new ConfirmClickListener(this, guideType, checkBox, eventId)).setNegativeButton(R.string.swing_guide_dialog_cancel, new DialogStateClickListener(this, checkBox, eventId)).create();
    }

    /**
     * Launches the guide activity with the type in the "swing_study_type" extra. The status event
     * is reported before the launch, and any exception from reporting or launching is only logged.
     */
    final void startSwingGuide(int swingType) {
        Intent intent = new Intent(getActivity(), MotionSwingGuide.class);
        intent.putExtra("swing_study_type", swingType);
        try {
            MotionReporter.reportEventStatus(getContext(), 161, 1);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            MotionLog.error(TAG, "Exception: start swing grab screen shot error !");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotionLog.info(TAG, "onCreateView");
        // The inflated view is the fragment's root; the list widget inside it is looked up by id
        // and given the adapter built in onCreate.
        this.mView = inflater.inflate(R.layout.fragment_motion_scenes_settings_new, container, false);
        this.subHeader = this.mView.findViewById(R.id.fragment_motion_scenes_setting_subheader);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.subHeader.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not take part in nested scroll dispatch
        // with its parent.
        this.subHeader.setNestedScrollingEnabled(false);
        this.subHeader.setAdapter(this.motionAdapter);
        return this.mView;
    }

    /**
     * Sets the bean's enabled flag from the detection state, where only 1 counts as on.
     */
    private void loadMotionState(MotionInfoBean motionInfoBean) {
        boolean allProximityOn = true;
        boolean isEnabled = MRUtils.getMotionEnableState(getActivity(), motionInfoBean.getKey()) == 1;
        // The quick-call row has no single stored state: it shows on only when answer, speaker and
        // bluetooth proximity motions all read exactly 1, and any other value turns it off.
        if ("item_quick_call_switch".equals(motionInfoBean.getKey())) {
            int answerState = MRUtils.getMotionEnableState(getActivity(), "motion_proximity_answer");
            int speakerState = MRUtils.getMotionEnableState(getActivity(), "motion_proximity_speaker");
            int bluetoothState = MRUtils.getMotionEnableState(getActivity(), "motion_proximity_bluetoothset");
            if (answerState != 1 || speakerState != 1 || bluetoothState != 1) {
                allProximityOn = false;
            }
            isEnabled = allProximityOn;
        }
        MotionLog.info(TAG, LogMessageBuilder.beginMessage("motion name = ").append(motionInfoBean.getKey()).append(" state = ").append(isEnabled).toString());
        motionInfoBean.setEnabled(isEnabled);
    }

    /**
     * Re-runs the per-page state logic with appendToAdapter false, so no rows are added, then
     * redraws the adapter directly rather than through the handler.
     */
    public void onRestart() {
        MotionLog.info(TAG, "onRestart");
        initPreferences(false);
        this.motionAdapter.notifyDataSetChanged();
    }
}
