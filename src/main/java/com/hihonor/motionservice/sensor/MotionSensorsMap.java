/*
 * Lists, as Integer Sensor.TYPE_* values, the sensors one motion type needs.
 */
package com.hihonor.motionservice.sensor;

import java.util.ArrayList;

public interface MotionSensorsMap {
    ArrayList getSensorTypes();
}
