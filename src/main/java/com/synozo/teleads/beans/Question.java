package com.synozo.teleads.beans;

/**
 * One question of a daily test or an exam. Answer names the right option ("OPTION 1".."OPTION 4");
 * IsAnswerable tells whether the user may still answer it.
 */
public class Question {

    public String Row, DtqId, QuestionName, OptionA, OptionB, OptionC, OptionD, Description, Answer, IsAnswerable;

    public String getRow() {
        return Row;
    }

    public String getDtqId() {
        return DtqId;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public String getOptionA() {
        return OptionA;
    }

    public String getOptionB() {
        return OptionB;
    }

    public String getOptionC() {
        return OptionC;
    }

    public String getOptionD() {
        return OptionD;
    }

    public String getDescription() {
        return Description;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getIsAnswerable() {
        return IsAnswerable;
    }
}
