/*
 * Caches banner rows in Table_Small_Banner and reads them back as Banner beans holding an id,
 * name, view count and image URL. A single instance from getInstance keeps a DatabaseHelper and a
 * database handle set by open. Insert, delete and getRecords use that handle directly, so open
 * must run first. Rows can only be removed all at once, since no delete by id is offered.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.Banner;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceSmallBanner {

    protected DatabaseHelper databaseHelper;
    /**
     * Handle shared by every data method; null until open is called.
     */
    private SQLiteDatabase sqLiteDatabase;
    public static DataSourceSmallBanner dataSourceSmallBanner = null;

    private DataSourceSmallBanner(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so only one instance is built; the context from the first call is the one used.
     */
    public static synchronized DataSourceSmallBanner getInstance(Context context) {
        if (dataSourceSmallBanner == null) {
            dataSourceSmallBanner = new DataSourceSmallBanner(context);

        }

        return dataSourceSmallBanner;
    }

    public void open() {

        // A writable database is fetched only when no handle exists or the current one is closed.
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

    public boolean insert(Banner banner) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("BannerId", banner.getBannerId());
        contentValues.put("BannerName", banner.getBannerName());
        // The view count goes into the ViewsCount column, whose name differs from the bean's
        // getViewCount accessor.
        contentValues.put("ViewsCount", banner.getViewCount());
        contentValues.put("ImageUrl", banner.getImageUrl());

        // Any row ID of 1 or more means success; -1 signals a failed insert.
        long returnCode = sqLiteDatabase.insert("Table_Small_Banner", null, contentValues);
        if (returnCode >= 1) {
            return true;
        } else {
            return false;
        }
    }

    public void delete() {
        // Clears the whole table, since both the where clause and its arguments are null.
        sqLiteDatabase.delete("Table_Small_Banner", null, null);
    }


    public ArrayList<Banner> getRecords() {

        ArrayList<Banner> list = new ArrayList<Banner>();
        Cursor cursor = null;

        // Returns every cached banner in SQLite's order, as no ORDER BY is given.
        cursor = sqLiteDatabase.query("Table_Small_Banner", IDatabase.COLUMNS_SMALL_BANNER,
                null, null, null, null, null);

        // With no rows, moveToFirst leaves the cursor past the end and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            Banner banner = new Banner();

            banner.setBannerId(cursor.getString(cursor.getColumnIndex("BannerId")));
            banner.setBannerName(cursor.getString(cursor.getColumnIndex("BannerName")));
            // ViewsCount is read with getString, so the bean receives the count as text whatever
            // type the column stores.
            banner.setViewCount(cursor.getString(cursor.getColumnIndex("ViewsCount")));
            banner.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));

            list.add(banner);

            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


}
