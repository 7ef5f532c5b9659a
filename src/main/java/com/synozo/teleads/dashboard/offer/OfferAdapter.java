/*
 * Binds each Offer in a caller-supplied list to a card showing its name, reformatted start date,
 * discount and image. Tapping a card opens the detail screen for that offer. The list reference is
 * stored rather than copied, so rows the activity adds appear after it calls notifyDataSetChanged.
 */
package com.synozo.teleads.dashboard.offer;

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
import com.synozo.teleads.beans.Offer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyViewHolder> {

    /**
     * Kept across binds. A failed parse leaves the previous row's date here. Before any successful
     * parse it is null, so formatting throws and the caught exception leaves the date text as it
     * was.
     */
    private Date dateInput;
    Context context;
    private ArrayList<Offer> arrayListOffer;
    Offer offer;

    public OfferAdapter(ArrayList<Offer> Data, Context context) {
        arrayListOffer = Data;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler__offer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        offer = arrayListOffer.get(position);
        // Dashes become slashes so the month/day/year pattern also reads dash-separated dates. The
        // result is shown day first, so month 3, day 25 prints as 25/03 followed by the year.
        String dateini = offer.getStartdate().replace("-", "/");
        SimpleDateFormat input = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
        try {
            dateInput = input.parse(dateini);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            holder.tvDate.setText(output.format(dateInput));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvTitle.setText(offer.getOffername());
        holder.tvDiscount.setText(offer.getDiscount() + "%");
        // The logo shows as a placeholder until the image loads.
        Picasso.with(context).load(arrayListOffer.get(position).ImageUrl).placeholder(R.drawable.teleadslogo).into(holder.imageViewCategory);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrayListOffer == null ? 0 : arrayListOffer.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvDate, tvDiscount;
        public ImageView imageViewCategory;
        public CardView cardview;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvOfferName);
            tvDate = (TextView) v.findViewById(R.id.tvOfferDate);
            tvDiscount = (TextView) v.findViewById(R.id.tvOfferDis);
            imageViewCategory = (ImageView) v.findViewById(R.id.ivOfferImage);
            cardview = (CardView) v.findViewById(R.id.cdOffer);
            cardview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects any inserts or removals made
            // since binding.
            int position = getAdapterPosition();
            Intent intent = new Intent(context, OfferDetailActivity.class);
            // Both values are passed as strings; String.valueOf turns a null field into the text
            // "null".
            intent.putExtra("OFFER_ID", String.valueOf(arrayListOffer.get(position).getOfferId()));
            intent.putExtra("IMAGE_URL", String.valueOf(arrayListOffer.get(position).getImageUrl()));
            context.startActivity(intent);
        }
    }
}
