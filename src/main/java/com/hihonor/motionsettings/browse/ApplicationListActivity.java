/*
 * Shows every launcher activity, plus a leading none row, as a searchable single-choice list and
 * returns the tapped choice to its caller. onCreate reads the motion type and key from the intent
 * and loads the default and saved app strings for that key. It then builds allApps with the
 * matching row checked and hands the list to AppListAdapter. The listener classes reach back into
 * this activity's package-visible fields. The search listener swaps the adapter between allApps
 * and filteredApps, and the click listener reads whichever list is shown and finishes with a
 * result.
 */
package com.hihonor.motionsettings.browse;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.SearchView;
import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.MotionUtils;
import com.hihonor.motionsettings.utils.MotionSettingsUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListActivity extends FragmentActivity {
    List<AppItem> allApps = new ArrayList<>(10);

    AppListAdapter adapter;

    /**
     * Default app for the key, split on ';'. Field 1 is compared with activity class names to pick
     * the recommended and checked rows.
     */
    String[] defaultApps;

    /**
     * Saved choice in the same format. It is null when nothing is saved, and then defaultApps
     * decides the checked row.
     */
    String[] savedApps;

    ListView listView;

    String noneLabel;

    PackageManager pm;

    /**
     * Search results, reused between queries and shown in place of allApps while a query is
     * active.
     */
    List<AppItem> filteredApps = new ArrayList<>(10);

    private int titleRes;

    private String mKey;

    private int motionType;

    SearchView mSearchView;

    View maskLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotionSettingsUtils.setWindowCutoutMode(getWindow());
        setContentView(R.layout.activity_application_list);
        Intent intent = getIntent();
        if (intent == null) {
            MotionUtils.finishActivity(this);
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        titleRes = safeIntent.getIntExtra("extra.title_id", 0);
        mKey = safeIntent.getStringExtra("extra.key_id");
        motionType = safeIntent.getIntExtra("extra.motion_type", 0);
        // Type 2 reads the wake-up setting and type 3 the finger-joint setting for the key. Any
        // other type, including a missing extra (0), closes the page. A null key leaves both
        // arrays null, so no row is checked.
        if (motionType == 2) {
            if (mKey != null) {
                defaultApps = MotionUtils.getWakeUpPackage(this, mKey).split(";");
                String wakeUpPackage = MotionUtils.getWakeUpPackageSetting(this, mKey);
                if (!TextUtils.isEmpty(wakeUpPackage)) {
                    savedApps = wakeUpPackage.split(";");
                }
            }
        } else if (motionType == 3) {
            if (mKey != null) {
                defaultApps = MotionUtils.getFingerJointPackage(this, mKey).split(";");
                String fingerJointPackage = MotionUtils.getFingerJointPackageSetting(this, mKey);
                if (!TextUtils.isEmpty(fingerJointPackage)) {
                    savedApps = fingerJointPackage.split(";");
                }
            }
        } else {
            MotionLog.e("ApplicationListActivity", "UNKOWN_MOTION | check current motion page type !");
            MotionUtils.finishActivity(this);
            return;
        }
        HwToolbar hwToolbar = findViewById(R.id.hw_toolbar);
        setActionBar(hwToolbar);
        Drawable backgroundDrawable = hwToolbar.getBackground().mutate();
        // Paints the status bar with the toolbar's color, or 0 when the background is not a plain
        // color.
        int color = backgroundDrawable instanceof ColorDrawable ? ((ColorDrawable) backgroundDrawable).getColor() : 0;
        getWindow().setStatusBarColor(color);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(titleRes);
        mSearchView = findViewById(R.id.auto_complete_textview);
        listView = findViewById(R.id.motion_app_list);
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);
        // The adapter keeps this same list object, so rows added below appear after the
        // notifyDataSetChanged that follows the loop.
        adapter.setData(allApps);
        maskLayer = findViewById(R.id.mask_layer);
        noneLabel = getResources().getString(R.string.motion_wakeup_suspensory_none);
        // pm must be set before the loop, because AppItem.bind loads icons and labels through it.
        pm = getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (allApps != null) {
            allApps.clear();
        }
        List<ResolveInfo> list = pm.queryIntentActivities(launcherIntent, 0);
        int n = list.size();
        // One extra pass adds the leading none row. With 3 launcher activities, i runs 0..3: i=0
        // builds the none row and i=1..3 bind list[0..2].
        for (int i = 0; i < n + 1; i++) {
            AppItem appItem = new AppItem(this);
            ResolveInfo info = null;
            if (i == 0) {
                appItem.setTitle(noneLabel);
                appItem.setIcon(getDrawable(R.drawable.ic_app_none));
            } else {
                info = list.get(i - 1);
                appItem.bind(info);
            }
            String checkedClassName = null;
            // A saved value is used only if it has at least two fields. Otherwise the default's
            // class decides the checked row; with neither (no key, or short values) none is checked.
            if (savedApps != null && savedApps.length >= 2) {
                checkedClassName = savedApps[1];
            } else if (defaultApps != null && defaultApps.length >= 2) {
                checkedClassName = defaultApps[1];
            }
            // The none row compares as the literal "null", the class name ItemClickListener
            // returns for it. So a stored class field of "null" checks this row.
            String rowClassName = "null";
            if (info != null) {
                rowClassName = info.activityInfo.name;
            }
            appItem.setChecked(rowClassName.equals(checkedClassName));
            allApps.add(appItem);
        }
        // set allapps data
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The search field is shown expanded but unfocused, so the mask layer stays closed until
        // the user taps it.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.onActionViewExpanded();
        mSearchView.clearFocus();
        mSearchView.setFocusable(false);
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
        mSearchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        listView.setItemsCanFocus(true);
        listView.setOnScrollListener(new ScrollStateListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (mSearchView != null) {
            mSearchView.clearFocus();
            mSearchView = null;
        }
        if (listView != null) {
            listView.removeAllViewsInLayout();
            listView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Any options-panel selection, including the up arrow enabled above, closes the page
        // through MotionUtils.finishActivity without setting a result here.
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            MotionUtils.finishActivity(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }
}
