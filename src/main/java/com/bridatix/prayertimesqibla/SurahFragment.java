package com.bridatix.prayertimesqibla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridatix.prayertimesqibla.adapters.SurahAdapter;

/**
 * The first page: the surahs with their Arabic text. refresh() rebuilds the view so a theme
 * change takes effect.
 */
public class SurahFragment extends Fragment {

    public static SurahFragment newInstance() {
        return new SurahFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new SurahAdapter(getActivity()));
        return listView;
    }

    public void refresh() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
    }
}
