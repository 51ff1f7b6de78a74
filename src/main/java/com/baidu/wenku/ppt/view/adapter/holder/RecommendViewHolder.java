/*
 * Holds the views of one recommendation row and switches them between a night look and a day look.
 * The constructor finds each view once by id. setColorMode reads the global night flag and the
 * theme background colour, then applies one of two fixed palettes to the text, separator, rating
 * and cover views only.
 */
package com.baidu.wenku.ppt.view.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.pptmodule.R;

/**
 * ppt 推荐列表 视图类
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {
    public WKTextView tvFileName;       // file name
    public WKTextView tvFileState;      // file state
    public View tvLine;                 // line
    public WKImageView ivTypeHead;      // type head
    public View rootView;
    public View bottomView;
    public FrameLayout flAdvContainer;

    /**
     * Score text, two rating bars and read count; setColorMode shows exactly one of the two bars
     * per mode.
     */
    public WKTextView bookScore;
    public RatingBar scoreRbDay;
    public RatingBar scoreRbNight;
    public WKTextView userReadCount;
    public LinearLayout pptCoverContainer;

    /**
     * rootView, bottomView, flAdvContainer and pptCoverContainer are found here but are not
     * touched by setColorMode.
     */
    public RecommendViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.lastpage_recommend_item_root_view);

        ivTypeHead = (WKImageView) itemView.findViewById(R.id.lastpage_recommend_item_cover);
        tvFileName = (WKTextView) itemView.findViewById(R.id.lastpage_recommend_item_title);
        tvFileState = (WKTextView) itemView.findViewById(R.id.lastpage_recommend_item_state);
        tvLine = (View) itemView.findViewById(R.id.tv_line);
        bottomView = itemView.findViewById(R.id.reader_footer_bottom_recommend);
        flAdvContainer = (FrameLayout) itemView.findViewById(R.id.fl_adv_container);
        flAdvContainer = (FrameLayout) itemView.findViewById(R.id.fl_adv_container);
        scoreRbDay = (RatingBar) itemView.findViewById(R.id.score_rb_day);
        scoreRbNight = (RatingBar) itemView.findViewById(R.id.score_rb_night);
        bookScore = (WKTextView) itemView.findViewById(R.id.book_score);
        userReadCount = (WKTextView) itemView.findViewById(R.id.user_read_count);
        pptCoverContainer = (LinearLayout) itemView.findViewById(R.id.ppt_cover_container);
    }


    public void setColorMode(Context mContext) {
        // background color 4 is shown with the night palette
        if (ReaderFlags.isNightMode || ReaderThemeManager.getInstance().getBackgroundColor() == 4) {
            // Night mode dims the cover, score and read-count views to 70% opacity rather than
            // recolouring them; the file-state colour is color_858585 in both branches.
            tvFileName.setTextColor(mContext.getResources().getColor(R.color.color_808688));
            tvFileState.setTextColor(mContext.getResources().getColor(R.color.color_858585));
            tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_465057));
            bookScore.setAlpha(0.7f);
            userReadCount.setAlpha(0.7f);
            // The hidden bar is set to GONE rather than INVISIBLE, so only the visible bar takes
            // up layout space.
            scoreRbNight.setVisibility(View.VISIBLE);
            scoreRbDay.setVisibility(View.GONE);
            ivTypeHead.setAlpha(0.7f);
        } else {
            // Day mode restores full opacity and the day rating bar. Both branches set the same
            // views, so a recycled row that switches mode keeps nothing from its previous look.
            tvFileName.setTextColor(mContext.getResources().getColor(R.color.color_1f1f1f));
            tvFileState.setTextColor(mContext.getResources().getColor(R.color.color_858585));
            tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_e0e0e0));
            bookScore.setAlpha(1.0f);
            userReadCount.setAlpha(1.0f);
            scoreRbNight.setVisibility(View.GONE);
            scoreRbDay.setVisibility(View.VISIBLE);
            ivTypeHead.setAlpha(1.0f);
        }
    }
}
