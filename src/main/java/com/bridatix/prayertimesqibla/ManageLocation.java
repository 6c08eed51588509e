/*
 * Lets the user pick the current city from a list built from resource arrays. init shows the saved
 * city and country, loads the parallel name and key arrays, and attaches a fresh adapter and click
 * listener. It runs from onCreate and again on every onResume, so the screen shows what
 * PreferenceUtil holds at that moment. A row click saves the city, its key, the country string and
 * the coordinates for that key, sets Util.locationChanged, stores prayer times and reschedules
 * alarms. A long press opens a context menu whose first item saves the city and coordinates
 * through a separate key-to-index mapping and then re-runs init.
 */
package com.bridatix.prayertimesqibla;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.adapters.LocationsAdapter;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.ArrayList;

public class ManageLocation extends AppCompatActivity {
    private ListView list_recent_locations;
    /**
     * Row index shared by the click listener, onCreateContextMenu and onContextItemSelected; -1
     * means no row has been chosen yet. onContextItemSelected reads the value that
     * onCreateContextMenu left here.
     */
    private int selectedLocation = -1;
    private String[] cityNames;
    private TextView textCurrentLocation;
    private String[] cityKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_locations);
        RelativeLayout manageLocations_layout = (RelativeLayout) findViewById(R.id.relativeDetail);
        Util.getInstance(getApplicationContext());
        setTitle(getResources().getString(R.string.manage_location));
        ActionBar supportActionBar = getSupportActionBar();
        Util.updateActionBar(this, supportActionBar);

        TextView textHeadingCurrentLocation = (TextView) findViewById(R.id.textHeadingCurrentLocation);
        TextView textHeadingSavedLocations = (TextView) findViewById(R.id.textHeadingSavedLocations);
        textCurrentLocation = (TextView) findViewById(R.id.textCurrentLocation);
        list_recent_locations = (ListView) findViewById(R.id.list_recent_locations);
        // Registering the list makes a long press on a row call onCreateContextMenu with that
        // row's position.
        registerForContextMenu(list_recent_locations);


        // Theme ids 0 to 2 restyle the layout and both headings. Only themes 0 and 1 also color
        // the list, and theme 2 leaves the list background untouched. Id 3 sets only the layout
        // background, and any other id keeps the layout defaults.
        int theme_id = PreferenceUtil.getSelectedTheme();
        switch (theme_id) {
            case 0:
                list_recent_locations.setBackgroundColor(getResources().getColor(R.color.green_2));
                manageLocations_layout.setBackgroundColor(getResources().getColor(R.color.green_2));
                textCurrentLocation.setTextAppearance(this, R.style.list_item_text_brown);

                textHeadingSavedLocations.setBackgroundResource(R.drawable.actionbar_background);
                textHeadingSavedLocations.setTextAppearance(this, R.style.list_item_text_brown);

                textHeadingCurrentLocation.setBackgroundResource(R.drawable.actionbar_background);
                textHeadingCurrentLocation.setTextAppearance(this, R.style.list_item_text_brown);

                break;

            case 1:
                manageLocations_layout.setBackgroundColor(getResources().getColor(R.color.yellow_2));
                list_recent_locations.setBackgroundColor(getResources().getColor(R.color.yellow_2));
                textCurrentLocation.setTextAppearance(this, R.style.list_item_text_black);

                textHeadingSavedLocations.setBackgroundResource(R.drawable.actionbar_yellow);
                textHeadingSavedLocations.setTextAppearance(this, R.style.list_item_text_black);

                textHeadingCurrentLocation.setBackgroundResource(R.drawable.actionbar_yellow);
                textHeadingCurrentLocation.setTextAppearance(this, R.style.list_item_text_black);
                break;

            case 2:
                manageLocations_layout.setBackgroundColor(Color.parseColor("#2e7dd5"));
                textCurrentLocation.setTextAppearance(this, R.style.list_item_text_off_white);

                textHeadingSavedLocations.setBackgroundResource(R.drawable.action_bar_blue_stroke);
                textHeadingSavedLocations.setTextAppearance(this, R.style.list_item_text_off_white);

                textHeadingCurrentLocation.setBackgroundResource(R.drawable.action_bar_blue_stroke);
                textHeadingCurrentLocation.setTextAppearance(this, R.style.list_item_text_off_white);
                break;
            case 3:
                manageLocations_layout.setBackgroundColor(Color.parseColor("#20a633"));
                break;

            default:
                break;
        }
        // init comes last because it uses textCurrentLocation and list_recent_locations, which are
        // only looked up above.
        init();
    }

    private void init() {
        // Joins the saved city and country with a comma and a space; for example, city Duhok with
        // country X reads "Duhok, X".
        textCurrentLocation.setText(PreferenceUtil.getSelectedCity() + ", " + PreferenceUtil.getSelectedCountry());
        // cityNames and cityKeys are parallel arrays indexed by list position. Both must
        // have the same length and the same order as the rows LocationsAdapter shows.
        cityNames = getResources().getStringArray(R.array.cities);
        cityKeys = getResources().getStringArray(R.array.cities_keys);
        // A new adapter and listener are built on every init call, so each onResume replaces the
        // ones set earlier.
        LocationsAdapter locationsAdapter = new LocationsAdapter(getApplicationContext());
        list_recent_locations.setAdapter(locationsAdapter);
        // Single choice mode lets setItemChecked in the click handler keep one row marked as
        // checked.
        list_recent_locations.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        list_recent_locations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes straight from the list, so it indexes cityNames and cityKeys
                // directly; a click on the third row saves cityNames[2] and cityKeys[2].
                selectedLocation = position;
                // load new Prayer times
                if (selectedLocation != -1) {
                    PreferenceUtil.saveSelectedCity(cityNames[selectedLocation]);
                    // The key must be saved before the switch below, because that switch reads it
                    // back through getSelectedCityKey rather than from cityKeys.
                    PreferenceUtil.saveSelectedCityKey(cityKeys[selectedLocation]);
                    PreferenceUtil.saveSelectedCountry(getResources().getString(R.string.kurdistan));

                    double[] cordinates = new double[2];
                    // Erbil's coordinates are loaded as the starting value, so a key with no case
                    // below keeps Erbil's latitude and longitude.
                    String[] strings = getResources().getStringArray(R.array.erbil_coordinates);
                    String cityKey = PreferenceUtil.getSelectedCityKey();
                    // Each of the eighteen case labels picks its own two-entry coordinates array,
                    // and a key must be spelled exactly like its label to get it.
                    switch (cityKey) {
                        case "Erbil":
                            strings = getResources().getStringArray(R.array.erbil_coordinates);
                            break;

                        case "Duhok":
                            strings = getResources().getStringArray(R.array.duhok_coordinates);
                            break;

                        case "Sulaimania":
                            strings = getResources().getStringArray(R.array.sulaimania_coordinates);
                            break;

                        case "Zaxo":
                            strings = getResources().getStringArray(R.array.zaxo_coordinates);
                            break;

                        case "Kirkuk":
                            strings = getResources().getStringArray(R.array.kirkuk_coordinates);
                            break;

                        case "Halabja":
                            strings = getResources().getStringArray(R.array.halabja_coordinates);
                            break;

                        case "Koya":
                            strings = getResources().getStringArray(R.array.koya_coordinates);
                            break;

                        case "Akre":
                            strings = getResources().getStringArray(R.array.akre_coordinates);
                            break;

                        case "Amedi":
                            strings = getResources().getStringArray(R.array.amedi_coordinates);
                            break;

                        case "Chamchamal":
                            strings = getResources().getStringArray(R.array.chamchamal_coordinates);
                            break;

                        case "Darbandixan":
                            strings = getResources().getStringArray(R.array.darbandixan_coordinates);
                            break;

                        case "Kalar":
                            strings = getResources().getStringArray(R.array.kalar_coordinates);
                            break;

                        case "Mariwan":
                            strings = getResources().getStringArray(R.array.marewan_coordinates);
                            break;

                        case "Ranya":
                            strings = getResources().getStringArray(R.array.ranya_coordinates);
                            break;

                        case "Xanaqin":
                            strings = getResources().getStringArray(R.array.khanaqen_coordinates);
                            break;

                        case "Zarayan":
                            strings = getResources().getStringArray(R.array.zarayan_coordinates);
                            break;

                        case "Bardarash":
                            strings = getResources().getStringArray(R.array.bardarash_coordinates);
                            break;

                        case "Qaladze":
                            strings = getResources().getStringArray(R.array.qaladze_coordinates);
                            break;

                    }


                    // Entry 0 is stored as latitude and entry 1 as longitude, the order
                    // CompassActivity reads them back in. A non-numeric entry makes parseDouble
                    // throw NumberFormatException.
                    cordinates[0] = Double.parseDouble(strings[0]);
                    cordinates[1] = Double.parseDouble(strings[1]);
                    PreferenceUtil.saveLocationCordinates(cordinates);
                    list_recent_locations.setItemChecked(selectedLocation, true);

                    // Set the location changed global var
                    Util.locationChanged = true;
                    // Prayer times are fetched only after the new coordinates are saved, and each
                    // one is stored under its list index, so six times go to slots 0 through 5. A
                    // null or empty list saves nothing, but alarms are still rescheduled.
                    ArrayList<String> prayerTimes = Util.getPrayerTimes();
                    if (prayerTimes != null && prayerTimes.size() > 0) {
                        for (int i = 0; i < prayerTimes.size(); i++) {
                            String time = prayerTimes.get(i);
                            PreferenceUtil.savePrayerTime(i, time);
                        }
                    }

                    // Schedule Alarms again
                    Util.scheduleAllAlarms();
                }
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the city list builds this menu; any other view goes straight to super.
        if (v.getId() == R.id.list_recent_locations) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // The long-pressed row is kept in selectedLocation so onContextItemSelected knows
            // which city the chosen item applies to.
            selectedLocation = info.position;

            String[] menuItems = getResources().getStringArray(R.array.context_menu);
            menu.setHeaderTitle(cityNames[selectedLocation]);
            for (int i = 0; i < menuItems.length; i++) {
                // Each item's id and order equal its index in R.array.context_menu, so id 0 in
                // onContextItemSelected is the first entry.
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemIndex = item.getItemId();
        switch (menuItemIndex) {
            case 0: // Select this city
                if (selectedLocation != -1) {
                    PreferenceUtil.saveSelectedCity(cityNames[selectedLocation]);
                    PreferenceUtil.saveSelectedCityKey(cityKeys[selectedLocation]);
                    PreferenceUtil.saveSelectedCountry(getResources().getString(R.string.kurdistan));

                    double[] cordinates = new double[2];
                    // As in the click handler, Erbil's coordinates are the fallback.
                    String[] strings = getResources().getStringArray(R.array.erbil_coordinates);
                    String cityKey = PreferenceUtil.getSelectedCityKey();
                    // Ten keys map to an index from 0 to 9, and the second switch turns that index
                    // into a coordinates array. Keys with no case here, such as Amedi, Kalar or
                    // Ranya, leave which at -1, match nothing below and keep Erbil's coordinates.
                    int which = -1;

                    switch (cityKey) {
                        case "Erbil":
                            which = 3;
                            break;

                        case "Duhok":
                            which = 2;
                            break;

                        case "Sulaimania":
                            which = 8;
                            break;

                        case "Zaxo":
                            which = 9;
                            break;

                        case "Kirkuk":
                            which = 5;
                            break;

                        case "Halabja":
                            which = 4;
                            break;

                        case "Koya":
                            which = 6;
                            break;

                        case "Akre":
                            which = 0;
                            break;

                        case "Darbandixan":
                            which = 1;
                            break;

                        case "Qaladze":
                            which = 7;
                            break;
                    }

                    // Indexes follow the keys in alphabetical order; for example, Duhok gives 2
                    // and loads duhok_coordinates.
                    switch (which) {
                        case 0:
                            strings = getResources().getStringArray(R.array.akre_coordinates);
                            break;

                        case 1:
                            strings = getResources().getStringArray(R.array.darbandixan_coordinates);
                            break;

                        case 2:
                            strings = getResources().getStringArray(R.array.duhok_coordinates);
                            break;

                        case 3:
                            strings = getResources().getStringArray(R.array.erbil_coordinates);
                            break;

                        case 4:
                            strings = getResources().getStringArray(R.array.halabja_coordinates);
                            break;

                        case 5:
                            strings = getResources().getStringArray(R.array.kirkuk_coordinates);
                            break;

                        case 6:
                            strings = getResources().getStringArray(R.array.koya_coordinates);
                            break;

                        case 7:
                            strings = getResources().getStringArray(R.array.qaladze_coordinates);
                            break;

                        case 8:
                            strings = getResources().getStringArray(R.array.sulaimania_coordinates);
                            break;

                        case 9:
                            strings = getResources().getStringArray(R.array.zaxo_coordinates);
                            break;
                    }

                    cordinates[0] = Double.parseDouble(strings[0]);
                    cordinates[1] = Double.parseDouble(strings[1]);
                    // Unlike a row click, this path saves no prayer times and schedules no alarms.
                    // It sets the flag and re-runs init, which refreshes the shown current
                    // location.
                    PreferenceUtil.saveLocationCordinates(cordinates);

                    // Set the location changed global var
                    Util.locationChanged = true;
                    init();
                }
                break;


            default:
                break;
        }
        // Returns true for every item, including ids other than 0, so the menu event always counts
        // as handled.
        return true;


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running init on resume shows whichever city is saved when the activity comes back to
        // the foreground.
        init();
    }
}
