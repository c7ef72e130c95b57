/*
 * Passes four intents to a SafeBroadcastReceiver whose subclass records what reaches
 * onSafeReceive. A null intent, an intent without an action and an intent whose string extras
 * throw are all dropped. The one readable intent with an action arrives wrapped in a SafeIntent
 * that still exposes its extras.
 */
package com.hihonor.secure.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;

import com.hihonor.secure.android.common.intent.SafeIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeBroadcastReceiverTest {
    private final List<Intent> received = new ArrayList<>();

    /**
     * The subclass only records intents, so the list shows exactly what the base class let
     * through.
     */
    private final SafeBroadcastReceiver receiver = new SafeBroadcastReceiver() {
        @Override
        public void onSafeReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @Test
    public void onlyReadableIntentsWithAnActionReachTheSubclass() {
        Context context = RuntimeEnvironment.getApplication();
        // The overridden getStringExtra throws BadParcelableException, as an intent with corrupt
        // extras would.
        Intent unreadable = new Intent("a") {
            @Override
            public String getStringExtra(String name) {
                throw new BadParcelableException("bad parcel");
            }
        };
        receiver.onReceive(context, null);
        receiver.onReceive(context, new Intent());
        receiver.onReceive(context, unreadable);
        receiver.onReceive(context, new Intent("a").putExtra("n", 5));
        // Only the fourth call, with action "a" and an int extra, reaches the subclass.
        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof SafeIntent);
        // The wrapper still returns the extra: 5, not the default 0.
        assertEquals(5, received.get(0).getIntExtra("n", 0));
    }
}
