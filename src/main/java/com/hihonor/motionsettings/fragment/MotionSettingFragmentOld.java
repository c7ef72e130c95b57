/*
 * Builds the older motion settings list in up to four sections. First, a fixed set of beans is
 * filtered through isFeatureSupported: voice assistant, a separator and wake-up header, flip,
 * pickup, proximity, shake, tilt, and a triple-finger screenshot unless a tablet is in PC cast
 * mode. Pickup and proximity summaries are then rewritten for the device, and the result replaces
 * the adapter's items. Palm, screen-off gesture and knuckle sections are appended from the
 * MotionInfo list returned by settingsHelper.buildFeatureItems. Each appears only when its
 * capability check passes and at least one key matches.
 */
package com.hihonor.motionsettings.fragment;

import android.os.Bundle;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.util.HwPCUtilsEx;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionInfo;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import feature.DeviceCapability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MotionSettingFragmentOld extends BaseMotionFragment {
    @Override
    void initPreferences() {
        // Used only by the appended sections; the fixed beans below are built whatever it holds.
        ArrayList<MotionInfo> listMotionInfo = settingsHelper.buildFeatureItems(this.mContext.getPackageManager());
        List<MotionInfoBean> listMotionBeans = new ArrayList<>(10);
        int msgResId;
        //add default motions
        MotionInfoBean motionInfo = new MotionInfoBean(mContext);
        motionInfo.setKey("motion_voice_assistant");
        // In a non-Chinese locale the bean gets only a title and type 4; otherwise it gets type 1
        // with a fixed title and summary. The bean is marked checked before any filtering.
        if (MotionUtils.isNotChineseLocale()) {
            if (DeviceCapability.isGoogleAssistantSupported()) {
                motionInfo.setTitleRes(R.string.google_assistant);
            }else if (!DeviceCapability.isMainlandVersion(mContext)) {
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
        motionInfo.setChecked(true);
        listMotionBeans.add(motionInfo);
        //add category line
        listMotionBeans.add(MotionSettingsUtils.createCategoryItem(mContext, ""));
        listMotionBeans.add(MotionSettingsUtils.createCategoryItem(mContext,
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_wakeup_motions_category)));

        // Each fixed bean gets its key, title, summary and type 1 up front. Pickup and proximity
        // texts are overwritten in the check loop when their beans survive the support test.
        motionInfo = new MotionInfoBean("motion_flip",
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_flip_title),
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_flip_summary), mContext, 1);
        listMotionBeans.add(motionInfo);
        msgResId = MotionSettingsUtils.isTabletDevice() ? R.string.motion_pickup_title_pad : R.string.motion_pickup_title;
        motionInfo = new MotionInfoBean("motion_pickup",
                MotionSettingsUtils.getStringSafely(mContext, msgResId),
                MotionSettingsUtils.getStringSafely(mContext,
                        MotionSettingsUtils.isTabletDevice() ? R.string.motion_pickup_summary_pad : R.string.motion_pickup_summary),
                mContext, 1);
        listMotionBeans.add(motionInfo);
        // Replaced by the proximity step in the check loop whenever the proximity bean is kept.
        msgResId = MotionSettingsUtils.isTabletDevice() ? R.string.motion_proximity_summary_1_pad : R.string.motion_proximity_summary_1;
        motionInfo = new MotionInfoBean("motion_proximity",
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_proximity_title),
                MotionSettingsUtils.getStringSafely(mContext, msgResId),
                mContext, 1);
        listMotionBeans.add(motionInfo);

        motionInfo = new MotionInfoBean("motion_shake",
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_shake_title),
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_shake_summary_rearrange), mContext, 1);
        listMotionBeans.add(motionInfo);
        msgResId = MotionSettingsUtils.isTabletDevice() ? R.string.motion_tilt_lr_summary_pad : R.string.motion_tilt_lr_summary;
        motionInfo = new MotionInfoBean("motion_tilt_lr",
                MotionSettingsUtils.getStringSafely(mContext, R.string.motion_tilt_lr_title),
                MotionSettingsUtils.getStringSafely(mContext,
                        msgResId), mContext, 1);
        listMotionBeans.add(motionInfo);
        // A tablet in PC cast mode leaves out the triple-finger screenshot item.
        if (MotionSettingsUtils.isTabletDevice() && HwPCUtilsEx.isPcCastMode()) {
            MotionLog.info("MotionInfoUtils", "pad and pc mode, so ,don`t show triple finger shot");
        } else {
            motionInfo = new MotionInfoBean("motion_triple_finger",
                    MotionSettingsUtils.getStringSafely(mContext, R.string.motion_triple_finger_screenshot_title),
                    MotionSettingsUtils.getStringSafely(mContext, R.string.motion_triple_finger_screenshot_summary), mContext, 1);
            listMotionBeans.add(motionInfo);
        }
        //check each motion
        int size = listMotionBeans.size();
        // Every bean, category items included, is tested by its key against supportedKeys.
        // Removals shift later beans left, so size is refreshed after each one.
        for (int i = 0; i < size; i++) {
            MotionInfoBean motionBean = listMotionBeans.get(i);
            String key = motionBean.getKey();
            if (!isFeatureSupported(key, supportedKeys)) {
                if ("motion_voice_assistant".equals(key)) {
                    // also drop the category line that follows the voice assistant item
                    listMotionBeans.remove(i + 1);
                }
                // Trace with voice assistant unsupported at i = 0: index 1 (the separator) is
                // removed, then index 0, leaving the wake-up header at 0. i becomes -1, and the
                // loop's increment brings it back to 0, so the header is checked next instead of
                // skipped.
                listMotionBeans.remove(i);
                i--;
                size = listMotionBeans.size();
            } else {
                if ("motion_pickup".equals(motionBean.getKey())) {
                    // Pickup text, traced: on a tablet the title switches to the wifionly variant.
                    // With pickup supported, the summary is motion_pickup_wakeup_summary, replaced
                    // by _summary1 when pickup is not limited. Without pickup support, the pad or
                    // phone summary is set again.
                    if (MotionSettingsUtils.isTabletDevice()) {
                        motionBean.setTitleRes(R.string.motion_pickup_title_wifionly);
                    }

                    if (DeviceCapability.isPickupSupported()) {
                        motionBean.setDescriptionRes(R.string.motion_pickup_wakeup_summary);
                        if (!DeviceCapability.isPickupLimited()) {
                            msgResId = R.string.motion_pickup_wakeup_summary1;
                            motionBean.setDescriptionRes(msgResId);
                        }
                    } else {
                        msgResId = MotionSettingsUtils.isTabletDevice() ? R.string.motion_pickup_summary_pad : R.string.motion_pickup_summary;
                        motionBean.setDescriptionRes(msgResId);
                    }
                }

                if ("motion_proximity".equals(motionBean.getKey())) {
                    // The property counts only when it equals the string "true", and "false" is
                    // the default when it is unset; MotionUtils.isQcomPlatform() also counts.
                    // Sensor hub devices get the summary_1 variants and others the plain proximity
                    // summary, each in a pad and a phone form.
                    boolean isSensorhub = "true".equals(SystemPropertiesEx.get("msc.config.sensorhub", "false")) ||
                            MotionUtils.isQcomPlatform();
                    if (isSensorhub) {
                        msgResId = MotionSettingsUtils.isTabletDevice() ?
                                R.string.motion_proximity_summary_1_pad : R.string.motion_proximity_summary_1;
                    } else {
                        msgResId = MotionSettingsUtils.isTabletDevice() ?
                                R.string.motion_proximity_summary_pad : R.string.motion_proximity_summary;
                    }
                    motionBean.setDescriptionRes(msgResId);
                }
            }
        }

        // setItems replaces any earlier adapter content, so the fixed section always comes first
        // and the later sections are appended after it.
        super.adapter.setItems(listMotionBeans);
        MotionSettingsUtils.showDividerLine(super.adapter.getItems());
        // Both wake-up sections need wake-up support. Each builds a bean for every MotionInfo but
        // keeps only its own keys, in feature-list order.
        if (DeviceCapability.isWakeUpSupported()) {
            if (listMotionInfo != null && listMotionInfo.size() != 0) {
                MotionInfoBean categoryHeader = MotionSettingsUtils.createCategoryItem(this.mContext,
                        MotionSettingsUtils.getStringSafely(this.mContext, R.string.motion_wakeup_palmmotions_category_3));
                List<MotionInfoBean> listMotions = new ArrayList<>(10);

                for (int i = 0; i < listMotionInfo.size(); ++i) {
                    MotionInfo featureInfo = listMotionInfo.get(i);
                    MotionInfoBean featureBean = new MotionInfoBean(this.mContext);
                    featureBean.setKey(featureInfo.getKey());
                    featureBean.setTitle(featureInfo.getTitle());
                    featureBean.setDescription(featureInfo.getSummary());
                    featureBean.setType(1);
                    if (featureInfo.getKey().equals("motion_palm_off_screen")) {
                        listMotions.add(featureBean);
                    }
                }

                // A section is added as an empty separator, its titled header, then its beans.
                // This happens only when at least one bean matched, so no header appears without
                // items.
                if (!listMotions.isEmpty()) {
                    super.adapter.addItem(MotionSettingsUtils.createCategoryItem(this.mContext, ""));
                    super.adapter.addItem(categoryHeader);
                    super.adapter.addItems(listMotions);
                }
            }

            if (listMotionInfo != null && listMotionInfo.size() != 0) {
                MotionInfoBean categoryHeader = MotionSettingsUtils.createCategoryItem(this.mContext,
                        MotionSettingsUtils.getStringSafely(this.mContext, R.string.motion_wakeup_screenoffgestures_category));
                List<MotionInfoBean> listMotions = new ArrayList<>(10);

                for (int i = 0; i < listMotionInfo.size(); ++i) {
                    MotionInfo featureInfo = listMotionInfo.get(i);
                    MotionInfoBean featureBean = new MotionInfoBean(this.mContext);
                    featureBean.setKey(featureInfo.getKey());
                    featureBean.setTitle(featureInfo.getTitle());
                    featureBean.setDescription(featureInfo.getSummary());
                    featureBean.setType(1);
                    // Screen-off gestures keep only the three keys tested here; all other feature
                    // entries are dropped in this pass.
                    if (featureInfo.getKey().equals("motion_weakup_double") ||
                            featureInfo.getKey().equals("motion_weakup_draw") ||
                            featureInfo.getKey().equals("motion_weakup_flinger")) {
                        listMotions.add(featureBean);
                    }
                }

                if (!listMotions.isEmpty()) {
                    super.adapter.addItem(MotionSettingsUtils.createCategoryItem(this.mContext, ""));
                    super.adapter.addItem(categoryHeader);
                    super.adapter.addItems(listMotions);
                }
            }

            // Recomputed over the whole adapter list after the wake-up sections, and again after
            // the knuckle section.
            MotionSettingsUtils.showDividerLine(super.adapter.getItems());
        }

        // The knuckle section needs knuckle support and a non-empty feature list; it does not
        // depend on wake-up support.
        if (DeviceCapability.isKnucklesSupported() && listMotionInfo != null &&
                listMotionInfo.size() != 0) {
            // The header text is upper-cased using the default locale.
            String knuckleGesture = this.getResources().getString(R.string.motion_knuckles_gesture_category).toUpperCase(Locale.getDefault());
            MotionInfoBean categoryHeader = MotionSettingsUtils.createCategoryItem(this.mContext, knuckleGesture);
            List<MotionInfoBean> listMotions = new ArrayList<>(10);

            for (int i = 0; i < listMotionInfo.size(); ++i) {
                MotionInfo featureInfo = listMotionInfo.get(i);
                MotionInfoBean featureBean = new MotionInfoBean(this.mContext);
                featureBean.setKey(featureInfo.getKey());
                featureBean.setTitle(featureInfo.getTitle());
                featureBean.setDescription(featureInfo.getSummary());
                featureBean.setType(1);
                boolean isKnuckleKey = featureInfo.getKey().equals("motion_smart_shotcut") || featureInfo.getKey().equals("motion_finger_joint_draw") || featureInfo.getKey().equals("motion_split_screen");
                // motion_split_screen is dropped when multi-window is disabled or optimized, even
                // though it is a knuckle key. Otherwise all three knuckle keys are kept.
                if ((MotionUtils.isMultiWindowDisabled() || MotionUtils.isMultiWindowOptimized())
                        && featureInfo.getKey().equals("motion_split_screen")) {
                    MotionLog.info("MotionSettingFragmentOld", "isMultiwindow, so dont show split screen");
                } else if (isKnuckleKey) {
                    listMotions.add(featureBean);
                }
            }

            if (!listMotions.isEmpty()) {
                super.adapter.addItem(MotionSettingsUtils.createCategoryItem(this.mContext, ""));
                super.adapter.addItem(categoryHeader);
                super.adapter.addItems(listMotions);
                // The about entry, of type 4 with a resource title, follows the knuckle beans only
                // when the reported gesture type equals this literal and the section is non-empty.
                if ("Qeexo".equals(MotionUtils.getKnuckleGestureType())) {
                    MotionInfoBean aboutItem = new MotionInfoBean(this.mContext);
                    aboutItem.setTitleRes(R.string.motion_knuckles_gesture_about);
                    aboutItem.setKey("motion_finger_joint_about");
                    aboutItem.setType(4);
                    super.adapter.addItem(aboutItem);
                }
            }

            MotionSettingsUtils.showDividerLine(super.adapter.getItems());
        }

    }

    public static MotionSettingFragmentOld newInstance() {
        // Creates the fragment with an empty argument bundle; nothing here reads from it.
        Bundle args = new Bundle();
        MotionSettingFragmentOld fragment = new MotionSettingFragmentOld();
        fragment.setArguments(args);
        return fragment;
    }
}
