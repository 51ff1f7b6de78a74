package com.baidu.wenku.base.mvp;

import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

public abstract class BaseMFragmentActivity<P extends Presenter> extends BaseFragmentActivity {

    public P mPresenter;

    /**
     * mPresenter is null after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter = null;
    }
}
