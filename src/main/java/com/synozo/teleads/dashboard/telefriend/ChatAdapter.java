package com.synozo.teleads.dashboard.telefriend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synozo.teleads.beans.ChatMessage;

import java.util.ArrayList;

/**
 * The messages of a chat.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private final ArrayList<ChatMessage> list;
    private final Context context;

    public ChatAdapter(ArrayList<ChatMessage> list, Context context) {
        this.list = list;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).Chatmsguser1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
