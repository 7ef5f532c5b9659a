/*
 * Keeps one shared instance that stores City objects in the SQLite table "Table_City" and reads
 * them back, either all of them or only those with a given CITY_ID. open() must be called first so
 * the sqLiteDatabase field holds a writable handle from DatabaseHelper. close() ends that handle
 * until the next open().
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.City;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceCity {

    private SQLiteDatabase sqLiteDatabase;

    private DataSourceCity(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    protected DatabaseHelper databaseHelper;
    public static DataSourceCity dataSourceCity = null;

    public static synchronized DataSourceCity getInstance(Context context) {
        if (dataSourceCity == null) {
            // The first caller's context is the one passed to DatabaseHelper; later calls return
            // the same object whatever context they give.
            dataSourceCity = new DataSourceCity(context);
        }
        return dataSourceCity;
    }

    public void open() {
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else if (sqLiteDatabase.isOpen() == false) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        }
    }

    public void close() {
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else if (sqLiteDatabase.isOpen() == true) {
            sqLiteDatabase.close();
        }
    }

    public boolean insert(City city) {

        ContentValues values;

        values = new ContentValues();
       values.put("Row", city.getRow());
        values.put("CITY_ID", city.getCITY_ID());
        values.put("STATE_ID", city.getSTATE_ID());
        values.put("CITY_NAME", city.getCITY_NAME());

        // True only when insert returns a row id of 1 or more; a failed insert returns -1 and
        // gives false.
        return sqLiteDatabase.insert("Table_City", null, values) >= 1;
    }

    public void delete() {
        sqLiteDatabase.delete("Table_City", null,
                null);
    }

    /**
     * Matches on the "Row" column, not CITY_ID. A null ID becomes the text "null" through
     * String.valueOf, so the call then deletes only rows whose Row equals that text.
     */
    public void  delete_byID(String ID) {
        sqLiteDatabase.delete("Table_City", "Row=?", new String[] { String.valueOf(ID) });
    }

    public ArrayList<City> getRecords() {
        ArrayList<City> list = new ArrayList<City>();
        Cursor cursor;

        // No selection, order or limit is given, so every row comes back in whatever order SQLite
        // returns it.
        cursor = sqLiteDatabase.query("Table_City", IDatabase.COLUMNS_CITY, null,
                null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            City city = new City();
          city.setRow(cursor.getString(cursor
                    .getColumnIndex("Row")));

            city.setCITY_ID(cursor.getString(cursor
                    .getColumnIndex("CITY_ID")));

            city.setSTATE_ID(cursor.getString(cursor
                    .getColumnIndex("STATE_ID")));

            city.setCITY_NAME(cursor.getString(cursor
                    .getColumnIndex("CITY_NAME")));

            list.add(city);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public ArrayList<City> getRecordsByCityID(String cityId) {
        ArrayList<City> list = new ArrayList<City>();
        Cursor cursor;


        // CITY_ID is bound as an argument rather than spliced into the SQL; every matching row is
        // returned, and no match gives an empty list.
        cursor = sqLiteDatabase.query("Table_City", IDatabase.COLUMNS_CITY
                , "CITY_ID=?", new String[] { cityId },null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            City city = new City();

            city.setRow(cursor.getString(cursor
                    .getColumnIndex("Row")));

            city.setCITY_ID(cursor.getString(cursor
                    .getColumnIndex("CITY_ID")));

            city.setSTATE_ID(cursor.getString(cursor
                    .getColumnIndex("STATE_ID")));

            city.setCITY_NAME(cursor.getString(cursor
                    .getColumnIndex("CITY_NAME")));


            list.add(city);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

}
