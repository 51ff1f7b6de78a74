/*
 * Shows the privacy settings page and routes its rows elsewhere: the recommendation row passes
 * this activity to startRecommendSetting on the business service API, while the agreement and
 * privacy policy rows open web pages through ActivityNavigator with an operation deep link. The
 * layout id and initViews are BaseActivity overrides; initViews registers this activity as the one
 * click listener for four views, and onClick dispatches by view id.
 */
package com.baidu.wenku.usercenter.setting.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.util.ActivityNavigator;

public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacySettingActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity context keeps the new screen in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_privacy_setting;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.privacy_setting);
        findViewById(R.id.recommend_layout).setOnClickListener(this);
        findViewById(R.id.service_agreement).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.backbutton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recommend_layout) {
            BusinessServiceHub.getInstance().getWenkuServiceApi().startRecommendSetting(PrivacySettingActivity.this);
        } else if (v.getId() == R.id.service_agreement) {
            // Title and type are appended without URL encoding; the privacy policy link below
            // differs only in page path, title and an extra isSanPage=1 parameter.
            ActivityNavigator.forwardToBusiness(PrivacySettingActivity.this, "bdwkst://student/operation?url=https://portal.example/st-san-home/user_protocol&title="
                    + "用户协议" + "&type=" + 1);
        } else if (v.getId() == R.id.privacy_policy) {
            ActivityNavigator.forwardToBusiness(PrivacySettingActivity.this, "bdwkst://student/operation?url=https://portal.example/st-san-home/privacy_policy&title="
                    + "隐私政策" + "&type=" + 1 + "&isSanPage=1");
        } else if (v.getId() == R.id.backbutton) {
            onBackPressed();
        }
    }
}
