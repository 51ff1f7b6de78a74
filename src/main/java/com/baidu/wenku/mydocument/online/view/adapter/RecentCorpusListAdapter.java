/*
 * Lists the user's recently viewed knowledge columns in a RecyclerView, one inflated row per
 * CorpusHistoryEntity kept in the adapter's own historyList. The constructor fills that list,
 * setCorpusData replaces it and removeDataPosition shrinks it, while getItemCount and
 * onBindViewHolder read it. On each bind the presenter's current model decides whether the
 * selection checkbox shows. Taps and long presses on a row go, with the bound position, to the
 * listener set through setOnItemClickListener.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 知识专栏最近浏览页面列表适配器
 */

public class RecentCorpusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                        implements IAdapter {

    public Context mContext;
    public IAdapter.OnItemClickListener onItemClickListener;
    /**
     * Adapter-owned rows; the item count, binding and click positions all index into this list, so
     * any change to it needs a matching notify on the adapter.
     */
    public ArrayList<CorpusHistoryEntity> historyList = new ArrayList<>();
    public BatchCollectContract.View2 presenter;

    /**
     * Copies datas rather than keeping the caller's list; datas must be non-null, because addAll
     * throws on null.
     */
    public RecentCorpusListAdapter(Context context, List<CorpusHistoryEntity> datas,
                                 BatchCollectContract.View2 presenter) {
        mContext = context;
        this.presenter = presenter;
        historyList.clear();
        historyList.addAll(datas);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(ArrayList<WenkuItem> list) { }

    public void setData(List<WenkuBookItem> list) {

    }

    /**
     * 刷新当前数据列表
     *
     * @param list
     */
    public void setCorpusData(List<CorpusHistoryEntity> list) {
        // A null list is ignored and the current rows stay; nothing is notified here, so the view
        // updates only once the adapter is told of the change.
        if (historyList != null && list != null) {
            historyList.clear();
            historyList.addAll(list);
        }
    }

    /**
     * 删除指定数据
     *
     * @param position
     */
    public void removeDataPosition(int position) {
        // Out-of-range positions at or past the end remove nothing, e.g. position 5 with 5 rows;
        // later rows shift down one, so their tags stay stale until rebound.
        if (null != historyList && historyList.size() > position) {
            historyList.remove(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CorpusViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.md_recent_corpus_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // model 1 is the edit (selection) mode
        boolean editMode = presenter.getModel() == 1;

        final CorpusHistoryEntity entity = historyList.get(position);
        // Holders are recycled, so the checkbox is set to shown or gone on every bind to avoid
        // carrying over the previous row's state.
        if (holder instanceof CorpusViewHolder && null != entity) {
            CorpusViewHolder viewHolder = (CorpusViewHolder) holder;
            viewHolder.mTitle.setText(entity.mTitle);
            // The price is appended after ¥ exactly as stored, with no scaling and no free label;
            // a document count of 12 shows as 12篇文档.
            viewHolder.priceView.setText("¥" + entity.mPrice);
            viewHolder.countView.setText(entity.mDocCount + "篇文档");

            // mViewCount is a string holding a decimal int. A value that does not parse, including
            // null or an empty string, is shown as 0 so the bind still completes.
            int viewCount = 0;
            try {
                viewCount = Integer.parseInt(entity.mViewCount);
            } catch (NumberFormatException e) {
                viewCount = 0;
            }
            String counts = NumberFormatUtils.formatCount(viewCount);
            viewHolder.popNumView.setText(mContext.getString(R.string.my_course_learn_num, counts));
            // Edit mode is read from the presenter on each bind, so a mode switch reaches only
            // rows that are bound again; the box mirrors the entity's checked flag.
            if (editMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(entity.isChecked());
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            GlideImageLoader.getInstance().loadImageIntoView(mContext,
                    entity.mCover,
                    viewHolder.wkIVType);

            // Click handlers read the position back from this tag, so a recycled view reports the
            // position of its latest bind.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(view, (Integer) viewHolder.itemView.getTag());
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemLongClick(v, (Integer) viewHolder.itemView.getTag());
                    }
                    // Consuming the long press keeps the plain click listener from firing as well.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public void setOnItemClickListener(IAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Looks up the row's child views once per inflated layout so that binding reuses them.
     */
    class CorpusViewHolder extends RecyclerView.ViewHolder {

        public WKTextView mTitle;
        public WKTextView popNumView;
        public WKCheckBox checkBox;
        public WKImageView wkIVType;
        public WKTextView priceView;
        public WKTextView countView;

        public CorpusViewHolder(View view) {
            super(view);

            mTitle = view.findViewById(R.id.title_textview);
            priceView = view.findViewById(R.id.tv_price);
            popNumView = view.findViewById(R.id.tv_popnum);
            checkBox = view.findViewById(R.id.list_item_checkbox);
            wkIVType = view.findViewById(R.id.iv_doc_type);
            countView = view.findViewById(R.id.tv_rt_count);  //文档篇数
        }
    }

}
