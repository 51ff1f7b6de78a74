package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Reached through BusinessServiceHub.getCorpusNavigator(), which stays null until a navigator is set.
 */
public interface CorpusNavigator {
    void showCorpusView(Context context, String corpusId, ViewGroup container, boolean enabled);

    void startCorpusDetailActivity(Context context, String corpusId);
}
