/*
 * Takes the string produced for a captured or chosen image and opens the screen for the chosen
 * mode. Code 1 opens ArKnowledgePicActivity, 2 hands the image to the picture service, and 0 opens
 * TranslateDetailActivity. The two activities receive the string as the image_url extra.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.wenku.newscanmodule.knowledgepic.view.activity.ArKnowledgePicActivity;
import com.baidu.wenku.newscanmodule.translate.view.activity.TranslateDetailActivity;
import com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class NewScanActivity$3 implements ResultCallback {
    public final NewScanActivity activity;
    /**
     * Set once at construction; any value other than 0, 1 or 2 makes onResult do nothing.
     */
    public final int sourceType;

    public NewScanActivity$3(NewScanActivity newScanActivity, int i) {
        this.activity = newScanActivity;
        this.sourceType = i;
    }

    @Override // com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback
    public void onResult(String str) {
        // A null or empty result opens no screen.
        if (!TextUtils.isEmpty(str)) {
            try {
                if (this.sourceType == 1) {
                    Intent intent = new Intent(this.activity, ArKnowledgePicActivity.class);
                    intent.putExtra("image_url", str);
                    this.activity.startActivity(intent);
                } else if (this.sourceType == 2) {
                    // Entry type 1 is set on the service before startWithImage is called on it.
                    BusinessServiceHub.getInstance().getPictureService().setEntryType(1);
                    BusinessServiceHub.getInstance().getPictureService().startWithImage(this.activity, str);
                } else if (this.sourceType == 0) {
                    Intent intent2 = new Intent(this.activity, TranslateDetailActivity.class);
                    intent2.putExtra("image_url", str);
                    // Only the translate screen also gets FROM_ACTIVITY set to 1.
                    intent2.putExtra("FROM_ACTIVITY", 1);
                    this.activity.startActivity(intent2);
                }
            } catch (Throwable th) {
            }
        }
    }
}
