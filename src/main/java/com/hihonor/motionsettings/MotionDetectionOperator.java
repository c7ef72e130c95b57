package com.hihonor.motionsettings;

import android.content.Context;

import com.hihonor.android.motiondetection.MotionDetectionListener;

import java.util.ArrayList;

/**
 * Process-wide singleton. The context from the first getInstance call is kept for the instance's
 * lifetime, and contexts passed later are ignored.
 */
public final class MotionDetectionOperator {
    private static MotionDetectionOperator mInstance = null;

    private Context mContext = null;

    private com.hihonor.android.motiondetection.MotionDetectionManager mMotionManager = null;

    private ArrayList<MotionRecoCallback> mCallbacks = null;

    private MotionDetectionListener mMotionListener = new MotionResultListener(this);

    private MotionDetectionOperator(Context context) {
        this.mContext = context;
        mCallbacks = new ArrayList<>(10);
        mMotionManager = new com.hihonor.android.motiondetection.MotionDetectionManager(this.mContext);
        // The listener is registered once, at construction, so results reach the callbacks
        // whenever the service is running.
        mMotionManager.addMotionListener(mMotionListener);
    }

    /**
     * getInstance
     * @param context context
     * @return the shared instance
     */
    public static synchronized MotionDetectionOperator getInstance(Context context) {
        // The method is synchronized so concurrent first calls cannot create two managers.
        if (null == mInstance) {
            mInstance = new MotionDetectionOperator(context);
        }
        return mInstance;
    }

    /**
     * Dispatches a recognition result to all callbacks
     * @param motionType motionType
     * @param recoResult recoResult
     * @param motionDirection motionDirection
     */
    protected void dispatchMotionResult(int motionType, int recoResult, int motionDirection) {
        if (mCallbacks != null) {
            // The size is read once before the loop, and callbacks run in list order on the thread
            // that delivered the result.
            int size = mCallbacks.size();
            for (int i = 0; i < size; i++) {
                mCallbacks.get(i).onMotionRecognized(motionType, recoResult, motionDirection);
            }
        }
    }

    /**
     * Adds a callback for the recognition results; one already added is not added twice.
     * @param callback callback
     */
    public void addCallback(MotionRecoCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Removes a callback added with addCallback.
     * @param callback callback
     */
    public void removeCallback(MotionRecoCallback callback) {
        mCallbacks.remove(callback);
    }

    protected void startMotionService() {
        if (mMotionManager == null) {
            return;
        }
        mMotionManager.startMotionService();
    }

    protected void stopMotionService() {
        if (mMotionManager == null) {
            return;
        }
        mMotionManager.stopMotionService();
    }
}
