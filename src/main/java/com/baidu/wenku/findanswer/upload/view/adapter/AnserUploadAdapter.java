/*
 * Shows a grid of upload entries in a RecyclerView, one cell per UploadState, and answers count
 * and status questions about them for the host screen. Entries of type 0 and 1 get an image cell
 * sized to a third of the screen width, and type 2 gets an add cell. Binding decides what each
 * cell shows from the entry's remoteId and mStatus. Clicks can open the host's select dialog,
 * retry uploads through UploadTaskManager, or reset or remove an entry, and a reset or remove then
 * tells the host to refresh its top count. The items list is shared state: setData keeps its
 * current last entry at the end, and the counting methods leave that trailing entry out.
 */
package com.baidu.wenku.findanswer.upload.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;
import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.findanswer.upload.util.ImageUtils;
import com.baidu.wenku.findanswer.upload.view.AnswerUploadActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnserUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Hook checked at the start of most methods; when it is set and returns a non-null result,
     * that result is used and the method's own body is skipped.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Also serves as the host screen: dialog and top-count calls go through it only when it is an
     * AnswerUploadActivity.
     */
    public Context mContext;
    /**
     * Entries in display order. The list starts empty, so the first setData call just appends, and
     * the counting methods treat the last entry as not being a data entry.
     */
    public List<UploadState> items = new ArrayList();

    public AnserUploadAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inserts itemData in front of the current last entry so that entry stays last, then redraws
     * the whole list. For example, [A, B, Tail] plus [C, D] becomes [A, B, C, D, Tail], while an
     * empty list simply takes itemData as it is.
     */
    public void setData(List<UploadState> itemData) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, itemData) == null) {
            if (this.items.size() <= 0) {
                this.items.addAll(itemData);
            } else {
                // The tail is taken off first so that the new items land in front of it when it is
                // put back.
                UploadState item = this.items.remove(this.items.size() - 1);
                this.items.addAll(itemData);
                this.items.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws only the row holding uploadState, found with indexOf so that equals decides the
     * match; nothing happens when the entry is not in the list.
     */
    public void refreshItem(UploadState uploadState) {
        int index;
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048587, this, uploadState) == null) && (index = this.items.indexOf(uploadState)) >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Builds a cell by view type: 0 and 1 share the image layout, 2 gets the add layout wrapped in
     * a plain ViewHolder, and any other type returns null. Image cells are sized here once, so a
     * recycled holder keeps the size it was given.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048586, this, viewGroup, i)) != null) {
            return (RecyclerView.ViewHolder) invokeLI.objValue;
        }
        RecyclerView.ViewHolder bookHolder = null;
        if (i == 0 || i == 1) {
            View view2 = LayoutInflater.from(this.mContext).inflate(R.layout.layout_upload_answer_item, viewGroup, false);
            bookHolder = new UploadBookHolder(view2);
            UploadBookHolder imgHolder = (UploadBookHolder) bookHolder;
            ViewGroup.LayoutParams itemLp = imgHolder.itemImage.getLayoutParams();
            ViewGroup.LayoutParams tipsTxtLp = imgHolder.tipsText.getLayoutParams();
            itemLp.width = getItemWidth(this.mContext);
            // Height keeps a 212:256 width-to-height ratio; for example, a width of 303 gives
            // 303*256/212 = 365 after integer division.
            itemLp.height = (itemLp.width * 256) / 212;
            // The tip text is given the image's exact width and height so that it covers the
            // picture.
            tipsTxtLp.width = itemLp.width;
            tipsTxtLp.height = itemLp.height;
            imgHolder.itemImage.setLayoutParams(itemLp);
            imgHolder.tipsText.setLayoutParams(tipsTxtLp);
        } else if (i == 2) {
            View view3 = LayoutInflater.from(this.mContext).inflate(R.layout.layout_upload_add_answer_item, viewGroup, false);
            bookHolder = new RecyclerView.ViewHolder(view3) {
                public static Interceptable $ic;
            };
        }
        return bookHolder;
    }

    /**
     * Splits the screen width into three columns after taking off 13.5dp twice and 15dp twice. If
     * those come to 40 and 45 pixels on a 1080-pixel screen, the result is (1080-80-90)/3 = 303,
     * and integer division drops any remainder.
     */
    private int getItemWidth(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65542, this, context)) == null) ? ((ScreenUtils.getScreenWidth() - (DeviceInfoUtils.dp2px(context, 13.5f) * 2)) - (DeviceInfoUtils.dp2px(context, 15.0f) * 2)) / 3 : invokeL.intValue;
    }

    /**
     * The add cell only gets a click that opens the select dialog with type 2. An image cell looks
     * up its entry by position and shows either the picture with its status tip and delete button,
     * or, for type 0 without a remoteId, only the hint image.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048585, this, viewHolder, i) == null) {
            if (viewHolder != null) {
                if (viewHolder instanceof UploadBookHolder) {
                    // The listeners below capture this entry, so a later click acts on the entry
                    // bound here and reads its status at the time of the click.
                    final UploadState uploadState = this.items.get(i);
                    final UploadBookHolder imgHolder = (UploadBookHolder) viewHolder;
                    // A type 0 cell keeps its slot when emptied, because its delete button resets
                    // the entry instead of removing it.
                    if (uploadState.mType == 0) {
                        if (!TextUtils.isEmpty(uploadState.remoteId)) {
                            imgHolder.itemImage.setVisibility(View.VISIBLE);
                            // remoteId is used here as a local file path for Glide to load.
                            Glide.with(this.mContext).load(new File(uploadState.remoteId)).into(imgHolder.itemImage);
                            imgHolder.hintImage.setVisibility(View.GONE);
                            // Status 4 shows the uploading tip, status 5 hides the tip, and status
                            // 6 shows the failure tip.
                            if (uploadState.mStatus == 4) {
                                imgHolder.tipsText.setVisibility(View.VISIBLE);
                                imgHolder.tipsText.setText(this.mContext.getString(R.string.item_uploading_tips));
                            } else if (uploadState.mStatus == 5) {
                                imgHolder.tipsText.setVisibility(View.GONE);
                            } else if (uploadState.mStatus == 6) {
                                imgHolder.tipsText.setVisibility(View.VISIBLE);
                                imgHolder.tipsText.setText(this.mContext.getString(R.string.item_uploading_fail_tips));
                            }
                            imgHolder.deleteButton.setVisibility(View.VISIBLE);
                            imgHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                                public static Interceptable $ic;

                                @Override // android.view.View.OnClickListener
                                public void onClick(View v) {
                                    Interceptable interceptable2 = $ic;
                                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                                        // While the entry has status 4, deleting is refused with a
                                        // toast.
                                        if (uploadState.mStatus == 4) {
                                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), AnserUploadAdapter.this.mContext.getString(R.string.item_uploading_delete_tips));
                                        } else {
                                            AnserUploadAdapter.this.resetItem(uploadState);
                                        }
                                    }
                                }
                            });
                        } else {
                            imgHolder.itemImage.setVisibility(View.GONE);
                            imgHolder.hintImage.setVisibility(View.VISIBLE);
                            imgHolder.tipsText.setVisibility(View.GONE);
                            imgHolder.deleteButton.setVisibility(View.GONE);
                        }
                        // The whole cell is clickable whether it holds a picture or only the hint
                        // image.
                        imgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            public static Interceptable $ic;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View v) {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                                    // An empty slot opens the select dialog for its own type; an
                                    // entry with status 6 instead asks UploadTaskManager to retry
                                    // its queued items.
                                    if (TextUtils.isEmpty(uploadState.remoteId)) {
                                        AnserUploadAdapter.this.checkAndShowSelectDialog(uploadState.mType);
                                    } else if (uploadState.mStatus == 6) {
                                        UploadTaskManager.getInstance().retryQueuedItems();
                                    }
                                }
                            }
                        });
                    } else if (uploadState.mType == 1 && !TextUtils.isEmpty(uploadState.remoteId)) {
                        imgHolder.itemImage.setVisibility(View.VISIBLE);
                        Glide.with(this.mContext).load(new File(uploadState.remoteId)).into(imgHolder.itemImage);
                        imgHolder.hintImage.setVisibility(View.GONE);
                        if (uploadState.mStatus == 4) {
                            imgHolder.tipsText.setVisibility(View.VISIBLE);
                            imgHolder.tipsText.setText(this.mContext.getString(R.string.item_uploading_tips));
                        } else if (uploadState.mStatus == 5) {
                            imgHolder.tipsText.setVisibility(View.GONE);
                        } else if (uploadState.mStatus == 6) {
                            imgHolder.tipsText.setVisibility(View.VISIBLE);
                            imgHolder.tipsText.setText(this.mContext.getString(R.string.item_uploading_fail_tips));
                        }
                        imgHolder.deleteButton.setVisibility(View.VISIBLE);
                        imgHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                            public static Interceptable $ic;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View v) {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                                    // The same status 4 guard as for type 0 cells, but a
                                    // successful delete removes the entry from the list.
                                    if (uploadState.mStatus == 4) {
                                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), AnserUploadAdapter.this.mContext.getString(R.string.item_uploading_delete_tips));
                                    } else {
                                        AnserUploadAdapter.this.removeItem(uploadState);
                                    }
                                }
                            }
                        });
                        imgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            public static Interceptable $ic;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View v) {
                                Interceptable interceptable2 = $ic;
                                if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                                    // Tapping a type 1 cell does something only when its status is
                                    // 6.
                                    if (uploadState.mStatus == 6) {
                                        UploadTaskManager.getInstance().retryQueuedItems();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Holders that are not image cells are add cells, which always open the select
                    // dialog with type 2.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static Interceptable $ic;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeL(1048576, this, v) == null) {
                                AnserUploadAdapter.this.checkAndShowSelectDialog(2);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Takes the entry out of the list and the view, deletes its cached image by remotePath, drops
     * it from the retry queue if it had status 6, and then asks the host to refresh its top count.
     */
    private void removeItem(UploadState uploadState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, this, uploadState) == null) {
            // The index is read before removal, because afterwards indexOf would return -1.
            int index = this.items.indexOf(uploadState);
            this.items.remove(uploadState);
            notifyItemRemoved(index);
            ImageUtils.deleteCachedImage(uploadState.remotePath);
            if (uploadState.mStatus == 6) {
                UploadTaskManager.getInstance().removeFromRetryQueue(uploadState);
            }
            notifyTopNumChanged();
        }
    }

    /**
     * Empties the entry in place instead of removing it: deletes its cached image, takes it off
     * the retry queue if it had status 6, clears remoteId and remotePath, and sets status 7. On
     * the next bind, the empty remoteId makes a type 0 cell show its hint image again.
     */
    private void resetItem(UploadState uploadState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65544, this, uploadState) == null) {
            // The entry stays in the list, so notifyItemChanged redraws the same row at this
            // index.
            int index = this.items.indexOf(uploadState);
            ImageUtils.deleteCachedImage(uploadState.remotePath);
            if (uploadState.mStatus == 6) {
                UploadTaskManager.getInstance().removeFromRetryQueue(uploadState);
            }
            // remotePath is cleared after the cache delete above, since that delete needs the old
            // path.
            uploadState.remoteId = null;
            uploadState.remotePath = null;
            uploadState.mStatus = 7;
            notifyItemChanged(index);
            notifyTopNumChanged();
        }
    }

    /**
     * Returns 0 when items is null and the list size otherwise, trailing entry included.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) {
            List<UploadState> list = this.items;
            if (list == null) {
                return 0;
            }
            return list.size();
        }
        return invokeV.intValue;
    }

    /**
     * The view type is the entry's own mType, which onCreateViewHolder maps to a layout.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeI = interceptable.invokeI(1048580, this, position)) == null) ? this.items.get(position).mType : invokeI.intValue;
    }

    /**
     * Opens the host's select dialog only when mContext is an AnswerUploadActivity, passing the
     * type and the count from getCurrentDataNumberNoCover. Any type other than 0 is refused with a
     * toast once that count reaches 400, while type 0 is never limited.
     */
    private void checkAndShowSelectDialog(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65545, this, type) == null) {
            Context context = this.mContext;
            if (context != null && (context instanceof AnswerUploadActivity)) {
                int numbers = getCurrentDataNumberNoCover();
                if (type != 0 && numbers >= 400) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), this.mContext.getString(R.string.upload_num_overflow));
                    return;
                }
                ((AnswerUploadActivity) this.mContext).showSelectDialog(type, numbers);
            }
        }
    }

    /**
     * True only when the first entry has a non-empty remotePath and status 5; an empty list gives
     * false, and later entries are never checked.
     */
    public boolean haveCover() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048582, this)) == null) {
            List<UploadState> list = this.items;
            if (list != null && list.size() > 0) {
                UploadState item = this.items.get(0);
                if (!TextUtils.isEmpty(item.remotePath) && item.mStatus == 5) {
                    return true;
                }
            }
            return false;
        }
        return invokeV.booleanValue;
    }

    /**
     * True as soon as any entry has status 4; an empty list gives false.
     */
    public boolean haveUploading() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048584, this)) == null) {
            List<UploadState> list = this.items;
            if (list != null && list.size() > 0) {
                for (UploadState uploadState : this.items) {
                    if (uploadState.mStatus == 4) {
                        return true;
                    }
                }
            }
            return false;
        }
        return invokeV.booleanValue;
    }

    /**
     * True as soon as any entry has status 6; an empty list gives false.
     */
    public boolean haveUploadFailItem() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null) {
            List<UploadState> list = this.items;
            if (list != null && list.size() > 0) {
                for (UploadState uploadState : this.items) {
                    if (uploadState.mStatus == 6) {
                        return true;
                    }
                }
            }
            return false;
        }
        return invokeV.booleanValue;
    }

    /**
     * True as soon as any entry is type 1 with status 5, so a type 0 entry with status 5 does not
     * count.
     */
    public boolean haveAnswerImg() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) {
            List<UploadState> list = this.items;
            if (list != null && list.size() > 0) {
                for (UploadState uploadState : this.items) {
                    if (uploadState.mStatus == 5 && uploadState.mType == 1) {
                        return true;
                    }
                }
            }
            return false;
        }
        return invokeV.booleanValue;
    }

    /**
     * Counts data entries as the size minus the trailing entry, minus one more when the first
     * entry is type 0 with no remotePath. For example, 5 entries give 4, or 3 when the first is an
     * empty type 0 entry, and an empty list gives 0.
     */
    public int getCurrentDataNumber() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            List<UploadState> list = this.items;
            if (list != null && list.size() > 0) {
                int size = this.items.size() - 1;
                UploadState firstItem = this.items.get(0);
                if (firstItem.mType == 0 && TextUtils.isEmpty(firstItem.remotePath)) {
                    return size - 1;
                }
                return size;
            }
            return 0;
        }
        return invokeV.intValue;
    }

    /**
     * Joins the index of every entry except the trailing one, skipping entries whose index is -1.
     * For example, indices 3, -1, 7 plus the trailing entry give "3,7". Joined indices are
     * separated by commas, with none after the last one.
     */
    public String getIndexIdsStr() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return (String) invokeV.objValue;
        }
        StringBuilder indexStr = new StringBuilder();
        for (int i = 0; i < this.items.size() - 1; i++) {
            UploadState stateItem = this.items.get(i);
            if (stateItem.index != -1) {
                if (indexStr.length() > 0) {
                    indexStr.append(",");
                }
                indexStr.append("" + stateItem.index);
            }
        }
        return indexStr.toString();
    }

    /**
     * Size minus two, leaving out the first and last entries whatever they hold: 5 entries give 3,
     * and 0, 1 or 2 entries give 0.
     */
    public int getCurrentDataNumberNoCover() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            List<UploadState> list = this.items;
            if (list != null && list.size() > 1) {
                return this.items.size() - 2;
            }
            return 0;
        }
        return invokeV.intValue;
    }

    /**
     * Asks the host activity to refresh its top number, and does nothing when mContext is not an
     * AnswerUploadActivity.
     */
    private void notifyTopNumChanged() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65540, this) == null) && this.mContext != null && (this.mContext instanceof AnswerUploadActivity)) {
            ((AnswerUploadActivity) this.mContext).refreshTopNum();
        }
    }

    /**
     * Holds the four views of an image cell, each looked up once by id when the holder is created;
     * onCreateViewHolder then resizes itemImage and tipsText, and binding toggles the visibility
     * of all four.
     */
    public static class UploadBookHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public ImageView deleteButton;
        public ImageView hintImage;
        public ImageView itemImage;
        public TextView tipsText;

        public UploadBookHolder(View itemView) {
            super(itemView);
            this.itemImage = (ImageView) itemView.findViewById(R.id.upload_item_img);
            this.hintImage = (ImageView) itemView.findViewById(R.id.iv_hint_img);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.upload_item_delete_btn);
            this.tipsText = (TextView) itemView.findViewById(R.id.upload_tips_txt);
        }
    }
}
