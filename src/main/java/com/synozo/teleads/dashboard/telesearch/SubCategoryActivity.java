/*
 * Lists the sub-categories of one main category in a three-column grid. onCreate passes the
 * CATAGORY_ID extra to webserviceCallSubCategory, which checks the network, shows the progress
 * view and queues a GET on the shared Volley queue. The response listener parses the Data array
 * into listitems through parseObjectSubCategory, then shows either the grid or the noInternet
 * view. Clicking a grid cell starts the product list with that sub-category's id.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.MainCategory;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.MyItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sub-categories of the main category in CATAGORY_ID; one opens its products.
 */
public class SubCategoryActivity extends AppCompatActivity {
    private RecyclerView recyclerViewSubCategory;
    /**
     * progress shows while a request is out; noInternet shows for a failed request, an unparsable
     * reply or an empty list.
     */
    private RelativeLayout progress, noInternet;
    /**
     * Reused for every reply: cleared, refilled, then handed to the adapter.
     */
    private ArrayList<MainCategory> listitems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        setTitle("Sub Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewSubCategory = (RecyclerView) findViewById(R.id.rvSubCategory);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        recyclerViewSubCategory.addItemDecoration(new MyItemDecoration());
        recyclerViewSubCategory.setLayoutManager(new GridLayoutManager(this, 3));

        // The intent must carry extras; the id is appended to the query string as it is.
        webserviceCallSubCategory(getIntent().getExtras().getString("CATAGORY_ID"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void webserviceCallSubCategory(String CategoryId) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        // With no network only a toast appears, and the three views keep the visibility the layout
        // gave them.
        if (cd.isConnectionAvailable()) {
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewSubCategory.setVisibility(View.GONE);
            String stringURL = "http://203.0.113.10:8001/api/TelesearchSubCat?CATEGORY_ID=" + CategoryId;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Sub Category", response.toString());
                        // Cleared first so that a second reply does not add to the first.
                        listitems.clear();
                        // Any code other than "0" leaves the list empty, which then shows the
                        // noInternet view.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                listitems.add(parseObjectSubCategory(jsonArray.getJSONObject(i)));
                            }
                        }
                        progress.setVisibility(View.GONE);
                        // Empty here covers both a "0" reply with no rows and a non-zero code.
                        if (listitems.size() == 0) {
                            noInternet.setVisibility(View.VISIBLE);
                        } else {
                            // Each reply builds a new adapter over listitems itself, so binding
                            // and clicks index the same list.
                            recyclerViewSubCategory.setAdapter(new SubCategoryAdapter(listitems, SubCategoryActivity.this));
                            recyclerViewSubCategory.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progress.setVisibility(View.GONE);
                        noInternet.setVisibility(View.VISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("Volley Error" + error);
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                }
            });
            // Tagged and queued on the application-wide queue; Volley delivers the callbacks on
            // the main thread.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one MainCategory from the Row, SUB_CATAGORY_ID, SUB_CATAGORY_NAME and IMAGE_URL
     * fields, in that order; the adapter reads them back through getCategoryId, getCategoryName
     * and getImageUrl. Any missing key throws JSONException.
     */
    public MainCategory parseObjectSubCategory(JSONObject jsonObject) throws JSONException {
        return new MainCategory(jsonObject.getString("Row"), jsonObject.getString("SUB_CATAGORY_ID"),
                jsonObject.getString("SUB_CATAGORY_NAME"), jsonObject.getString("IMAGE_URL"));
    }

    /**
     * Grid adapter over the list it is given; binding and clicks both index it by position.
     */
    static class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {
        private final ArrayList<MainCategory> arrayListSubCategory;
        private final Context context;

        /**
         * context both loads pictures and starts the product screen.
         */
        SubCategoryAdapter(ArrayList<MainCategory> Data, Context context) {
            arrayListSubCategory = Data;
            this.context = context;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txtViewTitle;
            ImageView imgViewFlag;

            MyViewHolder(View v) {
                super(v);
                txtViewTitle = (TextView) v.findViewById(R.id.grid_text);
                imgViewFlag = (ImageView) v.findViewById(R.id.grid_image);
                ((LinearLayout) v.findViewById(R.id.cdMainCategory)).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The context is the activity that built the adapter, so startActivity needs no
                // new-task flag.
                Intent intent = new Intent(context, TeleSearchProductActivity.class);
                // Passes the clicked row's id under the SUB_CATAGORY_ID key.
                intent.putExtra("SUB_CATAGORY_ID", arrayListSubCategory.get(getAdapterPosition()).getCategoryId());
                context.startActivity(intent);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_main_search_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.txtViewTitle.setText(arrayListSubCategory.get(position).getCategoryName());
            // The logo placeholder shows until the picture loads.
            Picasso.with(context).load(arrayListSubCategory.get(position).getImageUrl()).placeholder(R.drawable.teleadslogo).into(holder.imgViewFlag);
        }

        @Override
        public int getItemCount() {
            return arrayListSubCategory.size();
        }
    }
}
