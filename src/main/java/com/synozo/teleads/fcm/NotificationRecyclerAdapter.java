/*
 * Binds stored notifications to list rows and handles the two actions a row offers. Each row shows
 * a title, body, date and image, and the date turns black once the notification's clicked flag is
 * "True". When a connection is available, tapping a row marks it clicked, saves it through
 * DataSourceNewNotification, opens NotificationDetailActivity with the fields as string extras and
 * finishes the hosting activity. The delete icon opens a confirmation dialog. Its yes button
 * removes the item from the database and from the list, then signals NotificationActivity through
 * its static handler. The list given to the constructor is the one that is held and changed.
 */
package com.synozo.teleads.fcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.synozo.teleads.R;
import com.synozo.teleads.helper.ConnectionDetector;
import com.synozo.teleads.helper.SharedPreferenceManager;

import java.util.ArrayList;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.MyViewHolder> {

    /**
     * Used to open dialogs, Picasso, the database and new activities. It must be an Activity,
     * because a row tap casts it to one in order to finish it.
     */
    public Context context;
    public ArrayList<BeanDatabase> arrayListNotification;
    SharedPreferenceManager sharedPreferenceManager;
    private Dialog dialog;

    public NotificationRecyclerAdapter(ArrayList<BeanDatabase> Data, Context context) {
        arrayListNotification = Data;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_recycler_adapter, parent, false);
        return new MyViewHolder(v);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.textViewNotificationTitle.setText(arrayListNotification.get(position).getTitle());
        holder.textViewNotificationMessage.setText(arrayListNotification.get(position).getBody());
        int red = Color.parseColor("#FF4081");
        int black = Color.parseColor("#000000");

        // Putting the literal first means a null flag counts as not clicked and gets the pink-red
        // date instead of throwing.
        if ("True".equals(arrayListNotification.get(position).getIsClicked())) {
            holder.textViewDate.setTextColor(black);
            holder.textViewDate.setText(arrayListNotification.get(position).getDate());
        } else {
            holder.textViewDate.setTextColor(red);
            holder.textViewDate.setText(arrayListNotification.get(position).getDate());
        }


        // The dot appears for bodies over 13 characters. A 20-character body shows it; a
        // 13-character body or a missing one does not.
        if (arrayListNotification.get(position).getBody() != null && arrayListNotification.get(position).getBody().length() > 13) {
            holder.textViewDot.setVisibility(View.VISIBLE);
        } else {
            holder.textViewDot.setVisibility(View.GONE);
        }

        // A failed load is only logged, so the rest of the row still binds. The teleads logo shows
        // until the image arrives.
        try {
            Picasso.with(context).load(arrayListNotification.get(position).getBigPicture()).placeholder(R.drawable.teleadslogo).into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return arrayListNotification.size();
    }

    /**
     * Asks the user to confirm deleting the row at position, which is the adapter position read
     * when the delete icon was tapped.
     */
    private void buildDialogDeleteAlert(final int position) {

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.4);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog takes the full screen width and a height that wraps its content.
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.notification_delete_alert);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        dialog.show();

        final AppCompatButton buttonYes = (AppCompatButton) dialog.findViewById(R.id.btNotificationDeleteAlertYes);
        final Button buttonCancel = (AppCompatButton) dialog.findViewById(R.id.btNotificationDeleteAlertCancel);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DataSourceNewNotification dataSourceNewNotification = DataSourceNewNotification.getInstance(context);
                dataSourceNewNotification.open();
                // The database row is deleted before the entry leaves the list, because its id is
                // read from that list entry.
                dataSourceNewNotification.deleteById(arrayListNotification.get(position).getTxtId());
                notifyDataSetChanged();
                arrayListNotification.remove(position);
                // Rebinds from the removed index onward, so the rows after it show their shifted
                // contents.
                notifyItemRangeChanged(position, arrayListNotification.size());
                dialog.cancel();
                dataSourceNewNotification.close();
                notifyDataSetChanged();
                // Tells NotificationActivity about the deletion through its handler. The message
                // carries what = 0 and no data.
                NotificationActivity.handlerDeleteNotification.sendEmptyMessage(0);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    /**
     * Looks up a row's views once and wires two actions: the delete icon opens the confirmation
     * dialog, and the row container, a LinearLayout, opens the detail screen through onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView textViewNotificationTitle, textViewNotificationMessage;
        ImageView imageView;
        RelativeLayout relativeLayoutViewMore, relativeLayoutMessage;
        AppCompatTextView textViewDot, textViewDate;
        LinearLayout linearLayoutImage, cardView;
        AppCompatImageView imageViewDelete;

        public MyViewHolder(View v) {
            super(v);

            this.textViewNotificationTitle = (AppCompatTextView) v.findViewById(R.id.tvNotificationRecyclerAdapterTitle);
            this.textViewDot = (AppCompatTextView) v.findViewById(R.id.tvNotificationRecyclerAdapterDot);
            this.textViewNotificationMessage = (AppCompatTextView) v.findViewById(R.id.tvNotificationRecyclerAdapterMessage);
            this.imageView = (ImageView) v.findViewById(R.id.ivNotificationRecyclerAdapter);
            this.relativeLayoutViewMore = (RelativeLayout) v.findViewById(R.id.rlNotificationRecyclerAdapterViewMore);
            this.textViewDate = (AppCompatTextView) v.findViewById(R.id.tvNotificationRecyclerAdapterDate);
            this.linearLayoutImage = (LinearLayout) v.findViewById(R.id.llNotificationRecyclerAdapter);
            this.cardView = (LinearLayout) v.findViewById(R.id.cvNotificationRecyclerAdapter);
            this.imageViewDelete = (AppCompatImageView) v.findViewById(R.id.ivNotificationRecyclerAdapterDelete);


            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the adapter, and that
                    // index is passed to the dialog.
                    int position = getAdapterPosition();
                    buildDialogDeleteAlert(position);
                    notifyDataSetChanged();
                }
            });

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            ConnectionDetector connectionDetector = ConnectionDetector.getInstance(context);
            int position = 0;
            // Without a connection the tap only shows a toast, and nothing is marked clicked or
            // saved.
            if (connectionDetector.isConnectionAvailable()) {

                position = getAdapterPosition();
                // The flag is set on the in-memory object first, so the object handed to update
                // already carries "True".
                arrayListNotification.get(position).setIsClicked("True");


                DataSourceNewNotification dataSourceNewNotification = DataSourceNewNotification.getInstance(context);
                dataSourceNewNotification.open();
                dataSourceNewNotification.update(arrayListNotification.get(position));
                dataSourceNewNotification.close();

                Intent intent = new Intent(context, NotificationDetailActivity.class);
                // String.valueOf turns a null field into the text "null", and the detail screen
                // checks the message extra for exactly that text.
                intent.putExtra("notificationTitle", String.valueOf(arrayListNotification.get(position).getTitle()));
                intent.putExtra("notificationDate", String.valueOf(arrayListNotification.get(position).getDate()));
                intent.putExtra("notificationMessage", String.valueOf(arrayListNotification.get(position).getBody()));
                intent.putExtra("notificationMainPicture", String.valueOf(arrayListNotification.get(position).getBigPicture()));
                // Finishing the host right after starting the detail screen is the reason the
                // detail screen's back handling has to relaunch the list itself.
                context.startActivity(intent);
                ((Activity) context).finish();


            } else {
                Toast.makeText(context, "please check internet", Toast.LENGTH_SHORT).show();
            }

        }


    }
}
