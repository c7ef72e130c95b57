/*
 * Filters the chooser on every text change. It rebuilds filteredApps from allApps and points the
 * adapter at it; submit adds nothing.
 */
package com.hihonor.motionsettings.browse;

import android.widget.SearchView;

import com.hihonor.motionsettings.MotionLog;

import java.util.Locale;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ApplicationListActivity activity;

    SearchQueryListener(ApplicationListActivity applicationListActivity) {
        activity = applicationListActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null) {
            MotionLog.e("ApplicationListActivity", "newText == null , so return false");
            return false;
        }
        // Setting the emptied list first makes a query with no matches show an empty list. Each
        // match then refreshes the adapter again.
        activity.filteredApps.clear();
        activity.adapter.setData(activity.filteredApps);
        // Matching is a case-insensitive substring test on the row title in the default locale, so
        // "cam" matches "Camera". An empty query matches every row, the none row included, which
        // restores the full list.
        String query = newText.toUpperCase(Locale.getDefault());
        for (AppItem item : activity.allApps) {
            if (item.getTitle().toString().toUpperCase(Locale.getDefault()).contains(query)) {
                activity.filteredApps.add(item);
                activity.adapter.setData(activity.filteredApps);
            }
        }
        // Returning false leaves default handling to the search view.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }
}
