/*
 * Reads the azkar table of a prepackaged SQLite database supplied through SQLiteAssetHelper and
 * turns its rows into lists of Book and Door objects. Each list method calls its matching query
 * method and walks the cursor from the first row until it is past the last. It builds one object
 * per row and closes the cursor before returning.
 */
package com.bridatix.prayertimesqibla.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.bridatix.prayertimesqibla.models.Book;
import com.bridatix.prayertimesqibla.models.Door;

import java.util.ArrayList;

public class DBHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "zekr.sqlite";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Cursor getBooks()
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"page_num", "book"};
        String sqlTables = "azkar";
        qb.setTables(sqlTables);
        // Grouping by page_num yields one row per distinct page_num in ascending order, so each
        // book appears once; the cursor is left on its first row, and the caller must close it.
        Cursor c = qb.query(db, sqlSelect, null, null,
                "page_num", null, "page_num");

        c.moveToFirst();
        return c;
    }

    public ArrayList<Book> getBookNames(){
        Cursor cursor = getBooks();
        cursor.moveToFirst();
        ArrayList<Book> names = new ArrayList<>();
        // An empty result leaves the cursor already past its last row, so the loop is skipped and
        // an empty list is returned.
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("page_num"));
            String name = cursor.getString(cursor.getColumnIndex("book"));
            names.add(new Book(id, name));
            cursor.moveToNext();
        }
        cursor.close();
        return names;
    }

    public Cursor getDoors(int bookId)
    {
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"page_num", "door", "hadeth"};
        String sqlTables = "azkar";
        qb.setTables(sqlTables);
        // Selects every row whose page_num equals bookId, so each Door built from it carries that
        // same id; an id with no rows gives an empty cursor.
        Cursor c = qb.query(db, sqlSelect, "page_num = ?", new String[]{bookId+""}, null, null,
                "page_num");

        c.moveToFirst();
        return c;
    }

    public ArrayList<Door> getAllDoors(int page_num){
        Cursor cursor = getDoors(page_num);
        cursor.moveToFirst();
        ArrayList<Door> names = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(cursor.getColumnIndex("page_num"));
            String door = cursor.getString(cursor.getColumnIndex("door"));
            String hadeth = cursor.getString(cursor.getColumnIndex("hadeth"));
            names.add(new Door(id, door, hadeth));
            cursor.moveToNext();
        }
        cursor.close();
        return names;
    }
}
