/*
 * Keeps one shared gateway to the Table_Taluka SQLite table, turning Taluka beans into rows and
 * rows back into beans. getInstance builds the single object on its first call and ties it to the
 * shared DatabaseHelper. open must run before insert, delete, delete_byID or either query, because
 * they all work through the database field that open fills. Reads copy the Row, TalukaId, CityId
 * and TalukaName columns into new Taluka objects and return them in a list.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.Taluka;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceTaluka {
    /**
     * Null until open runs; kept while it stays open and replaced by a fresh writable handle once
     * it has been closed.
     */
    private SQLiteDatabase sqLiteDatabase;
    protected DatabaseHelper databaseHelper;

    /**
     * Single shared instance, filled lazily by getInstance; being public and non-final, other code
     * can also read or overwrite it.
     */
    public static DataSourceTaluka dataSourceTaluka = null;


    private DataSourceTaluka(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * @param context
     * @return instance of DataSourceTaluka
     */
    public static synchronized DataSourceTaluka getInstance(Context context) {
        // Synchronized so two threads racing on the first call cannot both build an instance; only
        // the context from that first call reaches DatabaseHelper, and later contexts are ignored.
        if (dataSourceTaluka == null) {
            dataSourceTaluka = new DataSourceTaluka(context);
        }

        return dataSourceTaluka;
    }

    public void open() {
        // Both branches fetch a writable handle, first when none exists and again when the earlier
        // one was closed, so calling open on an already open handle does nothing.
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

    /**
     * @param taluka will be inserted into Table_Taluka
     * @return boolean true or false
     */
    public boolean insert(Taluka taluka) {
        ContentValues values = new ContentValues();

        values.put("Row", taluka.getRow());

        values.put("TalukaId", taluka.getTALUKA_ID());

        values.put("CityId", taluka.getCITY_ID());


        values.put("TalukaName", taluka.getTALUKA_NAME());


        long insertID = sqLiteDatabase.insert("Table_Taluka", null, values);
        // SQLiteDatabase.insert returns the new row ID or -1 on failure, so -1 yields false and a
        // row ID such as 5 yields true.
        return insertID >= 1L ? true : false;
    }

    /**
     * this method is used to delete all rows from Table_Taluka
     */
    public void delete() {
        // A null where-clause removes every row but leaves the table itself in place.
        sqLiteDatabase.delete("Table_Taluka", null, null);
    }


    /**
     * this method is used to delete selected row from Table_Taluka
     *
     * @param Rowid
     */
    public void delete_byID(String Rowid) {
        String whereClause = "Row=?";
        // A null Rowid passes through String.valueOf as the literal text "null" rather than
        // failing.
        sqLiteDatabase.delete("Table_Taluka", whereClause, new String[]{String.valueOf(Rowid)});
    }

    /**
     * @return all data from Table_Taluka
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Taluka> getRecords() {
        ArrayList<Taluka> allDatagetInArrayList = new ArrayList();
        Cursor cursor = sqLiteDatabase.query("Table_Taluka", IDatabase.COLUMNS_TALUKA, null, null, null, null, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Taluka taluka = new Taluka();
            // Columns are looked up by name, so IDatabase.COLUMNS_TALUKA must include these four
            // names for the reads to find them.
            taluka.setRow(cursor.getString(cursor.getColumnIndex("Row")));
            taluka.setTALUKA_ID(cursor.getString(cursor.getColumnIndex("TalukaId")));
            taluka.setCITY_ID(cursor.getString(cursor.getColumnIndex("CityId")));
            taluka.setTALUKA_NAME(cursor.getString(cursor.getColumnIndex("TalukaName")));

            allDatagetInArrayList.add(taluka);
            cursor.moveToNext();
        }
        cursor.close();
        return allDatagetInArrayList;
    }


    /**
     * @param talukaId the taluka id to look up
     * @return records with the given taluka id from Table_Taluka
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Taluka> getRecordsByTalukaId(String talukaId) {
        ArrayList<Taluka> allDatagetInArrayList = new ArrayList();

        // The id is a bound argument, not text spliced into the where-clause, so quotes in it
        // cannot alter the query; every matching row is collected, not just the first.
        Cursor cursor = sqLiteDatabase.query("Table_Taluka", IDatabase.COLUMNS_TALUKA, "TalukaId=?", new String[]{talukaId}, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Taluka taluka = new Taluka();
            taluka.setRow(cursor.getString(cursor.getColumnIndex("Row")));
            taluka.setTALUKA_ID(cursor.getString(cursor.getColumnIndex("TalukaId")));
            taluka.setCITY_ID(cursor.getString(cursor.getColumnIndex("CityId")));
            taluka.setTALUKA_NAME(cursor.getString(cursor.getColumnIndex("TalukaName")));


            allDatagetInArrayList.add(taluka);
            cursor.moveToNext();
        }

        cursor.close();
        return allDatagetInArrayList;
    }


}
