/*
 * Shows recommended courses as cards in a RecyclerView, each sized from the screen width so that
 * two cards fit across. The constructor computes one card width and height, and every bind reuses
 * them to size the cover and info areas. Binding fills in the title, lesson count, price and a
 * learner or listen count chosen by media type. It also attaches a click handler that logs
 * statistics events and opens the video or audio course detail screen for that course id.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.List;

public class CourseRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 宽高比
    public float imageRatio = 1.06f;
    /**
     * Computed once in the constructor from the screen width and imageRatio, so changing
     * imageRatio afterwards does not resize cards.
     */
    public float itemWidth;
    public float itemHeight;
    public List<HomeRecommentEntity.DataBean.CourseBean.ListBean> mData;
    public Context mContext;

    /**
     * Splits the screen width, minus 61dp of total padding, into two columns. For example, a 1000
     * px screen where dp2px(61) returns 160 gives itemWidth 420 and itemHeight 420 × 1.06 = 445.2.
     */
    public CourseRecommendAdapter(Context context, List<HomeRecommentEntity.DataBean.CourseBean.ListBean> data) {
        mContext = context;
        mData = data;
        int totalPadding = DeviceInfoUtils.dp2px(61);
        itemWidth = (DeviceInfoUtils.getScreenWidth(mContext) - totalPadding) / 2f;
        itemHeight = itemWidth * imageRatio;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_course_recommend, parent, false);
        return new CourseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The list is read without a null check; this is only reached when getItemCount reports
        // items, and that is 0 for a null list.
        final HomeRecommentEntity.DataBean.CourseBean.ListBean bean = mData.get(position);
        if (holder instanceof CourseViewHolder) {
            CourseViewHolder courseHolder = (CourseViewHolder) holder;

            GlideImageLoader.getInstance().loadImageIntoView(mContext, bean.img, courseHolder.coverImage);
            // Fresh layout params are built on every bind, so recycled views always take the
            // adapter's computed sizes rather than those in the layout file.
            courseHolder.courseItemLayout.setLayoutParams(buildCoverLayoutParams());
            courseHolder.msgLayout.setLayoutParams(buildMsgLayoutParams());

            courseHolder.titleText.setText(bean.title);
            courseHolder.sectionNumText.setText(bean.videoCount + "节课");
            // The price is divided by 100 and printed as a float. For example, 1990 shows as
            // "￥19.9", 100 as "￥1.0", and 0 takes the free label instead.
            if (bean.price == 0) {
                courseHolder.priceText.setText("免费");
            } else {
                float format = (float) bean.price / 100;
                courseHolder.priceText.setText("￥" + format);
            }

            //视频和音频的阅读/收听次数
            String readNum = "";
            // Only media types 0 and 1 are handled. Any other value leaves the count text empty
            // and sets no type icon.
            if (bean.mediaType == 0) { //视频
                readNum = String.format("%s人已学", NumberFormatUtils.formatCount(bean.viewCount));
                courseHolder.typeIcon.setImageResource(R.drawable.icon_index_video);
            } else if (bean.mediaType == 1) { //音频
                readNum = String.format("%s次收听", NumberFormatUtils.formatCount(bean.viewCount));
                courseHolder.typeIcon.setImageResource(R.drawable.icon_index_audio);
            }
            courseHolder.readNumText.setText(readNum);

            courseHolder.courseItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 and any position after 1 report 50395, and position 1 reports
                    // 50396. The captured position is the one from this bind.
                    String actId = "50395";
                    if (position == 0) {
                        actId = "50395";
                    } else if (position == 1) {
                        actId = "50396";
                    }
                    CtjManager.getInstance().addAct(actId, "act_id", actId, "courseId", bean.courseId);
                    // A second event is always logged with the position as well. Only media types
                    // 0 and 1 then open a detail screen, so other types log without navigating.
                    CtjManager.getInstance().addAct("50413", "act_id", "50413", "position", position, "courseId", bean.courseId);
                    if (bean.mediaType == 0) {
                        BusinessServiceHub.getInstance().getVideoCourseService().startCourseDetail(mContext, bean.courseId);
                    } else if (bean.mediaType == 1) {
                        BusinessServiceHub.getInstance().getAudioCourseService().startAudioDetailActivity(mContext, bean.courseId);
                    }
                }
            });
        }
    }

    /**
     * The card takes the precomputed width and height, truncated to whole pixels, with an 8dp left
     * margin as the gap between cards.
     */
    private ConstraintLayout.LayoutParams buildCoverLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) itemWidth, (int) itemHeight);
        layoutParams.leftMargin = DeviceInfoUtils.dp2px(8);
        return layoutParams;
    }

    private ConstraintLayout.LayoutParams buildMsgLayoutParams() {
        // 信息区高度按封面高度的比例计算
        float msgWidth = itemWidth;
        // The info area is a fixed fraction of the cover height, pinned to the parent's bottom.
        // With itemHeight 445.2 the product is just under 210, and the int cast makes it 209.
        float msgHeight = itemHeight * 0.4716981f;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) msgWidth, (int) msgHeight);
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        return layoutParams;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs against it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Swaps the list reference without copying it and redraws every item.
     */
    public void setData(List<HomeRecommentEntity.DataBean.CourseBean.ListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private static class CourseViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout courseItemLayout;
        public ImageView coverImage;
        public ConstraintLayout msgLayout;
        public WKTextView titleText;
        public WKTextView priceText;
        public WKTextView readNumText;
        public WKImageView typeIcon;
        public WKTextView sectionNumText;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);

            courseItemLayout = itemView.findViewById(R.id.constraint_course_item);
            coverImage = itemView.findViewById(R.id.iv_course_pic);
            msgLayout = itemView.findViewById(R.id.constraint_msg);
            titleText = itemView.findViewById(R.id.tv_course_title);
            priceText = itemView.findViewById(R.id.tv_price);
            readNumText = itemView.findViewById(R.id.tv_read_num);
            typeIcon = itemView.findViewById(R.id.iv_course_type);
            sectionNumText = itemView.findViewById(R.id.tv_section_num);
        }
    }
}
