/*
 * Submits the exam goal and date when the confirm row is tapped, then closes the fragment. It
 * reads the fragment's shared state through the fragment's static accessors and has two
 * independent branches. One handles a preset goal with a chosen plan time, the other a typed
 * custom goal with the picker's date. Each branch sends the pair to the presenter and records a
 * statistics event. Both branches can run on a single tap if both conditions hold.
 */
package com.baidu.wenku.mt.main.fragment;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;

public class ConfirmClickListener implements View.OnClickListener {
    private final ExamSettingFragment fragment;

    public ConfirmClickListener(ExamSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 已选择目标与时间
        if (ExamSettingFragment.getTarget(fragment) != null && ExamSettingFragment.getPlanTime(fragment) != 0) {
            // The presenter is created last in findViews, so it is checked for null before use.
            if (ExamSettingFragment.getPresenter(fragment) != null) {
                ExamSettingFragment.getPresenter(fragment).submitSettings(ExamSettingFragment.getTarget(fragment),
                        String.valueOf(ExamSettingFragment.getPlanTime(fragment)));
            }
            // The statistics event is recorded even when the presenter is null, with the date
            // formatted for readability.
            ServiceLocator.getInstance().getStatisticsService().addAct("50544", "act_id",
                    "50544", "target", ExamSettingFragment.getTarget(fragment),
                    "planTime",
                    DateUtils.Date2String(ExamSettingFragment.getPlanTime(fragment), DateUtils.DATE_PATTERN.pattern2));
        }

        // 对于自定义目标/时间情况，则需要判断是否有输入自定义内容
        if (!TextUtils.isEmpty(ExamSettingFragment.getTargetInput(fragment).getText())
                && ExamSettingFragment.getTimePicker(fragment) != null) {
            // Only the first ten digits of the picker's timestamp are sent, e.g. 1700000000123
            // becomes "1700000000".
            String timeStamp = String.valueOf(ExamSettingFragment.getTimePicker(fragment).getTimeStamp()).substring(0, 10);
            if (ExamSettingFragment.getPresenter(fragment) != null) {
                ExamSettingFragment.getPresenter(fragment).submitSettings(String.valueOf(ExamSettingFragment.getTargetInput(fragment).getText()), timeStamp);
            }
            ServiceLocator.getInstance().getStatisticsService().addAct("50544", "act_id",
                    "50544", "target",
                    String.valueOf(ExamSettingFragment.getTargetInput(fragment).getText()),
                    "planTime",
                    DateUtils.Date2String(ExamSettingFragment.getTimePicker(fragment).getTimeStamp(), DateUtils.DATE_PATTERN.pattern2));
        }
        // The fragment closes after every tap, whether or not either branch submitted anything.
        if (fragment.getActivity() != null) {
            ExamSettingFragment.closeFragment(fragment);
        }
    }
}
