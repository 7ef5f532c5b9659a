/*
 * Holds seven text values for one record, exposed as public fields and through getters and
 * setters, together with a lazily created shared instance. All values, including ones named for
 * marks, counts and dates, are kept as plain strings with no parsing or checks.
 */
package com.synozo.teleads.beans;

public class Test {
    public String Row, TestId, TestTitle, Marks, NoQuestion, Remarks, TestDate;
    /**
     * Single cached instance behind both getInstance overloads.
     */
    private static Test test = null;

    public Test() {
    }

    public Test(String row, String testId, String testTitle, String marks, String noQuestion, String remarks, String testDate) {
        Row = row;
        TestId = testId;
        TestTitle = testTitle;
        Marks = marks;
        NoQuestion = noQuestion;
        Remarks = remarks;
        TestDate = testDate;
    }

    /**
     * Caches an instance whose fields are all null if nothing was cached yet.
     */
    public static Test getInstance() {
        if (test == null) {
            test = new Test();
        }
        return test;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * Uses the arguments only when the cache is empty. Once either overload has run, it returns
     * the cached object and discards them.
     */
    public static Test getInstance(String row, String testId, String testTitle, String marks, String noQuestion, String remarks, String testDate) {
        if (test == null) {
            test = new Test(row, testId, testTitle, marks, noQuestion, remarks, testDate);
        }
        return test;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getTestId() {
        return TestId;
    }

    public void setTestId(String testId) {
        TestId = testId;
    }

    public String getTestTitle() {
        return TestTitle;
    }

    public void setTestTitle(String testTitle) {
        TestTitle = testTitle;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getNoQuestion() {
        return NoQuestion;
    }

    public void setNoQuestion(String noQuestion) {
        NoQuestion = noQuestion;
    }

    public String getTestDate() {
        return TestDate;
    }

    public void setTestDate(String testDate) {
        TestDate = testDate;
    }
}
