/*
 * Launches one activity of the app under Robolectric, with sensors, properties, settings and
 * extras given on the command line. It then prints the visible texts and writes a PNG of what is
 * on screen. Properties named start.prop.* and start.secure.* are copied into the device before
 * the activity is built, so they are in place when it starts. If a dialog is showing after the
 * main looper idles, the dialog's window is printed and drawn instead of the activity's.
 */
package com.hihonor.motionsettings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (not a test; the normal test run skips it):
 * mvn -o -q test -Dtest=Start [-Dstart.activity=CLASS] [-Dstart.action=ACTION] [-Dstart.extras=k=1,k2=text] [-Dstart.prop.KEY=VALUE ...]
 * [-Dstart.secure.KEY=INT ...]
 * As the host, gives the device a phone's motion sensors and a media player, sets the start.prop.* system properties and
 * start.secure.* secure settings, launches the activity, prints the texts on the screen and saves a
 * PNG of the decor view under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class Start {
    @Test
    public void start() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_PROXIMITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        // The host's media service: every tutorial video (raw or config file) plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Scans every JVM property and strips the prefix to get the device key; for example,
        // -Dstart.prop.msc.feature.swing=true sets msc.feature.swing to true.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("start.prop.")) {
                SystemProperties.set(key.substring("start.prop.".length()), System.getProperty(key));
            } else if (key.startsWith("start.secure.")) {
                // Secure values must parse as int; a non-numeric value makes parseInt throw, which
                // ends the run.
                Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                        key.substring("start.secure.".length()), Integer.parseInt(System.getProperty(key)));
            }
        }
        String name = System.getProperty("start.activity", "com.hihonor.motionsettings.MotionSettings");
        // Without start.action the action is null, so only the explicit class name selects the
        // activity.
        Intent intent = new Intent(System.getProperty("start.action")).setClassName(RuntimeEnvironment.getApplication(), name);
        // An unset extras property splits into a single empty pair that has no '=' and is skipped;
        // k=1,k2=text puts int 1 under k and the string text under k2.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            // The limit of 2 keeps any further '=' inside the value.
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[1].trim().matches("-?\\d+")) {
                intent.putExtra(kv[0].trim(), Integer.parseInt(kv[1].trim()));
            } else if (kv.length == 2) {
                intent.putExtra(kv[0].trim(), kv[1].trim());
            }
        }
        // The named class must extend Activity; asSubclass throws otherwise.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // A dialog on top (a prompt) is what the screen shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
        printTexts(decor);
        // The bitmap takes the decor's laid-out size, set by the 360x1000 dp qualifiers; the
        // native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file is named after the simple class name, so each run of the same activity
        // overwrites the same file.
        File file = new File("target/screens", name.substring(name.lastIndexOf('.') + 1) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, and empty texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
