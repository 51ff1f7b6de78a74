/*
 * Keeps an ordered list of image file paths and shows each one as a thumbnail with a delete
 * control in a RecyclerView. addImage appends a path and refreshes only the new row. Binding loads
 * the file with Glide and wires the delete button to deleteImage using the path captured at bind
 * time. Deleting removes the entry and also deletes the cached file once no other entry has that
 * path. getImageList returns the live list, so callers share the list the adapter displays.
 */
package com.baidu.wenku.findanswer.upload.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.util.ImageUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> imagePaths = new ArrayList<>();
    public Context mContext;

    public CameraImageListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null or empty paths are ignored; otherwise the path goes at the end, e.g. with two items
     * already present it lands at position 2 and only that row is inserted.
     */
    public void addImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            this.imagePaths.add(path);
            notifyItemInserted(this.imagePaths.size() - 1);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CameraItemHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_upload_camera_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CameraItemHolder cameraItemHolder = (CameraItemHolder) viewHolder;
        final String path = this.imagePaths.get(i);
        Glide.with(this.mContext).load(new File(path)).into(cameraItemHolder.imageView);
        // The click handler stores the path rather than the bind position, so after earlier rows
        // are deleted and positions shift, the lookup by value still finds this entry.
        cameraItemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            final String imagePath;

            {
                this.imagePath = path;
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                CameraImageListAdapter.this.deleteImage(this.imagePath);
            }
        });
    }

    private void deleteImage(String path) {
        // The index is read before removal because List.remove(Object) drops the first equal
        // entry, which is the same element indexOf found; that position is then reported so the
        // rows below shift up.
        int indexOf = this.imagePaths.indexOf(path);
        this.imagePaths.remove(path);
        notifyItemRemoved(indexOf);
        // Duplicate paths share one cached file: with ["a", "a"], deleting one row leaves "a" in
        // the list, so the file is kept until its last entry is removed.
        if (!this.imagePaths.contains(path)) {
            ImageUtils.deleteCachedImage(path);
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<String> getImageList() {
        return this.imagePaths;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<String> list = this.imagePaths;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    static class CameraItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteButton;

        public CameraItemHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.camera_item_img);
            this.deleteButton = (ImageView) view.findViewById(R.id.camera_item_delete_btn);
        }
    }
}
