/*
 * Shows one ListView that switches between two lists: the books, then the doors of the book
 * tapped, whose hadeth opens in a dialog. The doorAdapter field is the shared state. It is null
 * while the books show and set while a book's doors show, and onBackPressed reads it to step back
 * to the books before it leaves the screen.
 */
package com.bridatix.prayertimesqibla;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridatix.prayertimesqibla.adapters.AzkarAdapter;
import com.bridatix.prayertimesqibla.adapters.DoorAdapter;
import com.bridatix.prayertimesqibla.models.Door;
import com.bridatix.prayertimesqibla.util.Util;

/**
 * Lists the books of the azkar database; a book lists its doors, and a door shows its hadeth.
 * Back from the doors returns to the books.
 */
public class Azkar extends AppCompatActivity {
    private ListView list;
    private DoorAdapter doorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        setTitle(R.string.menu_azkar);
        Util.updateActionBar(this, getSupportActionBar());
        showBooks();
    }

    private void showBooks() {
        // Clearing it marks the books level, so the next Back closes the screen instead of
        // returning here.
        doorAdapter = null;
        list.setAdapter(new AzkarAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is the book's page_num.
                showDoors((int) id);
            }
        });
    }

    private void showDoors(int bookId) {
        // Kept in the field because the click handler below reads the tapped Door from it by
        // position, and its being non-null tells Back to return to the books.
        doorAdapter = new DoorAdapter(this, bookId);
        list.setAdapter(doorAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Door door = doorAdapter.getNames().get(position);
                new AlertDialog.Builder(Azkar.this)
                        .setTitle(door.getName())
                        .setMessage(door.getHadeth())
                        .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (doorAdapter != null) {
            showBooks();
        } else {
            super.onBackPressed();
        }
    }
}
