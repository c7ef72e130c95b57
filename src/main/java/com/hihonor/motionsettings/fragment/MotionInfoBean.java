/*
 * Mutable row model for the motion settings list. It holds a key that names the motion, display
 * texts, a summary that BaseMotionFragment rewrites with the switch state on each resume, and a
 * type number. The fragment's refresh skips rows of type 5 and 6. Constructors fix the type: 3 for
 * key-and-title rows, 4 for rows with a request code, 0 from the context-only one, or any value
 * passed to the full constructor. The resource-id setters resolve text through the stored context,
 * so they depend on a constructor that stored one.
 */
package com.hihonor.motionsettings.fragment;

import android.content.Context;

import com.hihonor.motionsettings.utils.MotionSettingsUtils;

/**
 * MotionInfoBean
 */
public class MotionInfoBean {
    private String key;
    private String title;
    private String description;
    private String summary;
    private int requestCode;
    private int type;
    private boolean enabled;
    private boolean checked;
    /**
     * Used only by setTitleRes and setDescriptionRes to look up strings.
     */
    private Context mContext;


    /**
     * MotionInfoBean
     * @param key key
     * @param title title
     * @param description description
     * @param context context
     * @param type 类型
     */
    public MotionInfoBean(String key, String title, String description, Context context, int type) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.mContext = context;
        this.type = type;
    }

    /**
     * No context is stored here, so the resource-id setters on such a row pass a null context to
     * getStringSafely.
     */
    public MotionInfoBean(String key, String title) {
        this.key = key;
        this.title = title;
        this.description = null;
        this.mContext = null;
        this.type = 3;
    }

    /**
     * Type 4 row with no texts; requestCode is set only by this constructor, and every other
     * constructor leaves it 0.
     */
    public MotionInfoBean(Context context, String key, int requestCode) {
        this.key = key;
        this.title = null;
        this.description = null;
        this.mContext = context;
        this.type = 4;
        this.requestCode = requestCode;
    }

    public MotionInfoBean(Context context) {
        // Key and texts start null and type 0; callers fill them through the setters.
        this(null, null, null, context, 0);
    }

    public void setTitleRes(int titleResId) {
        this.title = MotionSettingsUtils.getStringSafely(this.mContext, titleResId);
    }

    public int getType() {
        return this.type;
    }

    public String getKey() {
        return this.key;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionRes(int descriptionResId) {
        this.description = MotionSettingsUtils.getStringSafely(this.mContext, descriptionResId);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "MotionInfoBean{" + "motionTitle='" + this.title + '\'' + '}';
    }
}
