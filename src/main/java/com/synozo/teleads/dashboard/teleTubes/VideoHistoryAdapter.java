/*
 * Binds Video items into history cards showing a title, a description and a YouTube thumbnail, and
 * opens a video when its card is tapped. Each view holder registers itself as its card's click
 * listener. On a tap it reads the item at its current position from the same list used for
 * binding. It first tries the YouTube app and falls back to MyVideoYoutubeActivity.
 */
package com.synozo.teleads.dashboard.teleTubes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Video;

import java.util.ArrayList;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.MyViewHolder> {
    Context context;
    private ArrayList<Video> arrayListVideo;
    /**
     * Holds the item bound most recently; onBindViewHolder overwrites it on every call, and the
     * click handler reads from the list instead.
     */
    Video video;


    /**
     * Keeps the caller's list reference, so items the fragment adds later appear after
     * notifyDataSetChanged.
     */
    public VideoHistoryAdapter(ArrayList<Video> Data, Context context) {
        arrayListVideo = Data;
        this.context = context;
    }

    @Override
    public VideoHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recycler_video_history, parent, false);

        return new VideoHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHistoryAdapter.MyViewHolder holder, int position) {
        video = arrayListVideo.get(position);
        holder.tvTitle.setText(video.getVideoTitle());
        holder.tvDescription.setText(video.getDescription());

        // The video URL value becomes the ID path segment of the thumbnail address, and the logo
        // shows while the image loads.
        Picasso.with(context).load("http://img.youtube.com/vi/" + video.getVideoUrl() + "/0.jpg")
                .placeholder(R.drawable.teleadslogo).into(holder.imageViewVideo);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return (arrayListVideo == null) ? 0 : arrayListVideo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvTitle, tvDescription;
        public ImageView imageViewVideo;
        public CardView cardview;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvVideoTitle);
            tvDescription = (TextView) v.findViewById(R.id.tvVideoDescription);
            imageViewVideo = (ImageView) v.findViewById(R.id.ivVideo);
            cardview = (CardView) v.findViewById(R.id.cvVideoHistory);
            cardview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Read at click time, so the position matches the item shown now, even if the list has
            // changed since binding.
            int pos = getAdapterPosition();

            // Open the video in the YouTube app, or in the app's own player where there is none
            Intent appIntent;
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + arrayListVideo.get(pos).getVideoUrl()));

            try {
                context.startActivity(appIntent);
            } catch (ActivityNotFoundException e) {
                // startActivity throws this when no installed app handles the vnd.youtube URI; the
                // same value is then passed as VIDEO_URL to the app's own player.
                context.startActivity(new Intent(context, MyVideoYoutubeActivity.class).putExtra("VIDEO_URL", arrayListVideo.get(pos).getVideoUrl()));
            }

        }
    }
}
