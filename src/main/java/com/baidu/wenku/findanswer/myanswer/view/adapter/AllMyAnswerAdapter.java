/*
 * Backs a grid of saved answers that can switch into a multi-select delete mode. The entries live
 * in dataList, and each entry's own isDeleteStatus flag records whether it is selected.
 * selectedCount is kept by hand alongside those flags and is reported through selectChangeListener
 * as a count and as an all-selected state. Loading methods merge new pages into the list and keep
 * a trailing guide entry last. Delete, restore, reorder and download-mark methods update the list
 * in place and then ask RecyclerView to rebind rows.
 */
package com.baidu.wenku.findanswer.myanswer.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.myanswer.view.protocol.IAllSelectChangeListener;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答 适配器
 */
public class AllMyAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries shown in order. An entry whose answerId is "guide_answer_item_tag" may sit at the
     * end, and setResultData keeps it there when pages are appended.
     */
    public List<AnswerSearchItemEntity> dataList = new ArrayList<>();

    public Context mContext;
    /**
     * Cover size in pixels, computed once in the constructor and applied to every view holder's
     * cover image.
     */
    public int mWidth;
    public int mHeight;
    public OnItemClickListener itemClickListener;
    //是否为选择删除状态
    public boolean isDeleteStatus = false;
    //已选择几个
    public int selectedCount = 0;
    /**
     * Receives onAllSelectChanged and onSelectedCountChanged. Every call site checks it for null
     * first, so it may be left unset.
     */
    public IAllSelectChangeListener selectChangeListener;

    /**
     * Only the most recent entry removed by notyfyDeleteItem, kept so notifyAddNativeData can put
     * it back at the top.
     */
    public AnswerSearchItemEntity lastDeletedItem;

    public AllMyAnswerAdapter(Context context) {
        this.mContext = context;

        // Example: if the screen is 1080 px wide and dp2px returns 120 for 40 dp, imageW is 960,
        // mWidth is 320 and mHeight is 320*504/364 = 443 after integer division.
        int marginAll = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),
                40.0f);
        int imageW = ScreenUtils.getScreenWidth() - marginAll;
        mWidth = imageW / 3; //Item 宽度
        // Multiplying before dividing keeps the integer result close: 320*504 is 161280, and
        // 161280/364 is 443.
        mHeight = mWidth * 504 / 364; //Item 高度
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<AnswerSearchItemEntity> lstItem, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
        }
        dataList.addAll(lstItem);

        // Reports the all-selected state by comparing the stored count with the new size. With 6
        // entries and selectedCount 6 it reports true. After a page of 4 more it reports false.
        // selectedCount itself is not changed here, even when isRefresh clears the list.
        if (dataList.size() > selectedCount) {
            if (selectChangeListener != null) {
                selectChangeListener.onAllSelectChanged(false);
                selectChangeListener.onSelectedCountChanged(selectedCount);
            }
        } else {
            if (selectChangeListener != null) {
                selectChangeListener.onAllSelectChanged(true);
                selectChangeListener.onSelectedCountChanged(selectedCount);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 设置结果数据
     */
    public void setResultData(List<AnswerSearchItemEntity> list, boolean isRefresh) {
        // A refresh empties the list and zeroes the count before anything is merged, so
        // markNewItemsSelected then returns early on the empty list.
        if (isRefresh) {
            dataList.clear();
            selectedCount = 0;
            notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            // Must run before the new entries are appended, because it compares selectedCount with
            // the size of the list as it was.
            markNewItemsSelected(list);

            // Pops the guide entry off the end, appends the page, then puts the guide entry back
            // so it stays last.
            if (hasGuideItem()) {
                AnswerSearchItemEntity answerSearchItemEntity = dataList.remove(dataList.size() - 1);
                dataList.addAll(list);
                dataList.add(answerSearchItemEntity);

                this.notifyDataSetChanged();
            } else {
                dataList.addAll(list);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps "select all" in effect across paging. Only when every existing entry is selected are
     * the incoming entries pre-flagged and the count extended. Example: 4 of 4 selected plus 3
     * incoming gives 7. An empty current list returns without marking anything.
     */
    private void markNewItemsSelected(List<AnswerSearchItemEntity> incomingList) {
        if (dataList == null || dataList.size() == 0) return;

        if (selectedCount == dataList.size()) {
            for (int i = 0; i < incomingList.size(); i++) {
                incomingList.get(i).isDeleteStatus = true;
            }
            selectedCount += incomingList.size();
            if (selectChangeListener != null) {
                selectChangeListener.onSelectedCountChanged(selectedCount);
            }
        }
    }

    /**
     * 是否是引导控件
     */
    private boolean hasGuideItem() {
        // Only the last position is checked, since that is where setResultData keeps the guide
        // entry.
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }
        AnswerSearchItemEntity answerSearchItemEntity = dataList.get(dataList.size() - 1);
        if (TextUtils.isEmpty(answerSearchItemEntity.answerId)
                || !answerSearchItemEntity.answerId.equals("guide_answer_item_tag")) {
            return false;
        }
        return true;
    }

    /**
     * For each returned entry, finds the first equal entry in the list by equals() and removes it.
     * A null entry ends the outer loop. Afterwards the whole list is rebound and the selection
     * count is reset to zero and reported.
     */
    public void notifyDeleteData(List<AnswerSearchItemEntity> result) {
        if (result == null || dataList == null) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            AnswerSearchItemEntity pear = result.get(i);
            if (pear == null) {
                break;
            }
            for (int j = 0; j < dataList.size(); j++) {
                AnswerSearchItemEntity pear_ = dataList.get(j);
                if (pear.equals(pear_)) {
                    notifyItemRemoved(j);
                    dataList.remove(pear);
                    break;
                }
            }
        }
        LogUtils2.d("我的答案", "-------------------------notifyDeleteData删除多个--------");
        notifyDataSetChanged();
        selectedCount = 0;
        if (selectChangeListener != null) {
            selectChangeListener.onSelectedCountChanged(selectedCount);
        }
    }

    /**
     * Removes the first entry whose answerId matches and remembers it in lastDeletedItem. If that
     * entry was selected, the count drops by one and is reported. An empty answerId skips every
     * entry, so nothing is removed.
     */
    public void notyfyDeleteItem(String answerId) {
        for (int i = 0; i < dataList.size(); i++) {
            AnswerSearchItemEntity pear = dataList.get(i);
            if (pear == null || TextUtils.isEmpty(answerId)) {
                continue;
            }

            if (answerId.equals(pear.answerId)) {
                lastDeletedItem = pear;
                dataList.remove(pear);
                if (pear.isDeleteStatus) {
                    selectedCount--;
                    if (selectChangeListener != null) {
                        selectChangeListener.onSelectedCountChanged(selectedCount);
                    }
                }
                LogUtils2.d("我的答案", "-------------------------notifyDeleteData删除 一个-------");
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Restores the remembered entry at position 0, but only when its answerId equals the given id.
     * Otherwise nothing changes.
     */
    public void notifyAddNativeData(String answerId) {
        if (lastDeletedItem != null &&
                (!TextUtils.isEmpty(lastDeletedItem.answerId) && lastDeletedItem.answerId.equals(answerId))) {

            dataList.add(0, lastDeletedItem);
            notifyItemInserted(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Switches every row between showing its reading progress and showing its select button.
     * Per-entry selection flags are left as they are.
     */
    public void setDeleteStatus(boolean isDelete) {
        this.isDeleteStatus = isDelete;
        notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Flags every entry and sets the count to the list size. The full range is then rebound so
     * each select icon is redrawn.
     */
    public void setSelectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).isDeleteStatus = true;
        }
        selectedCount = dataList.size();
        notifyItemRangeChanged(0, dataList.size());
        if (selectChangeListener != null) {
            selectChangeListener.onAllSelectChanged(true);
            selectChangeListener.onSelectedCountChanged(selectedCount);
        }
    }

    /**
     * Clears every entry's flag and zeroes the count. Rows are then rebound and the listener is
     * told.
     */
    public void setUnSelectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).isDeleteStatus = false;
        }
        selectedCount = 0;
        notifyItemRangeChanged(0, dataList.size());
        if (selectChangeListener != null) {
            selectChangeListener.onAllSelectChanged(false);
            selectChangeListener.onSelectedCountChanged(selectedCount);
        }
    }

    /**
     * Builds a new list of the flagged entries in display order, skipping null entries. An empty
     * list or no selection yields an empty result.
     */
    public List<AnswerSearchItemEntity> getDeleteItems() {
        List<AnswerSearchItemEntity> delItems = new ArrayList<>();
        for (AnswerSearchItemEntity entity : dataList) {
            if (entity == null || (!entity.isDeleteStatus)) {
                continue;
            } else {
                delItems.add(entity);
            }
        }
        return delItems;
    }

    /**
     * 修改我的答案位置
     */
    public void modifyMyAnswerPosition(String id) {
        // Moves the first entry with this answerId to the front. Entries that were ahead of it
        // shift down by one, and the range notify rebinds every row. An empty id returns without
        // any change.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                AnswerSearchItemEntity entity = dataList.get(i);
                if (entity != null && entity.answerId != null && entity.answerId.equals(id)) {
                    dataList.remove(entity);
                    dataList.add(0, entity);
                    LogUtils2.d("addAnswer", "------------通知-我的答案---改变我的答案的位置-----done");
                    break;
                }
            }

            notifyItemRangeChanged(0, dataList.size());
        }

    }

    /**
     * 修改答案下载标志
     */
    public void modifyMyAnswerDownload(String id) {
        // Only flags the matching entry as downloaded and leaves its position alone. The rebind
        // covers the whole list.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                AnswerSearchItemEntity entity = dataList.get(i);
                if (entity != null && entity.answerId != null && entity.answerId.equals(id)) {
                    entity.isDownload = true;
                    LogUtils2.d("addAnswer", "------------通知-我的答案---改变我的答案的位置-----done");
                    break;
                }
            }

            notifyItemRangeChanged(0, dataList.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设为全选状态 接口
     */
    public void setIAllSelectChangeListener(IAllSelectChangeListener iAllSelectChangeListener) {
        this.selectChangeListener = iAllSelectChangeListener;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including a trailing guide entry.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_all_my_answer_item, parent, false);
        return new AllMyAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Returns early for a holder of any other type, so nothing is bound into it.
        if (holder == null || !(holder instanceof AllMyAnswerViewHolder) || dataList == null) {
            return;
        }
        AllMyAnswerViewHolder viewHolder = (AllMyAnswerViewHolder) holder;
        final AnswerSearchItemEntity entity = dataList.get(position);
        // The guide entry keeps whatever title and cover its holder already shows. Only real
        // answers get text and an image.
        if (!"guide_answer_item_tag".equals(entity.answerId)) {
            viewHolder.tvName.setText(entity.title);
            GlideImageLoader.getInstance().loadCachedImage(mContext, entity.thumbImg,
                    R.drawable.find_answer_img_default, viewHolder.icon);
        }

        // In delete mode the progress label is hidden and the select icon mirrors this entry's own
        // flag.
        if (isDeleteStatus) {
            viewHolder.downloadIcon.setVisibility(View.GONE);
            viewHolder.selectButton.setVisibility(View.VISIBLE);
            if (entity.isDeleteStatus) {
                viewHolder.selectButton.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.my_answer_select_icon));
            } else {
                viewHolder.selectButton.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.my_answer_un_select_icon));
            }
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
            // 显示阅读进度
            String percent = AnswerInfoManager.getInstance().getProgressPercent(entity.answerId);
            if (!TextUtils.isEmpty(percent)) {
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                viewHolder.downloadIcon.setText("已阅读" + percent);
            } else {
                viewHolder.downloadIcon.setVisibility(View.GONE);
            }
        }

        // The listener captures this entry and the bound position, so each rebind installs a fresh
        // one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the entry's flag, moves the count by one and reports it. "All selected"
                // is true once the count reaches the list size. Example: 3 entries with 2
                // selected, tapping the third gives 3 and true.
                if (isDeleteStatus) {
                    entity.isDeleteStatus = !entity.isDeleteStatus;
                    if (entity.isDeleteStatus) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    if (selectChangeListener != null) {
                        selectChangeListener.onSelectedCountChanged(selectedCount);
                        if (selectedCount >= dataList.size()) {
                            selectChangeListener.onAllSelectChanged(true);
                        } else {
                            selectChangeListener.onAllSelectChanged(false);
                        }
                    }

                    // Rebinds just this row so its select icon flips.
                    notifyItemChanged(position);
                } else {
                    if (itemClickListener != null) {
                        // Outside delete mode, a tap passes the view, its position and the entry
                        // at that position to the click listener.
                        itemClickListener.onItemClick(v, position, dataList.get(position));
                    }
                }
            }
        });
    }

    /**
     * Looks up the four row views. Every cover is sized to mWidth by mHeight so the grid cells
     * match.
     */
    private class AllMyAnswerViewHolder extends RecyclerView.ViewHolder {
        public WKTextView tvName;
        public ImageView icon;
        // 阅读进度
        public WKTextView downloadIcon;
        // 选择状态标志
        public ImageView selectButton;

        public AllMyAnswerViewHolder(View itemView) {
            super(itemView);
            downloadIcon = (WKTextView) itemView.findViewById(R.id.my_answer_item_download_icon);
            icon = (ImageView) itemView.findViewById(R.id.my_answer_item_cover);
            tvName = (WKTextView) itemView.findViewById(R.id.my_answer_item_title);
            selectButton = (ImageView) itemView.findViewById(R.id.my_answer_item_select_btn);

            // The height and width are changed on the inflated layout params, and the params are
            // set back on the view so the new size takes effect.
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            icon.setLayoutParams(layoutParams);
        }
    }
}
