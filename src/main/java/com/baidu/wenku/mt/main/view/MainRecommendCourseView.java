/*
 * A home-page card that lists recommended courses in a non-scrolling two-column grid, with a title
 * and a "change" control made of a text and an icon. setDataAndListener stores the entity and the
 * callback, then either hides the card or hands the course list to the adapter. A tap on either
 * change view calls the stored callback and spins the icon for one second, with the text disabled
 * during the spin. If at least two courses are stored, it also logs the ids of the first two.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.CourseRecommendAdapter;
import com.baidu.wenku.mt.main.adapter.SpecTopDecoration;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

public class MainRecommendCourseView extends ConstraintLayout implements View.OnClickListener {

    private WKTextView titleView;
    private WKTextView changeTextView;
    private WKImageView changeImageView;
    private RecyclerView recyclerView;
    private CourseRecommendAdapter courseAdapter;
    /**
     * Kept from the last setDataAndListener call so that onClick can log course ids. It stays null
     * until that call.
     */
    private HomeRecommentEntity recommendEntity;
    /**
     * While this is null, a tap still plays the animation but calls no callback.
     */
    private OnChangeClickListener changeClickListener;

    public MainRecommendCourseView(Context context) {
        super(context);
        initView(context);
    }

    public MainRecommendCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainRecommendCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_recommed_course, this, true);
        titleView = findViewById(R.id.tv_course_title);
        changeTextView = findViewById(R.id.tv_course_change);
        changeImageView = findViewById(R.id.iv_course_change);
        recyclerView = findViewById(R.id.recycler_recommend_course);
        changeTextView.setOnClickListener(this);
        changeImageView.setOnClickListener(this);
        // The adapter starts with no data; setDataAndListener fills it later.
        courseAdapter = new CourseRecommendAdapter(getContext(), null);
        // Two spans. The manager refuses vertical scrolling.
        MainRecommendCourseView$1 layoutManager = new MainRecommendCourseView$1(this, getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 10dp spacing at the top of the items.
        recyclerView.addItemDecoration(new SpecTopDecoration(DeviceInfoUtils.dp2px(10)));
        recyclerView.setAdapter(courseAdapter);
    }

    /**
     * When isTop is true, the title and both change views are hidden. Padding stays zero either
     * way.
     */
    public void setTopTitle(boolean isTop) {
        titleView.setVisibility(isTop ? GONE : VISIBLE);
        changeTextView.setVisibility(isTop ? GONE : VISIBLE);
        changeImageView.setVisibility(isTop ? GONE : VISIBLE);
        if (isTop) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    public void setDataAndListener(HomeRecommentEntity homeRecommentEntity,
                                   OnChangeClickListener onChangeClickListener) {
        // Both values are stored before validation. An invalid entity is therefore still what
        // onClick inspects, and onClick skips the logging for it.
        this.recommendEntity = homeRecommentEntity;
        this.changeClickListener = onChangeClickListener;
        // A missing entity, data, course or list, or an empty list, hides the card.
        if (homeRecommentEntity == null || homeRecommentEntity.data == null
                || homeRecommentEntity.data.course == null || homeRecommentEntity.data.course.list == null
                || homeRecommentEntity.data.course.list.size() <= 0) {
            this.setVisibility(GONE);
        } else {
            // An empty title leaves the title view's existing text in place.
            if (!TextUtils.isEmpty(homeRecommentEntity.data.course.title)) {
                titleView.setText(homeRecommentEntity.data.course.title);
            }
            courseAdapter.setData(homeRecommentEntity.data.course.list);
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The text and the icon share this handler, so tapping either one has the same effect.
        if (v.getId() == R.id.tv_course_change || v.getId() == R.id.iv_course_change) {
            if (changeClickListener != null) {
                changeClickListener.onChangeClick();
            }
            // The animation plays whether or not a callback is set.
            playRotateAnimation(changeTextView, changeImageView);
            // Both index 0 and index 1 are read. A list with exactly one course therefore skips
            // the logging instead of failing.
            if (recommendEntity != null && recommendEntity.data != null
                    && recommendEntity.data.course != null && recommendEntity.data.course.list != null
                    && recommendEntity.data.course.list.size() > 1) {
                List<HomeRecommentEntity.DataBean.CourseBean.ListBean> courseList = recommendEntity.data.course.list;
                CtjManager.getInstance().addAct("50398", "act_id", "50398", "courseId0",
                        courseList.get(0).courseId, "courseId1", courseList.get(1).courseId);
            }
        }
    }

    private void playRotateAnimation(WKTextView tvCourseChanage, WKImageView ivCourseChange) {
        // One full turn from 0 to 360 degrees around the icon's centre, which is half its own
        // width and height. The linear interpolator keeps the speed constant, and the turn lasts
        // 1000 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        // A new listener is built for each tap, tying the enabled state of the text to this
        // animation run.
        rotateAnimation.setAnimationListener(new MainRecommendCourseView$2(this, tvCourseChanage));
        ivCourseChange.startAnimation(rotateAnimation);
    }

    /**
     * Callback that the hosting screen supplies to react to a "change" tap.
     */
    public interface OnChangeClickListener {
        void onChangeClick();
    }
}
