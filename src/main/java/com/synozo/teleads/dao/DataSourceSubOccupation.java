/*
 * Keeps sub-occupation rows in Table_Sub_Occupation, each holding a row key, its own id, the id of
 * its parent occupation and a name, and maps them to SubOccupation beans. getInstance returns one
 * shared object that owns a DatabaseHelper and the database handle set by open. Every insert,
 * delete and query uses that handle without checking it, so open must be called first. getRecords
 * returns the whole table, while getRecordsByOccupation keeps only the rows for one occupation id.
 * Both walk the cursor row by row, build a bean with each column read as a string, and close the
 * cursor before returning.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.SubOccupation;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceSubOccupation {

    protected DatabaseHelper databaseHelper;
    /**
     * Database handle used by all data methods of the single instance; stays null until open
     * assigns it.
     */
    private SQLiteDatabase sqLiteDatabase;
    public static DataSourceSubOccupation dataSourceSubOccupation = null;

    private DataSourceSubOccupation(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized lazy creation: only the first call builds the instance, and the context of
     * every later call is ignored.
     */
    public static synchronized DataSourceSubOccupation getInstance(Context context) {
        if (dataSourceSubOccupation == null) {
            dataSourceSubOccupation = new DataSourceSubOccupation(context);

        }

        return dataSourceSubOccupation;
    }

    public void open() {

        // Both branches request a writable database, so a handle that is still open is kept rather
        // than fetched again.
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


    public boolean insert(SubOccupation subOccupation){
        ContentValues contentValues = new ContentValues();

        // SORow is the key delete_byID matches on. SOCCUPATION_ID holds the occupation id that
        // getRecordsByOccupation filters by.
        contentValues.put("SORow", subOccupation.getRow());
        // The sub-occupation's own id goes in SUBOCCUPATION_ID, kept apart from the parent
        // occupation id in SOCCUPATION_ID.
        contentValues.put("SUBOCCUPATION_ID", subOccupation.getSUB_OCCUPATION_ID());
        contentValues.put("SOCCUPATION_ID", subOccupation.getOCCUPATION_ID());
        contentValues.put("SUB_OCCUPATION_NAME", subOccupation.getSUB_OCCUPATION_NAME());


        // SQLiteDatabase.insert returns -1 on failure and the new row ID otherwise, so any ID of 1
        // or more counts as success.
        long returnCode = sqLiteDatabase.insert("Table_Sub_Occupation", null, contentValues);

        if (returnCode >= 1) {
            return true;
        } else {
            return false;
        }

    }

    public void delete() {
        // A null where clause with null arguments deletes every sub-occupation row.
        sqLiteDatabase.delete("Table_Sub_Occupation", null, null);
    }

    public void delete_byID(String ID) {
        // Removes each row whose SORow equals the given value, which is passed as a bound ?
        // argument.
        sqLiteDatabase.delete("Table_Sub_Occupation", "SORow=?", new String[]{String.valueOf(ID)});
    }


    public ArrayList<SubOccupation> getRecords() {

        ArrayList<SubOccupation> list = new ArrayList<SubOccupation>();
        Cursor cursor = null;

        // Fetches the columns in IDatabase.COLUMNS_SUBOCCUPATION from every row, with no ORDER BY,
        // so rows arrive in SQLite's order.
        cursor = sqLiteDatabase.query("Table_Sub_Occupation", IDatabase.COLUMNS_SUBOCCUPATION,
                null, null, null, null, null);

        // If the table is empty, moveToFirst leaves isAfterLast true, so the loop never runs and
        // an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            SubOccupation subOccupation = new SubOccupation();

            subOccupation.setRow(cursor.getString(cursor.getColumnIndex("SORow")));
            subOccupation.setSUB_OCCUPATION_ID(cursor.getString(cursor.getColumnIndex("SUBOCCUPATION_ID")));

            subOccupation.setOCCUPATION_ID(cursor.getString(cursor.getColumnIndex("SOCCUPATION_ID")));
            subOccupation.setSUB_OCCUPATION_NAME(cursor.getString(cursor.getColumnIndex("SUB_OCCUPATION_NAME")));


            list.add(subOccupation);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public ArrayList<SubOccupation> getRecordsByOccupation(String occupationId) {

        ArrayList<SubOccupation> list = new ArrayList<SubOccupation>();
        Cursor cursor = null;
        // Filters on the parent column: passing "5" returns every sub-occupation whose
        // SOCCUPATION_ID is exactly "5", and none if no such row exists.
        String whereClase = "SOCCUPATION_ID=?";

        cursor = sqLiteDatabase.query("Table_Sub_Occupation", IDatabase.COLUMNS_SUBOCCUPATION,
                whereClase, new String[]{occupationId}, null, null, null);

        // Same walk as getRecords: each matching row becomes one bean, and the cursor is closed
        // once the last row has been read.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            SubOccupation subOccupation = new SubOccupation();

            subOccupation.setRow(cursor.getString(cursor.getColumnIndex("SORow")));
            subOccupation.setSUB_OCCUPATION_ID(cursor.getString(cursor.getColumnIndex("SUBOCCUPATION_ID")));

            subOccupation.setOCCUPATION_ID(cursor.getString(cursor.getColumnIndex("SOCCUPATION_ID")));
            subOccupation.setSUB_OCCUPATION_NAME(cursor.getString(cursor.getColumnIndex("SUB_OCCUPATION_NAME")));


            list.add(subOccupation);

            cursor.moveToNext();
        }

        cursor.close();
        return list;

    }


}
