/*
 * Checks that HiEventReporter.reportComponentOnce writes a report under the HiView log tag only
 * the first time a component name is seen in the process. Calling it again with the same name adds
 * no log line, while a new name adds one. The test reads the whole tag log back as one string.
 */
package app.compat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HiEventReporterTest {
    /**
     * Joins every message logged under the HiView tag with newlines, in logging order, so the
     * assertion compares the complete report log and any extra or repeated report makes it fail.
     */
    private static String reports() {
        return ShadowLog.getLogsForTag("HiView").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void reportsEachComponentOncePerProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HiEventReporter.reportComponentOnce(activity, "HwSpinner");
        HiEventReporter.reportComponentOnce(activity, "HwSpinner");
        HiEventReporter.reportComponentOnce(activity, "HnShadowLayout");
        // Two report lines are expected for three calls, because the second HwSpinner call is
        // dropped.
        assertEquals("report 990029999 {packageName=com.hihonor.motionservice, componentName=HwSpinner,"
            + " componentType=0}\nreport 990029999 {packageName=com.hihonor.motionservice,"
            + " componentName=HnShadowLayout, componentType=0}", reports());
    }
}
