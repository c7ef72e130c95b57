/*
 * Stand-in for the native motion recognition library the engine calls (no native library exists
 * here). Each overload recognises the motion MotionRecoEngine calls it for from the sensor values
 * it is given, keeping per-type state between samples; native_cancel_motion_reco drops a type's
 * state. Units as Android reports them: m/s^2, rad/s, proximity in cm (0 = near), light in lux.
 * 0 means nothing was recognised.
 */
package com.hihonor.motionservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Motion recognition from raw sensor values, one rule per motion type.
 */
public final class MotionRecognition {
    private static final float G = 9.80665f;

    /** Gravity along one axis above this means the device lies on that axis. */
    private static final float FLAT = 0.75f * G;

    /** Proximity readings below this are near. */
    private static final float NEAR_CM = 3f;

    private static final Map<Integer, State> STATES = new HashMap<>();

    private MotionRecognition() {
    }

    /**
     * Per-type recognition state; each rule says what it keeps in which field.
     */
    private static final class State {
        /** The stage the rule has reached, or the place or face last seen. */
        int phase;
        /** Swings or repeated samples counted so far. */
        int count;
        /** Calm samples counted so far, or the place being confirmed (pocket). */
        int samples;
        /** The peak deviation (tap) or the ambient light (wave). */
        float level;
        /** When the light dropped (wave). */
        double time;
    }

    private static synchronized State state(int motionType) {
        State state = STATES.get(motionType);
        if (state == null) {
            state = new State();
            STATES.put(motionType, state);
        }
        return state;
    }

