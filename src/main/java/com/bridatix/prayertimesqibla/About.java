/*
 * Shows an about screen. It fills a version label from the installed package's versionName, makes
 * the link text clickable, and wires two image taps to open fixed web addresses in whatever app
 * the system picks. It then colours the action bar, background and four text views from the stored
 * theme number, and finally forces a right-to-left layout where the platform supports it.
 */
package com.bridatix.prayertimesqibla;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

public class About extends AppCompatActivity {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.about);
        View view = findViewById(R.id.aboutLayout);

        Util.getInstance(About.this);
        TextView txtBuild = (TextView) findViewById(R.id.txtVersion);
        // With a version string "Version" and versionName "2.1", the label reads "Version: 2.1".
        // If getVersionName returns null, string concatenation prints the word null.
        txtBuild.setText(getResources().getString(
                R.string.version)
                + ": " + getVersionName(About.class));
        TextView txtForumLink = (TextView) findViewById(R.id.txtWebsiteLink);
        // LinkMovementMethod lets taps on link spans in this text be handled, which a plain
        // TextView ignores.
        txtForumLink.setMovementMethod(LinkMovementMethod.getInstance());

        TextView txtAbout = (TextView) findViewById(R.id.txtAboutText);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);

        ImageView imgFB = (ImageView) findViewById(R.id.imgFollowFB);
        imgFB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_VIEW with a web address hands the tap to whichever app the system
                // resolves for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
                startActivity(browserIntent);
            }
        });

        ImageView imgYoutube = (ImageView) findViewById(R.id.imgYoutube);
        imgYoutube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel/videos"));
                startActivity(browserIntent);
            }
        });


        ActionBar actionBar = getSupportActionBar();
        // Theming needs the action bar, so without one none of the colours below are applied.
        if (actionBar != null) {

            // Only theme values 0 and 1 are handled here, and any other value keeps the layout
            // defaults. Green gets light text and yellow gets dark text.
            switch (PreferenceUtil.getSelectedTheme()) {

                case 0:
                    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background));
                    view.setBackgroundColor(getResources().getColor(R.color.green_2));

                    txtBuild.setTextColor(getResources().getColor(R.color.white));
                    txtForumLink.setTextColor(getResources().getColor(R.color.white));
                    txtAbout.setTextColor(getResources().getColor(R.color.white));
                    txtTitle.setTextColor(getResources().getColor(R.color.white));

                    break;

                case 1:
                    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_yellow));
                    view.setBackgroundColor(getResources().getColor(R.color.yellow_2));

                    txtBuild.setTextColor(getResources().getColor(R.color.black));
                    txtForumLink.setTextColor(getResources().getColor(R.color.black));
                    txtAbout.setTextColor(getResources().getColor(R.color.black));
                    txtTitle.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        }
        forceRTLIfSupported();
    }

    /**
     * The class only supplies the package name, and flag 0 asks for no extra package details.
     * Returns that package's versionName, or null when the package is not found.
     */
    public String getVersionName(Class<?> cls) {
        String ret = null;
        try {
            ComponentName comp = new ComponentName(this, cls);
            PackageInfo pinfo = getPackageManager().getPackageInfo(
                    comp.getPackageName(), 0);
            ret = pinfo.versionName;
        }catch(PackageManager.NameNotFoundException e){
            //ignore
        }
        return ret;
    }

    @SuppressWarnings("ConstantConditions")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported()
    {
        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction. On newer ones the whole window is mirrored regardless of locale.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
