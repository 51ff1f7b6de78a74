/*
 * Shows a list of related courses in a RecyclerView, one row per video item. setData replaces the
 * whole list and redraws it. onBindViewHolder fills a row's title, lesson count, price, original
 * price, learner count and thumbnail from the item's string fields, parsing the numeric ones.
 * Tapping a row opens that course's detail page through the business service hub, and first
 * notifies the hosting course detail screen when the adapter's context is one.
 */
package com.baidu.wenku.course.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.model.entity.CourseAboutInfo;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseAboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Owned by the adapter: setData copies the items into this list rather than keeping the
     * caller's list.
     */
    public List<CourseAboutInfo.VideoItem> videoItems = new ArrayList<>();

    public CourseAboutAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CourseAboutInfo.VideoItem> videoItems2) {
        // Clearing before addAll makes each call a full replacement, not an append.
        if (this.videoItems.size() > 0) {
            this.videoItems.clear();
        }
        this.videoItems.addAll(videoItems2);
        // Any part of the list may have changed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseAboutViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_course_about, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseAboutInfo.VideoItem videoItem = this.videoItems.get(position);
        CourseAboutViewHolder aboutViewHolder = null;
        // A NumberFormatException from any parse below ends binding for this row early. The later
        // setters are skipped, but the click listener set after the try is still attached.
        try {
            aboutViewHolder = (CourseAboutViewHolder) holder;
            aboutViewHolder.mTitle.setText(videoItem.title);
            aboutViewHolder.courseCountView.setText(videoItem.videoCount + "节课");
            // prices are given in cents
            float price = Float.parseFloat(videoItem.price);
            // A zero price shows the free label and hides the old price.
            if (price == 0.0f) {
                aboutViewHolder.priceView.setText("免费");
                aboutViewHolder.oldPriceView.setVisibility(View.GONE);
            } else {
                // For example, a price of "1990" becomes 19.9f and shows as ¥19.9.
                aboutViewHolder.priceView.setText("¥" + (price / 100.0f));
                // The original price is shown only when it is present, differs in text from the
                // current price, and is nonzero. For example, price "1990" with oriPrice "2990"
                // shows a struck-through 29.9 with no currency sign.
                if (!TextUtils.isEmpty(videoItem.oriPrice) && !videoItem.oriPrice.equals(videoItem.price)) {
                    float oldPrice = Float.parseFloat(videoItem.oriPrice);
                    if (oldPrice != 0.0f) {
                        aboutViewHolder.oldPriceView.setVisibility(View.VISIBLE);
                        aboutViewHolder.oldPriceView.setText(""+(oldPrice/100.0f));
                    } else {
                        aboutViewHolder.oldPriceView.setVisibility(View.GONE);
                    }
                } else {
                    aboutViewHolder.oldPriceView.setVisibility(View.GONE);
                }
            }
            // viewCount must be an integer string; a value like "12.5" throws and skips the
            // thumbnail load.
            String popNum = NumberFormatUtils.formatCount(Integer.parseInt(videoItem.viewCount));
            aboutViewHolder.popNumView.setText(popNum + "人已学");
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(this.mContext, videoItem.thumbnail, this.mContext.getResources().getDrawable(R.drawable.course_default_bg), aboutViewHolder.thumbnailView, 4);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The listener is set on every bind, so a recycled view always opens the course of its
        // current item.
        aboutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a CourseDetailActivity host is told before the detail page opens; other
                // contexts go straight to openBookDetail.
                if (CourseAboutAdapter.this.mContext instanceof CourseDetailActivity) {
                    ((CourseDetailActivity) CourseAboutAdapter.this.mContext).jumpOtherCourse();
                }
                BusinessServiceHub.getInstance().getBookDataService().openBookDetail(CourseAboutAdapter.this.mContext, videoItem.courseId, "精品课程");
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videoItems.size();
    }

    private static class CourseAboutViewHolder extends RecyclerView.ViewHolder {
        public WKTextView courseCountView;
        public WKTextView mTitle;
        public WKTextView oldPriceView;
        public WKTextView popNumView;
        public WKTextView priceView;
        public WKImageView thumbnailView;

        /**
         * Looks up each child view once per holder, so binding does not repeat findViewById.
         */
        public CourseAboutViewHolder(View rootView) {
            super(rootView);
            this.mTitle = (WKTextView) rootView.findViewById(R.id.tv_title);
            this.priceView = (WKTextView) rootView.findViewById(R.id.tv_price);
            this.oldPriceView = (WKTextView) rootView.findViewById(R.id.tv_oldprice);
            this.popNumView = (WKTextView) rootView.findViewById(R.id.tv_popnum);
            this.courseCountView = (WKTextView) rootView.findViewById(R.id.tv_course_count);
            this.thumbnailView = (WKImageView) rootView.findViewById(R.id.iv_course_img);
            // strike-through for the original price
            this.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
