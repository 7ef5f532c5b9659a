/*
 * Keeps one shared instance that stores Banner objects in the SQLite table "Table_Big_Banner"
 * through the shared DatabaseHelper and reads them back. open() must run before insert, delete or
 * getRecords, because they all use the sqLiteDatabase field, which stays null until then. After
 * close(), those calls need open() again.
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

public class DataSourceBigBanner {

    private SQLiteDatabase sqLiteDatabase;

    private DataSourceBigBanner(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    protected DatabaseHelper databaseHelper;
    public static DataSourceBigBanner dataSourceBigBanner = null;

    public static synchronized DataSourceBigBanner getInstance(
            Context context) {
        // Synchronized so concurrent first calls build only one instance; the context of that
        // first call is the one handed to DatabaseHelper.
        if (dataSourceBigBanner == null) {
            dataSourceBigBanner = new DataSourceBigBanner(context);
        }
        return dataSourceBigBanner;
    }

    public void open() {
        // Gets a writable handle only when none is held or the held one was closed, so repeated
        // open() calls reuse the same handle.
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

    public boolean insert(Banner banner) {

        ContentValues values;

        values = new ContentValues();
        values.put("BannerId", banner.getBannerId());
        values.put("BannerName", banner.getBannerName());
        values.put("ViewsCount", banner.getViewCount());
        values.put("ImageUrl", banner.getImageUrl());

        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so ">= 1" turns a stored
        // row into true.
        return sqLiteDatabase.insert("Table_Big_Banner", null, values) >= 1;
    }

    public void delete() {
        // A null where clause removes every row of the table.
        sqLiteDatabase.delete("Table_Big_Banner", null,
                null);
    }

    public ArrayList<Banner> getRecords() {
        ArrayList<Banner> list = new ArrayList<Banner>();
        Cursor cursor;

        cursor = sqLiteDatabase.query("Table_Big_Banner", IDatabase.COLUMNS_BIG_BANNER, null,
                null, null, null, null);

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            Banner banner = new Banner();
            banner.setBannerId(cursor.getString(cursor
                    .getColumnIndex("BannerId")));

            banner.setBannerName(cursor.getString(cursor
                    .getColumnIndex("BannerName")));

            banner.setViewCount(cursor.getString(cursor
                    .getColumnIndex("ViewsCount")));

            banner.setImageUrl(cursor.getString(cursor
                    .getColumnIndex("ImageUrl")));

            list.add(banner);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


}
