/*
 * Shows one row per user with a name and an "Add Friend" control, and sends a friend request with
 * a typed description. Tapping a name opens that user's profile. Tapping "Add Friend" first stores
 * the current user id and the row's user id in adapter fields, then opens a dialog whose positive
 * button validates the description and calls webserviceCall with those stored ids. When the server
 * answers with code "0", the tab activity hosting the list is restarted.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.synozo.teleads.helper.Validations;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendAdapter extends RecyclerView.Adapter<AddFriendAdapter.MyViewHolder> {

    /**
     * Holds the list object the caller passed in, not a copy, so the caller can change it and then
     * call notifyDataSetChanged.
     */
    private ArrayList<TeleFriendAdd> arrayListAllUser;
    Context context;
    private ACProgressCustom prog;
    private SharedPreferenceManager sharedPreferenceManager;
    /**
     * Filled by each row click just before the dialog opens, then read by the dialog's positive
     * handler; the two are only in step because the dialog opens from that same click.
     */
    private String stringUserId;
    private EditText editTextDescription;
    private Validations validations;
    private String stringFriendId;
    /**
     * Sent as the ACTION field of every request this adapter makes.
     */
    private String stringAction = "ADD";
    private String stringStatus = "ADD";
    TeleFriendAdd telefriend;


    public AddFriendAdapter(ArrayList<TeleFriendAdd> Data, Context context) {
        arrayListAllUser = Data;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_addfriend, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Overwritten on every bind, so it holds whichever row was bound last rather than any
        // particular visible row.
        telefriend = arrayListAllUser.get(position);
        holder.tvName.setText(telefriend.getFullName());

        // A STATUS of "Yes", in any letter case, means a request already exists, so the control is
        // disabled.
        if ("Yes".equalsIgnoreCase(telefriend.getStatus())) {
            holder.tvAddFriend.setText("Already Sent");
            holder.tvAddFriend.setEnabled(false);
        } else {
            // Both states are set explicitly because holders are recycled; without this branch a
            // reused holder would keep a disabled "Already Sent" row.
            holder.tvAddFriend.setEnabled(true);
            holder.tvAddFriend.setText("Add Friend");
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return arrayListAllUser == null ? 0 : arrayListAllUser.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName;
        public TextView tvAddFriend;

        public MyViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvAllUserName);
            tvAddFriend = (TextView) v.findViewById(R.id.tvAddFriend);
            // Both views share this listener, and onClick tells them apart by view id.
            tvAddFriend.setOnClickListener(this);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            int id = v.getId();
            String stringUserMasterId = arrayListAllUser.get(position).getUserMasterid();
            // The logged-in user's id is read fresh on every click, opening the preference store
            // just around the read.
            sharedPreferenceManager = new SharedPreferenceManager(context);
            sharedPreferenceManager.connectDB();
            stringUserId = sharedPreferenceManager.getString("USER_MASTER_ID");
            sharedPreferenceManager.closeDB();
            stringFriendId = arrayListAllUser.get(position).getUserMasterid();
            if (id == R.id.tvAllUserName) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("USER_MASTER_ID", stringUserMasterId);
                context.startActivity(intent);
            } else if (id == R.id.tvAddFriend) {
                userdialog(v);
            }
        }


    }

    private void userdialog(View v) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.layout_telefriend_descriptionbox, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
        alertDialogBuilderUserInput.setView(promptsView);
        editTextDescription = (EditText) promptsView.findViewById(R.id.etAddDescription);
        alertDialogBuilderUserInput
                .setCancelable(true)
                .setPositiveButton("Add Friend", new DialogInterface.OnClickListener() {
                    // Left empty on purpose: the real positive handler is set after show().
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
        // show() must run before the getButton calls below, because the dialog's buttons exist
        // only once it has been shown.
        alertDialogAndroid.show();
        // Replaces the default handler so the dialog stays open when validation fails
        alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validations = new Validations();
                // A blank description leaves the dialog open with an error on the field; only
                // valid input sends the request and closes it.
                if (isValidDescription()) {
                    String stringDescription = editTextDescription.getText().toString();
                    // The description is passed as the fourth argument, which webserviceCall puts
                    // in the STATUS field of the request.
                    webserviceCall(stringUserId, stringFriendId, stringAction, stringDescription);
                    alertDialogAndroid.dismiss();
                }
            }
        });
        Button nbutton = alertDialogAndroid.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        Button pbutton = alertDialogAndroid.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Returns false and marks the field with an error and focus when Validations reports it blank;
     * otherwise returns true.
     */
    private Boolean isValidDescription() {
        Boolean isboolean = true;
        if (validations.isBlank(editTextDescription)) {
            editTextDescription.setError("Please enter description");
            editTextDescription.requestFocus();
            isboolean = false;
        }
        return isboolean;
    }


    /**
     * Shows a progress dialog, posts USER_ID, FRIEND_ID, ACTION and STATUS as JSON, and hides the
     * progress dialog again on every path.
     */
    private void webserviceCall(String UserId, String FriendId, String Action, String Status) {
        prog = new ACProgressCustom.Builder(context)
                .useImages(R.drawable.dialog3, R.drawable.dialog6)
                .build();
        prog.show();
        ConnectionDetector cd = ConnectionDetector.getInstance(context);
        // With no connection nothing is sent; the user sees a toast and the progress dialog is
        // closed at once.
        if (cd.isConnectionAvailable()) {
            String URl = "http://203.0.113.10:8001/api/TelefriendsAdd";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("USER_ID", UserId);
                jsonObject.put("FRIEND_ID", FriendId);
                jsonObject.put("ACTION", Action);
                jsonObject.put("STATUS", Status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("WEBSERVICE JsonObject: .." + jsonObject.toString());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URl, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Enquiry Response", response.toString());
                                String stringMsg = response.getString("ResponseMessage");
                                String Stringcode = response.getString("ResponseCode");
                                // Response code "0" is success; any other code only shows the
                                // server's message.
                                if (Stringcode.equalsIgnoreCase("0")) {
                                    Toast.makeText(context, stringMsg, Toast.LENGTH_SHORT).show();
                                    prog.dismiss();
                                    // The flag is set before the tab activity starts again, and
                                    // the cast below means this adapter must be created with a
                                    // TeleFriendTabActivity as its context.
                                    TeleFriendTabActivity.teleFriendFlag = 1;
                                    context.startActivity(new Intent(context, TeleFriendTabActivity.class));
                                    ((TeleFriendTabActivity) context).finish();
                                } else {
                                    Toast.makeText(context, stringMsg, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                prog.dismiss();
                                e.printStackTrace();
                            }
                            // Runs after both the success and the non-zero code branches, so the
                            // progress dialog closes either way.
                            prog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors close the progress dialog and show the
                            // error text.
                            prog.dismiss();
                            Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
            );
            AppController.getInstance().addToRequestQueueMax(request);
        } else {
            Toast.makeText(context, "Please check internet Connection", Toast.LENGTH_LONG).show();
            prog.dismiss();
        }

    }
}
