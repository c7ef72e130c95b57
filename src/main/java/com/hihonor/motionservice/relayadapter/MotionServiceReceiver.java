/*
 * Receives motion register and unregister requests as broadcasts and relays them to MotionService
 * by starting it with the same fields. Only the operate action is handled. Requests missing the
 * class, process or package name are dropped without logging. The service intent also carries a
 * start type of 1 and a register flag set to true, whatever the operation type.
 */
package com.hihonor.motionservice.relayadapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.motionservice.MotionService;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.secure.android.common.intent.SafeIntent;

public class MotionServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            MotionLog.e("MotionServiceReceiver", "MotionServiceReceiver onReceiver | but context or intent is null !");
            return;
        }
        SafeIntent received = new SafeIntent(intent);
        if (!"com.hihonor.action_MOTIONOPERATE".equals(received.getAction())) {
            return;
        }
        // A missing motion type becomes -1. A missing operation type becomes 1, which the log text
        // below labels as register; 0 is unregister.
        int motionType = received.getIntExtra("app_motion_type", -1);
        int opType = received.getIntExtra("app_operation_type", 1);
        String clientClass = received.getStringExtra("app_class_name");
        String clientProcess = received.getStringExtra("app_process_name");
        String registerPkg = received.getStringExtra("app_pkg_name");
        if (clientProcess == null || registerPkg == null || clientClass == null) {
            return;
        }
        MotionLog
                .i("MotionServiceReceiver", "MotionServiceReceiver onReceiver | intent.action: " + received.getAction()
                        + " , registerPkg: " + registerPkg + " , motionType: " + motionType + " , opType(register:1 | "
                        + "unregister:0): " + opType);
        // Each request starts the service with an explicit intent, so the service receives the
        // fields in its start command rather than through a broadcast.
        Intent startServiceIntent = new Intent(context, MotionService.class);
        startServiceIntent.putExtra("motion_service_start_type", 1);
        startServiceIntent.putExtra("is_start_service_register", true);
        startServiceIntent.putExtra("app_motion_type", motionType);
        startServiceIntent.putExtra("app_operation_type", opType);
        startServiceIntent.putExtra("app_process_name", clientProcess);
        startServiceIntent.putExtra("app_pkg_name", registerPkg);
        startServiceIntent.putExtra("app_class_name", clientClass);
        context.startService(startServiceIntent);
    }
}
