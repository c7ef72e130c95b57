/*
 * Holds an app's label, package and class, built either from a 'pkg;cls' string or directly
 * through of(). Only the string form can be invalid. getUrl rebuilds that same string form from
 * the package and class.
 */
package com.hihonor.motionsettings;

import android.content.ComponentName;

import androidx.annotation.NonNull;

/**
 * 应用信息
 */
public class AppInfo {
    private String appLabel;
    private String pkgName;
    private String className;
    private boolean valid = false;

    public AppInfo(@NonNull String url) {
        // url format ： '{pkg};{cls}'
        String[] components = url.split(";");
        // For example, 'a.b;a.b.Main' splits into two parts and is valid. 'a.b' or 'a;b;c' leaves
        // both names null and valid false. Note that split drops trailing empty parts, so 'a.b;'
        // gives one part. The label is never set on this path.
        if (components.length == 2) {
            this.pkgName = components[0];
            this.className = components[1];
            this.valid = true;
        }
    }

    private AppInfo(String appLabel, String pkgName, String className) {
        this.appLabel = appLabel;
        this.pkgName = pkgName;
        this.className = className;
        this.valid = true;
    }

    public static AppInfo of(String appLabel, String pkgName, String className) {
        return new AppInfo(appLabel, pkgName, className);
    }

    public String getAppLabel() {
        return appLabel;
    }

    public ComponentName getComponentName() {
        return new ComponentName(pkgName, className);
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUrl() {
        return pkgName + ";" + className;
    }

    public boolean isValid() {
        return valid;
    }
}
