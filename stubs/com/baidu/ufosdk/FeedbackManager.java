// Stand-in for the feedback SDK (com.baidu.ufosdk): no feedback server is reached.
// It keeps what the app hands it and opens the feedback page it is given as a plain web view
// intent; with no server there is never a new reply, so the notice flag stays unset (null).
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackManager {
    private static FeedbackManager sInstance;

    private IConfigurations configurations;
    private String accountName;
    private String accountUid;
    private String extraData;

    private FeedbackManager() {
    }

    public static synchronized FeedbackManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FeedbackManager();
        }
        return sInstance;
    }

    public void initFeedbackSDK(IConfigurations configurations) {
        this.configurations = configurations;
    }

    public void setAccount(String name, String uid) {
        accountName = name;
        accountUid = uid;
    }

    public String getFeedbackNoticeFlag() {
        return null;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Intent getFeedbackIntentWithCategory(int category, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("feedback_category", category);
        intent.putExtra("feedback_extra_data", extraData);
        intent.putExtra("feedback_account_name", accountName);
        intent.putExtra("feedback_account_uid", accountUid);
        if (configurations instanceof FeedbackConfigurations) {
            intent.putExtra("feedback_channel", ((FeedbackConfigurations) configurations).channel);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
