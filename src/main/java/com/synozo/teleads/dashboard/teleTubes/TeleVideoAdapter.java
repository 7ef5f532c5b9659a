/*
 * Binds Video items into cards for a RecyclerView and handles taps on each card's thumbnail and
 * share icon. onBindViewHolder fills the card and refreshes the adapter-wide stringUserId.
 * MyViewHolder.onClick stores the tapped video's id and URL in adapter fields, then either starts
 * PhonebookActivity or calls webserviceCallVisitor. That call records the view with the server
 * and, on success, opens MyVideoYoutubeActivity with the stored URL. Both paths finish the hosting
 * Activity (the thumbnail path only after a successful reply), so context must be an Activity.
 */
package com.synozo.teleads.dashboard.teleTubes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.Video;
import com.synozo.teleads.dashboard.teleTubes.phonebook.PhonebookActivity;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeleVideoAdapter extends RecyclerView.Adapter<TeleVideoAdapter.MyViewHolder> {
    private ArrayList<Video> arrayListVideo;
    Context context;
    Video video;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * stringUserId, stringVideoId and stringVideoUrl are shared by all rows. Binding and clicking
     * overwrite them, so they hold the last bound or tapped video, not per-row data.
     * stringVisibilityStatus is sent as VISIBILITY_STATUS on every visitor call.
     */
    private String stringUserId,stringVideoId,stringVisibilityStatus="Watch";
    /**
     * prog is replaced by a new dialog on each visitor call.
     */
    private ProgressDialog prog;
    private String stringVideoUrl;

    public TeleVideoAdapter(ArrayList<Video> Data, Context context) {
        this.arrayListVideo = Data;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_video, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The bound item is kept in the video field, so after binding it refers to the last row
        // bound, not necessarily to any particular visible card.
        video = arrayListVideo.get(position);
        final int color = Color.parseColor("#eaeaea");
        holder.textViewViewCount.setText(video.getViewCount());

        holder.tvTitle.setText(video.getVideoTitle());
        // A ViewStatus of "No" gives a white card with the share icon hidden. Any other value, for
        // example "Yes", gives the grey #eaeaea card with the share icon shown.
        if(video.getViewStatus().equals("No")){
            holder.cardview.setCardBackgroundColor(Color.WHITE);
            holder.imageViewShare.setVisibility(View.GONE);

        }
        else {
            holder.cardview.setCardBackgroundColor(color);
            holder.imageViewShare.setVisibility(View.VISIBLE);
        }
        holder.tvDescription.setText(video.getDescription());
        // The VideoUrl value is placed in the path of YouTube's thumbnail address as the video id.
        // The app logo is shown as a placeholder while the image loads.
        Picasso.with(context).load("http://img.youtube.com/vi/" + video.getVideoUrl() + "/0.jpg").placeholder(R.drawable.teleadslogo).into(holder.imageViewVideo);
        stringVideoId = video.getVideoId();
        // The user id is reread on each bind, so stringUserId is set before any tap can reach
        // webserviceCallVisitor.
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.connectDB();
        stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return (null != arrayListVideo ? arrayListVideo.size() : 0);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvDescription;
        public ImageView imageViewVideo, imageViewShare;
        public CardView cardview;
        public LinearLayout linearLayoutVideo;
        public AppCompatTextView textViewViewCount;
        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvVideoTitle);
            tvDescription = (TextView) v.findViewById(R.id.tvVideoDescription);
            imageViewVideo = (ImageView) v.findViewById(R.id.ivVideo);
            cardview = (CardView) v.findViewById(R.id.cvVideo);
            imageViewShare = (ImageView) v.findViewById(R.id.ivVideoShare);
            textViewViewCount=(AppCompatTextView)v.findViewById(R.id.tvRecyclerAdapterViewCount);

            // The holder itself is the click listener for both images, and onClick tells them
            // apart by view id.
            imageViewShare.setOnClickListener(this);
            imageViewVideo.setOnClickListener(this);
        }
        /**
         * Starts TeleTubeActivity from the adapter's context; nothing in this adapter calls it.
         */
        public void onBackPressed(){
            context.startActivity(new Intent(context, TeleTubeActivity.class));
        }
        @Override
        public void onClick(View v) {
            // The position is read at click time so that it matches the item now in this holder.
            // The tapped video's URL and id are stored in adapter fields for the reply in
            // webserviceCallVisitor to use.
            int position = getAdapterPosition();
            stringVideoUrl = arrayListVideo.get(position).getVideoUrl();
            stringVideoId=arrayListVideo.get(position).getVideoId();
            switch (v.getId()) {
                case R.id.ivVideo:
                    // A thumbnail tap shows the id in a toast and records the visit. The video
                    // opens only once the server answers with ResponseCode "0".
                    Toast.makeText(context, ""+stringVideoId, Toast.LENGTH_SHORT).show();
                    webserviceCallVisitor(stringVideoId,stringUserId,stringVisibilityStatus);
                    break;
                case R.id.ivVideoShare:
                    // The share path passes the video id as a string extra and finishes the
                    // current Activity straight away, which needs context to be an Activity.
                    Intent intentVideo = new Intent(context,PhonebookActivity.class);
                    intentVideo.putExtra("VIDEO_ID", String.valueOf(arrayListVideo.get(position).getVideoId()));
                    context.startActivity(intentVideo);
                    ((Activity)context).finish();
                    break;
            }
        }
    }
    /**
     * Shows a non-cancelable progress dialog, posts the visitor record, and dismisses the dialog
     * on every outcome: success, a non-"0" code, an unreadable reply, a network error or no
     * connection.
     */
    private void webserviceCallVisitor(String VideoId, String UserId, String VisibilityStatus) {
        prog = new ProgressDialog(context);
        prog.setMessage("Loading...");
        prog.setCancelable(false);
        prog.setIndeterminate(false);
        prog.show();
        ConnectionDetector connectionDetector = ConnectionDetector.getInstance(context);
        if (connectionDetector.isConnectionAvailable()) {
            prog.show();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("VISITOR_ID", "");
                jsonObject.put("VIDEO_ID", VideoId);
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("VISIBILITY_STATUS", VisibilityStatus);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println(" WEBSERVICE JsonObject: .." + jsonObject.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://203.0.113.10:8001/api/TeletubeVideoVisitor", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Video Visitor Response", response.toString());
                        String stringMsg = response.getString("ResponseMessage");
                        String stringResponseStatus=response.getString("ResponseCode");
                        // On success it toasts the server message, opens MyVideoYoutubeActivity
                        // with the stringVideoUrl captured in onClick, and finishes the current
                        // Activity. Any other code only shows the message in a longer toast.
                        if (stringResponseStatus.equalsIgnoreCase("0")) {

                            Toast.makeText(context, stringMsg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, MyVideoYoutubeActivity.class);
                            intent.putExtra("VIDEO_URL", stringVideoUrl);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        } else {
                            Toast.makeText(context, stringMsg, Toast.LENGTH_LONG).show();

                        }
                    } catch (JSONException e) {
                        prog.dismiss();
                        e.printStackTrace();
                    }
                    prog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            AppController.getInstance().addToRequestQueueMax(jsonRequest);
        } else {
            Toast.makeText(context, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }

    }
}
