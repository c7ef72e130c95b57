/*
 * A started, sticky service that joins the motion register manager and the detect plugin. onCreate
 * builds both and wires their callbacks to this service. onStartCommand passes client requests to
 * the manager. registerMotion and unregisterMotion switch recognition per type, and
 * notifyMotionEvent hands results to the manager. Both objects live from onCreate to onDestroy,
 * and every other method assumes they are set.
 */
package com.hihonor.motionservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.motionservice.common.HihonorMotionEvent;
import com.hihonor.motionservice.common.HihonorMotionRequest;
import com.hihonor.motionservice.motionregister.MotionRegisterManager;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.secure.android.common.intent.SafeIntent;

/**
 * The long-running motion service. It joins the register manager, which keeps the clients of
 * each motion type, to the detect plugin, which runs the recognition engine: the first client of
 * a type turns its recognition on, the last one to leave turns it off, and each recognised motion
 * goes back through the register manager to the clients as a broadcast. Clients reach it through
 * MotionServiceReceiver, which starts it with their request.
 */
public class MotionService extends Service {
    private static final String TAG = "MotionService";

    private MotionDetectPlugin plugin;

    private MotionRegisterManager registerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MotionLog.i(TAG, "onCreate");
        // Built on the main thread: the engines and the register manager bind handlers to its
        // looper. The listener goes in before init, so restored types reach the engine.
        plugin = new MotionDetectPlugin();
        plugin.init(this, new MotionEventSink(this));
        registerManager = new MotionRegisterManager(this);
        registerManager.addListener(new MotionOperateNotifier(this));
        registerManager.init(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be recreated with a null intent, so the request extras are read
        // only when an intent arrives.
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            // Start type 2 asks for the saved registrations to be deleted.
            if (safeIntent.getIntExtra("motion_service_start_type", 0) == 2) {
                registerManager.init(2);
            }
            // A deletion request and a registration can come in one intent. The deletion runs
            // first, before the registration message is sent.
            if (safeIntent.getBooleanExtra("is_start_service_register", false)) {
                // The raw intent, not the SafeIntent wrapper, is passed on, so the manager reads
                // the client's request from it.
                registerManager.sendReceiverMessage(intent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so clients reach the service only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        MotionLog.i(TAG, "onDestroy");
        // The engine stops first, so no event reaches the register manager once it is released.
        plugin.destroy();
        registerManager.destroy();
        super.onDestroy();
    }

    /**
     * Hands a recognised motion to the register manager, which broadcasts it to the type's
     * clients.
     *
     * @param event the recognised motion
     */
    void notifyMotionEvent(HihonorMotionEvent event) {
        registerManager.dispatchEvent(event);
    }

    /**
     * Turns recognition of a motion type on; called when its first client registers.
     *
     * @param motionType the motion type
     */
    void registerMotion(int motionType) {
        // Each call builds a new request that carries only the type; the plugin decides which
        // engine gets it.
        plugin.registerMotion(new HihonorMotionRequest(motionType));
    }

    /**
     * Turns recognition of a motion type off; called when its last client leaves.
     *
     * @param motionType the motion type
     */
    void unregisterMotion(int motionType) {
        plugin.unregisterMotion(new HihonorMotionRequest(motionType));
    }
}
