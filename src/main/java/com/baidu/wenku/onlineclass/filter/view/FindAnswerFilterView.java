/*
 * A two-tab filter bar (platform and subject) that toggles which tab is open, redraws its text
 * colour and arrow, and reports each change to a ClickListener. Taps go through one shared click
 * handler that flips the tapped tab's flag, closes the other tab, then calls onItemSelected or
 * onItemDeselected followed by onFilterChanged. Label text and the selected flags together decide
 * the styling: an open tab gets an up arrow, and a closed tab gets a down arrow with a colour that
 * depends on whether its label still shows the placeholder. refrushSaveGrade restores a saved
 * grade through OnlineClassFilterShowManager and shows its name on the platform tab.
 */
package com.baidu.wenku.onlineclass.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

/**
 * 平台与科目的筛选栏
 */
public class FindAnswerFilterView extends LinearLayout {

    public static final int DEFAULT = -1;
    /**
     * PLATFORM and SUBJECT are the codes passed to every ClickListener callback to say which tab
     * it concerns.
     */
    public static final int PLATFORM = 1;
    public static final int SUBJECT = 2;
    /**
     * The refresh colour methods compare the current label against these placeholders to tell
     * whether a value has been chosen.
     */
    public static final String PLATFORM_DEFAULT = "平台";
    public static final String SUBJECT_DEFAULT = "科目";
    public ImageView gradeArrow;
    public View gradeLayout;
    public ImageView subjectArrow;
    public View subjectLayout;
    public WKTextView gradeText;
    public WKTextView subjectText;
    /**
     * 选中状态
     */
    public boolean gradeSelected = false;
    /**
     * After any click, at most one of the two flags is true, because opening one tab first closes
     * the other.
     */
    public boolean subjectSelected = false;
    /**
     * May be null; every callback call is guarded, so taps still toggle the tabs with no listener
     * set.
     */
    public ClickListener clickListener;
    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps that the utility reports as too rapid are dropped before any flag changes, so a
            // double tap cannot open and close a tab at once.
            if (ViewClickUtils.isFastClickShort()) {
                return;
            }

