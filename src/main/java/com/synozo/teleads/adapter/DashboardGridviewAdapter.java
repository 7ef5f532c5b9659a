/*
 * Feeds a grid view from two parallel lists of resource ids. The text list sets the cell count and
 * each cell's label, and the image list at the same position gives that cell's icon. Cells are
 * inflated once and reused when the grid hands back an old view.
 */
package com.synozo.teleads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synozo.teleads.R;

import java.util.ArrayList;

/**
 * The dashboard's grid of services: cell i shows the string listText[i] over the drawable listImage[i].
 */
public class DashboardGridviewAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Both lists hold resource ids, not text or images. listImage needs at least as many entries
     * as listText, or getView fails at the first missing position.
     */
    private final ArrayList<Integer> listText, listImage;

    public DashboardGridviewAdapter(Context context, ArrayList<Integer> listText, ArrayList<Integer> listImage) {
        this.context = context;
        this.listText = listText;
        this.listImage = listImage;
    }

    @Override
    public int getCount() {
        // Only the text list sets the count, so an empty listText gives an empty grid whatever
        // listImage holds.
        return listText.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id, not the resolved text.
        return listText.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null view is inflated, because a recycled view already has the layout. Every cell
        // is rebound below, since a reused view still shows its old position's text and image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_main_search_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.grid_text)).setText(listText.get(position));
        ((ImageView) convertView.findViewById(R.id.grid_image)).setImageResource(listImage.get(position));
        return convertView;
    }
}
