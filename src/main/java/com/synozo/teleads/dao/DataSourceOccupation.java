/*
 * Stores and reads occupation rows in the Table_Occupation SQLite table, turning each row into an
 * Occupation bean and back. One shared instance, made through getInstance, holds a DatabaseHelper
 * and a database handle that open fills in. Insert, both deletes and both queries use that handle
 * directly, so open must run before any of them. Each query walks a cursor from the first row to
 * the last, copies every column into a new bean as a string, and closes the cursor before
 * returning the list.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.Occupation;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceOccupation {

    protected DatabaseHelper databaseHelper;
    /**
     * Handle used by every data method; it stays null until open runs, and open replaces it once
     * it has been closed.
     */
    private SQLiteDatabase sqLiteDatabase;
    public static DataSourceOccupation dataSourceOccupation = null;

    private DataSourceOccupation(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; only the first
     * caller's context reaches DatabaseHelper.getInstance, and later contexts are ignored.
     */
    public static synchronized DataSourceOccupation getInstance(Context context) {
        if (dataSourceOccupation == null) {
            dataSourceOccupation = new DataSourceOccupation(context);

        }

        return dataSourceOccupation;
    }

    public void open() {

        // Fetches a writable database only when there is no handle or the current one is closed,
        // so repeated open calls keep the same handle.
        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else if (!sqLiteDatabase.isOpen()) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        }

    }

    public void close() {

        if (sqLiteDatabase == null) {
            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else if (sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }

    }


    public boolean insert(Occupation occupation) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("ORow", occupation.getRow());
        contentValues.put("OCCUPATION_ID", occupation.getOCCUPATION_ID());
        // The occupation name is stored in the STATE_ID column
        contentValues.put("STATE_ID", occupation.getOCCUPATION_NAME());


        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails, and -1 makes
        // this method return false.
        long returnCode = sqLiteDatabase.insert("Table_Occupation", null, contentValues);

        if (returnCode >= 1) {
            return true;
        } else {
            return false;
        }

    }

    public void delete() {
        // A null where clause with no arguments removes every row in the table.
        sqLiteDatabase.delete("Table_Occupation", null, null);
    }

    public void delete_byID(String ID) {
        // Matches on ORow, not OCCUPATION_ID, and binds the value as a ? argument so it needs no
        // quoting.
        sqLiteDatabase.delete("Table_Occupation", "ORow=?", new String[]{String.valueOf(ID)});
    }


    public ArrayList<Occupation> getRecords() {

        ArrayList<Occupation> list = new ArrayList<Occupation>();
        Cursor cursor = null;

        // No selection, grouping or ORDER BY is given, so all rows come back in whatever order
        // SQLite returns them.
        cursor = sqLiteDatabase.query("Table_Occupation", IDatabase.COLUMNS_OCCUPATION,
                null, null, null, null, null);

        // On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Occupation occupation = new Occupation();

            occupation.setRow(cursor.getString(cursor.getColumnIndex("ORow")));
            occupation.setOCCUPATION_ID(cursor.getString(cursor.getColumnIndex("OCCUPATION_ID")));
            occupation.setOCCUPATION_NAME(cursor.getString(cursor.getColumnIndex("STATE_ID")));


            list.add(occupation);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public ArrayList<Occupation> getRecordsByOccupation(String occupationId) {

        ArrayList<Occupation> list = new ArrayList<Occupation>();
        Cursor cursor = null;
        // Exact match: an id of "3" selects only rows whose OCCUPATION_ID equals "3".
        String whereClase = "OCCUPATION_ID=?";


        cursor = sqLiteDatabase.query("Table_Occupation", IDatabase.COLUMNS_OCCUPATION,
                whereClase, new String[]{occupationId}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Occupation occupation = new Occupation();
            occupation.setRow(cursor.getString(cursor.getColumnIndex("ORow")));
            occupation.setOCCUPATION_ID(cursor.getString(cursor.getColumnIndex("OCCUPATION_ID")));
            occupation.setOCCUPATION_NAME(cursor.getString(cursor.getColumnIndex("STATE_ID")));


            list.add(occupation);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }


}
