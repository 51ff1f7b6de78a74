/*
 * Declares the empty view and presenter roles for the voice search screen.
 */
package com.baidu.wenku.h5module.voice.contract;

import com.baidu.wenku.uniformcomponent.contract.Starter;

public interface VoiceContract {

    interface View2 {

    }

    interface Presenter extends Starter {

    }
}
