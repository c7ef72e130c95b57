/*
 * Thin pass-through that owns one MotionReceiverAdapter built from the given context and forwards
 * broadcast and destroy calls to it unchanged. After destroy, the inner adapter has no context to
 * send with.
 */
package com.hihonor.motionservice.relayadapter;

import android.content.Context;

import com.hihonor.motionservice.common.HihonorMotionEvent;

public class MotionRelayAdapter {
    private Context mContext = null;
    private MotionReceiverAdapter adapter = null;

    public MotionRelayAdapter(Context context) {
        mContext = context;
        adapter = new MotionReceiverAdapter(mContext);
    }

    public void broadcastRecognitionResult(HihonorMotionEvent event) {
        adapter.broadcastRecognitionResult(event);
    }

    public void destroy() {
        adapter.destroy();
    }
}
