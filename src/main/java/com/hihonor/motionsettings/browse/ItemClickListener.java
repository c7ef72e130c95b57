/*
 * Turns a tapped row into the activity's result and closes the activity. The result carries the
 * app label, package and activity class as extras, with RESULT_OK.
 */
package com.hihonor.motionsettings.browse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.motionsettings.MotionUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ApplicationListActivity activity;

    ItemClickListener(ApplicationListActivity applicationListActivity) {
        activity = applicationListActivity;
    }

    @Override
    public void onItemClick(AdapterView parent,View v,int position,long id) {
        AppItem appItem;
        // Reads through the list view's current adapter. Position therefore indexes the list shown
        // now, which is filteredApps during a search.
        Object obj = activity.listView.getAdapter().getItem(position);
        if (obj instanceof AppItem) {
            appItem = (AppItem) obj;
        } else {
            appItem = null;
        }
        if (appItem == null) {
            return;
        }
        ResolveInfo info = appItem.getResolveInfo();
        CharSequence label;
        String packageName;
        String cls;
        // The none row has no ResolveInfo, so it returns the none label and the literal "null" for
        // package and class. A missing PackageManager is handled the same way.
        if (info == null || activity.pm == null) {
            label = activity.noneLabel;
            packageName = "null";
            cls = "null";
        } else {
            label = info.loadLabel(activity.pm);
            packageName = info.activityInfo.packageName;
            cls = info.activityInfo.name;
        }
        Intent intent = new Intent();
        intent.putExtra("extra.app.name", label.toString());
        intent.putExtra("extra.app.pakege", packageName);
        intent.putExtra("extra.app.class", cls);
        activity.setResult(Activity.RESULT_OK, intent);
        MotionUtils.finishActivity(activity);
    }

}
