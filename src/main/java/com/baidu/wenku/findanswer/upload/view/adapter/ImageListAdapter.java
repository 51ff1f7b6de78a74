/*
 * Shows local image files as square thumbnails in a four-column grid and lets the user pick them
 * in one of two modes. In single-select mode a tap passes the image straight on to the next
 * screen. In multi-select mode a tap toggles the Image's selected flag, the adapter keeps its own
 * count and reports it to the hosting ImageListSelectActivity. setData keeps the caller's list, so
 * the flags written here are the ones getSelectImageList reads back.
 */
package com.baidu.wenku.findanswer.upload.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;
import com.baidu.wenku.findanswer.upload.data.model.Image;
import com.baidu.wenku.findanswer.upload.view.AnswerUploadActivity;
import com.baidu.wenku.findanswer.upload.view.ImageListSelectActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Image> items;
    /**
     * When true, the select badge is hidden and a tap opens the next screen instead of toggling.
     */
    private boolean singleSelect;
    /**
     * Count supplied by the caller; it is added to selectedCount when checking the 400-image cap.
     */
    private int existingCount;
    /**
     * Starts at zero and changes only on taps, not in setData, so it counts only toggles made
     * through this adapter.
     */
    private int selectedCount;
    /**
     * A non-null value sends single-select taps to UserPublishHelpActivity instead of the upload
     * flow.
     */
    private String questionId;

    public ImageListAdapter(Context context, boolean singleSelect, int existingCount, String questionId) {
        mContext = context;
        this.singleSelect = singleSelect;
        this.existingCount = existingCount;
        selectedCount = 0;
        this.questionId = questionId;
    }

    public void setData(List<Image> items) {
        // A null list is ignored, so any earlier items stay on screen.
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_image_list_item, parent, false);
        ImageViewHolder vh = new ImageViewHolder(view);
        // Width and height both get the column width, so every cell is square.
        ViewGroup.LayoutParams layoutParams = vh.imageView.getLayoutParams();
        layoutParams.width = calculateItemWidth(mContext);
        layoutParams.height = calculateItemWidth(mContext);
        vh.imageView.setLayoutParams(layoutParams);
        return vh;
    }

    /**
     * Splits the screen width, less three 5dp gaps and two 10dp paddings, into four columns: at
     * 1080px with 5dp = 15px and 10dp = 30px, (1080 - 45 - 60) / 4 = 243px per cell.
     */
    private int calculateItemWidth(Context context) {
        int totalHorizontal = ScreenUtils.getScreenWidth();
        int itemPadding = DeviceInfoUtils.dp2px(context, 5.0F) * (4 + 1 - 2);
        int recyclerViewPadding = DeviceInfoUtils.dp2px(context, 10.0F) * 2;
        return (totalHorizontal - itemPadding - recyclerViewPadding) / 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        final Image image = items.get(position);
        Glide.with(mContext).load(new File(image.getPath())).into(imageViewHolder.imageView);
        if (singleSelect) {
            imageViewHolder.selectButton.setVisibility(View.GONE);
        } else {
            imageViewHolder.selectButton.setVisibility(View.VISIBLE);
            if (image.selected) {
                imageViewHolder.selectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_answer_select_icon));
            } else {
                imageViewHolder.selectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_answer_un_select_icon));
            }
        }
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleSelect) {
                    // Navigation happens only when hosted by ImageListSelectActivity; in any other
                    // context the tap does nothing.
                    if (mContext != null && mContext instanceof ImageListSelectActivity) {
                        if (questionId != null) {
                            UserPublishHelpActivity.start((ImageListSelectActivity) mContext, image.getPath());
                        } else {
                            // The chosen image is registered with the upload manager before
                            // AnswerUploadActivity opens.
                            UploadTaskManager.getInstance().addUploadedFile(image);
                            Intent intent = new Intent(mContext, AnswerUploadActivity.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
                            // from a non-Activity context.
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    // The cap applies only to adding: with existingCount 398 and selectedCount 2
                    // the sum is 400, so a new pick shows a toast and changes nothing, while
                    // unticking is still allowed.
                    if (!image.selected && existingCount + selectedCount >= 400) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), mContext.getString(R.string.upload_num_overflow));
                        return;
                    }
                    image.selected = !image.selected;
                    if (image.selected) {
                        // The badge is updated in place on this holder, and the counter moves
                        // together with the flag before the host is told the new count.
                        imageViewHolder.selectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_answer_select_icon));
                        selectedCount++;
                    } else {
                        imageViewHolder.selectButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_answer_un_select_icon));
                        selectedCount--;
                    }
                    if (mContext != null && mContext instanceof ImageListSelectActivity) {
                        ((ImageListSelectActivity) mContext).onSelectChanged(selectedCount);
                    }
                }
            }
        });
    }

    /**
     * Builds a new list of the flagged items in list order; it is empty when no data was ever set.
     */
    public List<Image> getSelectImageList() {
        List<Image> selectImages = new ArrayList<>();
        if (items != null) {
            for (Image item : items) {
                if (item.selected) {
                    selectImages.add(item);
                }
            }
        }
        return selectImages;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView selectButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectButton = itemView.findViewById(R.id.image_select_btn);
        }
    }
}
