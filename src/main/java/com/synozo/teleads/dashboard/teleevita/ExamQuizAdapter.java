/*
 * Shows a test's questions as RecyclerView cards, each with four option cards, and records the
 * option the user taps in the local answer store. Binding looks up the stored answer for each
 * question by test id and question id. A stored user answer of "0" leaves the options open; any
 * other value locks them and redraws the checked or wrong icons, so an answered question shows its
 * result when it is displayed again. A tap reads the row position from the card's tag, fetches the
 * user id from SharedPreferenceManager, checks the question's answerable flag, writes a
 * TestAnswer, then locks the cards and reveals the description. The last row also shows a finish
 * button that opens TestActivity and closes the hosting ExamQuizActivity.
 */
package com.synozo.teleads.dashboard.teleevita;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.Question;
import com.synozo.teleads.beans.TestAnswer;
import com.synozo.teleads.dao.DataSourceTestAnswer;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

/**
 * Every stored-answer insert and lookup is keyed by stringTestId. The context is used for the
 * database, the preferences and toasts, and is cast to ExamQuizActivity when the test is finished.
 */
public class ExamQuizAdapter extends RecyclerView.Adapter<ExamQuizAdapter.MyViewHolder>
{
    private ArrayList<Question> arrayListQuestion;
    private String stringTestId;
    Context context;
    private SharedPreferenceManager  sharedPreferenceManager;
    private String stringUserId;
    /**
     * These literal keys are what Question.getAnswer is compared against and what gets stored as
     * the user's answer, so option card n always maps to "OPTION n".
     */
    private String stringOpt1="OPTION 1",stringOpt2="OPTION 2",stringOpt3="OPTION 3",stringOpt4="OPTION 4";

    private String  stringDtqid, stringGetDtqid;
    /**
     * Overwritten on every onBindViewHolder call, so it only refers to the row most recently
     * bound, not to any particular holder.
     */
    Question question;
    private int totalQuestions;

