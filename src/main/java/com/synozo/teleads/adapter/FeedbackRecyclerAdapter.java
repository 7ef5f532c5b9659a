/*
 * Shows a list of Feedback records as RecyclerView rows. Each row is inflated from the feedback
 * item layout, and MyViewHolder finds its name, rating, text and image views once.
 * onBindViewHolder then fills those views from the record at that position and draws a round
 * avatar with the name's first letter on a random color. getItemCount returns the list's size, so
 * the list given to the constructor decides how many rows appear.
 */
package com.synozo.teleads.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Feedback;

import java.util.ArrayList;

import javax.sql.DataSource;

public class FeedbackRecyclerAdapter extends RecyclerView.Adapter<FeedbackRecyclerAdapter.MyViewHolder>
{
    public Context context;
    private DataSource mDataSource;
    public ArrayList<Feedback> list;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textViewName;
        RatingBar ratingBarFeedback;
        public TextView textViewFeedbackText;
        public ImageView imageView;

        /**
         * Finds the four child views once per inflated row, so each later bind reuses them without
         * searching again.
         */
        public MyViewHolder(View v)
        {
            super(v);
            textViewName = (TextView)v.findViewById(R.id.tvFeedbackRecyclerItemUserName);
            ratingBarFeedback = (RatingBar)v.findViewById(R.id.ratingbarFeedbackRecyclerItemRate);
            textViewFeedbackText = (TextView)v.findViewById(R.id.tvFeedbackRecyclerItemFeedbackText);
            imageView = (ImageView)v.findViewById(R.id.ivFeedbackRecyclerItem);
        }
    }

    public FeedbackRecyclerAdapter(ArrayList<Feedback> Data)
    {
        // Keeps a reference to the caller's list, not a copy, so later edits to that list are what
        // binding and getItemCount see.
        list = Data;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_recycler_item_, parent, false);
        return new FeedbackRecyclerAdapter.MyViewHolder(view);
    }

    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        ColorGenerator generator = ColorGenerator.MATERIAL;
        // A fresh random color is drawn on every bind, so a row that is rebound can change color.
        int color = generator.getRandomColor();
        generator.getColor("user@mail.example");

        holder.textViewName.setText(list.get(position).USER_ID);
        // RATES must be numeric text: "4.5" shows four and a half stars, while null or non-numeric
        // text makes parseFloat throw.
        holder.ratingBarFeedback.setRating(Float.parseFloat(list.get(position).RATES));
        holder.textViewFeedbackText.setText(list.get(position).FEEDBACK_TEXT);
        // round avatar showing the first letter of the user name
        String firstLetter = String.valueOf(holder.textViewName.getText().toString().trim().charAt(0));
        // The letter was taken from the trimmed name, so USER_ID must hold at least one non-space
        // character; " ab" gives "a".
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstLetter, color);
        holder.imageView.setImageDrawable(drawable);
    }


    public int getItemCount()
    {
        return list.size();
    }


}
