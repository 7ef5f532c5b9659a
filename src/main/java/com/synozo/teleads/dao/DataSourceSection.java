/*
 * Writes section rows to Table_Section and reads them back as Section beans, each with a row key,
 * a section id, a taluka id and a name. One instance, created on the first getInstance call, owns
 * a DatabaseHelper and the database handle that open assigns. All other methods use that handle
 * directly, so open must be called before them. Reads either take the whole table or the sections
 * of one taluka, copying each column as a string.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.Section;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceSection {

    protected DatabaseHelper databaseHelper;
    /**
     * Null until open runs; after that it is shared by every insert, delete and query on this
     * instance.
     */
    private SQLiteDatabase sqLiteDatabase;
    public static DataSourceSection dataSourceSection = null;

    private DataSourceSection(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The class lock makes the null check and the creation one step, so concurrent first calls
     * still yield a single instance.
     */
    public static synchronized DataSourceSection getInstance(Context context) {
        if (dataSourceSection == null) {
            dataSourceSection = new DataSourceSection(context);

        }

        return dataSourceSection;
    }

    public void open() {

        // The handle is replaced only when it is missing or closed; an already open handle is
        // reused.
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


    public boolean insert(Section section){
        ContentValues contentValues = new ContentValues();

        contentValues.put("Row", section.getSRow());
        // The section id is written to a column named PSECTION_ID, and both readers read it back
        // from that same column.
        contentValues.put("PSECTION_ID", section.getSECTION_ID());
        contentValues.put("TALUKA_ID", section.getSTALUKA_ID());
        contentValues.put("SECTION_NAME", section.getSECTION_NAME());


        // insert gives -1 on failure and the new row ID otherwise, so a row ID of 1 or more counts
        // as success.
        long returnCode = sqLiteDatabase.insert("Table_Section", null, contentValues);

        if (returnCode >= 1) {
            return true;
        } else {
            return false;
        }
    }


    public void delete() {
        // Null where clause and null arguments delete every section row.
        sqLiteDatabase.delete("Table_Section", null, null);
    }

    public void delete_byID(String ID) {
        // Deletes by the Row key, not by section id; the value is passed as a bound ? argument.
        sqLiteDatabase.delete("Table_Section", "Row=?", new String[]{String.valueOf(ID)});
    }


    public ArrayList<Section> getRecords() {

        ArrayList<Section> list = new ArrayList<Section>();
        Cursor cursor = null;

        // No selection or ORDER BY is given, so every row is returned in SQLite's own order.
        cursor = sqLiteDatabase.query("Table_Section", IDatabase.COLUMNS_SECTION,
                null, null, null, null, null);

        // moveToFirst on an empty result leaves isAfterLast true, and an empty list comes back.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Section section = new Section();
            section.setSRow(cursor.getString(cursor.getColumnIndex("Row")));
            section.setSECTION_ID(cursor.getString(cursor.getColumnIndex("PSECTION_ID")));
            section.setSTALUKA_ID(cursor.getString(cursor.getColumnIndex("TALUKA_ID")));
            section.setSECTION_NAME(cursor.getString(cursor.getColumnIndex("SECTION_NAME")));


            list.add(section);

            cursor.moveToNext();
        }

        cursor.close();
        return list;
    }

    public ArrayList<Section> getRecordsByTaluka(String talukaId) {

        ArrayList<Section> list = new ArrayList<Section>();
        Cursor cursor = null;
        // Exact match on TALUKA_ID; a taluka id with no sections yields an empty list.
        String whereClase = "TALUKA_ID=?";

        cursor = sqLiteDatabase.query("Table_Section", IDatabase.COLUMNS_SECTION,
                whereClase, new String[]{talukaId}, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Section section = new Section();

            section.setSRow(cursor.getString(cursor.getColumnIndex("Row")));
            section.setSECTION_ID(cursor.getString(cursor.getColumnIndex("PSECTION_ID")));
            section.setSTALUKA_ID(cursor.getString(cursor.getColumnIndex("TALUKA_ID")));
            section.setSECTION_NAME(cursor.getString(cursor.getColumnIndex("SECTION_NAME")));


            list.add(section);

            cursor.moveToNext();
        }

        cursor.close();
        return list;

    }




}
