/*
 * Groups the motion setting keys that take part in backup and restore into five fixed arrays and
 * joins them into one flat array. The backup utilities use that flat array both as the cursor
 * column set and as the restore order. The group a key sits in decides how its value is read and
 * written, so moving a key between arrays changes its handling.
 */
package com.hihonor.motionsettings.backup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backup data key manager of MotionService Backup.
 */
public class MotionBackupKeys {

    static final String[] normalMotionKeys = new String[]{
            "motion_flip_mute_call",
            "motion_pickup_reduce_call",
            "motion_pickup_wakeup_device",
            "motion_triple_finger_shot",
            "item_quick_call_switch"};

    static final String[] wakeupKeys = new String[]{
            "item_wakeup_double_switch",
            "item_wakeup_single_switch"};

    static final String[] fingerKeys = new String[]{
            "item_split_screen_switch",
            "item_smart_shotcut_switch",
            "item_screen_recording_switch"};

    static final String[] swingKeys = new String[]{
            "item_space_sliding_switch",
            "item_grab_screen_capture_switch",
            "item_space_hover_switch", "item_space_pressure_switch", "item_wakeup_gaze_switch",
            "item_watch_screen_reduce_volume", "item_watch_discern_face_screen_out_show"};

    static final String[] ringKeys = new String[]{
            "item_edge_ring_volume_position",
            "item_edge_volume_control_switch"};

    /**
     * get all motion key.
     *
     * @return all motion key array of string
     */
    public static String[] getAllMotionKeys() {
        // Joins the groups in a fixed order: normal, wakeup, finger, swing, ring. That is 5 + 2 +
        // 3 + 7 + 2 = 19 keys, so the list grows past its initial capacity of 10. Cursor columns
        // and the restore sequence both follow this order.
        List<String> motionKeys = new ArrayList<>(10);
        motionKeys.addAll(Arrays.asList(normalMotionKeys));
        motionKeys.addAll(Arrays.asList(wakeupKeys));
        motionKeys.addAll(Arrays.asList(fingerKeys));
        motionKeys.addAll(Arrays.asList(swingKeys));
        motionKeys.addAll(Arrays.asList(ringKeys));
        return motionKeys.toArray(new String[0]);
    }

}
