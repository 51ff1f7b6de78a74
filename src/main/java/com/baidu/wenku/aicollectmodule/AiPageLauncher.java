/*
 * Opens the AI page by implementing the shared activity-handler contract: it starts AiPageActivity
 * from whatever activity the caller passes in.
 */
package com.baidu.wenku.aicollectmodule;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.aicollectmodule.view.activity.AiPageActivity;
import com.baidu.wenku.uniformbusinesscomponent.ActivityHandler;

public class AiPageLauncher implements ActivityHandler {
    @Override
    public void openPage(Activity activity) {
        Intent intent = new Intent(activity, AiPageActivity.class);
        activity.startActivity(intent);
    }
}
