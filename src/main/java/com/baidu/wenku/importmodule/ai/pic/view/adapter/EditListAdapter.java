/*
 * Shows each recognition result as an editable text row in a RecyclerView, with an "n/total"
 * indicator and a separator line between rows. Rows whose text is empty are hidden but still
 * counted. Each EditText carries its adapter index as a tag so that one shared focus listener can
 * find the matching bean. When a row loses focus, its trimmed text is written back to the bean and
 * to the RecognitionResultStore singleton. When a row gains focus, the hosting activity is asked
 * to scroll its image list to that index.
 */
package com.baidu.wenku.importmodule.ai.pic.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.crop.RecognitionResultStore;
import com.baidu.wenku.importmodule.ai.pic.model.RecognitionResultBean;
import com.baidu.wenku.importmodule.ai.pic.view.AiPicEditionActivity;

import java.util.ArrayList;
import java.util.List;

public class EditListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives scroll requests from the focus listener, which skips the call if this is null.
     */
    public AiPicEditionActivity activity;
    public List<RecognitionResultBean> mData = new ArrayList<>();

    public EditListAdapter(AiPicEditionActivity activity) {
        this.activity = activity;
    }

    /**
     * Always clears the old items first. Returns false for null or empty input, leaving the view
     * empty.
     */
    public boolean addItems(@Nullable List<RecognitionResultBean> imageVoList) {
        mData.clear();
        if (imageVoList != null && imageVoList.size() > 0) {
            mData.addAll(imageVoList);
            notifyDataSetChanged();
            return true;
        }
        // Notifies even on empty input, so rows shown before the clear are removed from the view.
        notifyDataSetChanged();
        return false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Passes attachToRoot false because RecyclerView attaches the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_text, parent, false);
        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataViewHolder) {
            // Hidden rows still use an index, so numbering counts them. With three items and an
            // empty second one, the visible rows read "1/3" and "3/3".
            final String recognitionTextResult = mData.get(position).recognitionTextResult;
            if (!TextUtils.isEmpty(recognitionTextResult)) {
                holder.itemView.setVisibility(View.VISIBLE);
                ((DataViewHolder) holder).getEditText().setText(recognitionTextResult);
                ((DataViewHolder) holder).getEditText().setTag(position);
                ((DataViewHolder) holder).getEditText().setOnFocusChangeListener(focusChangeListener);
                ((DataViewHolder) holder).getIndicator().setText(String.format("%1$d/%2$d", position+1, getItemCount()));
                // Only the final row drops its separator, so the list has no trailing line.
                if (position == getItemCount()-1) {
                    ((DataViewHolder) holder).getSeparatorLine().setVisibility(View.GONE);
                } else {
                    ((DataViewHolder) holder).getSeparatorLine().setVisibility(View.VISIBLE);
                }
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Stores the edited text when an item loses focus; scrolls the image list to the item when it gains focus.
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            int viewId = view.getId();
            if (mData != null && mData.size() > 0 && viewId == R.id.et_content) {
                // The tag is the adapter position set at bind time.
                int tag = (int) view.getTag();
                // Guards against a tag outside the list, for example after addItems has replaced
                // the data with a shorter list.
                if (tag < mData.size() && tag >= 0) {
                    final WKEditText editText = (WKEditText) view;
                    // The cursor is shown only while the field has focus.
                    editText.setCursorVisible(hasFocus);
                    if (!hasFocus) {
                        // The store is keyed by the bean's own position field rather than the
                        // adapter index, so its slot can differ from the row number.
                        RecognitionResultStore.getInstance().setRecognitionText(editText.getText().toString().trim(), mData.get(tag).position);
                        mData.get(tag).recognitionTextResult = editText.getText().toString().trim();
                    } else {
                        if (activity != null) {
                            activity.scrollImageList(tag);
                        }
                    }

                }
            }
        }
    };

    /**
     * Finds the three child views once when the row is created, so binding does not search the
     * layout again.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        public WKEditText editText;
        public View separatorLine;
        public WKTextView indicator;
        public DataViewHolder(View itemView) {
            super(itemView);
            editText = (WKEditText) itemView.findViewById(R.id.et_content);
            separatorLine = itemView.findViewById(R.id.edit_item_separate_line);
            indicator = (WKTextView) itemView.findViewById(R.id.edit_item_indicator);
        }

        public WKEditText getEditText() {
            return editText;
        }

        public View getSeparatorLine() {
            return separatorLine;
        }

        public WKTextView getIndicator() {
            return indicator;
        }
    }
}
