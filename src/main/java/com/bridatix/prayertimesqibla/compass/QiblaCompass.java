package com.bridatix.prayertimesqibla.compass;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A compass whose arrow points to the Qibla: cityDegrees from north, shown in txtDegrees as the
 * angle the arrow stands at from the device's heading.
 */
public class QiblaCompass extends Compass {
    public ImageView qiblaArrowView = null;
    public TextView txtDegrees = null;
    public int cityDegrees;

    public QiblaCompass(Context context, int degrees) {
        super(context);
        cityDegrees = degrees;
    }

    @Override
    protected void turn(float azimuth) {
        int angle = Math.round(cityDegrees - azimuth + 360) % 360;
        if (qiblaArrowView != null) {
            qiblaArrowView.setRotation(angle);
        }
        if (txtDegrees != null) {
            txtDegrees.setText(angle + "\u00b0");
        }
    }
}
