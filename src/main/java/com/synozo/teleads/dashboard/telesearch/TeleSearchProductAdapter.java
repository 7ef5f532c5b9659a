/*
 * Binds the activity's product list to card rows showing name, description and an image loaded
 * with Picasso, and opens ProductDetailActivity for a tapped card. It keeps the list it was given
 * rather than a copy, so entries the activity appends appear after notifyDataSetChanged. Each view
 * holder registers itself as the click listener on its card and looks up the product by the
 * adapter position at tap time.
 */
package com.synozo.teleads.dashboard.telesearch;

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
import com.synozo.teleads.beans.TeleProduct;

import java.util.ArrayList;

public class TeleSearchProductAdapter extends RecyclerView.Adapter<TeleSearchProductAdapter.MyViewHolder> {



    private ArrayList<TeleProduct> teleProducts;
    Context context;
    /**
     * Holds only the item most recently bound; clicks read the list by position instead.
     */
    TeleProduct teleProduct;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle;
        public TextView tvDescription;
        public ImageView imageViewCategory;
        public CardView cardview;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTeleProductName);
            tvDescription = (TextView) v.findViewById(R.id.tvTeleProductDescription);
            imageViewCategory = (ImageView) v.findViewById(R.id.ivTeleSearchProduct);
            cardview = (CardView) v.findViewById(R.id.cvProduct);
            cardview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            Intent productIntent = new Intent(context,ProductDetailActivity.class);
            // The detail screen receives the product's id, image URL and name.
            productIntent.putExtra("PRODUCT_ID",String.valueOf(teleProducts.get(pos).getProductId()));
            productIntent.putExtra("IMAGE_URL", teleProducts.get(pos).getImageUrl());
            productIntent.putExtra("PRODUCT_NAME", teleProducts.get(pos).getProductName());
            context.startActivity(productIntent);

        }
    }

    public TeleSearchProductAdapter(ArrayList<TeleProduct> Data, Context context) {
        // The caller's list is stored as given, so later changes the caller makes to it are what
        // this adapter shows.
        teleProducts = Data;
        this.context=context;
    }

    @Override
    public TeleSearchProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recycler_product, parent, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        teleProduct = teleProducts.get(position);
        holder.tvTitle.setText(teleProduct.getProductName());
        holder.tvDescription.setText(teleProduct.Description);
        // The logo stays as a placeholder until the image has loaded.
        Picasso.with(context).load(teleProducts.get(position).ImageUrl).placeholder(R.drawable.teleadslogo).into(holder.imageViewCategory);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != teleProducts ? teleProducts.size() : 0);
    }

}
