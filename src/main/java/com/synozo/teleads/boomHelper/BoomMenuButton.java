/*
 * A text view that works as a menu button. Buttons are added one by one with addBuilder, and a tap
 * lists their texts in a dialog in the order they were added. Picking an entry starts the activity
 * class held by the builder at that index. The piece place is stored only so that callers can read
 * it back.
 */
package com.synozo.teleads.boomHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.synozo.teleads.boomHelper.Piece.PiecePlaceEnum;
import com.synozo.teleads.boomHelper.boomButtons.BoomButtonBuilder;
import com.synozo.teleads.boomHelper.boomButtons.ButtonPlaceEnum;

import java.util.ArrayList;

/**
 * A menu button: a tap shows the buttons added to it as one list, whatever their kind and place,
 * and a button opens its screen.
 */
public class BoomMenuButton extends AppCompatTextView implements View.OnClickListener {

    /**
     * Only kept and returned by the accessors below; the click handling never reads it.
     */
    private PiecePlaceEnum piecePlaceEnum;
    /**
     * Its order of insertion is the order of the dialog's rows and of the index that picks a
     * screen.
     */
    private final ArrayList<BoomButtonBuilder> builders = new ArrayList<>();

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own click listener, so every tap opens the list.
        setOnClickListener(this);
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
    }

    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
    }

    @Override
    public void onClick(View v) {
        // Texts are collected in builder order. With no builders the dialog opens with no items.
        String[] texts = new String[builders.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = builders.get(i).getNormalText();
        }
        new AlertDialog.Builder(getContext())
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so builders.get(which) is the builder whose
                        // text that row shows, and its screen class is launched.
                        getContext().startActivity(new Intent(getContext(), builders.get(which).getScreen()));
                    }
                })
                .show();
    }
}
