package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;

import java.util.ArrayList;

public class NewScanActivity$15 implements Runnable {
    public final NewScanActivity activity;
    public final ArrayList wordList;

    public NewScanActivity$15(NewScanActivity newScanActivity, ArrayList arrayList) {
        this.activity = newScanActivity;
        this.wordList = arrayList;
    }

    @Override
    public void run() {
        if (this.activity.isContinueFindWord() && NewScanActivity.getCanFindWord(this.activity).get()) {
            this.activity.setAutoFindWordFlag(true);
            WordDetailActivity.startDetailActivity(this.activity, this.wordList);
        }
    }
}
