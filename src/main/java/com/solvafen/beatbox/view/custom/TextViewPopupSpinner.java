package com.solvafen.beatbox.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * A text view that acts as a spinner: showPopup opens the adapter's items in a popup list under
 * the view. The owner shows the chosen item's text and keeps it as the selected item from its
 * item click listener.
 */
public class TextViewPopupSpinner extends AppCompatTextView {
    private ListAdapter adapter;
    private Object selectedItem;
    private AdapterView.OnItemClickListener onItemClickListener;

    public TextViewPopupSpinner(Context context) {
        super(context);
    }

    public TextViewPopupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPopupSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens the list anchored to this view. Nothing happens before an adapter is set. A pick is
     * passed on to the item click listener and closes the list.
     */
    public void showPopup() {
        if (adapter == null) {
            return;
        }
        final ListPopupWindow popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
            popupWindow.dismiss();
        });
        popupWindow.show();
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Object selectedItem) {
        this.selectedItem = selectedItem;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
