/*
 * Base fragment that inflates its layout, reports visibility to the lifecycle service for page
 * statistics, and supports two kinds of deferred loading. onAttach casts the host to
 * BaseFragmentActivity and hands it this fragment's id. setUserVisibleHint and onDetach report
 * visibility changes and store the state each report returns. Lazy loading needs both a lazyInit
 * call and a visible hint, after which onLazyInitView runs until isLazyLoaded is cleared;
 * separately, onResume runs onFirstLoadX once per view while not hidden. onDestroyView resets
 * these flags, so a recreated view loads again.
 */
package com.baidu.wenku.uniformcomponent.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.agreement.AgreementHost;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.IOException;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onAttach by casting the attaching context, so a host that is not a
     * BaseFragmentActivity throws ClassCastException.
     */
    public BaseFragmentActivity mContext;
    public View mContainer;
    public boolean mIsVisiable = false;
    /**
     * Statistics states; currentState always holds whatever trackFragmentPage last returned.
     */
    public static final int STATIS_STATE_NONE = 0;
    public static final int STATIS_STATE_START = 1;
    public static final int STATIS_STATE_STOP = 2;
    public int currentState = STATIS_STATE_NONE;
    public boolean mIsInit = false;

    public boolean isActive;

    public void setFunctions(AgreementHost mFunctions) {
        this.mFunctions = mFunctions;
    }

    public AgreementHost mFunctions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtraData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils2.d("********SimpleName*******" + getClass().getSimpleName());
        long startTime = System.nanoTime();
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view itself.
        mContainer = inflater.inflate(getLayoutResourceId(), container, false);
        try {
            // Errors in subclass view setup are logged and swallowed, so the inflated view is
            // still returned.
            initViews();
        } catch (Exception e) {
            LogUtils2.e(e.toString());
        }
        LogUtils2.d("启动速度", "--------onCreateView开始创建--类：" + this.getClass().getName() + "-----耗时:"
                + (System.nanoTime() - startTime) / (1000 * 1000));
        return mContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Runs once per view; a fragment that is hidden waits for a later resume while shown.
        if (!isFirstLoadDone && !isHidden()) {
            isFirstLoadDone = true;
            onFirstLoadX();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onAttach(Context c) {

        super.onAttach(c);

        // Reports a visible page at attach time only when the hint is already true.
        if (getUserVisibleHint()) {
            currentState = ServiceLocator.getInstance().getLifecycleService().trackFragmentPage(this, true, currentState);
        }

        mContext = (BaseFragmentActivity) c;
        mContext.setFunctionsForFragment(getId());
    }

    @Override
    public void onDetach() {
        isActive = false;

        super.onDetach();

        currentState = ServiceLocator.getInstance().getLifecycleService().trackFragmentPage(this, false, currentState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        currentState = ServiceLocator.getInstance().getLifecycleService().trackFragmentPage(this, isVisibleToUser, currentState);

        // Lazy loading runs before onVisiable or onHidden, so content starts loading before the
        // subclass visibility hooks.
        tryLazyInit();

        LogUtils2.d(getClass().getSimpleName() + "---是否显示:" + isVisibleToUser);

        if (isVisibleToUser) {
            onVisiable();
        } else {
            onHidden();
        }
    }

    /**
     * Starts a shell input command that sends the back key code; an IOException from starting it
     * is only printed.
     */
    public void simitatePressBack() {
        try {
            Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_BACK);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {

        isActive = false;
        super.onDestroyView();

        mIsInit = false;
        isLazyLoaded = false;
        // 销毁重置下
        isFirstLoadDone = false;
    }

    /**
     * 懒加载的基类处理方法
     */
    private void tryLazyInit() {
        // Does nothing until lazyInit has been called for the current view.
        if (!mIsInit) {

            return;
        }

        if (getUserVisibleHint() && !isLazyLoaded) {

            onLazyInitView();
            isLazyLoaded = true;
        }
        // With no network and notNeedRefrush returning true, the default, isLazyLoaded is cleared
        // so the next visible hint runs onLazyInitView again.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            if (notNeedRefrush()) {
                isLazyLoaded = false;
            }
        }
    }

    /**
     * 是否需要刷新
     */
    public boolean notNeedRefrush() {
        return true;
    }

    /**
     * 获取当前是否已经加载
     */
    public boolean getIsLoad() {
        return isLazyLoaded;
    }

    /**
     * 当前是否加载
     */
    public boolean isLazyLoaded = false;

    /**
     * 设置当前已经进行了加载
     */
    public void lazyLoadSuccess() {
        isLazyLoaded = true;
    }

    /**
     * Subclasses call this once their view is ready; if the hint is already visible, loading
     * starts at once.
     */
    public void lazyInit() {
        mIsInit = true;
        tryLazyInit();
    }

    public void onVisiable() {

        mIsVisiable = true;
    }

    public void onHidden() {

        mIsVisiable = false;
    }

    public void initViews() {

    }

    public void getExtraData(Bundle extras) {
    }

    public String getPageTitle() {
        return "";
    }

    public abstract int getLayoutResourceId();

    public boolean onBackPressed() {
        return false;
    }

    public void onFirstLoadX() {
    }

    public void onLazyInitView() {
    }

    public boolean isFirstLoadDone;

}
