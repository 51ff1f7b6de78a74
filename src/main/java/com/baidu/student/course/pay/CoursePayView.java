package com.baidu.student.course.pay;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayRequestType60;

/**
 * 课程收银台：课程名、课时数、价格，下课程订单，支付结果交给 PayListener。
 */
public class CoursePayView extends CashierPayView {

    public CourseDetailActivity.PayListener mPayListener;

    public CoursePayView(Activity activity, Bundle bundle, CourseDetailActivity.PayListener payListener) {
        super(activity, bundle);
        mPayListener = payListener;
    }

    @Override
    protected void addLines() {
        addLine(mBundle.getString("course_title"), 18.0f);
        addLine(mBundle.getString("course_all_count"), 14.0f);
        addLine("¥" + mBundle.getFloat("course_price"), 18.0f);
    }

    @Override
    protected PayRequest createOrder() {
        return new PayRequestType60("", mBundle.getString("course_id"), "course");
    }

    @Override
    public void payCancel(PayRequest request) {
        if (mPayListener != null) {
            mPayListener.payCancel();
        }
    }

    @Override
    public void payFailed(PayRequest request) {
        if (mPayListener != null) {
            mPayListener.onPayFailed();
        }
    }

    @Override
    public void paySuccess(PayRequest request) {
        if (mPayListener != null) {
            mPayListener.onPaySuccess();
        }
    }
}
