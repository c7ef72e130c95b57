/*
 * Wraps an incoming Intent so that reading its action or these extras never throws. Each getter
 * calls the platform method inside a try and returns null or the caller's default on any
 * RuntimeException. Only the overridden getters are guarded; every other Intent method behaves as
 * the platform's own.
 */
package com.hihonor.secure.android.common.intent;

import android.content.Intent;

/**
 * An Intent whose extra reads never throw: an extra that cannot be read (a bad parcel, a wrong type)
 * answers the default value instead.
 */
public class SafeIntent extends Intent {
    /**
     * Wraps a copy of the given intent.
     *
     * @param intent the intent to read; null gives an empty intent
     */
    public SafeIntent(Intent intent) {
        // A null intent becomes an empty one, so every getter then returns null or its default.
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public String getAction() {
        try {
            return super.getAction();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            // The default comes back both for a missing key and for a failed read, so a caller
            // cannot tell the two apart.
            return defaultValue;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
