/*
 * Shows a dismissible dialog that lists "what's new" strings in a RecyclerView, one row per
 * string. The caller assigns whatsNewTexts before the dialog is shown. onSaveInstanceState stores
 * a copy of the list, and onCreateView restores it after recreation. That restore happens before
 * onViewCreated builds the adapter, which reads the fragment's list directly. The done button
 * dismisses the dialog.
 */
package com.solvafen.beatbox.pagesredesign.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.beatbox.R;
import com.solvafen.beatbox.databinding.WhatsNewDialogBinding;
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class WhatsNewDialogFragment extends DialogFragment {

    /**
     * Set by the caller before showing. The adapter reads this field live and calls size() on it,
     * so it must be non-null once the view is created.
     */
    public List<String> whatsNewTexts;

    private WhatsNewDialogBinding binding;

    public WhatsNewDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.whats_new_dialog, container, false);
        // Fills the list only when nothing was assigned, so texts set by the caller take priority
        // over saved ones. On a first show savedInstanceState is null and the assigned list is
        // kept.
        if (whatsNewTexts == null && savedInstanceState != null) {
            whatsNewTexts = savedInstanceState.getStringArrayList("whatsNewTexts");
        }

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies into an ArrayList because a Bundle stores only that list type. A null list is
        // saved as null and comes back as null.
        outState.putStringArrayList("whatsNewTexts",
                whatsNewTexts != null ? new ArrayList<>(whatsNewTexts) : null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.done_btn:
                    dismiss();
                    break;
            }
        };

        binding.doneBtn.setOnClickListener(onClickListener);

        binding.textsRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        // The adapter is attached here, after onCreateView has had its chance to restore the
        // texts.
        binding.textsRecyclerView.setAdapter(new TextsAdapter());
    }

    class TextsAdapter extends RecyclerView.Adapter<TextsViewHolder> {

        @Override
        public int getItemCount() {
            return whatsNewTexts.size();
        }

        @Override
        public void onBindViewHolder(TextsViewHolder holder, int position) {
            // Reads the holder's current adapter position rather than the position argument.
            holder.text.setText(whatsNewTexts.get(holder.getAdapterPosition()));
        }

        @Override
        public TextsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TextsViewHolder(LayoutInflater.from(getActivity()).inflate(
                    R.layout.whats_new_item,
                    viewGroup,
                    false));
        }
    }

    /**
     * Row views come from whats_new_item, which must contain a TextView with the id
     * android.R.id.text1.
     */
    static class TextsViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public TextsViewHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
