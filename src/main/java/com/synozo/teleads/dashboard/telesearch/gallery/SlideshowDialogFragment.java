/*
 * Shows a list of pictures full screen, one per page, starting on a chosen one. The caller puts
 * the Serializable list under "images" and the start index under "position" in the arguments.
 * onCreateView reads them, builds a pager whose pages are plain ImageViews loaded with each
 * picture's large address, and keeps the counter and title in step through displayMetaInfo on
 * every page change.
 */
package com.synozo.teleads.dashboard.telesearch.gallery;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.dashboard.telesearch.gallery.model.Image;

import java.util.ArrayList;

/**
 * Full-screen pictures of a gallery, one per page, starting at the tapped one ("images" and
 * "position" arguments), with "n of m" and the picture's name.
 */
public class SlideshowDialogFragment extends DialogFragment {
    private ArrayList<Image> images;
    private ViewPager viewPager;
    private TextView lblCount, lblTitle;

    /**
     * Returns a bare instance, so the caller must set the arguments before it is shown, since
     * onCreateView reads them without a check.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a full-screen theme without a title bar before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);

        images = (ArrayList<Image>) getArguments().getSerializable("images");
        int selectedPosition = getArguments().getInt("position");

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView that is added to the container and returned as its
                // own key; isViewFromObject matches it by identity and destroyItem removes it.
                ImageView imageViewPreview = new ImageView(getActivity());
                Picasso.with(getActivity()).load(images.get(position).getLarge()).placeholder(R.drawable.ic_gallerynot).into(imageViewPreview);
                container.addView(imageViewPreview);
                return imageViewPreview;
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayMetaInfo(position);
            }
        });
        // Jumps without animation. The direct displayMetaInfo call after it covers position 0,
        // where the pager reports no page change.
        viewPager.setCurrentItem(selectedPosition, false);
        displayMetaInfo(selectedPosition);
        return v;
    }

    private void displayMetaInfo(int position) {
        // Counts from one: position 2 of five pictures shows "3 of 5".
        lblCount.setText((position + 1) + " of " + images.size());
        lblTitle.setText(images.get(position).getName());
    }
}
