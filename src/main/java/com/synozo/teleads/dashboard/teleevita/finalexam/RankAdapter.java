/*
 * Binds a list of RankResult entries into rows that show a name, marks and a rank. The list is
 * held by reference and may be null, which counts as zero rows.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.RankResult;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.MyViewHolder> {

    /**
     * Overwritten on every bind, so it holds only the last row bound.
     */
    RankResult rankResult;
    private ArrayList<RankResult> arrayListRank;
    private SharedPreferenceManager sharedPreferenceManager;
    Context context;

    public RankAdapter(ArrayList<RankResult> rankResults, Context ctx) {
        arrayListRank = rankResults;
        context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recyclerview_rank, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        rankResult = arrayListRank.get(position);

        holder.tvName.setText(rankResult.getFullName());
        holder.tvMarks.setText(rankResult.getMarks());
        holder.tvRank.setText(rankResult.getRank());
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 0 and odd positions type 1. onCreateViewHolder ignores the type
        // and inflates the same layout, so the two types only keep separate pools of recycled
        // holders.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        return arrayListRank == null ? 0 : arrayListRank.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView tvName, tvMarks, tvRank;
        public LinearLayout linearLayoutReult;

        /**
         * Looks up the row's views once, so each later bind reuses them.
         */
        public MyViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvFullName);
            tvMarks = (TextView) v.findViewById(R.id.tvMark);
            tvRank = (TextView) v.findViewById(R.id.tvRank);

            linearLayoutReult = (LinearLayout)v.findViewById(R.id.llResult);

        }

        @Override
        public void onClick(View v) {

            final int positionDataBase = getAdapterPosition();
        }
    }

}
