/*
 * Shows a compass screen for the city saved in PreferenceUtil. onCreate themes the layout, turns
 * the saved city key into a per-city degree value from integer resources, and wires a Compass and
 * a QiblaCompass to their arrow images and text views. The activity owns both compass objects:
 * onResume starts both, onPause and onStop stop both, and onStart starts only the plain Compass.
 * The city label and the QiblaCompass get the same degree value, so a city key with no matching
 * case shows 0 and hands 0 to the qibla arrow.
 */
package com.bridatix.prayertimesqibla;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.compass.Compass;
import com.bridatix.prayertimesqibla.compass.QiblaCompass;
import com.bridatix.prayertimesqibla.compass.QiblaDirectionCalculator;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

public class CompassActivity extends AppCompatActivity {
    private static final String TAG = "CompassActivity";
    /**
     * Both compass objects are built in onCreate, and the lifecycle methods below call them
     * without a null check, so they rely on onCreate having run first.
     */
    private Compass compass;
    private QiblaCompass qiblaCompass;
    private TextView txtCity;
    private TextView txtDegrees;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(PreferenceUtil.getSelectedCity());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Util.updateActionBar(this, getSupportActionBar());
        // Looks up the platform's own action bar title view by name. getIdentifier returns 0 when
        // no such id exists, and the check below uses that to skip recoloring.
        int titleResId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (titleResId > 0) {
            TextView title = (TextView) findViewById(titleResId);
            Util.updateTitleColor(title);
        }

        setContentView(R.layout.activity_compass);
        RelativeLayout compass_layout = (RelativeLayout) findViewById(R.id.compass_layout);
        int theme_id = PreferenceUtil.getSelectedTheme();
        // Theme ids 0 to 2 each set a background color; any other id keeps the background defined
        // in activity_compass.
        switch (theme_id) {
            case 0:
                compass_layout.setBackgroundColor(getResources().getColor(R.color.green_5));
                break;
            case 1:
                compass_layout.setBackgroundColor(getResources().getColor(R.color.yellow_2));
                break;
            case 2:
                compass_layout.setBackgroundColor(Color.parseColor("#2e7dd5"));
                break;
        }

        String cityKey = PreferenceUtil.getSelectedCityKey();
        int degrees = 0;
        // String switches compare with equals, so a key must match a case label exactly, including
        // case, to get its degrees. An unmatched key leaves degrees at 0, and a null key makes the
        // switch throw NullPointerException.
        switch (cityKey) {
            case "Erbil":
                degrees = getResources().getInteger(R.integer.erbil_degrees);
                break;

            case "Duhok":
                degrees = getResources().getInteger(R.integer.duhok_degrees);
                break;

            case "Sulaimania":
                degrees = getResources().getInteger(R.integer.sulaimania_degrees);
                break;

            case "Zaxo":
                degrees = getResources().getInteger(R.integer.zaxo_degrees);
                break;

            case "Kirkuk":
                degrees = getResources().getInteger(R.integer.kirkuk_degrees);
                break;

            case "Halabja":
                degrees = getResources().getInteger(R.integer.halabja_degrees);
                break;

            case "Koya":
                degrees = getResources().getInteger(R.integer.koya_degrees);
                break;

            case "Akre":
                degrees = getResources().getInteger(R.integer.akre_degrees);
                break;

            case "Amedi":
                degrees = getResources().getInteger(R.integer.amedi_degrees);
                break;

            case "Chamchamal":
                degrees = getResources().getInteger(R.integer.chamchamal_degrees);
                break;

            case "Darbandixan":
                degrees = getResources().getInteger(R.integer.darbandixan_degrees);
                break;

            case "Kalar":
                degrees = getResources().getInteger(R.integer.kalar_degrees);
                break;

            case "Mariwan":
                degrees = getResources().getInteger(R.integer.marewan_degrees);
                break;

            case "Ranya":
                degrees = getResources().getInteger(R.integer.ranya_degrees);
                break;

            case "Xanaqin":
                degrees = getResources().getInteger(R.integer.khanaqen_degrees);
                break;

            case "Zarayan":
                degrees = getResources().getInteger(R.integer.zarayan_degrees);
                break;

            case "Bardarash":
                degrees = getResources().getInteger(R.integer.bardarash_degrees);
                break;

            case "Qaladze":
                degrees = getResources().getInteger(R.integer.qaladze_degrees);
                break;

        }

        double[] coordinates = PreferenceUtil.getLocationCoordinates();
        double lat = coordinates[0];
        double lng = coordinates[1];
        double roundLat = Util.roundDouble(lat, 2);
        double roundLng = Util.roundDouble(lng, 2);
        compass = new Compass(this);
        // The arrow view is assigned here, after construction, so it is in place before onStart
        // calls compass.start.
        compass.arrowView = (ImageView) findViewById(R.id.main_image_arrow);

        txtCity = (TextView) findViewById(R.id.txtCity);
        txtDegrees = (TextView) findViewById(R.id.txtDegrees);
        // The label joins the city name and its resource degrees; for example, a city named Erbil
        // with a value of 45 reads "Erbil : 45°".
        txtCity.setText(PreferenceUtil.getSelectedCity() + " : " + degrees + "\u00b0");
        double qiblaDegrees = QiblaDirectionCalculator.getQiblaDirectionFromNorth(roundLat, roundLng);
        qiblaDegrees = qiblaDegrees + 10.5;
        qiblaDegrees = Util.roundDouble(qiblaDegrees, 4);
        // The same degree value goes in through the constructor and again through cityDegrees, and
        // the QiblaCompass is handed this screen's degree label.
        qiblaCompass = new QiblaCompass(this, degrees);
        qiblaCompass.qiblaArrowView = (ImageView) findViewById(R.id.qibla_image_arrow);
        qiblaCompass.txtDegrees = txtDegrees;
        qiblaCompass.cityDegrees = degrees;
        forceRTLIfSupported();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "start compass");
        // Only the plain Compass starts here; the QiblaCompass is started in onResume, which runs
        // after onStart.
        compass.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here, and again in onStop, means neither compass keeps running while the
        // activity is paused or hidden.
        compass.stop();
        qiblaCompass.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        compass.start();
        qiblaCompass.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "stop compass");
        compass.stop();
        qiblaCompass.stop();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
