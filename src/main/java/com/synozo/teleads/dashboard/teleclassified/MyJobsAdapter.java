/*
 * Shows each Myjobs in a card with its product name and an image that Picasso loads. The adapter
 * keeps the caller's list instance rather than a copy, so rows the caller appends show up after
 * notifyDataSetChanged. Tapping a card opens ClassifiedProductDetailActivity for that row's
 * classified product id.
 */
package com.synozo.teleads.dashboard.teleclassified;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Myjobs;

import java.util.ArrayList;

public class MyJobsAdapter extends RecyclerView.Adapter<MyJobsAdapter.MyViewHolder> {
    private ArrayList<Myjobs> arrayListMyjobs;
    private View view;
    Myjobs myjobs;
    Context context;


    public MyJobsAdapter(ArrayList<Myjobs> Data, Context context) {
        arrayListMyjobs = Data;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recycler_myjobs, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The myjobs field is overwritten on every bind, so it only holds the row bound last.
        myjobs = arrayListMyjobs.get(position);
        holder.tvTitle.setText(myjobs.getProductName());
        // The teleadslogo drawable is shown until the image at ImageUrl finishes loading.
        Picasso.with(context).load(arrayListMyjobs.get(position).ImageUrl).placeholder(R.drawable.teleadslogo).into(holder.imageViewCategory);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != arrayListMyjobs ? arrayListMyjobs.size() : 0);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle;
        public ImageView imageViewCategory;
        public CardView cardview;


        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvMyJobsTitle);
            imageViewCategory = (ImageView) v.findViewById(R.id.ivMyjobsimage);
            cardview = (CardView) v.findViewById(R.id.card_viewMyjobs);
            // Clicks are taken on the whole card, not just the title or image.
            cardview.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's position at click time rather than the one it had
            // when bound.
            int position = getAdapterPosition();
            Intent intent = new Intent(context, ClassifiedProductDetailActivity.class);
            // The detail screen receives the row's classified product id, as a string, under the
            // PRODUCT_ID extra.
            intent.putExtra("PRODUCT_ID", String.valueOf(arrayListMyjobs.get(position).getClassProductId()));
            context.startActivity(intent);

        }


    }
}
