/*
 * A plain mutable bean for one settings-list row. All three fields start null and nothing is
 * validated, so rows without a title or summary keep nulls.
 */
package com.hihonor.motionsettings;

/**
 * One motion row of the settings lists: its key and, for feature rows, its title and summary.
 */
public class MotionInfo {
    /**
     * Identifies the motion. Title and summary are only set for feature rows.
     */
    private String key;
    private String title;
    private String summary;

    /**
     * Gives the motion key.
     *
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the motion key.
     *
     * @param key the key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Gives the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gives the summary.
     *
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the summary.
     *
     * @param summary the summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
}
