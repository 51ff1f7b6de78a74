/*
 * Switches the voice screen to its failed-recognition state: shows the manual search entry, the
 * state info and the state text with the not-clear message, and hides the searching hint and hot
 * key list. VoiceFragment posts it through its Handler when recognition fails.
 */
package com.baidu.wenku.h5module.voice.view;

import android.view.View;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class FailRunnable implements Runnable {

    public final VoiceFragment fragment;

    public FailRunnable(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtils2.d(
                "VoiceFragment",
                "run:..监听失败了...");
        fragment.manualSearchLayout.setVisibility(View.VISIBLE);
        fragment.stateInfoText.setVisibility(View.VISIBLE);
        fragment.stateText.setVisibility(View.VISIBLE);
        fragment.stateText.setText(VoiceFragment.contextOf(fragment).getString(R.string.voice_not_clear));
        fragment.searchingText.setVisibility(View.GONE);
        fragment.hotKeyList.setVisibility(View.GONE);
    }
}
