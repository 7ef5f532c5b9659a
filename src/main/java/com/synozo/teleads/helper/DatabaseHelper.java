/*
 * Opens the app's SQLite database, named DB_TELE at version 1, through a lazily created shared
 * instance, and defines its schema when the database is first created. onCreate makes thirteen
 * tables, covering talukas, sections, prabhags, cities, vehicle types, occupations, test and final
 * exam answers, banners, notifications and packages. Every column in every table is typed TEXT.
 */
package com.synozo.teleads.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper databaseHelper = null;

    public DatabaseHelper(Context context) {
        super(context, "DB_TELE", null, 1);
    }

    /**
     * synchronized stops two threads from each creating a helper. The Context from the first call
     * is the one kept, and later arguments are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE 'Table_Taluka' (  'Row'TEXT, 'TalukaId'TEXT, 'CityId'TEXT, 'TalukaName' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_Section' (  'Row'TEXT, 'PSECTION_ID'TEXT, 'TALUKA_ID'TEXT, 'SECTION_NAME' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_Prabhag' (  'Row'TEXT, 'PRABHAG_ID'TEXT, 'PSECTION_ID'TEXT, 'PRABHAG_NAME' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_VehicleType' (  'ROW'TEXT, 'VEHICLE_ID'TEXT, 'VEHICLE_NAME' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_City' (  'Row'TEXT, 'CITY_ID'TEXT, 'STATE_ID'TEXT, 'CITY_NAME' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_Occupation' (  'ORow'TEXT, 'OCCUPATION_ID'TEXT, 'STATE_ID' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_Sub_Occupation' (  'SORow'TEXT, 'SUBOCCUPATION_ID'TEXT, 'SOCCUPATION_ID'TEXT, 'SUB_OCCUPATION_NAME' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_TEST_ANSWER' (  'TEST_ID'TEXT, 'DTQ_ID'TEXT, 'USER_ANSWER'TEXT, 'CORRECT_ANSWER'TEXT, 'USERID' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_FINALEXAM_ANSWER' (  'EXAM_ID'TEXT, 'EQ_ID'TEXT, 'USER_ANSWER'TEXT, 'CORRECT_ANSWER'TEXT, 'USERID' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_Big_Banner' (  'BannerId'TEXT, 'BannerName'TEXT, 'ViewsCount'TEXT, 'ImageUrl' TEXT ) ");
        db.execSQL("CREATE TABLE 'Table_Small_Banner' (  'BannerId'TEXT, 'BannerName'TEXT, 'ViewsCount'TEXT, 'ImageUrl' TEXT ) ");
        // A notification row holds its id, title, message, date, clicked flag, picture address and
        // user id, all as text, which is why the adapter compares the clicked flag with the string
        // "True".
        db.execSQL("CREATE TABLE 'TABLE_NOTIFICATION_NEW' ('NOTIFICATION_ID'TEXT , 'NOTIFICATION_TITLE'TEXT, 'NOTIFICATION_MESSAGE'TEXT  ,'DATE' TEXT,  'IS_CLICKED' TEXT, 'BIGPICTURE' TEXT, 'USER_ID' TEXT) ");
        db.execSQL("CREATE TABLE 'Table_Package' (  'RANK_ID'TEXT, 'RANK_NAME'TEXT, 'MODULE_NAME'TEXT, 'MODULE_DESC' TEXT ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
