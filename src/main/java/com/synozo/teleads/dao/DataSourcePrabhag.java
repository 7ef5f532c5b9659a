/*
 * Keeps prabhag rows in Table_Prabhag, each made of a row key, a prabhag id, a section id and a
 * name, and maps them to Prabhag beans. getInstance hands out one shared object that owns a
 * DatabaseHelper and a database handle set by open. The write, delete and read methods all use
 * that handle without checking it, so open must come first. The two readers differ only in their
 * where clause: all rows, or the rows for one section.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.Prabhag;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourcePrabhag {

    protected DatabaseHelper databaseHelper;
    /**
     * Database handle shared by all methods of the single instance; assigned by open and null
     * before then.
     */
    private SQLiteDatabase sqLiteDatabase;
    public static DataSourcePrabhag dataSourcePrabhag = null;

    private DataSourcePrabhag(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized lazy creation: the first call builds the instance with its context, and each
     * later call returns that same object.
     */
    public static synchronized DataSourcePrabhag getInstance(Context context) {
        if (dataSourcePrabhag == null) {
            dataSourcePrabhag = new DataSourcePrabhag(context);

        }

        return dataSourcePrabhag;
    }

    public void open() {

        // Both branches fetch a writable database; an open handle is kept as it is.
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



    public boolean insert(Prabhag prabhag){
        ContentValues contentValues = new ContentValues();

        // The row key goes in the Row column, which delete_byID matches on.
        contentValues.put("Row", prabhag.getPRow());
        contentValues.put("PRABHAG_ID", prabhag.getPRABHAG_ID());
        contentValues.put("PSECTION_ID", prabhag.getPSECTION_ID());
        contentValues.put("PRABHAG_NAME", prabhag.getPRABHAG_NAME());


        // A return of -1 means the row was not inserted; any row ID of 1 or more reports success.
        long returnCode = sqLiteDatabase.insert("Table_Prabhag", null, contentValues);

        if (returnCode >= 1) {
            return true;
        } else {
            return false;
        }


    }


    public void delete() {
        // With no where clause, every prabhag row is deleted.
        sqLiteDatabase.delete("Table_Prabhag", null, null);
    }

    public void delete_byID(String ID) {
        // Removes the rows whose Row column equals the given value, bound as a ? argument.
        sqLiteDatabase.delete("Table_Prabhag", "Row=?", new String[]{String.valueOf(ID)});
    }


    public ArrayList<Prabhag> getRecords() {

        ArrayList<Prabhag> list = new ArrayList<Prabhag>();
        Cursor cursor = null;

        // Selects the columns named in IDatabase.COLUMNS_PRABHAG from all rows, in the order
        // SQLite yields them.
        cursor = sqLiteDatabase.query("Table_Prabhag", IDatabase.COLUMNS_PRABHAG,
                null, null, null, null, null);

        // For an empty result moveToFirst puts the cursor past the end, so no bean is built.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Prabhag prabhag = new Prabhag();
            prabhag.setPRow(cursor.getString(cursor.getColumnIndex("Row")));
            prabhag.setPRABHAG_ID(cursor.getString(cursor.getColumnIndex("PRABHAG_ID")));
            prabhag.setPSECTION_ID(cursor.getString(cursor.getColumnIndex("PSECTION_ID")));
            prabhag.setPRABHAG_NAME(cursor.getString(cursor.getColumnIndex("PRABHAG_NAME")));


            list.add(prabhag);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public ArrayList<Prabhag> getRecordsBySection(String sectionId) {

        ArrayList<Prabhag> list = new ArrayList<Prabhag>();
        Cursor cursor = null;
        // Only rows whose PSECTION_ID exactly equals sectionId are returned; an id with no rows
        // gives an empty list.
        String whereClause = "PSECTION_ID=?";

        cursor = sqLiteDatabase.query("Table_Prabhag", IDatabase.COLUMNS_PRABHAG,
                whereClause, new String[]{sectionId}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Prabhag prabhag = new Prabhag();

            prabhag.setPRow(cursor.getString(cursor.getColumnIndex("Row")));
            prabhag.setPRABHAG_ID(cursor.getString(cursor.getColumnIndex("PRABHAG_ID")));
            prabhag.setPSECTION_ID(cursor.getString(cursor.getColumnIndex("PSECTION_ID")));
            prabhag.setPRABHAG_NAME(cursor.getString(cursor.getColumnIndex("PRABHAG_NAME")));


            list.add(prabhag);

            cursor.moveToNext();
        }

        cursor.close();
        return list;


    }
}
