/*
 * Shows a list of folders as rows in a RecyclerView and reports which folder the user taps. Each
 * bound row's root view carries its folder as a tag. One shared click listener reads that tag and
 * passes the folder to the registered OnMoveItemClickListener. setData swaps the list and redraws
 * every row. The listener may be set before or after the data, because it is checked only when a
 * click happens.
 */
package com.baidu.wenku.mydocument.wenkumove.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

import java.util.ArrayList;

/**
 * Match WenkuMoveAdapter To RecyclerView
 */

public class WenkuMoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<WenkuFolder> folders = new ArrayList<>();

    public OnMoveItemClickListener listener;

    /**
     * One instance serves every row. Because the folder comes from the view's tag, a recycled row
     * reports the folder it was last bound to. Clicks are ignored while no listener is set.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                WenkuFolder folder = (WenkuFolder) view.getTag();
                listener.onMoveItemClick(folder);
            }
        }
    };

    public interface OnMoveItemClickListener {
        void onMoveItemClick(WenkuFolder data);
    }

    public void setData(ArrayList<WenkuFolder> folders) {
        // The list is kept by reference, not copied, so later changes by the caller show up only
        // after another notify. A null list makes getItemCount throw.
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setListener(OnMoveItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.md_move_list_item, viewGroup, false);
        return new MoveItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The casts below rely on onCreateViewHolder building only MoveItemViewHolder, whatever
        // the view type.
        WenkuFolder folder = folders.get(position);
        ((MoveItemViewHolder) viewHolder).title.setText(folder.mFolderName);
        ((MoveItemViewHolder) viewHolder).rootView.setTag(folder);
        ((MoveItemViewHolder) viewHolder).rootView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }


    private static class MoveItemViewHolder extends RecyclerView.ViewHolder {
        public WKTextView title;
        public View rootView;

        public MoveItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The cast requires the view with this id in md_move_list_item to be a WKTextView.
            title = (WKTextView) itemView.findViewById(R.id.move_list_item_title);
        }
    }
}
