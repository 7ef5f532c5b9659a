/*
 * Records one exam answer as strings: Examid, Eqid, the user's answer, the correct answer and the
 * user id. Both getInstance overloads return one lazily created static instance, while the
 * constructors make separate objects.
 */
package com.synozo.teleads.beans;

public class FinalExam {
    private static FinalExam finalExam = null;

    /**
     * Assigns each argument to the field of the same name; the fields are declared lower in the
     * class, which Java allows.
     */
    public FinalExam(String examid, String eqid, String userAnswer,String correctAnswer, String userId) {
        Examid = examid;
        Eqid = eqid;
        UserAnswer = userAnswer;
        CorrectAnswer = correctAnswer;
        UserId = userId;
    }
    public FinalExam() {

    }
    public static FinalExam getInstance() {
        if (finalExam == null) {
            finalExam = new FinalExam();
        }
        return finalExam;
    }
    /**
     * Builds the shared instance only when none exists; otherwise the five arguments are ignored
     * and the existing object is returned.
     */
    public static FinalExam getInstance(String examid, String eqid, String userAnswer,String correctAnswer, String userId) {
        if (finalExam == null) {
            finalExam = new FinalExam(examid, eqid, userAnswer, correctAnswer, userId);
        }
        return finalExam;
    }


    public  String Examid;
    public  String Eqid;
    public  String UserAnswer;

    public String getExamid() {
        return Examid;
    }

    public void setExamid(String examid) {
        Examid = examid;
    }

    public String getEqid() {
        return Eqid;
    }

    public void setEqid(String eqid) {
        Eqid = eqid;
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

    public  String CorrectAnswer;
    public  String UserId;

}