    private static float length(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Pickup (type 100): the device lay still and flat, turned, and is now raised with its top
     * up and nothing covering it.
     *
     * @return 1 when picked up, else 0
     */
    public static int recognize(float ax, float ay, float az, float gx, float gy, float gz, int proximity) {
        State s = state(100);
        float turn = length(gx, gy, gz);
        if (Math.abs(az) > FLAT && turn < 0.2f) {
            s.phase = 1;
        } else if (s.phase == 1 && turn > 0.5f) {
            s.phase = 2;
        } else if (s.phase == 2 && ay > 0.5f * G && proximity >= NEAR_CM) {
            s.phase = 0;
            return 1;
        }
        return 0;
    }

    /**
     * Flip (type 200): the screen turns from facing up to facing down, or back.
     *
     * @return 1 when turned face down, 2 when turned face up, else 0
     */
    public static int recognize(float ax, float ay, float az) {
        State s = state(200);
        int face = az > FLAT ? 1 : (az < -FLAT ? -1 : 0);
        if (face == 0 || face == s.phase) {
            return 0;
        }
        int last = s.phase;
        s.phase = face;
        if (last == 0) {
            return 0;
        }
        return face < 0 ? 1 : 2;
    }

    /**
     * Proximity (type 300): the device is lifted to the ear, that is it turned while uncovered and
     * the proximity sensor then reads near while the device is held upright.
     *
     * @return 1 when lifted to the ear, else 0
     */
    public static int recognize(float ax, float ay, float az, float gx, float gy, float gz, float proximity,
            int mode) {
        State s = state(300);
        boolean isUpright = Math.hypot(ax, ay) > FLAT;
        if (proximity >= NEAR_CM) {
            if (length(gx, gy, gz) > 0.5f) {
                s.phase = 1;
            }
            return 0;
        }
        int last = s.phase;
        s.phase = 0;
        return last == 1 && isUpright ? 1 : 0;
    }

    /**
     * Shake (type 400): three swings of the acceleration well away from gravity, with no calm
     * stretch of 20 samples between them.
     *
     * @return 1 when shaken, else 0
     */
    public static int recognize(float ax, float ay, float az, int mode) {
        State s = state(400);
        float deviation = Math.abs(length(ax, ay, az) - G);
        if (deviation > G) {
            if (s.phase == 0) {
                s.phase = 1;
                s.count++;
            }
            s.samples = 0;
        } else if (deviation < 0.3f * G) {
            s.phase = 0;
            if (++s.samples > 20) {
                s.count = 0;
            }
        }
        if (s.count >= 3) {
            s.count = 0;
            return 1;
        }
        return 0;
    }

    /**
     * Tap (type 500): after at least 5 calm samples, a spike of more than half of gravity that is
     * over within 3 samples.
     *
     * @return 1 when tapped, else 0
     */
    public static int recognizeAlternate(float ax, float ay, float az, int mode) {
        State s = state(500);
        float deviation = Math.abs(length(ax, ay, az) - G);
        if (deviation >= 0.15f * G) {
            if (s.phase == 0) {
                s.phase = s.samples >= 5 ? 1 : -1;
            } else if (s.phase > 0) {
                s.phase++;
            }
            s.level = Math.max(s.level, deviation);
            s.samples = 0;
            return 0;
        }
        int result = s.phase > 0 && s.phase <= 3 && s.level > 0.5f * G ? 1 : 0;
        s.phase = 0;
        s.level = 0f;
        s.samples++;
        return result;
    }

    /**
     * Tilt (type 600): from lying level and face up, the device rolls past 25 degrees to one side
     * while turning that way.
     *
     * @return 1 when tilted left (left edge down), 2 when tilted right, else 0
     */
    public static int recognize(float ax, float ay, float az, float gx, float gy, float gz) {
        State s = state(600);
        double roll = Math.toDegrees(Math.atan2(ax, az));
        if (Math.abs(roll) < 10) {
            s.phase = 1;
            return 0;
        }
        if (s.phase == 1 && roll > 25 && gy < -0.3f) {
            s.phase = 0;
            return 1;
        }
        if (s.phase == 1 && roll < -25 && gy > 0.3f) {
            s.phase = 0;
            return 2;
        }
        return 0;
    }

    /**
     * Pocket (type 800): where the device is, once a place has held for 5 samples. Covered and
     * dark while upright is a pocket or bag; covered and dark while lying flat is face down on a
     * surface; anything else is out in the open.
     *
     * @return 1 when it went into a pocket, 2 when it came out, 3 when laid face down, else 0
     */
    public static int recognize(float ax, float ay, float az, float proximity, float light) {
        State s = state(800);
        int place = 0;
        if (proximity < NEAR_CM && light < 10f) {
            place = Math.abs(az) > FLAT ? 3 : 1;
        }
        if (place == s.phase) {
            s.count = 0;
            return 0;
        }
        if (place != s.samples) {
            s.samples = place;
            s.count = 0;
        }
        if (++s.count < 5) {
            return 0;
        }
        s.phase = place;
        s.count = 0;
        return place == 0 ? 2 : place;
    }

    /**
     * Wave (type 1200): with the device still, the light drops below 30% of the ambient level and
     * comes back above 70% of it within 1.5 seconds, as when a hand passes over the sensor.
     *
     * @return 1 when waved over, else 0
     */
    public static int recognize(float ax, float ay, float az, float light, double timeMillis) {
        State s = state(1200);
        if (s.phase == 1) {
            if (timeMillis - s.time > 1500) {
                // Covered too long for a wave: the dark level becomes the ambient one.
                s.phase = 0;
                s.level = light;
            } else if (light > 0.7f * s.level) {
                s.phase = 0;
                return 1;
            }
            return 0;
        }
        boolean isStill = Math.abs(length(ax, ay, az) - G) < 0.3f * G;
        if (isStill && s.level > 20f && light < 0.3f * s.level) {
            s.phase = 1;
            s.time = timeMillis;
        } else {
            s.level = light;
        }
        return 0;
    }

    /**
     * Drops the recognition state of a motion type, so its next sample starts afresh.
     *
     * @param motionType the motion type
     */
    public static synchronized void native_cancel_motion_reco(int motionType) {
        STATES.remove(motionType);
    }
}
