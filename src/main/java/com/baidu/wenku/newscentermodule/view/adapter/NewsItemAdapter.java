package com.baidu.wenku.newscentermodule.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscentermodule.R;
import com.baidu.wenku.newscentermodule.listener.OnItemClickListener;
import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds NewsEntity rows to layout_news_item_two. The list is created on the first non-null
 * refresh, so until then getList() returns null and the count is 0.
 */
public class NewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public OnItemClickListener itemClickListener;
    public List<NewsEntity> list = null;

    public NewsItemAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null data argument does nothing, even when isClear is true, so the old rows stay. isClear
     * drops the old rows before appending.
     */
    public void refresh(boolean isClear, List<NewsEntity> data) {
        if (data != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isClear) {
                list.clear();
            }
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the entities in place. getList() returns this same list, so callers see the change
     * too.
     */
    public void setAllReaded() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isRead = true;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_news_item_two,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is outside the list.
        if (list == null || position < 0 || list.size() <= position) {
            return;
        }

        NewsEntity data = list.get(position);
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) holder;
            newsItemViewHolder.getTitleView().setText("" + data.msgTitle);
            try {
                // A null msgContent makes trim() throw. The catch skips only the content text and
                // lets the rest of the binding continue.
                newsItemViewHolder.getContentView().setText("" + data.msgContent.trim());
            } catch (Throwable t) {
                //ignore
            }

            // sendTime is in seconds
            if (DateTimeUtil.isSameDayOfMillis(data.sendTime * 1000L, System.currentTimeMillis())) {
                newsItemViewHolder.getTimeView().setText(DateTimeUtil.formatHourMinute("" + data.sendTime));
            } else if (DateTimeUtil.isYesterday(data.sendTime * 1000L)) {
                newsItemViewHolder.getTimeView().setText("昨天");
            } else {
                newsItemViewHolder.getTimeView().setText(DateTimeUtil.formatDashDate("" + data.sendTime));
            }

            // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up
            // the same.
            if (!data.isRead) {
                newsItemViewHolder.getRedPointView().setVisibility(View.VISIBLE);
            } else {
                newsItemViewHolder.getRedPointView().setVisibility(View.INVISIBLE);
            }

            // Unknown msgType values fall back to the same push icon as type 1.
            switch (data.msgType) {
                case 1:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_push));
                    break;
                case 2:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_notice));
                    break;
                case 3:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_gift));
                    break;
                case 4:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_function));
                    break;
                case 5:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_attention));
                    break;
                case 6:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_reward));
                    break;
                default:
                    newsItemViewHolder.getIconView().setImageDrawable(
                            ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.icon_push));
                    break;
            }

            // The entity is marked read before the listener runs. The full refresh afterwards
            // hides its red dot.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    data.isRead = true;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, data);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    data.isRead = true;
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(view, position, data);
                    }
                    notifyDataSetChanged();
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });

            if (!data.isStatistics) {
                data.isStatistics = true;
            }
        }

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public List<NewsEntity> getList() {
        return list;
    }

    private class NewsItemViewHolder extends RecyclerView.ViewHolder {

        public WKTextView titleView;
        public WKTextView timeView;
        public WKTextView contentView;
        public ImageView icon;
        public View bottomLine;
        public View redPoint;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            timeView = (WKTextView) itemView.findViewById(R.id.news_item_time);
            titleView = (WKTextView) itemView.findViewById(R.id.news_item_title);
            contentView = (WKTextView) itemView.findViewById(R.id.news_item_content);
            bottomLine = itemView.findViewById(R.id.bottom_line_news_item);
            redPoint = itemView.findViewById(R.id.iv_news_item_red_point);
            icon = (ImageView) itemView.findViewById(R.id.news_item_icon);
        }

        public WKTextView getTitleView() {
            return titleView;
        }

        public WKTextView getContentView() {
            return contentView;
        }

        public WKTextView getTimeView() {
            return timeView;
        }

        public View getRedPointView() {
            return redPoint;
        }

        public ImageView getIconView() {
            return icon;
        }


    }
}
