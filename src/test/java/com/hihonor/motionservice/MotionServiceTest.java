/*
 * Exercises MotionService end to end, the way a client app drives it. A register or unregister
 * broadcast makes the receiver start the service, which then consumes sensor or sensor-hub events
 * and broadcasts a recognition intent. One ServiceController is shared per test and receives each
 * start intent in turn. Native recognition state is cancelled before each test, and services are
 * destroyed after it. The tests also cover the saved registration list, the batching of step
 * events, dropping clients of dead processes, and counting clients per process.
 */
package com.hihonor.motionservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.hihonor.android.hwextdevice.HWExtDeviceEvent;
import com.hihonor.android.hwextdevice.HWExtDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The motion service jobs, driven as a client app drives them: the register broadcast, the
 * service started with the receiver's intent, sensor values, and the recognition broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionServiceTest {
    /**
     * A, GY, P and L hold sensor type constants under short names, so that the case table below
     * stays compact.
     */
    private static final String RECOGNITION = "com.hihonor.action_MOTIONRECOGNITION";
    private static final String OWN = "com.hihonor.motionservice";
    private static final int A = Sensor.TYPE_ACCELEROMETER;
    private static final int GY = Sensor.TYPE_GYROSCOPE;
    private static final int P = Sensor.TYPE_PROXIMITY;
    private static final int L = Sensor.TYPE_LIGHT;

    private Application app;
    private SensorManager sensorManager;
    /**
     * Holds at most one controller. operate creates it on first use, one test replaces it, and
     * tearDown destroys whatever is left.
     */
    private final List<ServiceController<MotionService>> services = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager starts with no sensors, and getDefaultSensor in sensor() can
        // only find the four added here.
        for (int type : new int[] {A, GY, P, L}) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type));
        }
        for (int type : new int[] {100, 200, 300, 400, 500, 600, 800, 1200}) {
            // Cancels recognition for every motion type the tests use, so that no type stays
            // switched on from an earlier test in the same process.
            MotionRecognition.native_cancel_motion_reco(type);
        }
    }

    @After
    public void tearDown() {
        for (ServiceController<MotionService> service : services) {
            service.destroy();
        }
    }

    /** Sends the client's register (1) or unregister (0) broadcast and runs the service start it makes. */
    private void operate(int motionType, int operation, String process) {
        Intent request = new Intent("com.hihonor.action_MOTIONOPERATE")
                .putExtra("app_motion_type", motionType)
                .putExtra("app_operation_type", operation)
                .putExtra("app_process_name", process)
                .putExtra("app_pkg_name", process)
                .putExtra("app_class_name", process + ".Listener");
        app.sendBroadcast(request);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver answers a complete request by starting the service. Its intent is taken
        // from the shadow's queue, and this is null when no start happened, as in the last test.
        Intent start = shadowOf(app).getNextStartedService();
        // Only the first request builds and creates the service. Later requests call startCommand
        // again on the same instance, as repeated starts of a running service would.
        if (services.isEmpty()) {
            services.add(Robolectric.buildService(MotionService.class, start).create());
        }
        // withIntent replaces the controller's intent, so each startCommand delivers the request
        // the receiver has just turned into a start.
        services.get(0).withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sensor(int type, float... values) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1L).build());
    }

    /** Lying still and flat: the first ten accelerometer samples are held back by the sensor manager. */
    private void settleFlat() {
        // Eleven samples are sent so that at least one gets past the ten the sensor manager holds
        // back, leaving the service with a flat starting position.
        for (int i = 0; i < 11; i++) {
            sensor(A, 0, 0, 9.81f);
        }
    }

    private List<Intent> recognitions() {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only recognition broadcasts are kept. Other broadcasts, such as the register
            // requests themselves, are also recorded by the shadow application.
            if (RECOGNITION.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private static void assertRecognition(Intent intent, int type, int direction) {
        assertEquals(type, intent.getIntExtra("motion_type_recognition", -1));
        // Result 1 marks a positive recognition. Every broadcast checked here must carry it, along
        // with the expected type and direction.
        assertEquals(1, intent.getIntExtra("motion_recognition_result", -1));
        assertEquals(direction, intent.getIntExtra("motion_recognition_direction", -1));
    }

    @Test
    public void registerTurnsDetectionOnAndUnregisterOff() {
        operate(200, 1, OWN);
        settleFlat();
        // Turning the z reading from +9.81 to -9.81 after lying flat is the sample that makes type
        // 200 fire, with direction 4.
        sensor(A, 0, 0, -9.81f);
        assertEquals(1, recognitions().size());
        assertRecognition(recognitions().get(0), 200, 4);

        operate(200, 0, OWN);
        // Unregistering the only client of the only type removes every sensor listener the service
        // held.
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
    }

    @Test
    public void eachTypeIsRecognisedFromItsSensorValues() {
        // {type, direction}, then the samples after lying still and flat: {sensor, values...}
        Object[][] cases = {
            {new int[] {100, 0}, new float[][] {{GY, 0, 0, 0}, {GY, 1.5f, 0, 0}, {A, 0, 8, 5}, {GY, 1, 0, 0}}},
            {new int[] {200, 4}, new float[][] {{A, 0, 0, -9.81f}}},
            {new int[] {300, 0}, new float[][] {{GY, 1, 0, 0}, {A, 0, 9.5f, 2}, {P, 0}, {GY, 0.1f, 0, 0}}},
            {new int[] {400, 0}, new float[][] {{A, 0, 0, 25}, {A, 0, 0, 9.8f}, {A, 0, 0, 25}, {A, 0, 0, 9.8f},
                {A, 0, 0, 25}}},
            {new int[] {500, 0}, new float[][] {{A, 0, 0, 9.8f}, {A, 0, 0, 9.8f}, {A, 0, 0, 9.8f},
                {A, 0, 0, 9.8f}, {A, 0, 0, 17}, {A, 0, 0, 9.8f}}},
            {new int[] {600, 1}, new float[][] {{GY, 0, 0, 0}, {A, 4.5f, 0, 8.7f}, {GY, 0, -0.8f, 0}}},
            {new int[] {800, 1}, new float[][] {{P, 0}, {L, 2}, {A, 0, 9.6f, 1}, {A, 0, 9.6f, 1}, {A, 0, 9.6f, 1},
                {A, 0, 9.6f, 1}, {A, 0, 9.6f, 1}}},
            {new int[] {1200, 0}, new float[][] {{L, 200}, {L, 20}, {L, 180}}},
        };
        // Each case registers its type alone, replays its samples, and expects exactly one
        // recognition for that type. It then clears the broadcasts and unregisters, so the next
        // case starts with no listener and an empty broadcast list.
        for (Object[] c : cases) {
            int[] expected = (int[]) c[0];
            operate(expected[0], 1, OWN);
            settleFlat();
            for (float[] sample : (float[][]) c[1]) {
                // The first float of a sample is the sensor type, cast back to int, and the rest
                // become the event values. For example, {GY, 1.5f, 0, 0} sends gyroscope values
                // {1.5, 0, 0}.
                float[] values = new float[sample.length - 1];
                System.arraycopy(sample, 1, values, 0, values.length);
                sensor((int) sample[0], values);
            }
            List<Intent> found = recognitions();
            assertEquals("type " + expected[0], 1, found.size());
            assertRecognition(found.get(0), expected[0], expected[1]);
            shadowOf(app).clearBroadcastIntents();
            operate(expected[0], 0, OWN);
        }
    }

    /** A step counter event from the hub: result 1, then start time parts, then (steps, state) pairs. */
    private static HWExtDeviceEvent steps(float timeSeconds, float... pairs) {
        // Builds the hub event for type 1100. For example, steps(30, 10, 1, 20, 1) gives values
        // {1, 0, 2, 30, 10, 1, 20, 1}, with index 1 left at 0.
        float[] values = new float[4 + pairs.length];
        values[0] = 1;
        values[2] = 2;
        values[3] = timeSeconds;
        System.arraycopy(pairs, 0, values, 4, pairs.length);
        return new HWExtDeviceEvent(1100, values);
    }

    private int[] stepsBroadcast() {
        // idleFor advances the main looper clock by 500 ms and runs work posted with a delay up to
        // that long, which the batched step broadcast needs. The newest recognition broadcast is
        // the step one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = recognitions().get(recognitions().size() - 1);
        assertEquals(1100, intent.getIntExtra("motion_type_recognition", -1));
        return intent.getBundleExtra("motion_recognition_extras").getIntArray("MotionNum");
    }

    @Test
    public void sensorHubEventsAreDeliveredAndStepsBatched() {
        // With this property true, the tests feed detection through
        // HWExtDeviceManager.deliverEvent instead of Android sensor events.
        ShadowSystemProperties.override("msc.config.sensorhub", "true");
        operate(200, 1, OWN);
        operate(1100, 1, OWN);
        HWExtDeviceManager hub = HWExtDeviceManager.getInstance(app);
        // A hub event for type 200 with values {1, 4} is broadcast as a positive result with
        // direction 4.
        hub.deliverEvent(new HWExtDeviceEvent(200, new float[] {1, 4}));
        assertRecognition(recognitions().get(0), 200, 4);

        hub.deliverEvent(steps(30, 10, 1, 20, 1));
        hub.deliverEvent(steps(50, 5, 1, 7, 1));
        // The events start at 30 s and 50 s. The second event's first count, 5, is added to the
        // first event's last count, 20, giving {10, 25, 7}. The next test moves the second event
        // to 150 s, and there the counts stay apart.
        assertArrayEquals(new int[] {10, 25, 7}, stepsBroadcast());
    }

    @Test
    public void stepBatchesAMinuteApartStaySeparate() {
        ShadowSystemProperties.override("msc.config.sensorhub", "true");
        operate(1100, 1, OWN);
        HWExtDeviceManager hub = HWExtDeviceManager.getInstance(app);
        hub.deliverEvent(steps(30, 10, 1, 20, 1));
        hub.deliverEvent(steps(150, 5, 1, 7, 1));
        // Started 120 s apart, the two batches keep all four counts: {10, 20, 5, 7}.
        assertArrayEquals(new int[] {10, 20, 5, 7}, stepsBroadcast());
    }

    @Test
    public void eachEngineCanBeDestroyedTwice() {
        // Built without create(), the service serves only as the Context passed to init. The loop
        // runs once with the property true and once false, so the engine chosen under each value
        // is destroyed twice without throwing.
        MotionService service = Robolectric.buildService(MotionService.class).get();
        for (String sensorHub : new String[] {"true", "false"}) {
            ShadowSystemProperties.override("msc.config.sensorhub", sensorHub);
            MotionDetectPlugin plugin = new MotionDetectPlugin();
            plugin.init(service, new MotionEventSink(service));
            plugin.destroy();
            plugin.destroy();
        }
    }

    @Test
    public void savedRegistrationsComeBackWhenTheServiceStartsAgain() throws Exception {
        operate(200, 1, OWN);
        // Registering writes the client list to this file in the service's files directory. It is
        // read now, before destroying the service deletes it.
        File saved = new File(app.getFilesDir(), "serial_motion_register.txt");
        byte[] list = Files.readAllBytes(saved.toPath());
        services.remove(0).destroy();
        // As if the process had died without onDestroy, which deletes the list.
        Files.write(saved.toPath(), list);
        // Created with no start intent, the new service must reload the rewritten list and switch
        // type 200 back on, as the recognition that follows shows.
        services.add(Robolectric.buildService(MotionService.class).create());
        settleFlat();
        sensor(A, 0, 0, -9.81f);
        assertRecognition(recognitions().get(0), 200, 4);

        // A start intent with motion_service_start_type 2 makes the service delete the saved list,
        // as the next assertion checks.
        services.get(0).withIntent(new Intent().putExtra("motion_service_start_type", 2)).startCommand(0, 2);
        assertFalse(saved.exists());
    }

    @Test
    public void clientsOfDeadProcessesAreDroppedExceptStepCounterOnes() throws Exception {
        ShadowSystemProperties.override("msc.config.sensorhub", "true");
        // The client process is not among the running processes, so the service's process check
        // should drop it.
        operate(200, 1, "com.example.gone");
        operate(1100, 1, "com.example.gone");
        HWExtDeviceManager hub = HWExtDeviceManager.getInstance(app);
        // The check runs on its own thread; a zero result is delivered but never broadcast.
        for (int i = 0; i < 500 && hub.deliverEvent(new HWExtDeviceEvent(200, new float[] {0, 0})) > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, hub.deliverEvent(new HWExtDeviceEvent(200, new float[] {1, 4})));
        hub.deliverEvent(steps(30, 10, 1, 20, 1));
        // The step counter client of the same dead process is kept, so its batch still arrives.
        // The single recognition counted next is this step broadcast.
        assertArrayEquals(new int[] {10, 20}, stepsBroadcast());
        assertEquals(1, recognitions().size());
    }

    @Test
    public void detectionStaysOnUntilTheLastClientLeaves() {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Both client processes are reported as running, so the process check drops neither of
        // them while the test runs.
        shadowOf(manager).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo(OWN, 1, null),
                new ActivityManager.RunningAppProcessInfo("com.example.other", 2, null)));
        operate(200, 1, OWN);
        operate(200, 1, "com.example.other");
        // A second register from the same process is not counted again: one unregister from that
        // process later removes it.
        operate(200, 1, "com.example.other");
        operate(200, 0, OWN);
        settleFlat();
        // OWN has left, but the other process is still registered, so detection must still be on
        // and fire once.
        sensor(A, 0, 0, -9.81f);
        assertEquals(1, recognitions().size());
        operate(200, 0, "com.example.other");
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
    }

    @Test
    public void requestsWithoutAllClientNamesAreDropped() {
        // The request lacks app_class_name and the operation extra, so the receiver must start no
        // service.
        app.sendBroadcast(new Intent("com.hihonor.action_MOTIONOPERATE").putExtra("app_motion_type", 200)
                .putExtra("app_process_name", OWN).putExtra("app_pkg_name", OWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
