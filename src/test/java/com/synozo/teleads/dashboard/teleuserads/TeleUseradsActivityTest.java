/*
 * Tests posting a free ad and then editing it on the user's ads screen, against the stub server.
 * Before each test the local tables are synced, user 1 is logged in, storage and fine-location
 * permissions are granted and GPS reports a fixed last location. The posted ad is expected to
 * carry that location as its coordinates. The helpers work the UI as a user does: attachPhoto goes
 * through the chooser dialog and the crop screen, and fill types every field, picks times and
 * selects spinner items. The main looper is idled after each dialog or spinner step so its
 * callbacks run before the next.
 */
package com.synozo.teleads.dashboard.teleuserads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;
import com.synozo.teleads.dashboard.navigation.UserAdsActivity;
import com.synozo.teleads.helper.crop.CropImage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

/**
 * Native graphics gives real Bitmap encoding, so the JPEG written in attachPhoto holds actual
 * image data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeleUseradsActivityTest extends AppTest {

    @Before
    public void loginWithLocation() throws Exception {
        syncLocalTables();
        loginAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // These coordinates must come back as the ad's LATITUDE 18.52 and LONGITUDE 73.85.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled as well as given a last known location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void postsAnAdThenEditsItInUserAds() throws Exception {
        TeleUseradsActivity post = start(TeleUseradsActivity.class);
        attachPhoto(post, false);
        fill(post, "www.example.com");
        // Tapping the location icon reads the shadowed GPS fix into the form before posting.
        post.findViewById(R.id.ivFreePostLocation).performClick();
        post.findViewById(R.id.btFreePostAds).performClick();
        // A successful post finishes the activity, so isFinishing is polled.
        waitFor("posted", post::isFinishing);

        JSONObject ad = server.store.find("telesearchProducts", "PRODUCT_NAME", "Asha Sweets");
        // OPEN_TIME 9:30 comes from the picked time. HOLIDAY Monday comes from holiday position 1,
        // VILLAGE_ID 2 from Prabhag position 2, and ALTERNATE_MOBILE from the mobile field.
        String[][] expected = {{"USER_ID", "1"}, {"SUB_CATAGORY_ID", "1"}, {"PRODUCT_NAME", "Asha Sweets"}, {"OPEN_TIME", "9:30"},
                {"HOLIDAY", "Monday"}, {"VILLAGE_ID", "2"}, {"LATITUDE", "18.52"}, {"LONGITUDE", "73.85"}, {"ALTERNATE_MOBILE", "9800000001"}};
        for (String[] pair : expected) {
            // The key doubles as the assertion message, so a failure names the field.
            assertEquals(pair[0], pair[1], ad.getString(pair[0]));
        }
        String image = ad.getString("IMAGE_URL");
        assertTrue(image, image.startsWith(server.baseUrl() + "images/upload-"));

        UserAdsActivity edit = start(UserAdsActivity.class);
        EditText product = (EditText) edit.findViewById(R.id.etUserAdsProductName);
        // The edit screen fills from the server asynchronously; the product name appearing marks
        // that load as done.
        waitFor("the ad", () -> product.getText().toString().equals("Asha Sweets"));
        assertEquals("9:30", ((TextView) edit.findViewById(R.id.etUserAdsOpentime)).getText().toString());
        product.setText("Asha Sweets and Farsan");
        // Holiday position 3 is stored as Wednesday and Prabhag position 1 as VILLAGE_ID 1, as
        // checked below.
        choose(edit, R.id.spUserAdsHoliday, 3);
        choose(edit, R.id.spUserAdsTaluka, 1);
        choose(edit, R.id.spUserAdsSection, 1);
        choose(edit, R.id.spUserAdsPrabhag, 1);
        edit.findViewById(R.id.btUserAdsUpdate).performClick();
        waitFor("updated", edit::isFinishing);

        assertEquals("Asha Sweets and Farsan", ad.getString("PRODUCT_NAME"));
        assertEquals("Wednesday", ad.getString("HOLIDAY"));
        assertEquals("1", ad.getString("VILLAGE_ID"));
        // Updating without a new photo keeps the image URL from the first post.
        assertEquals(image, ad.getString("IMAGE_URL"));
    }

    @Test
    public void refusesAnAdWithoutPhotoOrWithABadWebsite() throws Exception {
        TeleUseradsActivity post = start(TeleUseradsActivity.class);
        TextView message = (TextView) post.findViewById(R.id.tvFreePostValidation);
        // With nothing filled in, the missing photo is the reported error.
        post.findViewById(R.id.btFreePostAds).performClick();
        assertEquals("Please Attach Photo", message.getText().toString());

        fill(post, "not a website");
        // The second attempt uses the camera path, so the bad website is the only remaining fault.
        attachPhoto(post, true);
        post.findViewById(R.id.btFreePostAds).performClick();
        assertEquals("Please enter valid website url", message.getText().toString());
        // Neither attempt added a row: the table still holds 4 products.
        assertEquals(4, server.store.table("telesearchProducts").size());
    }

    /** Takes a picture with the camera, or picks one from the gallery, and crops it, as the user does. */
    private static void attachPhoto(TeleUseradsActivity activity, boolean camera) throws Exception {
        // Camera permission is granted first, so the camera choice is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.btFreePostAdsAttachPhoto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(camera ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // For the camera, the picture must be written to the app's EXTRA_OUTPUT URI. For the
        // gallery, a temp file is written and returned as the result's data.
        Uri photo = camera ? (Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(File.createTempFile("gallery", ".jpg"));
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            // A 40 by 30 JPEG is written so the crop screen gets a decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent because the image is already at EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(photo));

        // Handling the picked image starts the crop screen for a result, which is built here from
        // that intent.
        Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(activity).receiveResult(cropping, shadowOf(crop).getResultCode(), null);
    }

    private static void fill(TeleUseradsActivity activity, String website) {
        int[] ids = {R.id.etFreeAdPostOName, R.id.etFreeAdPostEmail, R.id.etFreeAdPostMobileno, R.id.etFreeAdPostService,
                R.id.etFreeAdPostProductName, R.id.etFreeAdPostDescription, R.id.etFreeAdPostWebsite, R.id.etFreeAdPostAddress};
        String[] values = {"Asha Patil", "asha@example.com", "9800000001", "Sweets", "Asha Sweets", "Fresh sweets daily", website, "Karve Road"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.etFreeAdPostOName));
        pickTime(activity, R.id.etFreeAdPostOpentime, 9, 30);
        pickTime(activity, R.id.etFreeAdPostCloseTime, 21, 0);
        choose(activity, R.id.spFreeAdPostHoliday, 1);
        choose(activity, R.id.spFreeAdPostTaluka, 1);
        choose(activity, R.id.spFreeAdPostSection, 1);
        choose(activity, R.id.spFreeAdPostPrabhag, 2);
    }

    private static void pickTime(Activity activity, int id, int hour, int minute) {
        activity.findViewById(id).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime and the positive button hand the hour and minute to the picker's listener,
        // and idling runs it.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so idling is needed before
        // the next step sees the choice.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
