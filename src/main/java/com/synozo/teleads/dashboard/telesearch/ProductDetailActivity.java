/*
 * Shows one product from the extras of its starting intent: the name becomes the title, Picasso
 * loads the picture, and a pager holds the Description, Contact us and Enquiry tabs. onCreate
 * stores the product id in the static stringProductId so the tab fragments can read it. A tap on
 * the picture starts the gallery with that same id.
 */
package com.synozo.teleads.dashboard.telesearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.dashboard.telesearch.gallery.GalleryActivity;
import com.synozo.teleads.helper.TabPagerAdapter;

/**
 * One product: its picture (a tap opens its gallery) over the Description, Contact us and
 * Enquiry tabs, which read the product id from stringProductId.
 */
public class ProductDetailActivity extends AppCompatActivity {

    /**
     * Shared with the tab fragments and holding the id of the last product opened; onCreate writes
     * it before the pager creates any tab.
     */
    public static String stringProductId;
    private ImageView imageViewProduct;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // The intent must carry extras; a missing key gives a null value for that item.
        Bundle extras = getIntent().getExtras();
        stringProductId = extras.getString("PRODUCT_ID");
        setTitle(extras.getString("PRODUCT_NAME"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageViewProduct = (ImageView) findViewById(R.id.ivProductDetail);
        viewPager = (ViewPager) findViewById(R.id.vpProductDetail);
        tabLayout = (TabLayout) findViewById(R.id.tlProductDetail);
        // The logo shows until the picture arrives.
        Picasso.with(this).load(extras.getString("IMAGE_URL")).placeholder(R.drawable.teleadslogo).into(imageViewProduct);
        imageViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(ProductDetailActivity.this, GalleryActivity.class);
                galleryIntent.putExtra("PRODUCT_ID", stringProductId);
                startActivity(galleryIntent);
            }
        });

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), new String[]{"Description", "Contact us", "Enquiry"},
                DescriptionFragment.class, ContactusFragment.class, EnquiryFragment.class));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
