/*
 * Shows one course's introduction: its title, lesson count, learner count, price and purchase
 * tips, and an HTML detail text with inline images fetched by Glide. The host hands data in
 * through setCourseData, which may run before initViews; the course is then stored and applied
 * again once the views exist. Missing data or views switch to an error view, and tapping it asks
 * the hosting CourseDetailActivity to reload when the network is up. Each inline image starts as a
 * placeholder inside a DelegateDrawable, and when the bitmap arrives ImageTarget swaps it in,
 * resizes it and resets the text so the TextView lays it out again.
 */
package com.baidu.wenku.course.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.model.entity.CourseInfoEntity;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.toolkit.utils.ScreenUtils;

/**
 * 课程介绍页面
 */
public class CourseIntroductionFragment extends BaseFragment {

    private TextView tvTitle;
    private TextView tvReadNum;
    private TextView tvCourseNum;
    private TextView tvCoursePrice;
    private TextView tvOldPrice;
    private TextView tvIntroduction;
    private View moneyFlag;
    private View moneyLayout;
    private View courseErrorView;
    private View mContentView;
    private View mDivider;
    private View buyTipTitle;
    private View tvTip1;
    private View tvTip2;
    private View tvTip3;

    private String mCourseId;
    /**
     * The course handed on last, kept so a course that loads before this tab's views are made is
     * shown once initViews has made them.
     */
    private CourseInfoEntity mCourseData;
    /**
     * Set on every setCourseData call, even with a null course, so initViews always replays the
     * last call and a null course ends on the error view.
     */
    private boolean mHasCourseData;

