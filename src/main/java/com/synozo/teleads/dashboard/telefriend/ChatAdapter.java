/*
 * Shows a chat as a list in which each message's status picks one of two row layouts: the
 * own-message layout when the status is exactly "1", the friend layout otherwise. getItemViewType
 * reports that choice, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * the message and time text, so both layouts must hold the same two text view ids.
 */
package com.synozo.teleads.dashboard.telefriend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synozo.teleads.R;
import com.synozo.teleads.beans.ChatMessage;

import java.util.ArrayList;

/**
 * The messages of a chat: the user's own (m_STATUS "1") on the right, the friend's on the left.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    /**
     * The two view types returned by getItemViewType and read back in onCreateViewHolder; they
     * only need to differ.
     */
    static final int VIEW_OWN = 1;
    static final int VIEW_FRIEND = 0;
    private ArrayList<ChatMessage> arrayListChat;
    Context context;

    public ChatAdapter(ArrayList<ChatMessage> Data, Context context) {
        this.arrayListChat = Data;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMessage, tvTime;

        public MyViewHolder(View v) {
            super(v);
            tvMessage = (TextView) v.findViewById(R.id.tvChatMessage);
            tvTime = (TextView) v.findViewById(R.id.tvChatTime);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The compare is called on the literal, so a null status counts as a friend message
        // instead of failing.
        return "1".equals(arrayListChat.get(position).getMstatus()) ? VIEW_OWN : VIEW_FRIEND;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_OWN ? R.layout.layout_recyclerview_chat_own : R.layout.layout_recyclerview_chat_friend;
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatMessage chatMessage = arrayListChat.get(position);
        holder.tvMessage.setText(chatMessage.getChatmsguser1());
        holder.tvTime.setText(chatMessage.getChattime());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty chat instead of failing.
        return arrayListChat == null ? 0 : arrayListChat.size();
    }
}
