/*
 * Stores and reads answers in Table_TEST_ANSWER, one row per answer holding TEST_ID, DTQ_ID, the
 * user's answer, the correct answer and USERID. The class is a lazily built singleton over the
 * shared DatabaseHelper. open has to be called before the other methods because they all go
 * through the database field it sets. Looking up one answer by test and question returns a
 * placeholder filled with "0" when nothing matches. getDtqId reports whether a DTQ_ID is stored by
 * echoing it back or returning an empty string.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.TestAnswer;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceTestAnswer {
    /**
     * Null until open runs; replaced by a fresh writable handle after it has been closed.
     */
    private SQLiteDatabase sqLiteDatabase;
    protected DatabaseHelper databaseHelper;

    /**
     * Single shared instance created on the first getInstance call; public and non-final, so other
     * code can reach it directly.
     */
    public static DataSourceTestAnswer dataSourceTestAnswer = null;


    private DataSourceTestAnswer(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * @param context
     * @return instance of DataSourceTestAnswer
     */
    public static synchronized DataSourceTestAnswer getInstance(Context context) {
        // Synchronized so concurrent first calls cannot create two instances; only the first
        // caller's context is handed to DatabaseHelper.
        if (dataSourceTestAnswer == null) {
            dataSourceTestAnswer = new DataSourceTestAnswer(context);
        }

        return dataSourceTestAnswer;
    }

    public void open() {
        // Fetches a handle when none exists or the previous one was closed; an open handle is left
        // as it is.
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
     * @param testAnswer will be inserted into Table_TEST_ANSWER
     * @return boolean true or false
     */
    public boolean insert(TestAnswer testAnswer) {

        ContentValues values = new ContentValues();

        values.put("TEST_ID", testAnswer.getTestid());

        values.put("DTQ_ID", testAnswer.getDtqid());

        values.put("USER_ANSWER", testAnswer.getUserAnswer());

        values.put("CORRECT_ANSWER", testAnswer.getCorrectAnswer());

        values.put("USERID", testAnswer.getUserId());

        // insert gives -1 on failure and the new row ID otherwise, so -1 maps to false and a row
        // ID such as 12 maps to true.
        long insertID = sqLiteDatabase.insert("Table_TEST_ANSWER", null, values);
        return insertID >= 1L ? true : false;
    }

    /**
     * this method is used to delete all rows from Table_TEST_ANSWER
     */
    public void delete() {
        // With no where-clause every stored answer is removed, across all tests and users.
        sqLiteDatabase.delete("Table_TEST_ANSWER", null, null);
    }


    /**
     * this method is used to delete selected row from Table_TEST_ANSWER
     *
     * @param Rowid
     */
    public void delete_byID(String Rowid) {
        String whereClause = "Row=?";
        // A null Rowid becomes the text "null" through String.valueOf and is bound as such.
        sqLiteDatabase.delete("Table_TEST_ANSWER", whereClause, new String[]{String.valueOf(Rowid)});
    }

    /**
     * @return all data from Table_TEST_ANSWER
     */
    @SuppressWarnings("unchecked")
    public ArrayList<TestAnswer> getRecords() {
        ArrayList<TestAnswer> allDatagetInArrayList = new ArrayList();
        Cursor cursor = sqLiteDatabase.query("Table_TEST_ANSWER", IDatabase.COLUMNS_TEST_ANSWER, null, null, null, null, null);
        // An empty table leaves the cursor after the last row at once, so an empty list is
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TestAnswer testAnswer = new TestAnswer();
            // Names are resolved with getColumnIndex, so IDatabase.COLUMNS_TEST_ANSWER must
            // contain all five columns read here.
            testAnswer.setTestid(cursor.getString(cursor.getColumnIndex("TEST_ID")));
            testAnswer.setDtqid(cursor.getString(cursor.getColumnIndex("DTQ_ID")));
            testAnswer.setUserAnswer(cursor.getString(cursor.getColumnIndex("USER_ANSWER")));
            testAnswer.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("CORRECT_ANSWER")));
            testAnswer.setUserId(cursor.getString(cursor.getColumnIndex("USERID")));
            allDatagetInArrayList.add(testAnswer);
            cursor.moveToNext();
        }
        cursor.close();
        return allDatagetInArrayList;
    }


    /**
     * @param TestId
     * @param Dtqid
     * @return the answer for the given test and question from Table_TEST_ANSWER,
     * or an answer filled with "0" when none is stored
     */
    @SuppressWarnings("unchecked")
    public TestAnswer getRecordsByQuestionId(String TestId, String Dtqid) {

        TestAnswer testAnswer = null;
        // String.valueOf turns a null id into the text "null" rather than failing; both ids are
        // bound, so their content cannot change the SQL.
        Cursor cursor = sqLiteDatabase.query("Table_TEST_ANSWER", IDatabase.COLUMNS_TEST_ANSWER, "TEST_ID = ? AND DTQ_ID = ? ", new String[]{String.valueOf(TestId), String.valueOf(Dtqid)}, null, null, null);
        try {
            // Only the first row is read when several rows share the same test and question pair.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                testAnswer = new TestAnswer();
                testAnswer.setTestid(cursor.getString(cursor.getColumnIndex("TEST_ID")));
                testAnswer.setDtqid(cursor.getString(cursor.getColumnIndex("DTQ_ID")));
                testAnswer.setUserAnswer(cursor.getString(cursor.getColumnIndex("USER_ANSWER")));
                testAnswer.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("CORRECT_ANSWER")));
                testAnswer.setUserId(cursor.getString(cursor.getColumnIndex("USERID")));
            } else {
                // With no stored answer a placeholder whose fields are all "0" is returned instead
                // of null, so callers can compare fields without a null check; for example asking
                // for test 7, question 3 before anything is stored gives userAnswer "0".
                testAnswer = new TestAnswer();
                testAnswer.setTestid("0");
                testAnswer.setDtqid("0");
                testAnswer.setUserAnswer("0");
                testAnswer.setCorrectAnswer("0");
                testAnswer.setUserId("0");
            }
            cursor.close();

        } catch (Exception e) {
            cursor.close();
        }


        return testAnswer;
    }

    /**
     * Returns the DTQ_ID of the first row matching Dtqid, which equals the argument whenever such
     * a row exists, or an empty string when none does, so callers can test emptiness to learn
     * whether a row for that id is stored.
     */
    public String getDtqId(String Dtqid) {
        String storedDtqId = "";
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("Table_TEST_ANSWER", IDatabase.COLUMNS_TEST_ANSWER, "DTQ_ID=?", new String[]{Dtqid}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // A full TestAnswer is filled from the row, but only its DTQ_ID is kept for the
                // result.
                TestAnswer testAnswer = new TestAnswer();
                testAnswer.setTestid(cursor.getString(cursor.getColumnIndex("TEST_ID")));
                testAnswer.setDtqid(cursor.getString(cursor.getColumnIndex("DTQ_ID")));
                testAnswer.setUserAnswer(cursor.getString(cursor.getColumnIndex("USER_ANSWER")));
                testAnswer.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("CORRECT_ANSWER")));
                testAnswer.setUserId(cursor.getString(cursor.getColumnIndex("USERID")));
                storedDtqId = testAnswer.getDtqid();
            }
        } finally {
            // Runs whether or not reading succeeds, so the cursor is released on both paths.
            cursor.close();
        }

        return storedDtqId;
    }
}
