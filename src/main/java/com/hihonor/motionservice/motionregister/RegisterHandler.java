package com.hihonor.motionservice.motionregister;

import android.os.Handler;
import android.os.Message;

import com.hihonor.motionsettings.MotionLog;

/**
 * The type Register handler.
 */
class RegisterHandler extends Handler {
    final MotionRegisterManager manager;

    /**
     * Instantiates a new Register handler.
     *
     * @param mrManager the register manager
     */
    RegisterHandler(MotionRegisterManager mrManager) {
        manager = mrManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled, which is the value sendReceiverMessage uses. Setting
        // STATE_REGISTER first also ends serial mode, so every handled message is treated as a
        // register or unregister request.
        if (msg.what == 1) {
            MotionLog.v("MotionRegisterManager", "handleMessage ...... ");
            manager.state = MotionRegisterManager.STATE_REGISTER;
            manager.processReceiverMsg(msg);
        }
    }

}
