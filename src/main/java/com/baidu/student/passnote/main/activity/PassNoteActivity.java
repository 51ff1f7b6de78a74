/*
 * Hosts a single PassNoteFragment inside a titled container screen with a back icon. getExtraData
 * attaches the fragment under FRAGMENT_TAG. onBackPressed later finds the fragment by that tag and
 * lets it consume the back press first. The back icon closes the screen directly, without asking
 * the fragment.
 */
package com.baidu.student.passnote.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.fragment.PassNoteFragment;
import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class PassNoteActivity extends BaseFragmentActivity implements View.OnClickListener{
    public static final String FRAGMENT_TAG = "PassNoteActivity";

    public View backView;
    public TextView mTitleView;

    /**
     * The launch happens only when the context is an Activity; any other context, such as an
     * application context, is ignored without error.
     */
    public static void start(Context context) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, PassNoteActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tab_container_title_activity_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both ids must exist in tab_container_title_activity_layout, or the calls below throw a
        // NullPointerException.
        backView = findViewById(R.id.iv_back);
        mTitleView = findViewById(R.id.title);
        mTitleView.setText("我的提问");
        backView.setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(backView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    /**
     * The fragment is attached here rather than in initViews. It gets a "from" flag set to true,
     * and FRAGMENT_TAG is the key that onBackPressed uses to find it. commitAllowingStateLoss does
     * not throw if the commit comes after the state has been saved.
     */
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        Fragment fragment = new PassNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from", true);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The fragment gets the first chance at the back press. Returning true from onBackPressEvent
     * keeps the activity open; any other case falls through to the default finish.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null && fragment instanceof OnBackEventListener) {
            OnBackEventListener backEventListener = (OnBackEventListener) fragment;
            if (backEventListener.onBackPressEvent()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
