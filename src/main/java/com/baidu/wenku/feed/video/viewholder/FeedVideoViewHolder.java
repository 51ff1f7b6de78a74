package com.baidu.wenku.feed.video.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.feed.R;

/**
 * 视频详情页推荐列表的一项：封面、标题、时长。头部视图也用它承载，此时三个控件为空
 */
public class FeedVideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIvFeedDetail;
    public TextView mTvFeedContent;
    public TextView mTvFeedTime;

    public FeedVideoViewHolder(View itemView) {
        super(itemView);
        mIvFeedDetail = (ImageView) itemView.findViewById(R.id.iv_feed_detail);
        mTvFeedContent = (TextView) itemView.findViewById(R.id.tv_feed_content);
        mTvFeedTime = (TextView) itemView.findViewById(R.id.tv_feed_time);
    }
}
