/*
 * Holds fourteen text values for one record as public fields with getters and setters, and keeps a
 * lazily created shared instance. Times, dates and counts are all stored as strings, so any
 * comparison or arithmetic on them must happen in the caller. Because the fields are public and
 * the shared instance is reused, a value changed through a setter or by direct assignment stays
 * visible to every later getInstance caller.
 */
package com.synozo.teleads.beans;

public class TodayExam {
    public String Row, ExamId, ExamType, ExamDate, ExamTime, Description, NoQuestion, TermCondition, Note, StartTime, EndTime, Status, EStatus, RsTime;
    /**
     * Shared across both getInstance overloads; null until one of them is first called.
     */
    private static TodayExam todayExam = null;

    public TodayExam() {
    }

    /**
     * Copies all fourteen arguments in order. EStatus needs the this prefix because the parameter
     * has the same name as the field, while rsTime differs in case from RsTime.
     */
    public TodayExam(String row, String examId, String examType, String examDate, String examTime, String description, String noQuestion, String termCondition, String note, String startTime, String endTime, String status, String EStatus, String rsTime) {

        Row = row;
        ExamId = examId;
        ExamType = examType;
        ExamDate = examDate;
        ExamTime = examTime;
        Description = description;
        NoQuestion = noQuestion;
        TermCondition = termCondition;
        Note = note;
        StartTime = startTime;
        EndTime = endTime;
        Status = status;
        this.EStatus = EStatus;
        this.RsTime = rsTime;
    }

    /**
     * Creates an instance whose fourteen fields are all null if nothing is cached yet.
     */
    public static TodayExam getInstance() {
        if (todayExam == null) {
            todayExam = new TodayExam();
        }
        return todayExam;
    }

    /**
     * Constructs from the fourteen arguments only if the cache is empty. Otherwise it returns the
     * cached object unchanged, even if its values differ from the ones passed.
     */
    public static TodayExam getInstance(String row, String examId, String examType, String examDate, String examTime, String description, String noQuestion, String termCondition, String note, String startTime, String endTime, String status, String eStatus, String rsTime) {

        if (todayExam == null) {
            todayExam = new TodayExam(row, examId, examType, examDate, examTime, description, noQuestion, termCondition, note, startTime, endTime, status, eStatus, rsTime);

        }
        return todayExam;
    }

    public String getRsTime() {
        return RsTime;
    }

    public void setRsTime(String rsTime) {
        RsTime = rsTime;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String examType) {
        ExamType = examType;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public void setExamDate(String examDate) {
        ExamDate = examDate;
    }

    public String getExamTime() {
        return ExamTime;
    }

    public void setExamTime(String examTime) {
        ExamTime = examTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getNoQuestion() {
        return NoQuestion;
    }

    public void setNoQuestion(String noQuestion) {
        NoQuestion = noQuestion;
    }

    public String getTermCondition() {
        return TermCondition;
    }

    public void setTermCondition(String termCondition) {
        TermCondition = termCondition;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getEStatus() {
        return EStatus;
    }

    /**
     * The this prefix is needed here because the parameter shadows the field of the same name.
     */
    public void setEStatus(String EStatus) {
        this.EStatus = EStatus;
    }
}
