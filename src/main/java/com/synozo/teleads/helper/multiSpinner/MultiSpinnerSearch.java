/*
 * A TextView that opens a multi-choice dialog when tapped. setItems must run first. It stores the
 * caller's list itself, so ticks written back on OK are visible to the caller too. The text shows
 * the ticked names joined by commas, or the hint when none are ticked.
 */
package com.synozo.teleads.helper.multiSpinner;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.List;

/**
 * A spinner that lets several items be ticked. A tap opens the list; OK hands every item, with
 * its ticked state, to the listener and shows the ticked names.
 */
public class MultiSpinnerSearch extends AppCompatTextView {

    public interface MultiSpinnerSearchListener {
        void onItemsSelected(List<KeyPairBoolData> items);
    }

    private List<KeyPairBoolData> items;
    private String hint;
    private MultiSpinnerSearchListener listener;

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A position outside 0..size-1, such as -1, ticks nothing extra; ticks already set in the list
     * are kept.
     */
    public void setItems(List<KeyPairBoolData> items, String hint, int position, MultiSpinnerSearchListener listener) {
        this.items = items;
        this.hint = hint;
        this.listener = listener;
        if (position >= 0 && position < items.size()) {
            items.get(position).setSelected(true);
        }
        showSelection();
    }

    private void showSelection() {
        StringBuilder names = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                names.append(names.length() == 0 ? "" : ", ").append(item.getName());
            }
        }
        // Items a, b and c with a and c ticked show "a, c".
        setText(names.length() == 0 ? hint.trim() : names.toString());
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Before setItems the tap is swallowed without opening a dialog.
        if (items == null) {
            return true;
        }
        String[] names = new String[items.size()];
        // Ticks go into a copy, so closing the dialog without OK leaves the items unchanged.
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            checked[i] = items.get(i).isSelected();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(hint.trim())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The write-back comes before showSelection and the listener, so both see
                        // the new ticks.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelected(checked[i]);
                        }
                        showSelection();
                        listener.onItemsSelected(items);
                    }
                })
                .show();
        return true;
    }
}
