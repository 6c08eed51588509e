/*
 * Shows a month list of prayer times under a header row of prayer names. onCreateView inflates the
 * layout once and caches it in rootView, with a FragmentViewHolder stored in its tag. Later calls
 * reuse that view, unhook it from its old parent and attach a new MonthViewAdapter. refresh
 * detaches and reattaches the fragment, which runs onCreateView again on the cached view.
 */
package com.bridatix.prayertimesqibla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.adapters.MonthViewAdapter;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.ArrayList;

public class MonthViewFragment extends Fragment {
    View rootView;
    MonthViewAdapter monthAdapter;
    /**
     * Loaded once from Util.getPrayerNames and kept for later view creations.
     */
    private ArrayList<String> prayerNames;
    String[] values = null;
    public MonthViewFragment() {
        if (isAdded()) {
            values = getActivity().getResources().getStringArray(R.array.prayers);
        }
    }

    public static MonthViewFragment newInstance() {
        return new MonthViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentViewHolder fragmentViewHolder;
        if (rootView == null ) {
            rootView = inflater.inflate(R.layout.detail_month, container, false);
            //prevents destroying the view after when backing from another screen
            fragmentViewHolder = new FragmentViewHolder();
            fragmentViewHolder.calendarListView = (ListView) rootView.findViewById(R.id.list);
            fragmentViewHolder.txtDate = (TextView) rootView.findViewById(R.id.txtDate);
            fragmentViewHolder.textFajarTime = (TextView) rootView.findViewById(R.id.textFajarTime);
            fragmentViewHolder.textSunriseTime = (TextView) rootView.findViewById(R.id.textSunriseTime);
            fragmentViewHolder.textDhuhrTime = (TextView) rootView.findViewById(R.id.textDhuhrTime);
            fragmentViewHolder.textAsrTime = (TextView) rootView.findViewById(R.id.textAsrTime);
            fragmentViewHolder.textMaghribTime = (TextView) rootView.findViewById(R.id.textMaghribTime);
            fragmentViewHolder.textIshaTime = (TextView) rootView.findViewById(R.id.textIshaTime);
            rootView.setTag(fragmentViewHolder);
        }  else {
            // A view can have only one parent, so the cached view is removed from the container it
            // was last added to. Returning it still attached would make the new container's
            // addView throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            fragmentViewHolder = (FragmentViewHolder) rootView.getTag();
        }
        // The adapter is rebuilt on every call even when the view is reused, so each refresh gives
        // the list a fresh adapter.
        monthAdapter = new MonthViewAdapter(getActivity(), values);
        fragmentViewHolder.calendarListView.setAdapter(monthAdapter);
        // getActivity() is null while the fragment is not attached; in that case the names stay
        // unloaded and the header keeps its layout text.
        if (prayerNames == null && getActivity() != null) {
            prayerNames = Util.getPrayerNames(getActivity());
        }
        // Reads indices 0 through 5, so the loaded list must hold at least six names, in the order
        // of the six header columns.
        if (prayerNames != null && prayerNames.size() > 0) {
            fragmentViewHolder.txtDate.setText("ب.ر");
            fragmentViewHolder.textFajarTime.setText(prayerNames.get(0));
            fragmentViewHolder.textSunriseTime.setText(prayerNames.get(1));
            fragmentViewHolder.textDhuhrTime.setText(prayerNames.get(2));
            fragmentViewHolder.textAsrTime.setText(prayerNames.get(3));
            fragmentViewHolder.textMaghribTime.setText(prayerNames.get(4));
            fragmentViewHolder.textIshaTime.setText(prayerNames.get(5));
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private static class FragmentViewHolder {
        private ListView calendarListView;
        private TextView txtDate;
        private TextView textFajarTime;
        private TextView textSunriseTime;
        private TextView textDhuhrTime;
        private TextView textAsrTime;
        private TextView textMaghribTime;
        private TextView textIshaTime;
    }

    public void refresh() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Detaching destroys the fragment's view and attaching creates it again, which calls
        // onCreateView. commit schedules this on the fragment manager rather than running it at
        // once.
        ft.detach(this).attach(this).commit();
    }
}
