/*
 * Polls a payment-status endpoint until it reports paid or 30 seconds pass, then reports success
 * or failure with the elapsed milliseconds. start sends the first request. Each non-paid answer
 * from onPayStatus or onStatusCode goes back to pollStatus, which retries after a second. lastTime
 * and the posted timeout task bound the run. onDestory or the timeout drops the callback and the
 * model.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.presenter;

import android.os.Handler;

import com.baidu.wenku.paywizardservicecomponent.strict.callback.PayCallbacks;
import com.baidu.wenku.paywizardservicecomponent.strict.model.PayStatusEntity;
import com.baidu.wenku.paywizardservicecomponent.strict.model.PayStatusModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class PayStatusPoller implements PayCallbacks.PayStatusListener, PayCallbacks.PayLifecycle {

    private Handler mHandler;
    private Runnable pollTask;
    private PayStatusModel statusModel;
    private long lastTime;
    private PayCallbacks.PayResultCallback callback;

    public PayStatusPoller(PayCallbacks.PayResultCallback callback, String url) {
        // Handler() binds to the Looper of the constructing thread, so the poller must be built on
        // a thread that has one.
        mHandler = new Handler();
        // Fires when the overall polling time limit is reached
        pollTask = new Runnable() {
            @Override
            public void run() {
                notifyFailure();
                clearSource();
            }
        };
        statusModel = new PayStatusModel(url);
        this.callback = callback;
    }

    @Override
    public void start() {
        pollStatus();
    }

    @Override
    public void onDestory() {
        mHandler.removeCallbacks(pollTask);
        clearSource();
    }

    @Override
    public void onPayStatus(PayStatusEntity entity) {
        // Status 1 means paid. A null entity, missing data or any other status triggers another
        // poll.
        if (entity != null && entity.mData != null && entity.mData.mStatus == 1) {
            notifySuccess();
        } else {
            pollStatus();
        }
    }

    @Override
    public void onStatusCode(int code) {
        pollStatus();
    }

    // Fails after 30 s, otherwise starts the first request or retries after 1 s
    private void pollStatus() {
        if (lastTime != 0 && (System.currentTimeMillis() - lastTime) > 30000L) {
            notifyFailure();
        } else if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
            mHandler.postDelayed(pollTask, 30000L);
            statusModel.requestStatus(this);
        } else {
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After clearSource the model is null, so a retry already scheduled does
                    // nothing.
                    if (statusModel != null) {
                        statusModel.requestStatus(PayStatusPoller.this);
                    }
                }
            }, 1000L);
        }
    }


    private void notifySuccess() {
        mHandler.removeCallbacks(pollTask);
        // For example, success 4500 ms after the first poll reports 4500. If polling never
        // started, it reports 0.
        long elapsed = 0;
        if (lastTime != 0) {
            elapsed = System.currentTimeMillis() - lastTime;
        }
        if (callback != null)
            callback.paySuccess(elapsed);
    }


    private void notifyFailure() {
        mHandler.removeCallbacks(pollTask);
        long elapsed = 0;
        if (lastTime != 0) {
            elapsed = System.currentTimeMillis() - lastTime;
        }
        if (callback != null)
            callback.payFailed(elapsed);
    }

    private void clearSource() {
        callback = null;
        statusModel = null;
    }

}
