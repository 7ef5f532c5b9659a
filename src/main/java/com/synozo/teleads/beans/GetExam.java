/*
 * Holds one exam's details as strings: id, type, date, time, description, question count, terms,
 * note, start and end time, and status. Both getInstance overloads return one lazily created
 * static instance, while the constructors build independent objects. Nothing is parsed here, so
 * whoever reads a numeric or time value must convert it.
 */
package com.synozo.teleads.beans;

public class GetExam {
    private static GetExam getExam = null;
    public  String Row;
    public  String ExamId;
    public  String ExamType;
    public  String ExamDate;
    public  String ExamTime;
    public  String Description;
    /**
     * NoQuestion is text, so a count such as "20" must be parsed before any arithmetic.
     */
    public  String NoQuestion;
    public  String TermCondition;
    public  String Note;
    /**
     * StartTime and EndTime are kept separately from ExamTime, and no relation between them is
     * enforced here.
     */
    public  String StartTime;
    public  String EndTime;
    public  String Status;

    public GetExam() {

    }
    /**
     * The parameter order is date, then time, then type, which differs from the field declaration
     * order of type, date, time; callers of this constructor must follow the parameter order.
     */
    public GetExam(String row, String examId, String examDate,String examTime, String examType, String description, String noQuestion,
                   String termCondition, String note, String startTime,String endTime, String status) {
        Row = row;
        ExamId = examId;
        ExamDate = examDate;
        ExamTime = examTime;
        ExamType = examType;
        Description = description;
        NoQuestion = noQuestion;
        TermCondition = termCondition;
        Note = note;
        StartTime = startTime;
        EndTime = endTime;
        Status = status;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static GetExam getInstance() {
        if (getExam == null) {
            getExam = new GetExam();
        }
        return getExam;
    }

    /**
     * Forwards its twelve arguments in order to the constructor, but only when no instance exists;
     * otherwise they are ignored.
     */
    public static GetExam getInstance(String row, String examId, String examDate,String examType, String examTime, String description, String noQuestion,
                                      String termCondition, String note, String startTime,String endTime, String status) {

        if (getExam == null) {
            getExam = new GetExam(row, examId, examDate, examTime, examType, description, noQuestion, termCondition, note, startTime, endTime, status);
        }
        return getExam;
    }

    public String getExamTime() {
        return ExamTime;
    }

    public void setExamTime(String examTime) {
        ExamTime = examTime;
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
}
