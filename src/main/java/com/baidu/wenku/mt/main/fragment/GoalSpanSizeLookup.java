/*
 * Makes the last goal cell span all three columns of the goal grid, so it sits on its own row,
 * while every other cell takes one column.
 */
package com.baidu.wenku.mt.main.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.wenku.mt.main.entity.ExamSettingEntity;

public class GoalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final ExamSettingFragment fragment;
    private final ExamSettingEntity.DataBean bean;

    public GoalSpanSizeLookup(ExamSettingFragment fragment, ExamSettingEntity.DataBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public int getSpanSize(int position) {
        // With five goals, position 4 gets span 3 and positions 0 to 3 get span 1.
        if (bean != null && bean.list != null && position == bean.list.size() - 1) {
            return 3;
        }
        return 1;
    }
}
