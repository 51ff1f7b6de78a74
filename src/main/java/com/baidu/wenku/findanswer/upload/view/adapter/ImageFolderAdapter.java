/*
 * Shows image folders in a RecyclerView, one row per folder with its name, image count and a cover
 * taken from its first image. setData replaces the whole list and redraws every row; a null list
 * is ignored, so the previous data stays. Until setData receives a list, the adapter reports zero
 * rows. Clicking a row opens that folder's image list through the hosting ImageSelectActivity, and
 * other host contexts ignore the click.
 */
package com.baidu.wenku.findanswer.upload.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.data.model.Folder;
import com.baidu.wenku.findanswer.upload.data.model.Image;
import com.baidu.wenku.findanswer.upload.view.ImageSelectActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Folder> folders;
    public Context mContext;

    public ImageFolderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The given list is kept by reference, so later changes to it show up only after another
     * refresh.
     */
    public void setData(List<Folder> list) {
        if (list == null) {
            return;
        }
        this.folders = list;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderItemHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_image_folder_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FolderItemHolder folderItemHolder = (FolderItemHolder) viewHolder;
        final Folder folder = this.folders.get(i);
        ArrayList<Image> images = folder.getImages();
        folderItemHolder.folderName.setText(folder.getName());
        // A folder with a null or empty image list shows the count 0 with the 张 suffix. Clearing
        // the Glide request and the bitmap stops a recycled holder from keeping or later receiving
        // the previous folder's cover.
        if (images == null || images.isEmpty()) {
            folderItemHolder.folderSize.setText("0张");
            Glide.with(this.mContext).clear(folderItemHolder.folderCover);
            folderItemHolder.folderCover.setImageBitmap(null);
        } else {
            // The count is the list size plus the 张 suffix, e.g. 12 images gives "12张", and the
            // cover is the file at the first image's path.
            folderItemHolder.folderSize.setText(images.size() + "张");
            Glide.with(this.mContext).load(new File(images.get(0).getPath())).into(folderItemHolder.folderCover);
        }
        // The listener captures the folder bound at this position, so a click opens the folder
        // this row showed when it was bound.
        folderItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The instanceof test already fails for null; only an ImageSelectActivity host
                // receives the folder's absolute path and name.
                if (ImageFolderAdapter.this.mContext != null && (ImageFolderAdapter.this.mContext instanceof ImageSelectActivity)) {
                    ((ImageSelectActivity) ImageFolderAdapter.this.mContext).startImageListSelect(folder.getAbsPath(), folder.getName());
                }
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<Folder> list = this.folders;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    static class FolderItemHolder extends RecyclerView.ViewHolder {
        public ImageView folderCover;
        public TextView folderName;
        public TextView folderSize;

        public FolderItemHolder(View view) {
            super(view);
            this.folderCover = (ImageView) view.findViewById(R.id.iv_folder);
            this.folderName = (TextView) view.findViewById(R.id.tv_folder_name);
            this.folderSize = (TextView) view.findViewById(R.id.tv_folder_size);
        }
    }
}
