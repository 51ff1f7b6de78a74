/*
 * Interfaces pairing a view, which supplies its Activity and a draft string, with a presenter that
 * starts imports and reports login state.
 */
package com.baidu.wenku.importmodule.ai.pic.contract;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.contract.Starter;

public interface AiPicContract {


    interface AiPicView {
        Activity getActivity();
        void goImporPage();
        String getDraftInfo();
    }

    interface AiPicPresenter extends Starter {

        void startImport(Activity from, String type);

        void startImportAt(Activity from, int requestCode);

        boolean isLogin();

    }
}
