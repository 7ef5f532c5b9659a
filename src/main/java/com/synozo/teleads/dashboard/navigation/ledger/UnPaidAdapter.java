/*
 * Binds a list of Ledger beans to rows inflated from layout_paid_recyclerview, showing each bean's
 * ledger id, amount, source and date in four text views. Because it keeps the caller's list
 * reference, entries the caller appends appear after a notifyDataSetChanged call.
 */
package com.synozo.teleads.dashboard.navigation.ledger;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.Ledger;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

/**
 * <p>This class is uses for show unpaid ledger details.</p>
 */
public class UnPaidAdapter extends RecyclerView.Adapter<UnPaidAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy, so later changes by the caller are seen at the next
     * bind.
     */
    public ArrayList<Ledger> arrayListMyaccount;
    public Context context;
    SharedPreferenceManager sharedPreferenceManager;

    public UnPaidAdapter(ArrayList<Ledger> Data, Context context) {
        this.arrayListMyaccount = Data;
        this.context = context;
    }

    /**
     * Each holder finds its four text views once when the row is inflated, and they are reused
     * every time the row is rebound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cardView;
        private TextView textViewAccountId;
        private TextView textViewAmount;
        private TextView textViewSource;
        private TextView textViewDate;

        public MyViewHolder(View v) {
            super(v);
            // Requires AppCompatTextView at these ids; any other view type fails the cast when the
            // holder is built.
            textViewAccountId = (AppCompatTextView) v.findViewById(R.id.tvAccountPaidRestaurantAdpterAccountId);
            textViewAmount = (AppCompatTextView) v.findViewById(R.id.tvAccountPaidRestaurantAdpterPaidDate);
            textViewSource = (AppCompatTextView) v.findViewById(R.id.tvAccountPaidRestaurantAdpterAmountPaid);
            textViewDate = (TextView) v.findViewById(R.id.tvPaidDate);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout as PaidAdapter is inflated; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_paid_recyclerview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UnPaidAdapter.MyViewHolder holder, final int position) {

        // Reads the element at the adapter position on each bind, so every field reflects the list
        // contents at that moment.
        holder.textViewAccountId.setText(arrayListMyaccount.get(position).getLedgerId());
        holder.textViewAmount.setText(arrayListMyaccount.get(position).getAmount());
        holder.textViewSource.setText(arrayListMyaccount.get(position).getLSource());
        holder.textViewDate.setText(arrayListMyaccount.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // Returns the shared list's current size; an empty list shows no rows.
        return arrayListMyaccount.size();
    }
}
