/*
 * Shows a two-column grid of one product's gallery pictures and opens a slideshow dialog when a
 * picture is tapped. onCreate reads the product id from the launching intent and wires the grid to
 * an adapter over the images list. It then calls fetchImages, which sends the gallery JSON request
 * through the shared Volley queue. The response callback refills images, appends to
 * arrayListGallery and tells the adapter to redraw. The tap handler passes that same images list
 * and the tapped position to the slideshow, and the noInternet layout also serves as the view for
 * an empty result.
 */
package com.synozo.teleads.dashboard.telesearch.gallery;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.ProductGallery;
import com.synozo.teleads.dashboard.telesearch.gallery.model.Image;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Parsed gallery records. This list is only ever appended to, and its size decides whether the
     * empty view is shown after a response.
     */
    private ArrayList<ProductGallery> arrayListGallery = new ArrayList<>();
    /**
     * Images shown in the grid and handed to the slideshow. It is created in onCreate before the
     * adapter, so the adapter and the click handler are given the same list object.
     */
    private ArrayList<Image> images;
    private ProgressDialog pDialog;
    private String TAG = GalleryActivity.class.getSimpleName();
    private RelativeLayout noInternet;
    private String stringGalleryProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null when there are
        // none and this line then throws. A missing PRODUCT_ID key gives null, which string
        // concatenation later turns into the text null in the query.
        stringGalleryProductId=extras.getString("PRODUCT_ID");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Gallery");
        setTitle("Gallery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);




        pDialog = new ProgressDialog(this);
        images = new ArrayList<>();
        mAdapter = new GalleryAdapter(getApplicationContext(), images);
        noInternet = (RelativeLayout)findViewById(R.id.noInternet);

        // Two columns per row, so positions 0 and 1 share the first row and positions 2 and 3 the
        // second.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(),recyclerView, new GalleryAdapter.ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                Bundle bundle = new Bundle();
                // The whole list and the tapped index go to the slideshow so it can page through
                // every image, starting at the one touched; for example, position 3 opens on the
                // fourth image.
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Runs on every creation, so if the activity is recreated after a configuration change,
        // the images are fetched again.
        fetchImages(stringGalleryProductId);
    }

    private void fetchImages(String ProductId) {

        final ConnectionDetector cd = ConnectionDetector.getInstance(this);
        // Without connectivity no request is made. Only a toast appears, and the empty view keeps
        // whatever visibility the layout gave it.
        if (cd.isConnectionAvailable()) {
            pDialog.setMessage("Loading...");

            pDialog.show();
            noInternet.setVisibility(View.GONE);
            // The product id is appended to the query string as it is, without encoding.
            String endPoint ="http://203.0.113.10:8001/api/Telesearch_ProductGallery?PRODUCT_ID=" + ProductId;
            JsonObjectRequest req = new JsonObjectRequest(endPoint,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());

                            // The dialog is hidden before parsing, so it goes away even when the
                            // Data array is missing.
                            pDialog.hide();


                            try {
                                JSONArray jsonArray= response.getJSONArray("Data");
                                // Only images is cleared here. A repeated response therefore
                                // replaces the grid contents but adds again to arrayListGallery.
                                images.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // This per-entry catch skips one malformed entry, for example
                                    // one with no IMAGE_URL, before anything from it is added, and
                                    // parsing continues with the next entry.
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        Image image = new Image();
                                        image.setName(object.getString("GALLEY_NAME"));


                                        // The API returns a single URL, so that address fills the
                                        // small, medium and large sizes alike.
                                        image.setSmall(object.getString("IMAGE_URL"));
                                        image.setMedium(object.getString("IMAGE_URL"));
                                        image.setLarge(object.getString("IMAGE_URL"));
                                        arrayListGallery.add(parseObjectProductGallery(jsonArray.getJSONObject(i)));
                                        images.add(image);

                                    } catch (JSONException e) {
                                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                                    }
                                }
                                // An empty result reuses the no-internet layout as its empty view.
                                if (arrayListGallery.size() == 0) {
                                    noInternet.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // This runs even when Data is missing. In that case images was never
                            // cleared, so the grid redraws its previous contents.
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "Error: " + error.getMessage());
                    // On a network or HTTP error only the dialog is hidden; the grid and the empty
                    // view stay as they were.
                    pDialog.hide();
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(req);

        } else {

            Toast.makeText(this, "Please check internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a ProductGallery from one Data entry. A missing key is only printed: fields read
     * before it stay set and the rest keep their defaults, so this method never throws
     * JSONException.
     */
    public ProductGallery parseObjectProductGallery(JSONObject jsonObject){
        ProductGallery productGallery = new ProductGallery();
        try {
            productGallery.GalleryId = jsonObject.getString("GALLERY_ID");
            productGallery.GalleryName = jsonObject.getString("GALLEY_NAME");
            productGallery.ImageUrl = jsonObject.getString("IMAGE_URL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productGallery;
    }


}
