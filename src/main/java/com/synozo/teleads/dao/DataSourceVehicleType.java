/*
 * Maps VehicleType beans to and from rows of Table_VehicleType, which holds ROW, VEHICLE_ID and
 * VEHICLE_NAME columns. A single lazily created instance holds the shared DatabaseHelper and a
 * database handle that open fetches. insert, both deletes and both queries rely on that handle, so
 * open must come first. Queries turn each cursor row into a new VehicleType and gather them in a
 * list, which is empty when nothing matches.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.VehicleType;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceVehicleType {
    /**
     * Null until open runs; swapped for a fresh writable handle once closed.
     */
    private SQLiteDatabase sqLiteDatabase;
    protected DatabaseHelper databaseHelper;
    /**
     * Lazily created shared instance; public and non-final, so it can also be read or replaced
     * from outside.
     */
    public static DataSourceVehicleType dataSourceVehicleType = null;

    
    private DataSourceVehicleType(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * @param context
     * @return instance of DataSourceVehicleType
     */
    public static synchronized DataSourceVehicleType getInstance(Context context) {
        // Synchronized so two first calls cannot each build an instance; the first caller's
        // context is the only one passed to DatabaseHelper.
        if (dataSourceVehicleType == null) {
            dataSourceVehicleType = new DataSourceVehicleType(context);
        }

        return dataSourceVehicleType;
    }

    public void open() {
        // A handle is fetched only when none exists or the previous one was closed; repeated open
        // calls on an open handle change nothing.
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
     * @param vehicleType will be inserted into Table_VehicleType
     * @return boolean true or false
     */
    public boolean insert(VehicleType vehicleType) {
        ContentValues values = new ContentValues();
        
        // Written as ROW here and matched as Row in delete_byID; SQLite column names are
        // case-insensitive, so both name the same column.
        values.put("ROW", vehicleType.getRow());

        values.put("VEHICLE_ID", vehicleType.getVEHICLE_ID());

        values.put("VEHICLE_NAME", vehicleType.getVEHICLE_NAME());

        long insertID = sqLiteDatabase.insert("Table_VehicleType", null, values);
        // insert returns -1 on failure, giving false; a real row ID such as 3 gives true.
        return insertID >= 1L ? true : false;
    }

    /**
     * this method is used to delete all rows from Table_VehicleType
     */
    public void delete() {
        // Passing null as the where-clause clears the whole table.
        sqLiteDatabase.delete("Table_VehicleType", null, null);
    }

    
    /**
     * this method is used to delete selected row from Table_VehicleType
     * @param Rowid
     */
    public void delete_byID(String Rowid) {
        String whereClause = "Row=?";
        // A null Rowid is bound as the text "null" because String.valueOf converts it.
        sqLiteDatabase.delete("Table_VehicleType", whereClause, new String[]{String.valueOf(Rowid)});
    }

    /**
     * @return all data from Table_VehicleType
     */
    @SuppressWarnings("unchecked")
    public ArrayList<VehicleType> getRecords() {
        ArrayList<VehicleType> allDatagetInArrayList = new ArrayList();
        Cursor cursor = sqLiteDatabase.query("Table_VehicleType", IDatabase.COLUMNS_VECHICLETYPE, null, null, null, null, null);
        // For an empty table the cursor starts after the last row, so the loop is skipped and an
        // empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	VehicleType vehicleType = new VehicleType();
            // getColumnIndex resolves names, so IDatabase.COLUMNS_VECHICLETYPE must list ROW,
            // VEHICLE_ID and VEHICLE_NAME for these reads to work.
            vehicleType.setRow(cursor.getString(cursor.getColumnIndex("ROW")));
            vehicleType.setVEHICLE_ID(cursor.getString(cursor.getColumnIndex("VEHICLE_ID")));
            vehicleType.setVEHICLE_NAME(cursor.getString(cursor.getColumnIndex("VEHICLE_NAME")));
            allDatagetInArrayList.add(vehicleType);
            cursor.moveToNext();
        }
        cursor.close();
        return allDatagetInArrayList;
    }

    /**
     * @param vechicleID
     * @return records with the given vehicle id from Table_VehicleType
     */
    @SuppressWarnings("unchecked")
    public ArrayList<VehicleType> getRecordsByVechicle(String vechicleID) {
        ArrayList<VehicleType> allDatagetInArrayList = new ArrayList();

        // The vehicle id is bound rather than concatenated into the clause; every row with that id
        // is collected, not only the first.
        Cursor cursor = sqLiteDatabase.query("Table_VehicleType", IDatabase.COLUMNS_VECHICLETYPE, "VEHICLE_ID=?", new String[]{vechicleID}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	VehicleType vehicleType = new VehicleType();
            vehicleType.setRow(cursor.getString(cursor.getColumnIndex("ROW")));
            vehicleType.setVEHICLE_ID(cursor.getString(cursor.getColumnIndex("VEHICLE_ID")));
            vehicleType.setVEHICLE_NAME(cursor.getString(cursor.getColumnIndex("VEHICLE_NAME")));

            allDatagetInArrayList.add(vehicleType);
            cursor.moveToNext();
        }

        cursor.close();
        return allDatagetInArrayList;
    }
}
