/*
 * Holds one row of the app chooser: icon, display title, checked flag and, for real apps, the
 * launcher ResolveInfo it came from. bind fills icon and title through the owning activity's
 * PackageManager and default-app setting, so the activity's pm must be set first. The none row
 * skips bind and uses setTitle and setIcon instead.
 */
package com.hihonor.motionsettings.browse;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.hihonor.motionservice.R;

import java.util.Locale;

public class AppItem {
    private Drawable icon;

    private boolean checked;

    private CharSequence title;

    private ResolveInfo resolveInfo;

    final ApplicationListActivity activity;

    public AppItem(ApplicationListActivity applicationListActivity) {
        activity = applicationListActivity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void bind(ResolveInfo resolveInfo) {
        if (resolveInfo == null) {
            return;
        }
        this.resolveInfo = resolveInfo;
        icon = resolveInfo.loadIcon(activity.pm);
        CharSequence text;
        // The default value is ';'-separated and its second field is an activity class name. When
        // that field matches this row's class, the label goes through the recommend format string;
        // otherwise the plain label is used. Fewer than two fields marks no row.
        if (activity.defaultApps != null
                && activity.defaultApps.length >= 2
                && activity.defaultApps[1].equalsIgnoreCase(resolveInfo.activityInfo.name)) {
            String fmt = activity.getResources().getString(R.string.motion_wakeup_recommend);
            text = String.format(Locale.ROOT, fmt, resolveInfo.loadLabel(activity.pm));
        } else {
            text = resolveInfo.loadLabel(activity.pm);
        }
        this.title = text;
    }

    Drawable getIcon() {
        return icon;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    CharSequence getTitle() {
        return title;
    }

    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    void setIcon(Drawable drawable) {
        icon = drawable;
    }

    void setTitle(CharSequence charSequence) {
        title = charSequence;
    }
}
