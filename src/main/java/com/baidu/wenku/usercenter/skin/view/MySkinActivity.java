/*
 * Hosts the skin page. initViews tints the status bar, wires the back button to finish, and puts a
 * fresh FontStyleFragment into frame_root.
 */
package com.baidu.wenku.usercenter.skin.view;

import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.usercenter.R;

/**
 * 皮肤主页面
 */
public class MySkinActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_skin;
    }

    public WKTextView titleView;

    @Override
    public void initViews() {
        setStatusBarColor(this, R.color.color_f5f5f5);
        titleView = (WKTextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        initEvents();
    }

    private void initEvents() {
        // replace swaps out any earlier fragment, so calling this again through reCreateActivity
        // rebuilds the font list from the current state. commitAllowingStateLoss lets the commit
        // go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_root, new FontStyleFragment()).commitAllowingStateLoss();
        titleView.setNormalText();
    }

    public void reCreateActivity() {
        initEvents();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade-out applies to this closing activity.
        overridePendingTransition(0, R.anim.fade_out_l_long);
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }
}
