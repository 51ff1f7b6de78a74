/*
 * Supplies a RecyclerView with rows of video entries and an optional header view at position 0.
 * When a header is set, positions shift by one: getItemCount adds one, getItemViewType marks
 * position 0 as type 0, and getRealPosition subtracts one to index the entity list. The list is
 * the caller's own reference, so the caller changes it and then calls setData to refresh. Row
 * clicks pass the entity id to a listener that can be set at any time.
 */
package com.baidu.wenku.feed.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.video.viewholder.FeedVideoViewHolder;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

public class FeedVideoDetailAdapter extends RecyclerView.Adapter<FeedVideoViewHolder> {
  public OnItemClickListener onItemClickListener;

  public Context mContext;
  public List<CommonFeedEntity> entities;
  public View mHeaderView;

  // 屏幕宽度
  public int screenWidth;

  // 封面图高宽比
  public float itemRatio = 0.5641026F;

  public FeedVideoDetailAdapter(Context context, List<CommonFeedEntity> list) {
    this.mContext = context;
    this.entities = list;
    this.screenWidth = DeviceInfoUtils.getScreenWidth(context);
  }

  public void setHeaderView(View headerView) {
    mHeaderView = headerView;
    // The header is reported as a new item at position 0, which shifts every existing row down by
    // one.
    notifyItemInserted(0);
  }

  @Override
  public FeedVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0 && mHeaderView != null) {
      // The same header view object is wrapped each time, so at most one header holder should
      // exist.
      return new FeedVideoViewHolder(mHeaderView);
    }

    View view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_video_detail, parent, false);
    return new FeedVideoViewHolder(view);
  }

  @Override
  public void onBindViewHolder(FeedVideoViewHolder holder, int position) {
    // Position 0 is type 0 when a header is set, and binding skips it.
    int type = getItemViewType(position);
    if (type == 0) {
      return;
    }

    // The entity index comes from the holder's layout position rather than the position argument,
    // minus one when a header is present.
    int realPosition = getRealPosition(holder);

    final CommonFeedEntity entity = entities.get(realPosition);

    if (entity != null) {
      // 设置封面图大小
      LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) holder.mIvFeedDetail.getLayoutParams();
      float pointOffset = DeviceInfoUtils.dp2px(12);
      // Two cover images fit across the screen, after a 20dp margin on each side and a 12dp gap
      // between them. With screenWidth 1080, dp2px(20) = 60 and dp2px(12) = 36, the width is (1080
      // - 120 - 36) / 2 = 462 and the height is 462 × 0.5641026 ≈ 260.
      float detailWidth = (screenWidth - DeviceInfoUtils.dp2px(20) * 2.0F - pointOffset) / 2.0F;
      int width = (int) detailWidth;
      itemLayoutParams.width = width;
      itemLayoutParams.height = (int) (detailWidth * itemRatio);
      holder.mIvFeedDetail.setLayoutParams(itemLayoutParams);

      holder.mTvFeedContent.setText(entity.title);
      if (entity.imgList != null && entity.imgList.size() > 0) {
        GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, entity.imgList.get(0).url, R.drawable.course_default_bg, holder.mIvFeedDetail);
      }

      holder.mTvFeedTime.setText(entity.mTimeLength);

      //  绑定点击事件
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener is read at click time, so one set after binding still gets the click.
          if (onItemClickListener != null) {
            onItemClickListener.onItemClick(entity.id);
          }
        }
      });
    }
  }

  public int getRealPosition(RecyclerView.ViewHolder holder) {
    int position = holder.getLayoutPosition();
    return mHeaderView == null ? position : position - 1;
  }

  @Override
  public int getItemCount() {
    return mHeaderView == null ? entities.size() : entities.size() + 1;
  }

  @Override
  public long getItemId(int position) {
    // Item ids equal positions, so they follow place in the list, not content.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    if (mHeaderView != null && position == 0) {
      return 0;
    }

    return 1;
  }

  public void setData() {
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(String wenkuId);
  }
}
