/*
 * Lists the motion-perception settings in a subheader list and routes each tap to a direct toggle,
 * a tutorial page or a quick-pay screen. onCreate loads the items once and hands them to the
 * adapter. onResume rewrites the summaries of the tutorial and quick-pay rows from stored switch
 * states, notifies the adapter, and rebinds the footer link. Both click callbacks funnel into
 * handleItemClick, which either toggles and persists simple switches in the item beans or launches
 * MotionScenesSettings with a tutorial type.
 */
package com.hihonor.motionsettings.swing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionReporter;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.MotionsManager;
import com.hihonor.motionsettings.fragment.MotionInfoBean;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.motionsettings.tutorial.MotionAdapter;
import com.hihonor.motionsettings.tutorial.MotionScenesSettings;
import com.hihonor.motionsettings.tutorial.OnItemClickListener;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;

import feature.DeviceCapability;
import helper.LogMessageBuilder;

import java.util.List;

public class SwingSmartPerceptionActivityForSettings extends Activity implements OnItemClickListener {
    private static final String TAG = "SwingSmartPerceptionActivityForSettings";

    /**
     * Passed to the adapter in onCreate; onResume edits these beans and then notifies the adapter.
     */
    private List<MotionInfoBean> items;

    private HwSubHeader subHeader;

    private MotionAdapter adapter;

    private View recommendView;

