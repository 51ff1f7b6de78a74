/*
 * Presenter for the voice screen; it keeps the view passed to its constructor, and start does
 * nothing.
 */
package com.baidu.wenku.h5module.voice.presenter;

import com.baidu.wenku.h5module.voice.contract.VoiceContract;

public class VoicePresenter implements VoiceContract.Presenter{
    public VoiceContract.View2 view;
    public VoicePresenter(VoiceContract.View2 view){
        this.view = view;
    }

    @Override
    public void start() {
        
    }
}
