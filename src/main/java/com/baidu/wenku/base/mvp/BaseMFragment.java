/*
 * Fragment base that holds a typed presenter and drops the reference once the fragment is
 * destroyed.
 */
package com.baidu.wenku.base.mvp;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

public abstract class BaseMFragment<P extends Presenter> extends BaseFragment {

    public P mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared; the presenter's own onDestroy is not called here.
        mPresenter = null;
    }
}
