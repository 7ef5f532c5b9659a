/*
 * Shows each GetExam in the given list as a card with its type, date and question count. Tapping a
 * card opens ResultActivity with that exam's id, question count and status. The list is kept by
 * reference, so rows the activity adds appear after notifyDataSetChanged.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.GetExam;

import java.util.ArrayList;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.MyViewHolder> {
	Context context;
	private ArrayList<GetExam> arrayListExam;
	/**
	 * Overwritten on each bind with the row being bound, so it holds whichever item was bound
	 * last.
	 */
	GetExam getExam;

	public ExamAdapter(ArrayList<GetExam> Data, Context context) {
		arrayListExam = Data;
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_recyclerview, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		getExam = arrayListExam.get(position);
		holder.tvTitle.setText(getExam.getExamType());
		holder.tvDate.setText(getExam.getExamDate());
		holder.tvTotalQuestion.setText(getExam.getNoQuestion());
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return (null != arrayListExam ? arrayListExam.size() : 0);
	}

	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView tvTitle, tvDate, tvTotalQuestion;
		public CardView cardview;

		public MyViewHolder(View v) {
			super(v);
			tvTitle = (TextView) v.findViewById(R.id.tvExamtitle);
			tvDate = (TextView) v.findViewById(R.id.tvExamDate);
			tvTotalQuestion = (TextView) v.findViewById(R.id.tvExamTotalQuestion);
			cardview = (CardView) v.findViewById(R.id.card_view);
			// The holder handles its own card clicks and uses the adapter's context to start the
			// activity.
			cardview.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The position is read at click time, so it reflects the holder's current place in the
			// adapter, not where it was when bound.
			int position = getAdapterPosition();
			Intent intent = new Intent(context, ResultActivity.class);
			intent.putExtra("EXAM_ID", String.valueOf(arrayListExam.get(position).getExamId()));
			intent.putExtra("NUMBER_OF_QUESTION", String.valueOf(arrayListExam.get(position).getNoQuestion()));
			intent.putExtra("STATUS", String.valueOf(arrayListExam.get(position).getStatus()));
			context.startActivity(intent);
		}
	}
}
