/*
 * Second step of the deferred resume that PostResumeRunnable posts. It calls initOnResumeData on
 * the owner's activity.
 */
package com.baidu.bdreader.ui;

public class ResumeDataRunnable implements Runnable {
    private final PostResumeRunnable owner;

    public ResumeDataRunnable(PostResumeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.initOnResumeData();
    }

}
