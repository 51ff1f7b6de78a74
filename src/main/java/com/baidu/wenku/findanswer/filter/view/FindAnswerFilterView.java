/*
 * A filter bar with subject and version tabs, each a layout holding a text label and an arrow
 * icon, and at most one tab is open at a time. Taps go through the shared onClickListener. It
 * toggles the tapped tab's flag, closes the other tabs, restyles all of them and reports onSelect,
 * onUnselect and onClear with that tab's constant to the registered ClickListener. The closed
 * style comes from the label set through setSubjectText or setVersionText: the placeholder gets
 * one color and a chosen value another. resetAllStatus restores the placeholders and closes every
 * tab, while finishStatus closes every tab and tells the listener to clear each filter but keeps
 * the labels.
 */
package com.baidu.wenku.findanswer.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class FindAnswerFilterView extends LinearLayout {
    /**
     * GRADE, SUBJECT and VERSION are the index values passed to ClickListener so the receiver can
     * tell which tab an event belongs to.
     */
    public static final int DEFAULT = -1;
    // 年级
    public static final int GRADE = 1;
    // 科目
    public static final int SUBJECT = 2;
    // 版本
    public static final int VERSION = 4;
    /**
     * Placeholder labels. refreshSubjectStyle and refreshVersionStyle compare the current text
     * with these to choose the closed-state color.
     */
    public static final String SUBJECT_DEFAULT = "科目";
    public static final String VERSION_DEFAULT = "版本";
    // 各种选择的状态
    public boolean gradeSelected = false;
    public boolean subjectSelected = false;
    public boolean versionSelected = false;

    // 各种Layout
    public View subjectLayout;
    public View versionLayout;

    // 各种item
    public WKTextView subjectText;
    public WKTextView versionText;

    // 箭头Img
    public ImageView subjectArrow; // 科目
    public ImageView versionArrow; // 版本

    // 监听
    public ClickListener clickListener;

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
     * Inflates into this view itself, so the lookups below depend on the layout containing those
     * ids. Only the subject and version layouts get the click handler here. resetAllStatus must
     * run last because the style methods dereference the text and arrow views found above.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_find_answer_filter_view, this);
        subjectLayout = findViewById(R.id.find_answer_filter_subject_layout);
        subjectText = (WKTextView) findViewById(R.id.find_answer_filter_subject_text);
        subjectArrow = (ImageView) findViewById(R.id.find_answer_filter_subject_img);

        versionLayout = findViewById(R.id.find_answer_filter_version_layout);
        versionText = (WKTextView) findViewById(R.id.find_answer_filter_version_text);
        versionArrow = (ImageView) findViewById(R.id.find_answer_filter_version_img);

        subjectLayout.setOnClickListener(onClickListener);
        versionLayout.setOnClickListener(onClickListener);

        resetAllStatus();
    }

    public void refrushSaveGrade() {}

    /**
     * Labels are set before statuses: setSubjectText restyles from the placeholder, then
     * setSubjectStatus(false) restyles again from the same text, which leaves both tabs closed in
     * the placeholder look. No listener callbacks fire.
     */
    public void resetAllStatus() {
        gradeSelected = false;
        subjectSelected = false;
        versionSelected = false;

        setSubjectText(SUBJECT_DEFAULT);
        setVersionText(VERSION_DEFAULT);
        setGradeStatus(gradeSelected);
        setSubjectStatus(subjectSelected);
        setVersionStatus(versionSelected);
    }

    /**
     * Unlike resetAllStatus, this first tells the listener to clear all three filters, in the
     * order version, subject, grade, then closes the tabs. It leaves the current labels alone, so
     * a chosen subject keeps its chosen-value color.
     */
    public void finishStatus() {
        if (clickListener != null) {
            clickListener.onClear(VERSION);
            clickListener.onClear(SUBJECT);
            clickListener.onClear(GRADE);
        }
        gradeSelected = false;
        subjectSelected = false;
        versionSelected = false;
        setGradeStatus(gradeSelected);
        setSubjectStatus(subjectSelected);
        setVersionStatus(versionSelected);
    }

    /**
     * Changing the label always reapplies the closed style with the down arrow, even while the tab
     * is open; subjectSelected itself is not changed.
     */
    public void setSubjectText(String subjectStr) {
        subjectText.setText(subjectStr);
        refreshSubjectStyle();
    }

    public void setVersionText(String s) {
        versionText.setText(s);
        refreshVersionStyle();
    }

    /**
     * Opening shows the up arrow in the selected color. Closing delegates to refreshSubjectStyle,
     * so the closed look depends on whether a value has been chosen.
     */
    private void setSubjectStatus(boolean subjectSelected) {
        this.subjectSelected = subjectSelected;

        if (subjectSelected) {
            subjectText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            subjectArrow.setImageDrawable(
                    getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_up));
        } else {
            refreshSubjectStyle();
        }
    }

    /**
     * Compares the displayed text with the placeholder. For example, after setSubjectText("科目")
     * the label gets color_222222, and after any other text it gets color_1f1f1f. Both branches
     * show the down arrow.
     */
    private void refreshSubjectStyle() {
        if (subjectText.getText().equals(SUBJECT_DEFAULT)) {
            subjectText.setTextColor(getResources().getColor(R.color.color_222222));
            subjectArrow.setImageDrawable(
                    getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        } else {
            subjectText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            subjectArrow.setImageDrawable(
                    getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        }
    }

    /**
     * Same behavior as setSubjectStatus, applied to the version tab.
     */
    private void setVersionStatus(boolean versionSelected) {
        this.versionSelected = versionSelected;

        if (versionSelected) {
            versionText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            versionArrow.setImageDrawable(
                    getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_up));
        } else {
            refreshVersionStyle();
        }
    }

    /**
     * Same rule as refreshSubjectStyle, using VERSION_DEFAULT as the placeholder.
     */
    private void refreshVersionStyle() {
        if (versionText.getText().equals(VERSION_DEFAULT)) {
            versionText.setTextColor(getResources().getColor(R.color.color_222222));
            versionArrow.setImageDrawable(
                    getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        } else {
            versionText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            versionArrow.setImageDrawable(
                    getResources().getDrawable(R.drawable.find_answer_filter_black_arrow_down));
        }
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Shared by the tab layouts. Each branch toggles its flag first, so the flag already holds the
     * new state when the inner branch is chosen.
     */
    public OnClickListener onClickListener =
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps inside the short fast-click window are dropped before any state changes
                    // or callbacks happen.
                    if (ViewClickUtils.isFastClickShort()) {
                        return;
                    }
                    int id = v.getId();
                    if (id == R.id.find_answer_filter_grade_layout) {
                        gradeSelected = !gradeSelected;
                        // Opening grade closes the subject and version tabs and asks the listener
                        // to clear those two filters.
                        if (gradeSelected) {
                            setSubjectStatus(false);
                            setVersionStatus(false);
                            setGradeStatus(true);

                            if (clickListener != null) {
                                clickListener.onSelect(GRADE);
                                clickListener.onClear(SUBJECT);
                                clickListener.onClear(VERSION);
                            }
                        } else {
                            setGradeStatus(false);

                            if (clickListener != null) {
                                clickListener.onUnselect(GRADE);
                                clickListener.onClear(GRADE);
                            }
                        }
                    } else if (id == R.id.find_answer_filter_subject_layout) {
                        // Example: with subject closed, a tap sets subjectSelected true, closes
                        // grade and version, opens subject, and sends onSelect(SUBJECT),
                        // onClear(VERSION), onClear(GRADE). A second tap sends onUnselect(SUBJECT)
                        // and then onClear(SUBJECT).
                        subjectSelected = !subjectSelected;
                        if (subjectSelected) {
                            setGradeStatus(false);
                            setVersionStatus(false);
                            setSubjectStatus(true);

                            if (clickListener != null) {
                                clickListener.onSelect(SUBJECT);
                                clickListener.onClear(VERSION);
                                clickListener.onClear(GRADE);
                            }
                        } else {
                            setSubjectStatus(false);
                            if (clickListener != null) {
                                clickListener.onUnselect(SUBJECT);
                                clickListener.onClear(SUBJECT);
                            }
                        }

                        // Fires on every subject tap that passes the fast-click check, whether it
                        // opens or closes the tab.
                        EventTracker.INSTANCE
                                .createEvent("book", "clk", "bookSubject")
                                .onEvent("6162");
                    } else if (id == R.id.find_answer_filter_version_layout) {
                        versionSelected = !versionSelected;
                        if (versionSelected) {
                            setSubjectStatus(false);
                            setGradeStatus(false);
                            setVersionStatus(true);

                            if (clickListener != null) {
                                clickListener.onSelect(VERSION);
                                clickListener.onClear(SUBJECT);
                                clickListener.onClear(GRADE);
                            }
                        } else {
                            setVersionStatus(false);
                            if (clickListener != null) {
                                clickListener.onUnselect(VERSION);
                                clickListener.onClear(VERSION);
                            }
                        }

                        // Like the subject event, this fires on both opening and closing taps of
                        // the version tab.
                        EventTracker.INSTANCE
                                .createEvent("book", "clk", "edition")
                                .onEvent("6162");
                    }
                }
            };

    private void setGradeStatus(boolean status) {}

    /**
     * Each method receives GRADE, SUBJECT or VERSION as index. In the click handler, onUnselect is
     * always followed by onClear for the same tab.
     */
    public interface ClickListener {
        void onSelect(int index);

        void onUnselect(int index);

        void onClear(int index);
    }
}