    private TextView footerSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cutout mode is set on the window before the layout is inflated.
        MotionSettingsUtils.setWindowCutoutMode(getWindow());
        setContentView(R.layout.activity_smart_perception);
        items = MotionSettingsUtils.getSmartPerceptionItems(this);
        adapter = new MotionAdapter(items);
        adapter.setOnItemClickListener(this);
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar);
        setActionBar(hwToolbar);
        Drawable drawable = hwToolbar.getBackground().mutate();
        // Only a plain ColorDrawable toolbar background is copied to the status bar; anything else
        // gives 0, which is fully transparent.
        int toolbarBgColor = drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
        getWindow().setStatusBarColor(toolbarBgColor);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.swing_motion_wisdom_title);

        subHeader = findViewById(R.id.activity_smart_perception_subheader);
        recommendView = findViewById(R.id.recommend_view);
        footerSummary = findViewById(R.id.footer_summary);
        NonScrollLayoutManager layoutManager = new NonScrollLayoutManager(this);
        subHeader.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list does not pass its scrolls to an enclosing scrolling
        // parent.
        subHeader.setNestedScrollingEnabled(false);
        subHeader.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                MotionInfoBean item = items.get(i);
                String currItemKey = item.getKey();
                // -1 marks rows whose summary is left alone, such as the direct toggles. The four
                // switch rows read a stored state that defaults to 0, and only values other than
                // -1 reach getSwitchStateText.
                int isEnable = -1;
                if ("item_space_sliding_switch".equals(currItemKey)) {
                    isEnable = MotionUtils.getMotionState(this, "item_space_sliding_switch", 0);
                }
                if ("item_grab_screen_capture_switch".equals(currItemKey)) {
                    isEnable = MotionUtils.getMotionState(this, "item_grab_screen_capture_switch", 0);
                }
                if ("item_space_pressure_switch".equals(currItemKey)) {
                    isEnable = MotionUtils.getMotionState(this, "item_space_pressure_switch", 0);
                }
                if ("item_space_quick_pay".equals(currItemKey)) {
                    // Quick pay is read from the global setting swing_quick_pay rather than
                    // through MotionUtils.
                    isEnable = Settings.Global.getInt(getContentResolver(), "swing_quick_pay", 0);
                }
                if (isEnable != -1) {
                    item.setSummary(MotionSettingsUtils.getSwitchStateText(this, isEnable));
                }
            }
            // A single notify after the loop refreshes every changed summary together.
            adapter.notifyDataSetChanged();
        }
        // Capability 38 gates the recommendation block, and nothing here hides it again, so
        // without support it keeps the layout's own visibility. In portrait its side padding
        // follows the display safe insets; in landscape the padding is left as it is.
        if (DeviceCapability.isSupported(38)) {
            recommendView.setVisibility(View.VISIBLE);
            if (!MotionSettingsUtils.isLandscape(this)) {
                Rect insets = MotionSettingsUtils.getDisplaySafeInsets();
                recommendView.setPadding(insets.left, 0, insets.right, 0);
            }
        }
        footerSummary.setText(R.string.motion_on_screen_hover_title);
        // The listener is replaced on every resume. The event is reported only after startActivity
        // returns, so a failed launch reports nothing.
        footerSummary.setOnClickListener(view -> {
            MotionLog.i(TAG, "recommendSummary has been click");
            Intent intent = new Intent(SwingSmartPerceptionActivityForSettings.this, MotionScenesSettings.class);
            intent.putExtra("motion_tutorial_type", 20);
            intent.putExtra("motion_type", 38);
            try {
                startActivity(intent);
                MotionReporter.reportEvent(SwingSmartPerceptionActivityForSettings.this, 174);
            } catch (ActivityNotFoundException e) {
                MotionLog.e(TAG, "ActivityNotFoundException");
            } catch (Exception e) {
                MotionLog.e(TAG,
                        LogMessageBuilder.create("start activity Exception = ").append(e.getClass()).toString());
            }
        });
    }

    private void handleItemClick(int position) {
        List localItems = adapter.getItems();
        // Positions are checked against the adapter's current list; out-of-range values, including
        // -1, are logged and ignored.
        if (position < 0 || position >= localItems.size()) {
            MotionLog.i(TAG, "position Out of range");
            return;
        }
        MotionInfoBean item = (MotionInfoBean) localItems.get(position);
        // itemTag stays -1 unless a tutorial row sets it, and -1 means no tutorial is launched
        // after the chain.
        int itemTag = -1;
        int enable;
        String key = item.getKey();
        if ("item_wakeup_gaze_switch".equals(key)) {
            // Toggle rows flip the bean's state and store it as 1 or 0. For example, an enabled
            // row stores 0 and becomes disabled. The report then carries the new state.
            enable = !item.isEnabled() ? 1 : 0;
            MotionUtils.setMotionKeyValue(this, key, enable);
            item.setEnabled(enable == 1);
            MotionReporter.reportEventFlag(this, 141, item.isEnabled());
        } else if ("item_watch_screen_reduce_volume".equals(key)) {
            enable = !item.isEnabled() ? 1 : 0;
            MotionUtils.setMotionKeyValue(this, key, enable);
            item.setEnabled(enable == 1);
            MotionReporter.reportEventFlag(this, 171, item.isEnabled());
        } else if ("item_space_sliding_switch".equals(key)) {
            // Tutorial rows only pick a type and report here; the launch happens after the chain.
            itemTag = 30;
            MotionReporter.reportEvent(this, 175);
        } else if ("item_grab_screen_capture_switch".equals(key)) {
            itemTag = 31;
            MotionReporter.reportEvent(this, 176);
        } else if ("item_space_pressure_switch".equals(key)) {
            itemTag = 37;
            MotionReporter.reportEvent(this, 177);
        } else if ("item_space_quick_pay".equals(key)) {
            Intent intent = new Intent();
            // Quick pay opens the scanner app's activity directly and has its own try, so it never
            // sets itemTag.
            intent.setComponent(new ComponentName(MotionsManager.SCANNER_PACKAGE,
                    MotionsManager.QUICK_PAY_ACTIVITY));
            try {
                startActivity(intent);
                MotionReporter.reportEvent(this, 178);
            } catch (Exception e) {
                MotionLog.e(TAG, "Exception: start quickIntent error");
            }
        } else if ("item_watch_discern_face_screen_out_show".equals(key)) {
            // This toggle is stored and updated like the others but reports no event.
            enable = !item.isEnabled() ? 1 : 0;
            MotionUtils.setMotionKeyValue(this, key, enable);
            item.setEnabled(enable == 1);
        } else {
            MotionLog.e(TAG, "unknown view item click");
        }
        // items that open a tutorial page set a tutorial type
        if (itemTag != -1) {
            Intent intent = new Intent(SwingSmartPerceptionActivityForSettings.this,
                    MotionScenesSettings.class);
            intent.putExtra("motion_tutorial_type", itemTag);
            try {
                startActivity(intent);
            } catch (Exception e) {
                MotionLog.e(TAG, "Exception: start activity error");
            }
        }
    }

    @Override
    public void onItemClick(@NonNull RecyclerView.ViewHolder holder, int position) {
        handleItemClick(position);
    }

    @Override
    public void onItemCheckedChange(RecyclerView.ViewHolder holder, int position, boolean isChecked) {
        // Clicks and switch changes share one handler. The new state comes from flipping
        // isEnabled(), not from isChecked.
        handleItemClick(position);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        // Feature id 0 is the options panel, which delivers the toolbar's up arrow, so choosing up
        // finishes the activity.
        if (featureId == 0) {
            MotionUtils.finishActivity(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, including returns from pages this activity opens.
        MotionSettingsUtils.setFullScreenFlag(this);
    }
}
