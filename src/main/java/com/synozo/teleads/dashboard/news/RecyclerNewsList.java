/*
 * RecyclerView adapter that shows each News item (title, date, description, like count, like icon
 * and image) and handles each row's zoom, like and share buttons. The list given to the
 * constructor is the same object the adapter reads and that webserviceCall clears and refills, so
 * the caller and the adapter share it. The field news is reassigned on every bind and every click,
 * which is why the like and dislike methods copy it into a final local before their asynchronous
 * callbacks run. A like tap flips LIKE_STATUS at once and sends a GET to the like or dislike
 * service; only the success callback changes TOTAL_LIKE by one and updates the row.
 */
package com.synozo.teleads.dashboard.news;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.News;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerNewsList extends RecyclerView.Adapter<RecyclerNewsList.SpititualListHolder> {

    private Context context;
    /**
     * Holds the caller's list object itself, not a copy, so changes made on either side show in
     * the other.
     */
    private ArrayList<News> newsArrayList;
    /**
     * Scratch field: it holds the item last bound in onBindViewHolder or last tapped in onClick.
     */
    private News news;
    /**
     * Created again on each click in the holder rather than once here.
     */
    private SharedPreferenceManager sharedPrefMgr;

    public RecyclerNewsList(Context context, ArrayList<News> newsList) {
        this.context = context;
        newsArrayList = newsList;
    }

    @Override
    public SpititualListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list, parent, false);
        return new SpititualListHolder(view);
    }

    @Override
    public void onBindViewHolder(SpititualListHolder holder, int position) {
        // Overwrites the shared news field, so after a scroll it points at whichever row was bound
        // last, not at the row the user tapped.
        news = newsArrayList.get(position);

        holder.tvTitle.setText(news.NEWS_TITLE);
        holder.tvDate.setText(news.REG_DATE);
        holder.tvDisc.setText(news.NEWS_DESCRIPTION);
        // TOTAL_LIKE is a String read from JSON, so it is shown as text, for example "12", and is
        // not taken as a resource id.
        holder.tvLikeCount.setText(news.TOTAL_LIKE);
        System.out.println("LIKE_STATUS" + newsArrayList.get(position).LIKE_STATUS);
        System.out.println("ArrayList size:" + newsArrayList.size());

        try {
            // "Yes" shows ic_like and "No" shows ic_dislike1; any other value leaves whatever icon
            // the recycled view already had, and a null status throws, is caught below, and skips
            // the image load for that row.
            if (news.LIKE_STATUS.equals("Yes")) {
                holder.ivLike.setImageResource(R.drawable.ic_like);
            } else if (news.LIKE_STATUS.equals("No")) {
                holder.ivLike.setImageResource(R.drawable.ic_dislike1);
            }

            if (holder.ivLike != null) {
                // An empty IMAGE_URL loads the logo itself; otherwise the URL is loaded with the
                // logo as placeholder.
                if (news.IMAGE_URL.equals("")) {
                    Picasso.with(context)
                            .load(R.drawable.teleadslogo)
                            .placeholder(R.drawable.teleadslogo)
                            .into(holder.ivImage);
                } else {
                    Picasso.with(context)
                            .load(news.IMAGE_URL)
                            .placeholder(R.drawable.teleadslogo)
                            .into(holder.ivImage);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return newsArrayList == null ? 0 : newsArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which gives no stable ids.
        return super.getItemId(position);
    }

    /**
     * One holder per visible row; it finds the row's views once and is the click listener for the
     * zoom, share and like icons.
     */
    public class SpititualListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivZoom;
        private ImageView ivImage;
        private ImageView ivShare;
        private ImageView ivLike;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvDisc;
        private TextView tvLikeCount;

        private SpititualListHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvSpititualName);
            tvDate = (TextView) itemView.findViewById(R.id.tvSpititualDate);
            tvDisc = (TextView) itemView.findViewById(R.id.tvSpiritualDisc);
            ivImage = (ImageView) itemView.findViewById(R.id.ivSporitualImage);
            ivLike = (ImageView) itemView.findViewById(R.id.ivNewsLike);
            ivShare = (ImageView) itemView.findViewById(R.id.ivNewsShare);
            ivZoom = (ImageView) itemView.findViewById(R.id.ivNewsZoom);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tvLikecount);
            // Runs for every new holder and casts context to Activity, so the adapter must be
            // built with an Activity context.
            permissions();
            ivZoom.setOnClickListener(this);
            ivShare.setOnClickListener(this);
            ivLike.setOnClickListener(this);
        }

        /**
         * Click Listner each element of RecyclerView
         */
        @Override
        public void onClick(View view) {
            // Before any branch runs, the adapter's news field is set to the tapped item, and the
            // like and dislike methods read it from there.
            intPosition = getAdapterPosition();
            news = newsArrayList.get(intPosition);
            // The user id is read again on every tap, so a change of signed-in user is picked up
            // without rebuilding the adapter.
            sharedPrefMgr = new SharedPreferenceManager(context);
            sharedPrefMgr.connectDB();
            String stringMebId = sharedPrefMgr.getString("USER_MASTER_ID");
            sharedPrefMgr.closeDB();
            switch (view.getId()) {

                case R.id.ivNewsZoom:
                    // After starting the zoom screen the hosting activity is finished, which
                    // NewsZoomActivity makes up for by starting NewsActivity again when the user
                    // goes back.
                    Intent intent = new Intent(context.getApplicationContext(), NewsZoomActivity.class);
                    intent.putExtra("newsid", news.getNEWS_ID());
                    intent.putExtra("image", news.IMAGE_URL);
                    intent.putExtra("Title", news.NEWS_TITLE);
                    intent.putExtra("Description", news.NEWS_DESCRIPTION);
                    intent.putExtra("Url", news.NEWS_URL);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    break;

                case R.id.ivNewsLike:
                    // The status is flipped before the request is sent, so a second tap before the
                    // reply arrives sends the opposite call. For example, with "Yes" and a count
                    // of "5", a tap sets "No", sends a dislike, and the reply turns the count into
                    // "4".
                    if (news.LIKE_STATUS.equals("Yes")) {
                        news.setLIKE_STATUS("No");
                        webserviceCallDISLIKE(stringMebId, news.NEWS_ID);
                        ivLike.setImageResource(R.drawable.ic_like);
                    } else {
                        news.setLIKE_STATUS("Yes");
                        webserviceCallLike(stringMebId, news.NEWS_ID);
                    }
                    break;

                case R.id.ivNewsShare:
                    String share = "You Click on share";
                    System.out.println("Offers" + share);
                    Toast.makeText(context, "" + share, Toast.LENGTH_SHORT).show();
                    try {
                        // If the drawable is not a BitmapDrawable, or the media store insert gives
                        // no path, the exception is caught below and nothing is shared.
                        Drawable mDrawable = ivImage.getDrawable();
                        Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
                        // Writes the row's bitmap to the shared media store so another app can
                        // read it through the returned content URI; this needs the storage
                        // permissions requested in permissions().
                        String path = MediaStore.Images.Media.insertImage(
                                context.getContentResolver(), mBitmap, "Image Description", null);
                        Uri screenshotUri = Uri.parse(path);
                        Intent in = new Intent(Intent.ACTION_SEND);
                        in.putExtra(Intent.EXTRA_TEXT, news.NEWS_TITLE + "\n" + news.NEWS_DESCRIPTION + "\nhttps://play.google.com/store/apps/details?id=com.synozo.teleads");
                        in.setType("image/jpeg");
                        in.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        Intent i = new Intent(Intent.createChooser(in, "Share Product"));
                        // Set so the chooser can start even though context is only typed as a
                        // Context here.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        private void webserviceCallLike(String stringMebId, String stringId) {
            // the item tapped now: the adapter's field moves on with the next bind or tap
            final News news = RecyclerNewsList.this.news;
            ConnectionDetector cd = ConnectionDetector.getInstance(context);
            if (cd.isConnectionAvailable()) {
                String stringURL = "http://203.0.113.10:8001/api/NewsLike?"
                        + "USER_ID=" + stringMebId
                        + "&NEWS_ID=" + stringId;
                System.out.println("SPIRITUAL_URL " + stringURL);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, stringURL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    String stringResponse = new JSONObject(response).getString("ResponseMessage");
                                    Toast.makeText(context, "" + stringResponse, Toast.LENGTH_SHORT).show();
                                    // Adds one to the stored count, for example "7" becomes "8"; a
                                    // count that is not a number throws NumberFormatException
                                    // after the toast has already shown, and the count and icon
                                    // are then left unchanged.
                                    int like = Integer.parseInt(news.getTOTAL_LIKE()) + 1;
                                    news.setTOTAL_LIKE(String.valueOf(like));
                                    tvLikeCount.setText(news.getTOTAL_LIKE());
                                    ivLike.setImageResource(R.drawable.ic_like);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Volley Error" + error);
                    }
                });
                AppController.getInstance().addToRequestQueue(stringRequest);
            }
        }

        /**
         * Checks read and then write storage permission separately; each is requested with request
         * code 2 only when it is not granted and no rationale should be shown, and this adapter
         * never reads the result.
         */
        private void permissions() {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }
            }
        }

        private void webserviceCallDISLIKE(String stringMebId, String stringId) {
            // the item tapped now: the adapter's field moves on with the next bind or tap
            final News news = RecyclerNewsList.this.news;
            ConnectionDetector cd = ConnectionDetector.getInstance(context);
            if (cd.isConnectionAvailable()) {
                String stringURL = "http://203.0.113.10:8001/api/NewsDislike?"
                        + "USER_ID=" + stringMebId
                        + "&NEWS_ID=" + stringId;
                System.out.println("SPIRITUAL_URL " + stringURL);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, stringURL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    String stringResponse = new JSONObject(response).getString("ResponseMessage");
                                    // Takes one from the stored count, for example "8" becomes
                                    // "7"; unlike the like path, the row is updated before the
                                    // toast is shown.
                                    int like = Integer.parseInt(news.getTOTAL_LIKE()) - 1;
                                    news.setTOTAL_LIKE(String.valueOf(like));
                                    tvLikeCount.setText(news.getTOTAL_LIKE());
                                    ivLike.setImageResource(R.drawable.ic_dislike1);
                                    Toast.makeText(context, "" + stringResponse, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Volley Error" + error);
                    }
                });
                AppController.getInstance().addToRequestQueue(stringRequest);
            }
        }

        /**
         * Fetches news for the given user id, using intValue as Start and the current list size as
         * End with Word=none; for example, intValue 1 and ten loaded items give Start=1 and
         * End=10.
         */
        private void webserviceCall(String stringId) {
            ConnectionDetector cd = ConnectionDetector.getInstance(context);
            if (cd.isConnectionAvailable()) {
                String stringURL = "http://203.0.113.10:8001/api/News_get?USER_ID="
                        + stringId
                        + "&Start=" + intValue
                        + "&End=" + String.valueOf(newsArrayList.size())
                        + "&Word=none";
                System.out.println("SPIRITUAL_URL " + stringURL);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, stringURL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    System.out.println(" WEBSERVICE JsonObject: .." + jsonArray.toString());
                                    ArrayList<News> newArrayList = new ArrayList<>();
                                    // An entry that cannot be read as an object is skipped, so the
                                    // new list can be shorter than the JSON array.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            newArrayList.add(parseObject(jsonArray.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The shared list is emptied and refilled in place rather than
                                    // replaced, so the caller's reference sees the new contents;
                                    // notifyDataSetChanged then redraws every row.
                                    newsArrayList.clear();
                                    newsArrayList.addAll(newArrayList);
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Volley Error" + error);
                    }
                });
                AppController.getInstance().addToRequestQueue(stringRequest);
            }
        }

        /**
         * Reads the keys in order and stops at the first one missing, but still returns the
         * object. For example, if REG_DATE is absent, NEWS_ID and NEWS_TITLE are set and every
         * later field keeps its default.
         */
        private News parseObject(JSONObject jsonObject) {
            News news = new News();
            try {
                news.NEWS_ID = jsonObject.getString("NEWS_ID");
                news.NEWS_TITLE = jsonObject.getString("NEWS_TITLE");
                news.REG_DATE = jsonObject.getString("REG_DATE");
                news.NEWS_DESCRIPTION = jsonObject.getString("NEWS_DESCRIPTION");
                news.IMAGE_URL = jsonObject.getString("IMAGE_URL");
                news.TOTAL_LIKE = jsonObject.getString("TOTAL_LIKE");
                news.LIKE_STATUS = jsonObject.getString("LIKE_STATUS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return news;
        }
    }
    /**
     * Start index sent by webserviceCall; the shown code never changes it from 1.
     */
    private int intValue = 1;
    /**
     * Adapter position of the last tapped row, set in onClick.
     */
    private int intPosition;
    private int intLoadLimit = 10;
}
