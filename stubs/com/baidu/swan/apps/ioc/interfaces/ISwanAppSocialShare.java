// Stand-in for the maker's mini-program engine host hooks (com.baidu.swan.apps.ioc.interfaces):
// the host's sharing.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public interface ISwanAppSocialShare {
    interface OnShareListener {
        void onShareSuccess();

        void onShareFailed();
    }

    void share(Context context, JSONObject params, OnShareListener listener);

    void startSystemScreenShowShareActivity(Context context, String text, Uri uri);
}