    public ExamQuizAdapter(ArrayList<Question> Data, Context context,String TestId)
    {
        this.arrayListQuestion=Data;
        this.context=context;
        this.stringTestId=TestId;
        // Captured once, so the finish button follows the list size at construction time even if
        // the list later grows or shrinks.
        totalQuestions = arrayListQuestion.size();

    }
    /**
     * One instance per question card, listening for taps on its own four option cards. Its icons
     * keep whatever onClick or onBindViewHolder last set, because nothing here clears them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView tvTitle;
        private TextView tvQno,tvOptionA,tvOptionB,tvOptionC,tvOptionD,tvDescription;
        public CardView cvOptionA,cvOptionB,cvOptionC,cvOptionD,cvDescription;
        private ImageView  ivOptionA,ivOptionB,ivOptionC,ivOptionD;
        private AppCompatButton buttonFinshTest;

        public MyViewHolder(View v)
        {
            super(v);
            tvTitle =  v.findViewById(R.id.tvQuestion);
            tvQno =   v.findViewById(R.id.tvQuesNo);
            tvOptionA=v.findViewById(R.id.tvAnswerOPtA);
            tvOptionB=v.findViewById(R.id.tvAnswerOPtB);
            tvOptionC=v.findViewById(R.id.tvAnswerOPtC);
            tvOptionD=v.findViewById(R.id.tvAnswerOPtD);
            tvDescription=v.findViewById(R.id.tvDesShow);
            cvOptionA=v.findViewById(R.id.cvOption1);
            cvOptionB=v.findViewById(R.id.cvOption2);
            cvOptionC=v.findViewById(R.id.cvOption3);
            cvOptionD=v.findViewById(R.id.cvOption4);
            cvDescription = v.findViewById(R.id.cvDescription);
            ivOptionA=v.findViewById(R.id.ivOption1);
            ivOptionB=v.findViewById(R.id.ivOption2);
            ivOptionC=v.findViewById(R.id.ivOption3);
            ivOptionD=v.findViewById(R.id.ivOption4);
            buttonFinshTest=v.findViewById(R.id.btnExamQuizAdapterFinishTest);

            // Hidden by default; only the binding of the last position makes it visible.
            buttonFinshTest.setVisibility(View.INVISIBLE);

            cvOptionA.setOnClickListener(this);
            cvOptionB.setOnClickListener(this);
            cvOptionC.setOnClickListener(this);
            cvOptionD.setOnClickListener(this);
            // The explanation stays hidden until an answer is recorded or a stored answer is found
            // on bind.
            cvDescription.setVisibility(View.GONE);


            /**
             * QUIZ BUTTON WITH FINISH TEST
             */
            buttonFinshTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Needs the adapter's context to be an ExamQuizActivity, because it is cast to
                    // finish that screen after TestActivity is started.
                    Intent intent = new Intent(context, TestActivity.class);
                    context.startActivity(intent);
                    ((ExamQuizActivity) context).finish();
                }
            });
        }

        @Override
        public void onClick(View view)
        {
            // The tag is the adapter position written onto every option card in onBindViewHolder.
            // It must be bound before any tap, or the cast of a null tag fails.
            int position = (int) view.getTag();

            // The user id is read fresh from preferences on every tap and stored with the answer.
            sharedPreferenceManager=new SharedPreferenceManager(context);
            sharedPreferenceManager.connectDB();
            stringUserId=sharedPreferenceManager.getString("USER_MASTER_ID");
            sharedPreferenceManager.closeDB();

            // The question's answer key, for example "OPTION 3", decides which icon becomes
            // checked. Its question id is the key that later lets onBindViewHolder find this
            // answer again.
            String correctAnswer=arrayListQuestion.get(position).getAnswer();

             stringDtqid=arrayListQuestion.get(position).getDtqId();

            String isEligible=arrayListQuestion.get(position).getIsAnswerable();

            switch (view.getId())
            {
                case R.id.cvOption1:

                    // The comparison is exact and case-sensitive: "TRUE" records the answer, while
                    // any other value, such as "true", only shows the toast and leaves the cards
                    // clickable. getIsAnswerable must not return null here.
                    if(isEligible.equals("TRUE"))
                    {
                        AnsInsert(stringTestId,stringDtqid,stringOpt1,correctAnswer,stringUserId);

                        clickableFalseMethod();
                        // Example: the correct answer is "OPTION 3" and the user taps card 1. Card
                        // A gets the wrong icon, the chain below finds option 3 and card C gets
                        // the checked icon, and "OPTION 1" is stored as the user answer.
                        if(correctAnswer.equalsIgnoreCase(stringOpt1))
                        {
                            ivOptionA.setImageResource(R.drawable.checked);
                        }
                        else
                        {
                            ivOptionA.setImageResource(R.drawable.wrong);
                            // If the correct answer matches none of the four keys, only the wrong
                            // icon on the tapped card is shown.
                            if (correctAnswer.equalsIgnoreCase(stringOpt2))
                            {
                                ivOptionB.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt3))
                            {
                                ivOptionC.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt4))
                            {
                                ivOptionD.setImageResource(R.drawable.checked);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "Sorry..You're not eligible to attempt this test",Toast.LENGTH_SHORT).show();
                    }

                    break;

                // The remaining cases mirror the first, swapping which card is the tapped one and
                // which three are searched for the correct answer.
                case R.id.cvOption2:

                    if(isEligible.equals("TRUE"))
                    {
                        clickableFalseMethod();
                        AnsInsert(stringTestId,stringDtqid,stringOpt2,correctAnswer,stringUserId);
                        if(correctAnswer.equalsIgnoreCase(stringOpt2))
                        {
                            ivOptionB.setImageResource(R.drawable.checked);
                        }
                        else
                        {
                            ivOptionB.setImageResource(R.drawable.wrong);
                            if (correctAnswer.equalsIgnoreCase(stringOpt1))
                            {
                                ivOptionA.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt3))
                            {
                                ivOptionC.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt4))
                            {
                                ivOptionD.setImageResource(R.drawable.checked);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "Sorry..You're not eligible to attempt this test",Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.cvOption3:

                    if(isEligible.equals("TRUE"))
                    {
                        clickableFalseMethod();
                        AnsInsert(stringTestId,stringDtqid,stringOpt3,correctAnswer,stringUserId);
                        if(correctAnswer.equalsIgnoreCase(stringOpt3))
                        {
                            ivOptionC.setImageResource(R.drawable.checked);
                        }
                        else
                        {
                            ivOptionC.setImageResource(R.drawable.wrong);
                            if (correctAnswer.equalsIgnoreCase(stringOpt1))
                            {
                                ivOptionA.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt2))
                            {
                                ivOptionB.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt4))
                            {
                                ivOptionD.setImageResource(R.drawable.checked);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "Sorry..You're not eligible to attempt this test",Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.cvOption4:

                    if(isEligible.equals("TRUE"))
                    {
                        clickableFalseMethod();
                        AnsInsert(stringTestId,stringDtqid,stringOpt4,correctAnswer,stringUserId);
                        if(correctAnswer.equalsIgnoreCase(stringOpt4))
                        {
                            ivOptionD.setImageResource(R.drawable.checked);
                        }
                        else
                        {
                            ivOptionD.setImageResource(R.drawable.wrong);
                            if (correctAnswer.equalsIgnoreCase(stringOpt1))
                            {
                                ivOptionA.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt2))
                            {
                                ivOptionB.setImageResource(R.drawable.checked);
                            }
                            else if (correctAnswer.equalsIgnoreCase(stringOpt3))
                            {
                                ivOptionC.setImageResource(R.drawable.checked);
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "Sorry..You're not eligible to attempt this test",Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

        /**
         * Disabling all four cards stops a second tap from inserting another answer for the same
         * question. It also reveals the description, matching what binding shows for an already
         * answered question.
         */
        private void clickableFalseMethod()
        {
            cvOptionA.setClickable(false);
            cvOptionB.setClickable(false);
            cvOptionC.setClickable(false);
            cvOptionD.setClickable(false);
            cvDescription.setVisibility(View.VISIBLE);
        }

        /**
         * Opens the shared DataSourceTestAnswer instance, inserts a single row for this tap and
         * closes it again, so each successful tap writes one record synchronously on the calling
         * thread.
         */
        private  void AnsInsert(String TestId,String QuestionId,String UserAnswer,String CorrectAnswer,String UserId)
        {
            DataSourceTestAnswer dataSourceTestAnswer = DataSourceTestAnswer.getInstance(context);
            dataSourceTestAnswer.open();
            dataSourceTestAnswer.insert(new TestAnswer(TestId,QuestionId,UserAnswer,CorrectAnswer,UserId));
            dataSourceTestAnswer.close();
        }
        private void getDtqId(String DtqId)
        {

            DataSourceTestAnswer dataSourceTestAnswer = DataSourceTestAnswer.getInstance(context);
            dataSourceTestAnswer.open();
            dataSourceTestAnswer.close();
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView attaches the row itself, so the layout is inflated against the parent
        // only for its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_examquiz, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        System.out.println("totalQ---"+(totalQuestions-1));
        System.out.println("Qlist size---"+position);

        // Example: with 10 questions only position 9 reveals the button. No other position hides
        // it again, since holders start with it invisible.
        if(position==totalQuestions-1)
        {
            holder.buttonFinshTest.setVisibility(View.VISIBLE);
        }

        question = arrayListQuestion.get(position);

        arrayListQuestion.get(position).getIsAnswerable();

        // The question's own row value is shown with a ")" suffix, not the adapter position.
        holder.tvQno.setText(question.getRow()+")");

        holder.tvTitle.setText(question.getQuestionName());
        holder.tvOptionD.setText(question.getOptionD());
        holder.tvOptionA.setText(question.getOptionA());
        holder.tvOptionB.setText(question.getOptionB());
        holder.tvOptionC.setText(question.getOptionC());

        // The position is stored on each option card so the shared click handler knows which
        // question was tapped.
        holder.cvOptionA.setTag(position);
        holder.cvOptionB.setTag(position);
        holder.cvOptionC.setTag(position);
        holder.cvOptionD.setTag(position);

        // Holders are never reused for other positions. Binding sets icons but never resets them,
        // so a reused holder could otherwise carry icons from another question.
        holder.setIsRecyclable(false);

        // The stored answer is looked up synchronously for each bind, keyed by test id and
        // question id. The returned TestAnswer and its user and correct answers must be non-null
        // for the checks below.
        DataSourceTestAnswer dataSourceTestAnswer = DataSourceTestAnswer.getInstance(context);
        dataSourceTestAnswer.open();
        TestAnswer testAnswer=dataSourceTestAnswer.getRecordsByQuestionId(stringTestId,question.getDtqId());
        dataSourceTestAnswer.close();


        // "0" is treated as not yet answered: options stay tappable and the explanation stays
        // hidden. Any other stored value locks the card.
        if(testAnswer.getUserAnswer().equals("0"))
        {

            holder.cvDescription.setVisibility(View.GONE);
            holder.cvOptionA.setClickable(true);
            holder.cvOptionB.setClickable(true);
            holder.cvOptionC.setClickable(true);
            holder.cvOptionD.setClickable(true);

        }
        else
        {
            holder.cvOptionA.setClickable(false);
            holder.cvOptionB.setClickable(false);
            holder.cvOptionC.setClickable(false);
            holder.cvOptionD.setClickable(false);
            holder.cvDescription.setVisibility(View.VISIBLE);
        }

        System.out.println("correctAnswer"+testAnswer.getCorrectAnswer());
        System.out.println("userAnswer"+testAnswer.getUserAnswer());

        // When the stored user answer equals the correct answer, the chosen card alone gets the
        // checked icon.
        if(testAnswer.getCorrectAnswer().equals(testAnswer.getUserAnswer()))
        {
            if(stringOpt1.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionA.setImageResource(R.drawable.checked);
            }
            else if(stringOpt2.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionB.setImageResource(R.drawable.checked);
            }
            else if(stringOpt3.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionC.setImageResource(R.drawable.checked);
            }
            else if(stringOpt4.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionD.setImageResource(R.drawable.checked);
            }
        }
        // Example: the user answer is "OPTION 2" and the correct answer is "OPTION 4". Card B is
        // marked wrong and card D checked. With a user answer of "0", none of the four checks
        // match, so no icon is set.
        if(!testAnswer.getCorrectAnswer().equals(testAnswer.getUserAnswer()))
        {
            if(stringOpt1.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionA.setImageResource(R.drawable.wrong);
                if(stringOpt2.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionB.setImageResource(R.drawable.checked);
                }
                if(stringOpt3.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionC.setImageResource(R.drawable.checked);
                }
                if(stringOpt4.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionD.setImageResource(R.drawable.checked);
                }

            }
            if(stringOpt2.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionB.setImageResource(R.drawable.wrong);
                if(stringOpt1.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionA.setImageResource(R.drawable.checked);
                }
                if(stringOpt3.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionC.setImageResource(R.drawable.checked);
                }
                if(stringOpt4.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionD.setImageResource(R.drawable.checked);
                }
            }
            if(stringOpt3.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionC.setImageResource(R.drawable.wrong);
                if(stringOpt2.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionB.setImageResource(R.drawable.checked);
                }
                if(stringOpt1.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionA.setImageResource(R.drawable.checked);
                }
                if(stringOpt4.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionD.setImageResource(R.drawable.checked);
                }
            }
            if(stringOpt4.equals(testAnswer.getUserAnswer()))
            {
                holder.ivOptionD.setImageResource(R.drawable.wrong);
                if(stringOpt2.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionB.setImageResource(R.drawable.checked);
                }
                if(stringOpt3.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionC.setImageResource(R.drawable.checked);
                }
                if(stringOpt1.equals(testAnswer.getCorrectAnswer()))
                {
                    holder.ivOptionA.setImageResource(R.drawable.checked);
                }
            }
        }

        // Filled for every question: the card stays hidden until the question is answered.
        holder.tvDescription.setText(question.getDescription());
    }


    @Override
    public int getItemCount()
    {
        // Counts straight from the list instead of totalQuestions, and reports zero items when the
        // list reference is null.
        return (arrayListQuestion == null) ? 0 : arrayListQuestion.size();
    }
}
