/*
 * Binds ClassifiedProduct rows to cards showing name, image and a star, and opens a detail screen
 * on tap. The list passed in is held by reference. When the owner adds rows to that list and calls
 * notifyDataSetChanged, they appear without a new adapter.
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
import com.synozo.teleads.beans.ClassifiedProduct;

import java.util.ArrayList;

public class ClassifiedProductAdapter extends RecyclerView.Adapter<ClassifiedProductAdapter.MyViewHolder> {


    Context context;
    /**
     * Holds the item from the most recent bind; it is overwritten on every onBindViewHolder call.
     */
    ClassifiedProduct classifiedProduct;

    private ArrayList<ClassifiedProduct> arrayListProduct;

    public ClassifiedProductAdapter(ArrayList<ClassifiedProduct> Data, Context context) {
        arrayListProduct = Data;
        this.context = context;
    }


    /**
     * Each holder registers itself as the card's click listener, so a tap on any card goes to
     * onClick below.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle;
        public ImageView imageViewStar;
        public ImageView imageViewCategory;
        public CardView cardview;

        public MyViewHolder(View v) {
            super(v);
            this.tvTitle = (TextView) v.findViewById(R.id.tvClassifiedProductRecycler);
            this.imageViewStar = (ImageView) v.findViewById(R.id.ivClassifiedProductStar);
            this.imageViewCategory = (ImageView) v.findViewById(R.id.ivClassiProductRecycler);
            this.cardview = (CardView)v.findViewById(R.id.cvClassifiedProduct);
            cardview.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position at tap time, which is used to
            // read the product id from the shared list.
            final int position = getAdapterPosition();
                Intent intent = new Intent(context,ClassifiedProductDetailActivity.class);
                intent.putExtra("PRODUCT_ID",String.valueOf(arrayListProduct.get(position).getProductId()));
                context.startActivity(intent);

            }
        }

    @Override
    public ClassifiedProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recycler_classifiedproduct, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        classifiedProduct = arrayListProduct.get(position);
        holder.tvTitle.setText(classifiedProduct.getProductName());
        // The app logo is shown as a placeholder while Picasso loads the product image.
        Picasso.with(context).load(arrayListProduct.get(position).ImageUrl).placeholder(R.drawable.teleadslogo).into(holder.imageViewCategory);


        // Only a status of exactly "Yes" (case-sensitive) shows the star; the image is cleared
        // otherwise, so a recycled card keeps no star from an earlier row.
        if (classifiedProduct.getStatus().equals("Yes")) {
            holder.imageViewStar.setImageResource(R.drawable.ic_star_black_24dp);
        } else {
            holder.imageViewStar.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return arrayListProduct == null ? 0 : arrayListProduct.size();
    }
}
