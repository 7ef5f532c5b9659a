/*
 * Binds each TeleFriendAdd to a row showing the name and a count badge, and turns a tap on the
 * name into opening the chat screen. The activity passes in its own list and itself. The holder
 * reads that same list by adapter position, stores the chosen friend's id and name in shared
 * preferences, and then starts ChatActivity.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.TeleFriendAdd;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

public class AllUserAdapter extends RecyclerView.Adapter<AllUserAdapter.MyViewHolder> {

    private SharedPreferenceManager sharedPreferenceManager;
    private ArrayList<TeleFriendAdd> arrayListAllUser;
    Context context;
    TeleFriendAdd telefriend;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName, tvMobileno,tvCount;
        public CardView cardview;

        public MyViewHolder(View v) {
            super(v);

            tvName = (TextView) v.findViewById(R.id.tvAllUserName);
            tvCount = (TextView) v.findViewById(R.id.tvAllUserCount);

            // Only the name view gets this holder's click listener.
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();

            // The friend's id and name are stored before startActivity. The cast below requires
            // the context to be an Activity, which holds when AllUserActivity passes itself.
            Intent intent = new Intent(context, ChatActivity.class);

            // Remember the selected friend for the chat screen
            sharedPreferenceManager = new SharedPreferenceManager(context);
            sharedPreferenceManager.connectDB();
            sharedPreferenceManager.setString("FRIEND_MASTER_ID", arrayListAllUser.get(position).getUserMasterid());
            sharedPreferenceManager.setString("FRIEND_NAME", arrayListAllUser.get(position).getFullName());
            sharedPreferenceManager.closeDB();

            context.startActivity(intent);
            ((Activity) context).finish();

        }
    }

    public AllUserAdapter(ArrayList<TeleFriendAdd> Data, Context context) {
        this.arrayListAllUser = Data;
        this.context = context;
    }

    @Override
    public AllUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_alluser, parent, false);
        return new AllUserAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AllUserAdapter.MyViewHolder holder, final int position) {

        telefriend = arrayListAllUser.get(position);

        holder.tvName.setText(telefriend.getFullName());

        // A count of "0" hides the badge, and any other value, such as "3", is shown as is. Both
        // branches set the visibility because recycled holders keep the state of their previous
        // row.
        if("0".equals(telefriend.getChatmascnt())){
            holder.tvCount.setVisibility(View.GONE);
        }else{
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(telefriend.getChatmascnt());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (arrayListAllUser == null) ? 0 : arrayListAllUser.size();
    }

}
