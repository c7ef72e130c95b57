package com.hihonor.motionservice;

import com.hihonor.motionservice.motionregister.MotionListener;
import com.hihonor.motionsettings.MotionLog;

class MotionOperateNotifier implements MotionListener {
    /**
     * Forwards register and unregister notices to the MotionService: a true flag calls
     * registerMotion, and a false flag calls unregisterMotion with the same type.
     */
    MotionOperateNotifier(MotionService service) {
        this.service = service;
    }

    @Override
    public void onMotionChanged(int motionType, boolean isRegister) {
        MotionLog.v("MotionService", "notifyMotionOperate motionType: " + motionType + "  isRegister: " + isRegister);
        if (isRegister) {
            service.registerMotion(motionType);
        } else {
            service.unregisterMotion(motionType);
        }
    }

    final MotionService service;
}
