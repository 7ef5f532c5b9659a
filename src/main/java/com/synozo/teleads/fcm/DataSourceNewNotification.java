/*
 * Reads and writes notification rows in the TABLE_NOTIFICATION_NEW SQLite table, converting
 * between cursor rows and BeanDatabase objects. One process-wide instance, obtained from
 * getInstance, holds a writable database handle taken from the DatabaseHelper singleton. open must
 * be called before any query, insert, update or delete, because those methods use the handle
 * directly and it is null until open runs. The readers differ in filter and result: all rows, one
 * user's rows, a count of one user's rows whose click flag is False, or only the last row read.
 */
package com.synozo.teleads.fcm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceNewNotification {

    // Database fields
    private static DataSourceNewNotification dataSourceNewNotification = null;
    /**
     * The writable handle set by open and shared by every method. It stays null until open runs.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DatabaseHelper databaseHelper;

    public DataSourceNewNotification(Context context) {

        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. Only the
     * context passed on the first call is used; contexts passed later are ignored.
     */
    synchronized public static DataSourceNewNotification getInstance(Context context) {

        if (dataSourceNewNotification == null) {

            dataSourceNewNotification = new DataSourceNewNotification(context);
        }

        return dataSourceNewNotification;
    }

    /**
     * Fetches a new handle only when there is none or it has been closed, so repeated calls reuse
     * the same connection.
     */
    public void open() {

        if (sqLiteDatabase == null) {

            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else if (!sqLiteDatabase.isOpen()) {

            sqLiteDatabase = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * After the handle has been closed, open must be called again before any other method, because
     * the other methods do not reopen it.
     */
    public void close() {

        if (sqLiteDatabase == null) {

            sqLiteDatabase = databaseHelper.getWritableDatabase();
        } else if (sqLiteDatabase.isOpen()) {

            sqLiteDatabase.close();
        }
    }

    public boolean insert(BeanDatabase beanDatabase) {

        ContentValues contentValues = new ContentValues();

        // The new id is the largest id plus one, so an id freed by a delete is not given twice.
        contentValues.put("NOTIFICATION_ID", DatabaseUtils.longForQuery(sqLiteDatabase,
                "SELECT IFNULL(MAX(CAST(NOTIFICATION_ID AS INTEGER)), 0) FROM TABLE_NOTIFICATION_NEW", null) + 1);
        contentValues.put("NOTIFICATION_TITLE", beanDatabase.getTitle());
        contentValues.put("NOTIFICATION_MESSAGE", beanDatabase.getBody());
        contentValues.put("DATE", beanDatabase.getDate());
        contentValues.put("IS_CLICKED", beanDatabase.getIsClicked());
        contentValues.put("BIGPICTURE", beanDatabase.getBigPicture());
        contentValues.put("USER_ID", beanDatabase.getUserId());

        // SQLiteDatabase.insert returns the new rowid, or -1 on failure, so success here means a
        // rowid of at least 1.
        return sqLiteDatabase.insert("TABLE_NOTIFICATION_NEW", null, contentValues) >= 1;
    }

    public void delete() {

        // The null where clause removes every row, for every user.
        sqLiteDatabase.delete("TABLE_NOTIFICATION_NEW", null, null);
    }

    /**
     * Counts rows by running a full query and reading the cursor size, so the rows of all users
     * are included.
     */
    public int getCount() {

        int count;
        Cursor cursor = sqLiteDatabase.query("TABLE_NOTIFICATION_NEW", IDatabase.COLUMNS_NOTIFICATION_NEW, null,
                null, null, null, null);

        count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Matches on NOTIFICATION_ID and rewrites every column from the bean. It returns the number of
     * rows changed, which is 0 when no row has that id.
     */
    public int update(BeanDatabase beanDatabase) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("NOTIFICATION_ID", beanDatabase.getTxtId());
        contentValues.put("NOTIFICATION_TITLE", beanDatabase.getTitle());
        contentValues.put("NOTIFICATION_MESSAGE", beanDatabase.getBody());
        contentValues.put("DATE", beanDatabase.getDate());
        contentValues.put("IS_CLICKED", beanDatabase.getIsClicked());
        contentValues.put("BIGPICTURE", beanDatabase.getBigPicture());
        contentValues.put("USER_ID", beanDatabase.getUserId());

        return sqLiteDatabase.update("TABLE_NOTIFICATION_NEW", contentValues, "NOTIFICATION_ID = ? ",
                new String[]{String.valueOf(beanDatabase.getTxtId())});
    }


    /**
     * Walks every row but replaces the single bean each time. It therefore returns the bean for
     * the last row visited, or null when the table is empty.
     */
    public BeanDatabase getRecords() {

        Cursor cursor = sqLiteDatabase.query("TABLE_NOTIFICATION_NEW", IDatabase.COLUMNS_NOTIFICATION_NEW, null,
                null, null, null, null);

        BeanDatabase beanDatabase = null;

        // On an empty cursor, moveToFirst leaves the cursor past the last row, so the loop body
        // never runs.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            beanDatabase = new BeanDatabase();

            beanDatabase.setTxtId(cursor.getString(cursor.getColumnIndex("NOTIFICATION_ID")));
            beanDatabase.setTitle(cursor.getString(cursor.getColumnIndex("NOTIFICATION_TITLE")));
            beanDatabase.setBody(cursor.getString(cursor.getColumnIndex("NOTIFICATION_MESSAGE")));
            beanDatabase.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
            beanDatabase.setIsClicked(cursor.getString(cursor.getColumnIndex("IS_CLICKED")));
            beanDatabase.setBigPicture(cursor.getString(cursor.getColumnIndex("BIGPICTURE")));
            beanDatabase.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));

            cursor.moveToNext();
        }

        cursor.close();
        return beanDatabase;
    }

    public void deleteById(String id) {

        // Removes the row with this id, whichever user owns it.
        sqLiteDatabase.delete("TABLE_NOTIFICATION_NEW", "NOTIFICATION_ID = ? ", new String[]{String.valueOf(id)});
    }


    /**
     * Rows come back in the order the query yields them, since no ORDER BY is given.
     * NotificationActivity reverses this list for display.
     */
    public ArrayList<BeanDatabase> getRecordsByUserId(String userId) {

        ArrayList<BeanDatabase> arrayListBeanDatabase = new ArrayList<>();

        Cursor cursor = sqLiteDatabase.query("TABLE_NOTIFICATION_NEW", IDatabase.COLUMNS_NOTIFICATION_NEW,
                "USER_ID = ? ", new String[]{String.valueOf(userId)}, null, null, null);

        BeanDatabase beanDatabase;

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            beanDatabase = new BeanDatabase();

            beanDatabase.setTxtId(cursor.getString(cursor.getColumnIndex("NOTIFICATION_ID")));
            beanDatabase.setTitle(cursor.getString(cursor.getColumnIndex("NOTIFICATION_TITLE")));
            beanDatabase.setBody(cursor.getString(cursor.getColumnIndex("NOTIFICATION_MESSAGE")));
            beanDatabase.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
            beanDatabase.setIsClicked(cursor.getString(cursor.getColumnIndex("IS_CLICKED")));
            beanDatabase.setBigPicture(cursor.getString(cursor.getColumnIndex("BIGPICTURE")));
            beanDatabase.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));

            arrayListBeanDatabase.add(beanDatabase);

            cursor.moveToNext();
        }

        cursor.close();
        return arrayListBeanDatabase;
    }


    /**
     * Builds the same beans as getRecordsByUserId, but only to count them. The result is the
     * number of this user's rows whose IS_CLICKED is exactly the text False, so rows holding True,
     * false or null are not counted.
     */
    public int getRecordsByIsClicked(String userId) {

        ArrayList<BeanDatabase> arrayListBeanDatabase = new ArrayList<>();

        Cursor cursor = sqLiteDatabase.query("TABLE_NOTIFICATION_NEW", IDatabase.COLUMNS_NOTIFICATION_NEW,
                "IS_CLICKED = 'False' AND USER_ID = ? ", new String[]{String.valueOf(userId)}, null, null, null);

        BeanDatabase beanDatabase;
        // An exception while reading the rows is printed, and the count reached so far is
        // returned.
        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                beanDatabase = new BeanDatabase();

                beanDatabase.setTxtId(cursor.getString(cursor.getColumnIndex("NOTIFICATION_ID")));
                beanDatabase.setTitle(cursor.getString(cursor.getColumnIndex("NOTIFICATION_TITLE")));
                beanDatabase.setBody(cursor.getString(cursor.getColumnIndex("NOTIFICATION_MESSAGE")));
                beanDatabase.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
                beanDatabase.setIsClicked(cursor.getString(cursor.getColumnIndex("IS_CLICKED")));
                beanDatabase.setBigPicture(cursor.getString(cursor.getColumnIndex("BIGPICTURE")));
                beanDatabase.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));

                arrayListBeanDatabase.add(beanDatabase);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor.close();
        return arrayListBeanDatabase.size();
    }

    /**
     * Returns every row of every user, each as a new bean, in query order.
     */
    public ArrayList<BeanDatabase> getRecordsAll() {

        ArrayList<BeanDatabase> beanDatabaseArrayList = new ArrayList<>();

        beanDatabaseArrayList.clear();

        Cursor cursor = sqLiteDatabase.query("TABLE_NOTIFICATION_NEW", IDatabase.COLUMNS_NOTIFICATION_NEW, null,
                null, null, null, null);
        BeanDatabase beanDatabase;
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            beanDatabase = new BeanDatabase();

            beanDatabase.setTxtId(cursor.getString(cursor.getColumnIndex("NOTIFICATION_ID")));
            beanDatabase.setTitle(cursor.getString(cursor.getColumnIndex("NOTIFICATION_TITLE")));
            beanDatabase.setBody(cursor.getString(cursor.getColumnIndex("NOTIFICATION_MESSAGE")));
            beanDatabase.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
            beanDatabase.setIsClicked(cursor.getString(cursor.getColumnIndex("IS_CLICKED")));
            beanDatabase.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));

            beanDatabaseArrayList.add(beanDatabase);

            cursor.moveToNext();
        }

        cursor.close();
        return beanDatabaseArrayList;
    }
}
