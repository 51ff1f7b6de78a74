/*
 * Shows a list of answer entries as a grid-sized RecyclerView list with a selection mode for batch
 * deletion. Loading methods append entries to mDataList, keeping a trailing guide entry last.
 * Removal methods drop entries by equality or by answerId. The adapter-wide delete mode decides
 * whether a click toggles an entry's selection flag or goes to the item click listener.
 * mSelectedCount is kept in step with the per-entry flags by every select, load and delete path,
 * and each change is reported to the all-select listener.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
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

public class MyOlclassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Told the current selected count and whether every entry is selected, after loads, deletions,
     * select-all changes and clicks.
     */
    public IAllSelectChangeListener mAllSelectChangeListener;
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    public int mHeight;
    public int mWidth;
    public List<AnswerSearchItemEntity> mDataList = new ArrayList<>();
    /**
     * The entry last removed by notyfyDeleteItem, kept so notifyAddNativeData can put it back at
     * the front.
     */
    public AnswerSearchItemEntity mDeletedItem;
    /**
     * Adapter-wide delete mode; the entity field of the same name is each entry's own selection
     * flag.
     */
    public boolean isDeleteStatus = false;
    /**
     * Number of entries whose selection flag is set; compared with mDataList.size() to decide the
     * all-selected state.
     */
    public int mSelectedCount = 0;

    /**
     * 构造方法
     */
    public MyOlclassAdapter(Context context) {
        this.mContext = context;
        // Subtracting a 30dp gap from the screen width and halving it gives each cover's width;
        // for example a 1080px screen with a 90px gap gives (1080 - 90) / 2 = 495px.
        int padding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 30.0F);
        //宽度去掉一个间隔
        mWidth = (ScreenUtils.getScreenWidth() - padding) / 2;
        //高度按宽度比例缩放
        mHeight = mWidth * 90 / 159;
    }

    /**
     * 数据更新
     */
    public void refreshData(List<AnswerSearchItemEntity> dataList, boolean clear) {
        if (clear) {
            mDataList.clear();
        }
        mDataList.addAll(dataList);
        // All-selected is reported only when the selected count is at least the list size, so an
        // empty list with zero selected reports true.
        if (mDataList.size() > mSelectedCount) {
            if (mAllSelectChangeListener != null) {
                mAllSelectChangeListener.onAllSelectChanged(false);
                mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
            }
        } else {
            if (mAllSelectChangeListener != null) {
                mAllSelectChangeListener.onAllSelectChanged(true);
                mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 我的答案加载
     */
    public void setResultData(List<AnswerSearchItemEntity> dataList, boolean isRefresh) {
        if (isRefresh) {
            mDataList.clear();
            mSelectedCount = 0;
            notifyDataSetChanged();
        }
        if (dataList != null && dataList.size() > 0) {

            // Must run before the append because it compares mSelectedCount with the size of the
            // list as it was before the new entries arrived.
            this.selectAppendedItems(dataList);
            // A guide entry must stay last, so it is taken off, the new entries are appended, and
            // then it is added back at the end.
            if (this.hasGuideItem()) {
                AnswerSearchItemEntity guideItem = mDataList.remove(mDataList.size() - 1);
                mDataList.addAll(dataList);
                mDataList.add(guideItem);
                notifyDataSetChanged();
            } else {
                mDataList.addAll(dataList);
                notifyDataSetChanged();
            }
        }
    }

    //专门为全选的情况选中追加项目
    private void selectAppendedItems(List<AnswerSearchItemEntity> dataList) {
        int selectedCount;
        // Only when every current entry is selected are the new ones pre-selected, so select-all
        // still holds; for example 5 of 5 selected plus 3 new gives a count of 8. After a refresh
        // the list is empty, so nothing is pre-selected.
        if (mDataList != null && mDataList.size() != 0 && mSelectedCount == mDataList.size()) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isDeleteStatus = true;
            }
            mSelectedCount += dataList.size();
            selectedCount = mSelectedCount;
            if (mAllSelectChangeListener != null) {
                mAllSelectChangeListener.onSelectedCountChanged(selectedCount);
            }
        }
    }

    private boolean hasGuideItem() {
        if (mDataList == null || mDataList.isEmpty()) {
            return false;
        }
        AnswerSearchItemEntity lastItem = mDataList.get(mDataList.size() - 1);
        // The guide entry is recognised only by this fixed answerId on the last entry.
        return !TextUtils.isEmpty(lastItem.answerId) && lastItem.answerId.equals("guide_answer_item_tag");
    }

    /**
     * 刷新数据
     */
    public void notifyDeleteData(List<AnswerSearchItemEntity> itemList) {
        if (itemList == null || mDataList == null) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            AnswerSearchItemEntity selectedItem = itemList.get(i);
            // A null entry ends the whole scan, so entries after it are not removed.
            if (selectedItem == null) {
                break;
            }
            for (int j = 0; j < mDataList.size(); j++) {
                // Matches by equals, and at most one list entry is removed for each requested
                // entry.
                if (selectedItem.equals(mDataList.get(j))) {
                    notifyItemRemoved(j);
                    mDataList.remove(selectedItem);
                    break;
                }
            }
        }
        LogUtils2.d("我的答案", "-------------------------notifyDeleteData删除多个--------");
        notifyDataSetChanged();
        // The count is reset to zero whatever flags remain on the entries that were kept.
        mSelectedCount = 0;
        if (mAllSelectChangeListener != null) {
            mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
        }
    }

    /**
     * 刷新数据
     */
    public void notyfyDeleteItem(String item) {
        for (int i = 0; i < mDataList.size(); i++) {
            AnswerSearchItemEntity tempItem = mDataList.get(i);
            // Only the first entry with a matching answerId is removed; an empty id matches
            // nothing.
            if (tempItem != null && !TextUtils.isEmpty(item) && item.equals(tempItem.answerId)) {
                mDeletedItem = tempItem;
                mDataList.remove(tempItem);
                // The count is lowered only if the removed entry was selected, so it stays equal
                // to the flagged entries.
                if (tempItem.isDeleteStatus) {
                    mSelectedCount--;
                    if (mAllSelectChangeListener != null) {
                        mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
                    }
                }
                LogUtils2.d("我的答案", "-------------------------notifyDeleteData删除 一个-------");
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 刷新数据，将上次删除的项目重新加到开头
     */
    public void notifyAddNativeData(String item) {
        // Reinserts only when the id matches the remembered entry; the remembered entry is not
        // cleared afterwards.
        if (mDeletedItem != null && (!TextUtils.isEmpty(mDeletedItem.answerId)) && mDeletedItem.answerId.equals(item)) {
            mDataList.add(0, mDeletedItem);
            notifyItemInserted(0);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置我的答案删除状态
     */
    public void setDeleteStatus(boolean isDeleteStatus) {
        this.isDeleteStatus = isDeleteStatus;
        // Rebinds every row so onBindViewHolder shows or hides the select buttons for the new
        // mode.
        notifyItemRangeChanged(0, mDataList.size());
    }

    /**
     * 设置所有Item选中
     */
    public void setSelectAll() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).isDeleteStatus = true;
        }
        // Every entry is now flagged, so the count equals the list size.
        mSelectedCount = mDataList.size();
        notifyItemRangeChanged(0, mDataList.size());
        if (mAllSelectChangeListener != null) {
            mAllSelectChangeListener.onAllSelectChanged(true);
            mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
        }
    }

    /**
     * 设置所有Item不选中
     */
    public void setUnSelectAll() {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).isDeleteStatus = false;
        }
        mSelectedCount = 0;
        notifyItemRangeChanged(0, mDataList.size());
        if (mAllSelectChangeListener != null) {
            mAllSelectChangeListener.onAllSelectChanged(false);
            mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
        }
    }

    /**
     * 获取所有删除的Item
     */
    public List<AnswerSearchItemEntity> getDeleteItems() {
        // Returns a new list of flagged entries in list order and skips null entries.
        List<AnswerSearchItemEntity> itemEntities = new ArrayList<>();
        for (AnswerSearchItemEntity entity : mDataList) {
            if (entity != null && entity.isDeleteStatus) {
                itemEntities.add(entity);
            }
        }
        return itemEntities;
    }

    /**
     * 改变我的答案的位置
     */
    public void modifyMyAnswerPosition(String answerId) {
        if (TextUtils.isEmpty(answerId)) {
            return;
        }
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                AnswerSearchItemEntity dataItem = mDataList.get(i);
                if (dataItem != null && dataItem.answerId != null && dataItem.answerId.equals(answerId)) {
                    // Moves the matching entry to the front; the whole range is rebound even when
                    // no entry matched.
                    mDataList.remove(dataItem);
                    mDataList.add(0, dataItem);
                    LogUtils2.d("addAnswer", "------------通知-我的答案---改变我的答案的位置-----done");
                    break;
                }
            }
            notifyItemRangeChanged(0, mDataList.size());
        }
    }

    public void modifyMyAnswerDownload(String answerId) {
        if (TextUtils.isEmpty(answerId)) {
            return;
        }
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                AnswerSearchItemEntity dataItem = mDataList.get(i);
                if (dataItem != null && dataItem.answerId != null && dataItem.answerId.equals(answerId)) {
                    // Only the first entry with this id is marked as downloaded.
                    dataItem.isDownload = true;
                    LogUtils2.d("addAnswer", "------------通知-我的答案---改变我的答案的位置-----done");
                    break;
                }
            }
            notifyItemRangeChanged(0, mDataList.size());
        }
    }

    /**
     * 设置OnItemClick
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setIAllSelectChangeListener(IAllSelectChangeListener listener) {
        mAllSelectChangeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_olclass_item, viewGroup, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int i) {
        if (holder == null || !(holder instanceof AnswerViewHolder) || mDataList == null) {
            return;
        }
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;

        // Position i indexes straight into mDataList, so it relies on the list matching what
        // RecyclerView last saw.
        final AnswerSearchItemEntity item = mDataList.get(i);

        // The title and cover are not set for the guide entry, so its row shows whatever its views
        // already hold.
        if (!"guide_answer_item_tag".equals(item.answerId)) {
            viewHolder.tvName.setText(item.title);
            GlideImageLoader.getInstance().loadCachedImage(mContext, item.thumbImg, R.drawable.find_answer_img_default,
                    viewHolder.icon);
        }

        // The select button appears only in delete mode, and its icon reflects this entry's own
        // flag.
        if (isDeleteStatus) {
            viewHolder.selectBtn.setVisibility(View.VISIBLE);
            if (item.isDeleteStatus) {
                viewHolder.selectBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_answer_select_icon));
            } else {
                viewHolder.selectBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_answer_un_select_icon));
            }
        } else {
            viewHolder.selectBtn.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In delete mode a click toggles the entry's flag and moves the count by one in
                // step. Any other click goes to the item click listener with the position captured
                // at bind time.
                if (isDeleteStatus) {
                    item.isDeleteStatus = !item.isDeleteStatus;
                    if (item.isDeleteStatus) {
                        mSelectedCount++;
                    } else {
                        mSelectedCount--;
                    }
                    if (mAllSelectChangeListener != null) {
                        mAllSelectChangeListener.onSelectedCountChanged(mSelectedCount);
                        // Uses >= so that a count reaching or passing the list size reports
                        // all-selected.
                        if (mSelectedCount >= mDataList.size()) {
                            mAllSelectChangeListener.onAllSelectChanged(true);
                        } else {
                            mAllSelectChangeListener.onAllSelectChanged(false);
                        }
                    }
                    // Rebinds only this row, so the select icon updates to the new flag.
                    MyOlclassAdapter.this.notifyItemChanged(i);
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, i, mDataList.get(i));
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * A non-static inner class, so it can read the adapter's mWidth and mHeight.
     */
    private class AnswerViewHolder extends RecyclerView.ViewHolder {
        public WKTextView tvName;
        public ImageView icon;
        public ImageView selectBtn;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.my_answer_item_cover);
            tvName = (WKTextView) itemView.findViewById(R.id.my_answer_item_title);
            selectBtn = (ImageView) itemView.findViewById(R.id.my_answer_item_select_btn);

            // Sizes each cover to the width and height computed in the adapter constructor, so
            // rows match the two-column width whatever the layout file declares.
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.height = mHeight;
            params.width = mWidth;
            icon.setLayoutParams(params);
        }

    }
}
