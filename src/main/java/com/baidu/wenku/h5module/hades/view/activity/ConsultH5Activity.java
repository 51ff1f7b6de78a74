/*
 * Activity that hosts a ConsultH5Fragment for a URL passed in the launch intent. launch puts the
 * URL under "key_url", getExtraData reads it into mUrl, and initViews builds the fragment from
 * mUrl, so the extra must be read before initViews runs. initViews also creates the presenter and
 * connects it to the fragment as its view and to a ConsultPageRepository as its model, then places
 * the fragment in contentFrameLayout.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.base.mvp.BaseMFragmentActivity;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.contract.ConsultH5Contract;
import com.baidu.wenku.h5module.hades.view.fragment.ConsultH5Fragment;
import com.baidu.wenku.h5module.model.ConsultPageRepository;
import com.baidu.wenku.h5module.presenter.ConsultH5Presenter;

public class ConsultH5Activity extends BaseMFragmentActivity<ConsultH5Contract.ConsultH5Presenter> {
    /**
     * Page URL from the intent; it stays null if the intent is null or has no "key_url" extra.
     */
    public String mUrl;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ConsultH5Activity.class);
        intent.putExtra("key_url", url);
        // With single-top, a launch while this activity is already on top reuses that instance
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_consult_h5;
    }

    @Override
    public void getExtraData(Intent data) {
        super.getExtraData(data);
        if (data != null) {
            this.mUrl = data.getStringExtra("key_url");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarColor(this, R.color.white);
        ConsultH5Fragment consultH5Fragment = ConsultH5Fragment.newInstance(this.mUrl);
        // The presenter is given its view and model right after it is created, before the fragment
        // is committed.
        this.mPresenter = new ConsultH5Presenter(this);
        ((ConsultH5Presenter) this.mPresenter).setView((ConsultH5Contract.ConsultH5View) consultH5Fragment);
        ((ConsultH5Presenter) this.mPresenter).setModel(new ConsultPageRepository());
        FragmentTransaction mFragmentTx = getSupportFragmentManager().beginTransaction();
        mFragmentTx.replace(R.id.contentFrameLayout, consultH5Fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the transaction may be lost if the activity is later restored.
        mFragmentTx.commitAllowingStateLoss();
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }
}
