/*
 * Supplies the image views for a Gallery widget, one per ProductGallery item in the list it was
 * given. Each view loads its item's ImageUrl through Picasso as a square, centre-cropped bitmap.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ProductGallery;

import java.util.ArrayList;

public class CustomGalleryAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so changes made to it show up after the adapter is
     * notified.
     */
    private ArrayList<ProductGallery> arrayListProductGallery;

    private Context context;
    ProductGallery productGallery;

    private int[] images;

    public CustomGalleryAdapter(Context c, ArrayList<ProductGallery> arrayListProductGallery) {
        context = c;
        this.arrayListProductGallery = arrayListProductGallery;

    }

    public int getCount() {
        return arrayListProductGallery.size();
    }

    /**
     * Returns the position itself rather than the ProductGallery at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new ImageView is created for every call, and convertView is never reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        productGallery = arrayListProductGallery.get(position);
        ImageView imageView = new ImageView(context);
        if (arrayListProductGallery.size() == 0) {
            imageView.setImageResource(R.drawable.ic_gallerynot);
        } else {
            // The bitmap is decoded at 80 dp square. At density 2.0 that is 160 pixels, which is
            // then centre-cropped into a cell of 200 by 200 pixels.
            Picasso.with(context).load(arrayListProductGallery.get(position).ImageUrl).resize(dpToPx(80), dpToPx(80)).centerCrop().noFade().
                    into(imageView);

            imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
        }
        return imageView;
    }

    /**
     * Converts density-independent pixels to rounded physical pixels. For example, 80 dp at
     * density 1.5 gives 120.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

}
