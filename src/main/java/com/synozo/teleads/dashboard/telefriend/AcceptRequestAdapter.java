/*
 * Lists pending friend requests by name in a RecyclerView and lets the user open a requester's
 * profile or accept the request. A tap on a row's name or dot runs the holder's onClick, which
 * first loads the current user id and the row's friend id and message into adapter fields. The dot
 * then opens a popup menu, its edit item opens a dialog showing the requester's message, and that
 * dialog's positive button posts an ACCEPT call. Because popupCategory, userdialog and
 * webserviceCall read those fields instead of taking arguments, they depend on a click on the same
 * row having run first.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressCustom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.synozo.teleads.R;
import com.synozo.teleads.beans.TeleFriendAdd;
import com.synozo.teleads.helper.AppController;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptRequestAdapter extends RecyclerView.Adapter<AcceptRequestAdapter.MyViewHolder> {
    Context context;
    /**
     * Holds whichever item was bound last, because onBindViewHolder overwrites it on each bind, so
     * it does not track any particular row.
     */
    TeleFriendAdd telefriend;
    private ArrayList<TeleFriendAdd> arrayListAllUser;
    private ACProgressCustom prog;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * These are assigned only in MyViewHolder.onClick and read later by the dialog and the network
     * call, so they always belong to the most recently clicked row.
     */
    private String stringUserId, stringFriendId, stringMessageUser;

    /**
     * Keeps the caller's list itself rather than a copy, so rows the fragment appends to that list
     * appear after notifyDataSetChanged without building a new adapter.
     */
    public AcceptRequestAdapter(ArrayList<TeleFriendAdd> Data, Context context) {
        this.arrayListAllUser = Data;
        this.context = context;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recyclerview_acceptrequest, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the full name is shown per row; the ids and message are read from the list again at
        // click time.
        telefriend = arrayListAllUser.get(position);
        holder.tvName.setText(telefriend.getFullName());
    }

    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != arrayListAllUser ? arrayListAllUser.size() : 0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName, tvUserid, tvMobileno;
        public CardView cardview;
        public ImageView imageViewDot;

        /**
         * Only the name and the dot are looked up and wired, so the other declared views stay
         * null; both clickable views share this holder as their listener.
         */
        public MyViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvAcceptName);
            imageViewDot = (ImageView) v.findViewById(R.id.ivCategoryDot);
            imageViewDot.setOnClickListener(this);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time instead of being captured at bind time, so the
            // lookups below use the list as it stands when the user taps.
            final int position = getAdapterPosition();
            // The current user id is reread from stored preferences on every click, with the store
            // opened and closed around the single read.
            sharedPreferenceManager = new SharedPreferenceManager(context);
            sharedPreferenceManager.connectDB();
            stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
            sharedPreferenceManager.closeDB();
            stringFriendId = arrayListAllUser.get(position).getUserMasterid();
            stringMessageUser = arrayListAllUser.get(position).getMessageUser();
            // The view id picks the action: the name opens the requester's profile keyed by their
            // USER_MASTER_ID, and the dot opens the options menu anchored to the dot.
            switch (v.getId()) {
                case R.id.tvAcceptName:
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("USER_MASTER_ID", stringFriendId);
                    context.startActivity(intent);
                    break;
                case R.id.ivCategoryDot:
                    popupCategory(v);
                    break;
            }
        }
    }

    private void popupCategory(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(R.menu.category_option);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Only menuEdit does anything; any other item falls through, and the listener
                // reports every click as not handled.
                switch (item.getItemId()) {
                    case R.id.menuEdit:
                        userdialog();
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    private void userdialog() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.layout_friend_descriptionbox, null);
        //Creating an alert dialog showing the user's message
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
        //Adding the above prompt box to the alert dialog
        alertDialogBuilderUserInput.setView(promptsView);
        final TextView userInputDialogTextView = (TextView) promptsView.findViewById(R.id.userInputDialog);
        // Shows the stored message from the last clicked row, which onClick put in
        // stringMessageUser.
        userInputDialogTextView.setText(stringMessageUser);
        alertDialogBuilderUserInput
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // Left empty because this button's click handling is replaced on the shown
                    // dialog below.
                    public void onClick(DialogInterface dialogBox, int id) {
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
        // getButton only returns the buttons once the dialog has been shown, so this override and
        // the colour changes must come after show(). Replacing the listener stops the dialog from
        // closing on its own, hence the explicit dismiss before the accept call.
        alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialogAndroid.dismiss();
                // ACCEPT is sent as both the action and the status, for the current user and the
                // last clicked friend.
                webserviceCall(stringUserId, stringFriendId, "ACCEPT", "ACCEPT");
            }
        });
        Button pbutton = alertDialogAndroid.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        Button nbutton = alertDialogAndroid.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * The progress dialog is shown before the connectivity check, so each path (success, other
     * response code, parse failure, network error and no connection) has to dismiss it.
     */
    private void webserviceCall(String UserId, String FriendId, String Action, String Status) {
        prog = new ACProgressCustom.Builder(context)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
        prog.show();
        ConnectionDetector cd = ConnectionDetector.getInstance(context);
        if (cd.isConnectionAvailable()) {
            // A failed put is only printed, so the request still goes out with whatever keys were
            // added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("FRIEND_ID", FriendId);
                jsonObject.put("ACTION", Action);
                jsonObject.put("STATUS", Status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println(" WEBSERVICE JsonObject: .." + jsonObject.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, "http://203.0.113.10:8001/api/TelefriendsAdd", jsonObject,
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Enquiry Response", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String stringResponseCode = response.getString("ResponseCode");
                                // ResponseCode "0" is treated as success; the server's
                                // ResponseMessage is shown as a toast on every code.
                                if (stringResponseCode.equalsIgnoreCase("0")) {
                                    Toast.makeText(context, stringMsg, Toast.LENGTH_SHORT).show();
                                    prog.dismiss();
                                    // The tab activity's static flag is set to 2 before it is
                                    // started again and the current one is finished; the cast
                                    // requires the adapter's context to be a
                                    // TeleFriendTabActivity.
                                    TeleFriendTabActivity.teleFriendFlag =2;
                                    context.startActivity(new Intent(context, TeleFriendTabActivity.class));
                                    ((TeleFriendTabActivity) context).finish();
                                } else {
                                    // Any other code only shows the server's message and leaves
                                    // the list as it is.
                                    Toast.makeText(context, stringMsg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                prog.dismiss();
                                e.printStackTrace();
                            }
                            prog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    prog.dismiss();
                    Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                }
            });
            // Volley sends the request asynchronously, and the listeners above run later on the
            // main thread.
            AppController.getInstance().addToRequestQueueMax(jsonObjectRequest);
        } else {
            Toast.makeText(context, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }
    }
}