    @Override
    public void initViews() {
        super.initViews();
        tvIntroduction = (TextView) mContainer.findViewById(R.id.tv_introduction);
        tvTitle = (TextView) mContainer.findViewById(R.id.tv_title);
        tvCourseNum = (TextView) mContainer.findViewById(R.id.tv_course_num);
        tvReadNum = (TextView) mContainer.findViewById(R.id.tv_read_num);
        moneyFlag = mContainer.findViewById(R.id.money_flag);
        moneyLayout = mContainer.findViewById(R.id.money_layout);
        courseErrorView = mContainer.findViewById(R.id.course_error_view);
        mContentView = mContainer.findViewById(R.id.main_content);
        tvCoursePrice = (TextView) mContainer.findViewById(R.id.tv_course_price);
        buyTipTitle = mContainer.findViewById(R.id.buy_tip_title);

        tvTip1 = mContainer.findViewById(R.id.tv_tip1);
        tvTip2 = mContainer.findViewById(R.id.tv_tip2);
        tvTip3 = mContainer.findViewById(R.id.tv_tip3);
        tvOldPrice = (TextView) mContainer.findViewById(R.id.tv_old_price);
        // The original price is drawn struck through, next to the current price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mDivider = mContainer.findViewById(R.id.content_divider);
        // Lets a long introduction scroll inside the TextView's own bounds.
        tvIntroduction.setMovementMethod(ScrollingMovementMethod.getInstance());
        courseErrorView.setOnClickListener(mOnClickListener);
        // Applies a course that arrived before the views were found.
        if (mHasCourseData) {
            setCourseData(mCourseData);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setCourseData(CourseInfoEntity courseInfoEntity) {
        // Before initViews the view fields are still null: the course is kept and shown there.
        mCourseData = courseInfoEntity;
        mHasCourseData = true;
        // The view checks stand in for initViews having run; before that, showErrorView also does
        // nothing, because its own views are still null.
        if (courseInfoEntity == null || courseInfoEntity.mData == null
                || courseInfoEntity.mData.courseInfo == null || courseInfoEntity.mData.courseInfo.courseSelfInfo == null
                || courseInfoEntity.mData.courseInfo.videoList == null
                || tvTitle == null || tvCourseNum == null || tvReadNum == null || tvIntroduction == null) {
            showErrorView();
            return;
        }
        hideErrorView();
        CourseInfoEntity.CourseInfo.CourseSelfInfo info = courseInfoEntity.mData.courseInfo.courseSelfInfo;
        // Lesson count is the size of the video list, so 12 videos show as "12节课".
        int num = courseInfoEntity.mData.courseInfo.videoList.size();
        tvTitle.setText(info.courseTitle);
        tvCourseNum.setText(num + "节课");
        tvReadNum.setText(NumberFormatUtils.formatCount(info.allPlayCount) + "人已学");
        CourseInfoEntity.CourseInfo.PayInfo payInfo = courseInfoEntity.mData.courseInfo.payInfo;
        // Both branches take the shown price and the free test from courseDiscountPrice; the
        // discount flag only decides whether the struck-through coursePrice also appears.
        if (payInfo.isSetDiscount) {
            // A zero price counts as free: it shows "免费" and hides the currency flag and the
            // purchase tips.
            if (payInfo.courseDiscountPrice == 0.0) {
                tvCoursePrice.setText("免费");
                tvOldPrice.setVisibility(View.GONE);
                moneyFlag.setVisibility(View.GONE);
                setPriceSectionVisible(false);
            } else {
                moneyFlag.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                // Prices are shown divided by 100.
                tvCoursePrice.setText(payInfo.courseDiscountPrice / 100 + "");
                tvOldPrice.setText(payInfo.coursePrice / 100 + "");
                setPriceSectionVisible(true);
            }
        } else {
            tvOldPrice.setVisibility(View.GONE);
            if (payInfo.courseDiscountPrice == 0.0) {
                moneyFlag.setVisibility(View.GONE);
                tvCoursePrice.setText("免费");
                setPriceSectionVisible(false);
            } else {
                moneyFlag.setVisibility(View.VISIBLE);
                tvCoursePrice.setText(payInfo.courseDiscountPrice / 100 + "");
                setPriceSectionVisible(true);
            }
        }

        // 付费情况
        if (payInfo.isPaid && payInfo.coursePrice != 0.0) {
            moneyLayout.setVisibility(View.GONE);
        } else {
            moneyLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.courseDetail)) {
            tvIntroduction.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            // A new getter for each call; Html.fromHtml asks it for one drawable per image tag
            // while parsing.
            HtmlImageGetter htmlImageGetter = new HtmlImageGetter();
            tvIntroduction.setText(Html.fromHtml(info.courseDetail, htmlImageGetter, null));
        } else {
            tvIntroduction.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The buy-tip title and the three tips always change visibility together.
     */
    private void setPriceSectionVisible(boolean isVisible) {
        if (isVisible) {
            buyTipTitle.setVisibility(View.VISIBLE);
            tvTip1.setVisibility(View.VISIBLE);
            tvTip2.setVisibility(View.VISIBLE);
            tvTip3.setVisibility(View.VISIBLE);
        } else {
            buyTipTitle.setVisibility(View.GONE);
            tvTip1.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);
            tvTip3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_course_intoduction;
    }

    /**
     * Only stores the id in this fragment; newInstance calls it before the fragment is attached.
     */
    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    /**
     * 获取课程介绍 Fragment 实例
     *
     * @param courseId 课程Id
     * @return 返回 CourseIntroductionFragment实例
     */
    public static CourseIntroductionFragment newInstance(String courseId) {
        CourseIntroductionFragment courseIntroductionFragment = new CourseIntroductionFragment();
        courseIntroductionFragment.setCourseId(courseId);
        return courseIntroductionFragment;
    }

    /**
     * Does nothing until initViews has found both the content view and the error view.
     */
    private void showErrorView() {
        if (mContentView != null && courseErrorView != null) {
            mContentView.setVisibility(View.GONE);
            courseErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same guard as showErrorView; the content view and the error view are always toggled in
     * opposite ways.
     */
    private void hideErrorView() {
        if (mContentView != null && courseErrorView != null) {
            courseErrorView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only taps on the error view are handled: with a network the host is asked to reload, and
     * without one the error view stays.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.course_error_view) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    loadData();
                } else {
                    showErrorView();
                }
            }
        }
    };

    /**
     * Works only when hosted by CourseDetailActivity; any other host, or a detached fragment,
     * makes the tap do nothing.
     */
    private void loadData() {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof CourseDetailActivity) {
                ((CourseDetailActivity) activity).loadData();
            }
    }


    /**
     * Returns at once a drawable Html can place in the text, then fills it in when Glide finishes
     * loading.
     */
    class HtmlImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String url) {
            DelegateDrawable delegateDrawable = new DelegateDrawable();
            Drawable defualtPlaceHolder = getResources().getDrawable(R.drawable.default_bg);
            // The placeholder uses its intrinsic size, so the text first lays out with
            // placeholder-sized gaps.
            defualtPlaceHolder.setBounds(0, 0, defualtPlaceHolder.getIntrinsicWidth(), defualtPlaceHolder.getIntrinsicHeight());
            delegateDrawable.setDrawable(defualtPlaceHolder);
            // The load is bound to the activity, so Glide ties the request to that activity's
            // lifecycle.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(url)
                    .into(new ImageTarget(delegateDrawable));
            return delegateDrawable;
        }
    }

    /**
     * Holds the same DelegateDrawable that the image getter returned, so the image already placed
     * in the text can be changed later.
     */
    class ImageTarget extends SimpleTarget<Bitmap> {
        DelegateDrawable placeholder;

        public ImageTarget(DelegateDrawable placeholder) {
            this.placeholder = placeholder;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
            int w = bitmapDrawable.getIntrinsicWidth();
            int h = bitmapDrawable.getIntrinsicHeight();
            int sw = ScreenUtils.getScreenWidth();
            // Only the width is clamped, and the height stays as it is: a 1200×600 bitmap on a
            // 1080-pixel screen gets bounds 1050×600.
            if (w > sw) {
                w = sw - 30;
            }
            bitmapDrawable.setBounds(0, 0, w, h);
            // The outer drawable's bounds must change as well, since the text sizes the image
            // space from the drawable it was given, not from the bitmap inside it.
            placeholder.setBounds(0, 0, w, h);
            placeholder.setDrawable(bitmapDrawable);
            // 重新设置文本以刷新图片
            tvIntroduction.setText(tvIntroduction.getText());
            tvIntroduction.invalidate();
        }
    }
}
