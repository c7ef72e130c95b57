// Stand-in for the OS framework's customisation file policy (com.hihonor.android.cust.HwCfgFilePolicy),
// which finds a config file in the device's layered config directories.
package com.hihonor.android.cust;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Looks a relative config path up in the config directories, lowest priority first. The
 * directories come from the system property hn.cfg.policy.dirs (separated by ':'); without it the
 * stand-in's own copies of the device config files (classpath folder hn_cfg, from stubs/cfg) are
 * the only directory.
 */
public final class HwCfgFilePolicy {
    private static final String TAG = "HwCfgFilePolicy";

    private HwCfgFilePolicy() {
    }

    /**
     * Lists the existing files for a relative path, lowest priority first.
     *
     * @param relativePath path below a config directory, e.g. xml/hn_motion_config.xml
     * @param type config type (unused: one layer set serves every type)
     * @return existing files, possibly empty
     */
    public static ArrayList<File> getCfgFileList(String relativePath, int type) {
        ArrayList<File> files = new ArrayList<>();
        if (relativePath == null) {
            return files;
        }
        for (String dir : getCfgDirs()) {
            File file = new File(dir, relativePath);
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Gives the highest-priority existing file for a relative path.
     *
     * @param relativePath path below a config directory
     * @param type config type
     * @return the file, or null when no directory holds it
     */
    public static File getCfgFile(String relativePath, int type) {
        ArrayList<File> files = getCfgFileList(relativePath, type);
        return files.isEmpty() ? null : files.get(files.size() - 1);
    }

    private static String[] getCfgDirs() {
        String dirs = SystemProperties.get("hn.cfg.policy.dirs", "");
        if (!TextUtils.isEmpty(dirs)) {
            return dirs.split(":");
        }
        URL copies = HwCfgFilePolicy.class.getClassLoader().getResource("hn_cfg");
        if (copies == null || !"file".equals(copies.getProtocol())) {
            Log.w(TAG, "no config directory");
            return new String[0];
        }
        try {
            return new String[]{new File(copies.toURI()).getPath()};
        } catch (URISyntaxException e) {
            Log.w(TAG, "bad config directory " + copies);
            return new String[0];
        }
    }
}
