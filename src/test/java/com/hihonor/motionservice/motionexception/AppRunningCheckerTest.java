/*
 * Checks that an AppRunningChecker can start a check, be destroyed, and start again without any
 * exception on its background thread. A default uncaught-exception handler collects failures from
 * every thread. The test waits 300 ms for the thread to run, then destroys the checker again and
 * puts the previous handler back.
 */
package com.hihonor.motionservice.motionexception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The check of the registered clients' processes, which the motion service runs on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunningCheckerTest {
    @Test
    public void aCheckStartedAgainAfterDestroyRunsWithoutCrashing() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // An exception on the checker's own thread would not fail the test by itself, so the
        // handler records it for the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        AppRunningChecker checker = new AppRunningChecker(RuntimeEnvironment.getApplication(), list -> { });
        try {
            checker.startAppRunningCheck(new ArrayList<>(Arrays.asList("com.example.gone")));
            checker.destroy();
            checker.startAppRunningCheck(new ArrayList<>(Arrays.asList("com.example.gone")));
            // This gives the background check time to run, and fail, before the assertion reads
            // the collected crashes.
            Thread.sleep(300);
            assertEquals("[]", crashes.toString());
        } finally {
            // Destroying again in finally stops the second check even when the assertion fails.
            // Restoring the handler keeps other tests from having their crashes swallowed.
            checker.destroy();
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