            int id = view.getId();
            if (id == R.id.find_answer_filter_grade_layout) {
                CtjManager.getInstance().addAct("50056");
                // Toggle example: with gradeSelected false, a tap sets it true and opens the tab;
                // a second tap sets it false and closes it.
                gradeSelected = !gradeSelected;
                if (gradeSelected) {
                    // The other tab is closed first, so only the tapped tab ends up open;
                    // setSubjectStatus(false) also clears subjectSelected.
                    setSubjectStatus(false);
                    setGradeStatus(true);
                    if (clickListener != null) {
                        clickListener.onItemSelected(PLATFORM);
                        // After onItemSelected, onFilterChanged is called with the code of the
                        // other tab.
                        clickListener.onFilterChanged(SUBJECT);
                    }
                } else {
                    setGradeStatus(false);
                    if (clickListener != null) {
                        clickListener.onItemDeselected(PLATFORM);
                        clickListener.onFilterChanged(PLATFORM);
                    }
                }
                // The tracking event is sent on every accepted tap on this tab, whether it opened
                // or closed.
                EventTracker.instance.createEvent("online","clk","platform").onEvent("6162");
            } else if (id == R.id.find_answer_filter_subject_layout) {
                CtjManager.getInstance().addAct("50057");

                // This branch mirrors the platform branch with the roles of the two tabs swapped.
                subjectSelected = !subjectSelected;
                if (subjectSelected) {
                    setGradeStatus(false);
                    setSubjectStatus(true);
                    if (clickListener != null) {
                        clickListener.onItemSelected(SUBJECT);
                        clickListener.onFilterChanged(PLATFORM);
                    }
                } else {
                    setSubjectStatus(false);
                    if (clickListener != null) {
                        clickListener.onItemDeselected(SUBJECT);
                        clickListener.onFilterChanged(SUBJECT);
                    }
                }
                EventTracker.instance.createEvent("online","clk","subject").onEvent("6162");
            }

        }
    };

    public FindAnswerFilterView(Context context) {
        super(context);
        init(context);
    }

    public FindAnswerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindAnswerFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化View
     */
    private void init(Context context) {
        // The layout is inflated into this view, and the lookups below depend on the ids it
        // defines.
        LayoutInflater.from(context).inflate(R.layout.olclass_filter_view, this);
        gradeLayout = findViewById(R.id.find_answer_filter_grade_layout);
        gradeText = findViewById(R.id.find_answer_filter_grade_text);
        gradeArrow = findViewById(R.id.find_answer_filter_grade_img);

        subjectLayout = findViewById(R.id.find_answer_filter_subject_layout);
        subjectText = findViewById(R.id.find_answer_filter_subject_text);
        subjectArrow = findViewById(R.id.find_answer_filter_subject_img);

        gradeLayout.setOnClickListener(onClickListener);
        subjectLayout.setOnClickListener(onClickListener);
        // This gives a fresh view placeholder labels, cleared flags and down arrows before any
        // tap.
        resetAllStatus();
    }

    /**
     * 初始化整个View状态
     */
    public void resetAllStatus() {
        gradeSelected = false;
        subjectSelected = false;
        // Labels are set before the status calls so the closed-tab colour is chosen from the
        // placeholder text.
        setGradeText(PLATFORM_DEFAULT);
        setSubjectText(SUBJECT_DEFAULT);
        setGradeStatus(gradeSelected);
        setSubjectStatus(subjectSelected);
    }

    public void refrushSaveGrade(){
        // The manager is given the loaded info even when it is null; only the label update below
        // is skipped in that case.
        FilterPackageItem.Info info = OnlineClassFilterShowManager.getInstance().loadSavedGrade();
        OnlineClassFilterShowManager.getInstance().assignSelectOrder(info);
        OnlineClassFilterShowManager.getInstance().setGradeInfo(info);
        if (info != null){
            // The label change is posted to the view's message queue, so it runs on the UI thread
            // after this method returns.
            post(new Runnable() {
                @Override
                public void run() {
                    setGradeText(info.name);
                }
            });
        }

    }
    /**
     * 结束筛选，收起平台和科目的选中状态
     */
    public void finishStatus() {
        // Both tabs are reported as changed before the flags are cleared, so the listener is
        // notified even if neither tab was open.
        if (clickListener != null) {
            clickListener.onFilterChanged(SUBJECT);
            clickListener.onFilterChanged(PLATFORM);
        }
        gradeSelected = false;
        subjectSelected = false;
        setGradeStatus(gradeSelected);
        setSubjectStatus(subjectSelected);
    }

    /**
     * The colour is recomputed from the new text, so setting the placeholder back restores the
     * unselected colour.
     */
    public void setGradeText(String text) {
        gradeText.setText(text);
        refreshGradeTextColor();
    }

    public void setSubjectText(String text) {
        subjectText.setText(text);
        refreshSubjectTextColor();
    }

    private void setGradeStatus(boolean isSelected) {
        gradeSelected = isSelected;
        // An open tab always gets the selected colour and an up arrow, whatever its label says.
        if (gradeSelected) {
            gradeText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            gradeArrow.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_up));
        } else {
            refreshGradeTextColor();
        }
    }

    private void refreshGradeTextColor() {
        // Placeholder text gets color_222222 and any chosen value gets color_1f1f1f; the arrow
        // points down in both cases.
        if (gradeText.getText().equals(PLATFORM_DEFAULT)) {
            gradeText.setTextColor(getResources().getColor(R.color.color_222222));
            gradeArrow.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        } else {
            gradeText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            gradeArrow.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        }
    }

    private void setSubjectStatus(boolean isSelected) {
        subjectSelected = isSelected;
        if (subjectSelected) {
            subjectText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            subjectArrow.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_up));
        } else {
            refreshSubjectTextColor();
        }
    }

    private void refreshSubjectTextColor() {
        if (subjectText.getText().equals(SUBJECT_DEFAULT)) {
            subjectText.setTextColor(getResources().getColor(R.color.color_222222));
            subjectArrow.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        } else {
            subjectText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            subjectArrow.setImageDrawable(getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        }
    }


    /**
     * 设置listener
     *
     * @param listener
     */
    public void setOnItemClickListener(ClickListener listener) {
        // Replaces any earlier listener; passing null turns the callbacks off.
        this.clickListener = listener;
    }

    /**
     * 自定义listener
     * 分别是选中，取消选中，选中filter发生变化
     */
    public interface ClickListener {
        /**
         * pos is always PLATFORM or SUBJECT in the calls this view makes.
         */
        void onItemSelected(int pos);

        void onItemDeselected(int pos);

        void onFilterChanged(int pos);
    }
}
