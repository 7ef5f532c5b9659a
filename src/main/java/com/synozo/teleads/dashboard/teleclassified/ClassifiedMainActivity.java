/*
 * Shows the classified categories in a three-column grid, loaded from the server for the stored
 * user. While the request runs, only the progress view is visible. The response then shows either
 * the grid or the empty-state view. Tapping a category opens the product screen with that
 * category's id.
 */
package com.synozo.teleads.dashboard.teleclassified;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ClassifiedMain;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The classified categories; a category opens its products.
 */
public class ClassifiedMainActivity extends AppCompatActivity {
    private RecyclerView recyclerViewClassifiedMain;
    private RelativeLayout progress, noInternet;
    private String stringUserMasterId;
    /**
     * Filled from each response. The adapter holds this same list.
     */
    private ArrayList<ClassifiedMain> listitems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_main);
        setTitle("Classified");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewClassifiedMain = (RecyclerView) findViewById(R.id.rvClassifiedMain);
        progress = (RelativeLayout) findViewById(R.id.progress);
        noInternet = (RelativeLayout) findViewById(R.id.noInternet);
        // Three cards per row.
        recyclerViewClassifiedMain.setLayoutManager(new GridLayoutManager(this, 3));

        // The user id is read between connectDB and closeDB.
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(this);
        sharedPreferenceManager.connectDB();
        stringUserMasterId = sharedPreferenceManager.getString("USER_MASTER_ID");
        sharedPreferenceManager.closeDB();

        // The category id is fixed to "0" for this screen.
        webserviceCallClassifiedCategory(stringUserMasterId, "0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void webserviceCallClassifiedCategory(String UserId, String ClassCatId) {
        ConnectionDetector cd = ConnectionDetector.getInstance(this);
        if (cd.isConnectionAvailable()) {
            // Only the progress view shows until the response or the error decides between the
            // grid and the empty view.
            progress.setVisibility(View.VISIBLE);
            noInternet.setVisibility(View.GONE);
            recyclerViewClassifiedMain.setVisibility(View.GONE);
            // The user id and category id are added to the query string as they are.
            String stringURL = "http://203.0.113.10:8001/api/GetClassifiedCategory?USER_ID=" + UserId + "&CLASS_CAT_ID=" + ClassCatId;

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, stringURL, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("Classified Category", response.toString());
                        // Cleared before parsing, so a repeated response replaces the list instead
                        // of adding to it.
                        listitems.clear();
                        // Any ResponseCode other than "0" leaves the list empty, which leads to
                        // the empty-state view below.
                        if (response.getString("ResponseCode").equalsIgnoreCase("0")) {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A missing key in any object throws and jumps to the catch, so
                                // the whole response ends in the empty-state view.
                                listitems.add(parseObjectClassifiedMain(jsonArray.getJSONObject(i)));
                            }
                        }
                        progress.setVisibility(View.GONE);
                        if (listitems.size() == 0) {
                            noInternet.setVisibility(View.VISIBLE);
                        } else {
                            // A fresh adapter is set on each successful response.
                            recyclerViewClassifiedMain.setAdapter(new ClassifiedMainAdapter(listitems, ClassifiedMainActivity.this));
                            recyclerViewClassifiedMain.setVisibility(View.VISIBLE);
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
                    // A failed request shows the empty-state view in place of the spinner.
                    progress.setVisibility(View.GONE);
                    noInternet.setVisibility(View.VISIBLE);
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        } else {
            // With no connection only a toast appears, and the progress, empty and grid views are
            // left as they were.
            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps one JSON object to a category. getString throws when a key is missing, so the Row,
     * CLASS_CAT_ID, CLASS_CAT_NAME and IMAGE_URL keys are all required.
     */
    public ClassifiedMain parseObjectClassifiedMain(JSONObject jsonObject) throws JSONException {
        return new ClassifiedMain(jsonObject.getString("Row"), jsonObject.getString("CLASS_CAT_ID"),
                jsonObject.getString("CLASS_CAT_NAME"), jsonObject.getString("IMAGE_URL"));
    }

    /**
     * A static nested class, so it gets the Context explicitly for inflating views, loading images
     * and starting activities.
     */
    static class ClassifiedMainAdapter extends RecyclerView.Adapter<ClassifiedMainAdapter.MyViewHolder> {
        private final ArrayList<ClassifiedMain> arrayListCategory;
        private final Context context;

        ClassifiedMainAdapter(ArrayList<ClassifiedMain> Data, Context context) {
            arrayListCategory = Data;
            this.context = context;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvTitle;
            ImageView imageViewCategory;

            MyViewHolder(View v) {
                super(v);
                tvTitle = (TextView) v.findViewById(R.id.tvClassifiedMain);
                imageViewCategory = (ImageView) v.findViewById(R.id.ivClassifiedMain);
                ((CardView) v.findViewById(R.id.cvClassifiedMain)).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassifiedProductActivity.class);
                // Uses the card's current position at tap time to pass the tapped category's id to
                // the product screen.
                intent.putExtra("CLASS_CAT_ID", arrayListCategory.get(getAdapterPosition()).getCategoryId());
                context.startActivity(intent);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_classifiedmain, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tvTitle.setText(arrayListCategory.get(position).getCategoryName());
            // The logo shows while the image loads. Picasso also reuses the request for recycled
            // views.
            Picasso.with(context).load(arrayListCategory.get(position).getImageUrl()).placeholder(R.drawable.teleadslogo).into(holder.imageViewCategory);
        }

        @Override
        public int getItemCount() {
            return arrayListCategory.size();
        }
    }
}
