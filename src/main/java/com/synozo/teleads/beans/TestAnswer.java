/*
 * Holds five text values for one answer record in public fields with getters and setters, and
 * caches one shared instance. Unlike the other records in this package, it has no Row field.
 */
package com.synozo.teleads.beans;

public class TestAnswer {
    public String Testid, Dtqid, UserAnswer, CorrectAnswer, UserId;
    /**
     * Cached shared instance; both getInstance overloads read and set this one field.
     */
    private static TestAnswer testAnswer = null;

    public TestAnswer() {
    }

    /**
     * Stores each argument as given into its same-named field.
     */
    public TestAnswer(String testid, String dtqid, String userAnswer, String correctAnswer, String userId) {
        Testid = testid;
        Dtqid = dtqid;
        UserAnswer = userAnswer;
        CorrectAnswer = correctAnswer;
        UserId = userId;
    }

    public static TestAnswer getInstance() {
        if (testAnswer == null) {
            testAnswer = new TestAnswer();
        }
        return testAnswer;
    }

    /**
     * Passes the arguments to the constructor only while nothing is cached. Afterwards it returns
     * the cached object, and the arguments have no effect.
     */
    public static TestAnswer getInstance(String testid, String dtqid, String userAnswer, String correctAnswer, String userId) {
        if (testAnswer == null) {
            testAnswer = new TestAnswer(testid, dtqid, userAnswer, correctAnswer, userId);
        }
        return testAnswer;
    }

    public String getTestid() {
        return Testid;
    }

    public void setTestid(String testid) {
        Testid = testid;
    }

    public String getDtqid() {
        return Dtqid;
    }

    public void setDtqid(String dtqid) {
        Dtqid = dtqid;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    public String getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        CorrectAnswer = correctAnswer;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
