/*
 * Binds the quiz list held by TestActivity to cards that show the title, date and question count.
 * A tap on a card starts ExamQuizActivity with that row's test ID and an answerable flag, then
 * finishes the hosting TestActivity. The adapter reads the caller's list directly, so rows the
 * activity appends show after a notifyDataSetChanged call.
 */
package com.synozo.teleads.dashboard.teleevita;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.Test;

import java.util.ArrayList;

public class TestRecyclerAdapter extends RecyclerView.Adapter<TestRecyclerAdapter.MyViewHolder> {

    private ArrayList<Test> arrayListTest;
    Test test;
    Context context;

    /**
     * Inner (non-static) holder, so its click handler uses the adapter's context and list
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvDate,tvTotalQuestion;
        public CardView cardview;

        public MyViewHolder(View v) {

            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvtitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvTotalQuestion= (TextView) v.findViewById(R.id.tvTotalQuestion);
            cardview = (CardView) v.findViewById(R.id.card_view);
            cardview.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Reads the position at click time, so the tapped row is found even after rows were
            // appended below it.
            int position = getAdapterPosition();

            // Only the first listed test can be answered; the others open read-only.
            if (position == 0) {

                Intent intent = new Intent(context, ExamQuizActivity.class);
                intent.putExtra("TEST_ID", String.valueOf(arrayListTest.get(position).getTestId()));
                intent.putExtra("SET_ANWERABLE", "TRUE");
                // Finishing through a cast requires the context passed to the adapter to be a
                // TestActivity.
                context.startActivity(intent);
                ((TestActivity) context).finish();
            } else {

                Intent intent = new Intent(context, ExamQuizActivity.class);
                intent.putExtra("TEST_ID", String.valueOf(arrayListTest.get(position).getTestId()));
                intent.putExtra("SET_ANWERABLE", "FALSE");
                context.startActivity(intent);
                ((TestActivity) context).finish();
            }


        }
    }


    public TestRecyclerAdapter(ArrayList<Test> Data, Context context) {
        // Keeps the caller's list reference, so later additions by TestActivity are visible to
        // getItemCount and binding.
        arrayListTest = Data;
        this.context = context;
    }


    @Override
    public TestRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_test_recyclerview, parent, false);
        return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(TestRecyclerAdapter.MyViewHolder holder, int position) {
        // The current row is stored in the test field, which only holds the most recently bound
        // item.
        test = arrayListTest.get(position);
        holder.tvTitle.setText(test.TestTitle);
        holder.tvDate.setText(test.TestDate);
        holder.tvTotalQuestion.setText(test.NoQuestion);
    }

    @Override
    public int getItemCount() {

        // A null list is reported as zero rows.
        return arrayListTest == null ? 0 : arrayListTest.size();
    }


}
