/*
 * Saves package rows, each made of a rank id and name plus a module name and description, in
 * Table_Package and reads them back as GetPackage beans. A single instance from getInstance keeps
 * a DatabaseHelper and a database handle that open sets. Every other method uses that handle as it
 * stands, so open has to be called first. Both readers build one bean per cursor row, read each of
 * the four columns as a string, and close the cursor before returning.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.GetPackage;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourcePackage {

    protected DatabaseHelper databaseHelper;
    /**
     * Shared handle for insert, delete and query; null until open is called, and swapped for a
     * fresh one when open finds it closed.
     */
    private SQLiteDatabase sqLiteDatabase;
    public static DataSourcePackage dataSourcePackage = null;

    private DataSourcePackage(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The null check runs under the class lock, so one instance is built even with concurrent
     * callers; the context passed in later calls is never used.
     */
    public static synchronized DataSourcePackage getInstance(Context context) {
        if (dataSourcePackage == null) {
            dataSourcePackage = new DataSourcePackage(context);

        }

        return dataSourcePackage;
    }

    public void open() {

        // A new writable database is requested only when no handle exists yet or the held one has
        // been closed.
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


    public boolean insert(GetPackage getPackage) {


        ContentValues contentValues = new ContentValues();

        contentValues.put("RANK_ID", getPackage.getRankId());
        contentValues.put("RANK_NAME", getPackage.getRankName());
        contentValues.put("MODULE_NAME", getPackage.getModuleName());
        contentValues.put("MODULE_DESC", getPackage.getModuleDesc());


        // insert yields the new row ID on success and -1 on failure, so the result is true for any
        // real row ID.
        long returnCode = sqLiteDatabase.insert("Table_Package", null, contentValues);

        if (returnCode >= 1) {
            return true;
        } else {
            return false;
        }

    }

    public void delete() {
        // Passing null for both the where clause and its arguments clears the whole table.
        sqLiteDatabase.delete("Table_Package", null, null);
    }

    public void delete_byID(String ID) {
        // Every row carrying this RANK_ID is removed, so if several rows share one rank id, all of
        // them go.
        sqLiteDatabase.delete("Table_Package", "RANK_ID=?", new String[]{String.valueOf(ID)});
    }


    public ArrayList<GetPackage> getRecords() {

        ArrayList<GetPackage> list = new ArrayList<GetPackage>();
        Cursor cursor = null;

        // Reads every row with the columns listed in IDatabase.COLUMNS_PACKAGE; no ordering is
        // requested.
        cursor = sqLiteDatabase.query("Table_Package", IDatabase.COLUMNS_PACKAGE,
                null, null, null, null, null);

        // If nothing matched, moveToFirst leaves isAfterLast true and the method returns an empty
        // list.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            GetPackage getPackage = new GetPackage();

            getPackage.setRankId(cursor.getString(cursor.getColumnIndex("RANK_ID")));
            getPackage.setRankName(cursor.getString(cursor.getColumnIndex("RANK_NAME")));
            getPackage.setModuleName(cursor.getString(cursor.getColumnIndex("MODULE_NAME")));
            getPackage.setModuleDesc(cursor.getString(cursor.getColumnIndex("MODULE_DESC")));


            list.add(getPackage);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public ArrayList<GetPackage> getRecordsByModuleName(String modulename) {

        ArrayList<GetPackage> list = new ArrayList<GetPackage>();
        Cursor cursor = null;
        // The module name is bound as a ? argument, so names holding quotes need no escaping, and
        // only rows whose MODULE_NAME equals it exactly are returned.
        String whereClause = "MODULE_NAME=?";

        cursor = sqLiteDatabase.query("Table_Package", IDatabase.COLUMNS_PACKAGE,
                whereClause, new String[]{modulename}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            GetPackage getPackage = new GetPackage();

            getPackage.setRankId(cursor.getString(cursor.getColumnIndex("RANK_ID")));
            getPackage.setRankName(cursor.getString(cursor.getColumnIndex("RANK_NAME")));
            getPackage.setModuleName(cursor.getString(cursor.getColumnIndex("MODULE_NAME")));
            getPackage.setModuleDesc(cursor.getString(cursor.getColumnIndex("MODULE_DESC")));


            list.add(getPackage);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }


}
