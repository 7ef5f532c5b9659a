/*
 * Binds a list of main categories to grid cells showing an image and a title, and opens
 * `SubCategoryActivity` for the tapped category. Each view holder registers itself as the click
 * listener on its cell's container. `onClick` maps the holder's current adapter position back into
 * the same list that was passed to the constructor.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.MainCategory;

import java.util.ArrayList;

public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.MyViewHolder> {

    Context context;
    /**
     * Scratch field reassigned on every bind; it holds only the item bound most recently.
     */
    MainCategory mainCategory;

    private ArrayList<MainCategory> arrayListMainSearch;

    public MainSearchAdapter(ArrayList<MainCategory> Data, Context context) {

        // The caller's list is kept by reference, not copied, so later changes to it reach the
        // grid once the adapter is notified.
        arrayListMainSearch = Data;
        this.context = context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtViewTitle;
        public ImageView imgViewFlag;
        public LinearLayout cardView;

        public MyViewHolder(View v) {
            super(v);
            txtViewTitle = (TextView) v.findViewById(R.id.grid_text);
            imgViewFlag = (ImageView) v.findViewById(R.id.grid_image);
            cardView = (LinearLayout) v.findViewById(R.id.cdMainCategory);
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, so it reflects
            // the item this recycled holder currently shows.
            int position = getAdapterPosition();

            Intent i = new Intent(context, SubCategoryActivity.class);
            // The extra key is spelled `CATAGORY_ID`; the receiving activity must read that exact
            // spelling.
            i.putExtra("CATAGORY_ID", arrayListMainSearch.get(position).getCategoryId());
            context.startActivity(i);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_main_search_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        mainCategory = arrayListMainSearch.get(position);
        // The image loads asynchronously with the logo as placeholder; Picasso cancels any earlier
        // load into the same recycled `ImageView`.
        Picasso.with(context).load(mainCategory.ImageUrl).placeholder(R.drawable.teleadslogo).into(holder.imgViewFlag);
        holder.txtViewTitle.setText(mainCategory.CategoryName);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return arrayListMainSearch == null ? 0 : arrayListMainSearch.size();
    }
}
