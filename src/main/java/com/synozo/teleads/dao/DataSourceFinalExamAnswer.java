/*
 * Stores a user's answers to exam questions in the SQLite table "Table_FINALEXAM_ANSWER", where a
 * row is found by the pair of EXAM_ID and EQ_ID. The single shared instance must be opened before
 * use, because open() fills the sqLiteDatabase field that every query, insert, update and delete
 * relies on. Answers can be read for all exams, for one exam, or for one question. They can be
 * updated by that pair and removed for all exams or for one exam.
 */
package com.synozo.teleads.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synozo.teleads.beans.FinalExam;
import com.synozo.teleads.constants.IDatabase;
import com.synozo.teleads.helper.DatabaseHelper;

import java.util.ArrayList;

public class DataSourceFinalExamAnswer {

    private SQLiteDatabase sqLiteDatabase;

    private DataSourceFinalExamAnswer(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    protected DatabaseHelper databaseHelper;
    /**
     * Single shared instance created by getInstance; its sqLiteDatabase field is shared by every
     * caller.
     */
    public static DataSourceFinalExamAnswer dataSourceFinalExamAnswer = null;

    public static synchronized DataSourceFinalExamAnswer getInstance(
            Context context) {
        if (dataSourceFinalExamAnswer == null) {
            dataSourceFinalExamAnswer = new DataSourceFinalExamAnswer(context);
        }
        return dataSourceFinalExamAnswer;
    }

    public void open() {
        if (sqLiteDatabase == null) {
            // A new writable handle is taken only when none is held or the held one was closed.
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

    public boolean insert(FinalExam finalExam) {

        ContentValues values;

        values = new ContentValues();
        values.put("EXAM_ID", finalExam.getExamid());
        values.put("EQ_ID", finalExam.getEqid());
        values.put("USER_ANSWER", finalExam.getUserAnswer());
        values.put("CORRECT_ANSWER", finalExam.getCorrectAnswer());
        values.put("USERID", finalExam.getUserId());

        // insert does not check for an existing row with the same EXAM_ID and EQ_ID, so any guard
        // against a second answer for one question has to come from the caller, for example by
        // trying update first.
        return sqLiteDatabase.insert("Table_FINALEXAM_ANSWER", null, values) >= 1;
    }

    public void delete() {
        sqLiteDatabase.delete("Table_FINALEXAM_ANSWER", null,
                null);
    }

    public void  delete_byID(String ID) {
        // Removes every answer saved for one exam, whatever its question id.
        sqLiteDatabase.delete("Table_FINALEXAM_ANSWER", "EXAM_ID=?", new String[]{String.valueOf(ID)});
    }
    /**
     * The where clause uses ExamId and QuestionId, but the new values come from finalExam, so if
     * its ids differ, the matched row is moved to the new pair. The count of changed rows is
     * discarded.
     */
    public void updateInfo(String ExamId,String QuestionId, FinalExam finalExam) {

        ContentValues cv = new ContentValues();
        cv.put("EXAM_ID", finalExam.getExamid());
        cv.put("EQ_ID", finalExam.getEqid());
        cv.put("USER_ANSWER", finalExam.getUserAnswer());
        cv.put("CORRECT_ANSWER", finalExam.getCorrectAnswer());
        cv.put("USERID", finalExam.getUserId());

        sqLiteDatabase.update("Table_FINALEXAM_ANSWER", cv, "EXAM_ID = ? AND EQ_ID = ?", new String[]{ExamId,QuestionId});

    }

    public boolean update(FinalExam finalExam) {
        ContentValues cv = new ContentValues();
        cv.put("EXAM_ID", finalExam.getExamid());
        cv.put("EQ_ID", finalExam.getEqid());
        cv.put("USER_ANSWER", finalExam.getUserAnswer());
        cv.put("CORRECT_ANSWER", finalExam.getCorrectAnswer());
        cv.put("USERID", finalExam.getUserId());

        // Matches on the object's own ids; true when at least one row changed, false when no
        // answer is stored for that exam and question.
        return sqLiteDatabase.update("Table_FINALEXAM_ANSWER", cv, "EXAM_ID = ? AND EQ_ID = ?",
                new String[]{String.valueOf(finalExam.getExamid()), String.valueOf(finalExam.getEqid())}) >= 1;

    }

    public ArrayList<FinalExam>getRecords() {
        ArrayList<FinalExam> list = new ArrayList<FinalExam>();
        Cursor cursor;

        cursor = sqLiteDatabase.query("Table_FINALEXAM_ANSWER", IDatabase.COLUMNS_FINALEXAM_ANSWER, null,
                null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            FinalExam finalExam = new FinalExam();

            // Every column is read with getString, so ids come back as text whatever type they
            // were stored with.
            finalExam.setExamid(cursor.getString(cursor
                    .getColumnIndex("EXAM_ID")));

            finalExam.setEqid(cursor.getString(cursor
                    .getColumnIndex("EQ_ID")));

            finalExam.setUserAnswer(cursor.getString(cursor
                    .getColumnIndex("USER_ANSWER")));

            finalExam.setCorrectAnswer(cursor.getString(cursor
                    .getColumnIndex("CORRECT_ANSWER")));

            finalExam.setUserId(cursor.getString(cursor
                    .getColumnIndex("USERID")));

            list.add(finalExam);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every row for one exam and question: one row when the pair is unique, and an empty
     * list when none is stored.
     */
    public ArrayList<FinalExam> getRecordsByFinalExam(String examId, String dtqid) {
        ArrayList<FinalExam> list = new ArrayList<FinalExam>();
        Cursor cursor;

        cursor = sqLiteDatabase.query("Table_FINALEXAM_ANSWER", IDatabase.COLUMNS_FINALEXAM_ANSWER, "EXAM_ID = ? AND EQ_ID = ?",
                new String[]{String.valueOf(examId), String.valueOf(dtqid)}, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            FinalExam finalExam = new FinalExam();

            finalExam.setExamid(cursor.getString(cursor
                    .getColumnIndex("EXAM_ID")));

            finalExam.setEqid(cursor.getString(cursor
                    .getColumnIndex("EQ_ID")));

            finalExam.setUserAnswer(cursor.getString(cursor
                    .getColumnIndex("USER_ANSWER")));

            finalExam.setCorrectAnswer(cursor.getString(cursor
                    .getColumnIndex("CORRECT_ANSWER")));

            finalExam.setUserId(cursor.getString(cursor
                    .getColumnIndex("USERID")));

            list.add(finalExam);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
    public ArrayList<FinalExam> getRecordsByExamId(String examId) {
        ArrayList<FinalExam> list = new ArrayList<FinalExam>();
        Cursor cursor;

        // All answers for one exam, in whatever order SQLite returns them.
        cursor = sqLiteDatabase.query("Table_FINALEXAM_ANSWER", IDatabase.COLUMNS_FINALEXAM_ANSWER, "EXAM_ID = ?", new String[]{String.valueOf(examId)}, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            FinalExam finalExam = new FinalExam();

            finalExam.setExamid(cursor.getString(cursor
                    .getColumnIndex("EXAM_ID")));

            finalExam.setEqid(cursor.getString(cursor
                    .getColumnIndex("EQ_ID")));

            finalExam.setUserAnswer(cursor.getString(cursor
                    .getColumnIndex("USER_ANSWER")));

            finalExam.setCorrectAnswer(cursor.getString(cursor
                    .getColumnIndex("CORRECT_ANSWER")));

            finalExam.setUserId(cursor.getString(cursor
                    .getColumnIndex("USERID")));

            list.add(finalExam);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
    /**
     * Reads the stored answer for one exam question into a single FinalExam, or builds a
     * placeholder when none exists, so the normal paths never return null.
     */
    public FinalExam getRecordsByEq(String ExamId, String Dtqid) {

        FinalExam finalExam = null;
        Cursor cursor;

        cursor = sqLiteDatabase.query("Table_FINALEXAM_ANSWER", IDatabase.COLUMNS_FINALEXAM_ANSWER, "EXAM_ID = ? AND EQ_ID = ?",
                new String[]{String.valueOf(ExamId), String.valueOf(Dtqid)},
                null, null, null);

        try {
            // When more than one row matches, only the first is used.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                finalExam = new FinalExam();

                finalExam.setExamid(cursor.getString(cursor
                        .getColumnIndex("EXAM_ID")));

                finalExam.setEqid(cursor.getString(cursor
                        .getColumnIndex("EQ_ID")));

                finalExam.setUserAnswer(cursor.getString(cursor
                        .getColumnIndex("USER_ANSWER")));

                finalExam.setCorrectAnswer(cursor.getString(cursor
                        .getColumnIndex("CORRECT_ANSWER")));

                finalExam.setUserId(cursor.getString(cursor
                        .getColumnIndex("USERID")));
            } else {
                // No saved answer yet: return a placeholder filled with "0"
                finalExam = new FinalExam();
                // Every field is "0", so comparing the exam id with "0" tells a missing answer
                // from a stored one, unless a stored answer itself used "0".
                finalExam.setExamid("0");
                finalExam.setEqid("0");
                finalExam.setUserAnswer("0");
                finalExam.setCorrectAnswer("0");
                finalExam.setUserId("0");
            }
        } catch (Exception e) {

            cursor.close();
        }

        return finalExam;

    }
}
