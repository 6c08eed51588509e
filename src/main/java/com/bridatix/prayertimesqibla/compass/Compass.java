/*
 * Keeps the latest accelerometer and magnetometer readings and, once both have arrived, turns each
 * new pair into a heading that turn() applies. Readings flow only between start() and stop(),
 * which register and unregister this listener for both sensors. Subclasses override turn() to show
 * a direction other than north.
 */
package com.bridatix.prayertimesqibla.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;

/**
 * Reads the accelerometer and the magnetic field and turns arrowView so that it points north.
 */
public class Compass implements SensorEventListener {
    public ImageView arrowView = null;

    private SensorManager sensorManager;
    private Sensor gravitySensor;
    private Sensor magneticSensor;

    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * Until both flags are set no rotation matrix can be built, so the arrow stays where it is.
     */
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void start() {
        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied out because the framework may reuse the event and its values array after this
            // call.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, such as in free
        // fall; that event then changes nothing.
        if (hasGravity && hasGeomagnetic
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth is the device's heading in degrees clockwise from magnetic north.
            float azimuth = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
            turn(azimuth);
        }
    }

    /**
     * Turns the arrow against the heading, so that it keeps pointing north.
     */
    protected void turn(float azimuth) {
        if (arrowView != null) {
            // A heading of 90°, facing east, rotates the arrow by -90°, so on screen it swings
            // left to where north lies.
            arrowView.setRotation(-azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
