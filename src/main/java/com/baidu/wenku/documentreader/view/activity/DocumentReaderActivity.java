/*
 * Hosts a paged document reader: a ViewPager whose fragments come from DocumentReaderFragments, a
 * collapsible header above it, and a tab indicator kept in step with the selected page. Every
 * touch reaching the activity is also fed to a GestureDetector, whose scroll callback resizes the
 * header between a measured maximum and a title-bar-plus-status-bar minimum. When the header
 * cannot or should not move, list scrolling is handed back to the current fragment. Link imports
 * need a login: while logged out the link is kept, login is opened with request type 5, and the
 * kept link is imported on the next login success.
 */
package com.baidu.wenku.documentreader.view.activity;

import android.content.Intent;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.documentreader.R;
import com.baidu.wenku.documentreader.booklist.DocumentReaderFragments;
import com.baidu.wenku.documentreader.view.adapter.DRPagerAdapter;
import com.baidu.wenku.documentreader.view.fragment.DocumentReaderFragment;
import com.baidu.wenku.documentreader.view.widget.DocumentReaderHeaderView;
import com.baidu.wenku.documentreader.view.widget.DocumentReaderIndicator;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class DocumentReaderActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, ImportContracts.ImportCallbacks, ILoginListener {
    /**
     * Supplies the fragment list handed to the pager adapter in initData.
     */
    public DocumentReaderFragments fragmentFactory;

    public RelativeLayout importLayout;
    public DocumentReaderHeaderView headerView;
    public DocumentReaderIndicator indicator;
    /**
     * Stays 0 below KitKat, so there the minimum header height is only the title-bar dimension.
     */
    public int statusHeight = 0;

    public ViewPager viewPager;

    public DRPagerAdapter pagerAdapter;

    /**
     * Both bounds are 0 until the header's first global layout fills them in. Gestures before that
     * compare against zero.
     */
    public int headerMinHeight;
    public int headerMaxHeight;
    /**
     * While true, onScroll leaves the header alone. A touch on the header itself clears it.
     */
    public boolean headerTouchLocked = false;

    public GestureDetector mGestureDetector;

    public PopupHelper progressDialog;

    public RelativeLayout.LayoutParams headerLayoutParams;

    /**
     * Set on every pause, so the onResume right after creation does not refresh page 0, but later
     * resumes do.
     */
    public boolean needsRefresh = false;


    /**
     * Link waiting for a login to finish. It is consumed and cleared in onLoginSuccess.
     */
    public String pendingImportLink;

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.document_reader_import_btn){
                // The import button opens the folder action handler's selection with the value 2.
                BusinessServiceHub.getInstance().getFolderActionHandler().selectItem(DocumentReaderActivity.this, 2);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The normal dispatch runs first and its result is returned unchanged. The detector only
        // observes the same events, so resizing the header never stops children such as the pager
        // or lists from getting touches.
        final boolean result = super.dispatchTouchEvent(ev);
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return result;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_document_reader;
    }

    @Override
    public void initViews() {
        super.initViews();

        fragmentFactory = new DocumentReaderFragments();
        headerView = findViewById(R.id.document_reader_header_root);
        viewPager = findViewById(R.id.document_reader_pager);
        indicator = findViewById(R.id.document_reader_indicator);
        importLayout = findViewById(R.id.document_reader_import);
        WKTextView importBtn = findViewById(R.id.document_reader_import_btn);

        // This one LayoutParams object is mutated in place and re-applied by every height change.
        headerLayoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        }
        // The listener removes itself on its first call, so the maximum is the header's height at
        // first layout and is never re-measured.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                headerMaxHeight = headerView.getMeasuredHeight();
                // Example: a title height of 120 px plus a status bar of 60 px gives a minimum of
                // 180 px.
                headerMinHeight = getResources().getDimensionPixelSize(R.dimen.common_title_height) + statusHeight;

            }
        });


        // One listener serves both views and tells them apart by view id.
        headerView.setOnTouchListener(headerTouchListener);
        viewPager.setOnTouchListener(headerTouchListener);
        mGestureDetector = new GestureDetector(getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        if (headerView == null) {
                            return false;
                        }
                        if (headerTouchLocked) {
                            return false;
                        }

                        // Dragging the finger upward gives a positive distanceY, so the header
                        // shrinks, damped to 60 %. For example, distanceY 10 gives delta 6 and a
                        // measured height of 400 becomes 394. The int cast truncates fractions.
                        float delta = distanceY * 0.6f;
                        int newHeight = (int) (headerView.getMeasuredHeight() - delta);
                        // The current fragment may veto the move. In that case its list scrolls
                        // instead, so the header and the list never move together.
                        DocumentReaderFragment currentFragment = findCurrentFragment();
                        if (currentFragment != null) {
                            boolean canOperate = currentFragment.canOperateHeader(delta);
                            if (!canOperate) {
                                currentFragment.setListScrollEnabled(true);
                                return false;
                            }
                        }

                        if (delta == 0) {
                            if (currentFragment != null) {
                                currentFragment.setListScrollEnabled(true);
                            }
                            return false;
                        }

                        // Clamped at the top. With a maximum of 400 and newHeight 403, the height
                        // is set to 400 and the gesture goes back to the list.
                        if (newHeight >= headerMaxHeight) {
                            headerLayoutParams.height = headerMaxHeight;
                            indicator.showHeadStroke(false);
                            headerView.setLayoutParams(headerLayoutParams);
                            if (currentFragment != null) {
                                currentFragment.setListScrollEnabled(true);
                            }
                            return false;
                        }

                        // Clamped at the bottom. Only the fully collapsed header shows the
                        // indicator's stroke.
                        if (newHeight <= headerMinHeight) {
                            headerLayoutParams.height = headerMinHeight;
                            indicator.showHeadStroke(true);
                            headerView.setLayoutParams(headerLayoutParams);
                            if (currentFragment != null) {
                                currentFragment.setListScrollEnabled(true);
                            }
                            return false;
                        }

                        // Strictly between the bounds the header takes the new height. The list is
                        // frozen so it does not scroll under the same finger, and true marks the
                        // scroll as handled.
                        headerLayoutParams.height = newHeight;
                        indicator.showHeadStroke(false);
                        headerView.setLayoutParams(headerLayoutParams);
                        if (currentFragment != null) {
                            currentFragment.setListScrollEnabled(false);
                        }
                        return true;
                    }
                });

        viewPager.addOnPageChangeListener(this);

        importBtn.setOnClickListener(mOnClickListener);
        indicator.setIndicatorClickListener(indicatorClickListener);

        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsRefresh){
            if (pagerAdapter != null) {
                // Only page 0 is refreshed here. The other pages refresh through
                // refreshFragmentsData.
                DocumentReaderFragment fragment = (DocumentReaderFragment) pagerAdapter.getItem(0);
                if (fragment != null) {
                    fragment.refreshData();
                }
            }
        }

        // Cleared on every resume, whether or not a refresh ran.
        needsRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        needsRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);

        dismissProgressDialog();
        // Detaches the activity's own page and click callbacks from views that may outlive this
        // call.
        viewPager.clearOnPageChangeListeners();
        indicator.setIndicatorClickListener(null);
    }

    private void initData() {
        pagerAdapter = new DRPagerAdapter(getSupportFragmentManager(), fragmentFactory.getFragments());
        viewPager.setAdapter(pagerAdapter);

        // The indicator is set directly rather than waiting for onPageSelected to report the
        // starting page.
        indicator.onFragmentPageChanged(0);
        setPagerItem(0);
    }

    private DocumentReaderFragment findCurrentFragment() {
        if (pagerAdapter != null && viewPager != null) {
            // The cast requires every page supplied by the factory to be a DocumentReaderFragment.
            return (DocumentReaderFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        }
        return null;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public View.OnTouchListener headerTouchListener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            // Touches on the header unlock header resizing and are consumed, so the header keeps
            // receiving the rest of that gesture. Lifting the finger releases it.
            if (id == R.id.document_reader_header_root) {
                setHeaderTouchLock(false);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    releaseHeaderView();
                }
                return true;
            }
            // Pager touches are not consumed, so paging and list scrolling still work. Only the
            // finger lift triggers a release.
            if (id == R.id.document_reader_pager && event.getAction() == MotionEvent.ACTION_UP) {
                releaseHeaderView();
            }
            return false;
        }
    };

    public void setHeaderTouchLock(boolean lock) {
        headerTouchLocked = lock;
    }

    /**
     * Lets the header view finish its release handling, then makes sure the current list can
     * scroll again, because a drag may end while the list is frozen.
     */
    public void releaseHeaderView() {
        if (headerView != null) {
            headerView.releaseHeaderView();
        }

        DocumentReaderFragment fragment = findCurrentFragment();
        if (fragment != null) {
            fragment.setListScrollEnabled(true);
        }
    }

    public void showHeadStroke(boolean isShow) {
        if (indicator != null) {
            indicator.showHeadStroke(isShow);
        }
    }

    public void setPagerItem(int position) {
        // Only positions 0 to 3 are accepted. Anything else, such as 4 from the indicator, is
        // ignored without feedback.
        if (position < 0 || position > 3) {
            return;
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Refreshes pages 1, 3 and 2, in that order. Page 0 is left to the refresh in onResume.
     */
    public void refreshFragmentsData() {
        if (pagerAdapter != null) {
            DocumentReaderFragment fragment;
            fragment = (DocumentReaderFragment) pagerAdapter.getItem(1);
            DocumentReaderFragment fragment3 = (DocumentReaderFragment) pagerAdapter.getItem(3);
            DocumentReaderFragment fragment2 = (DocumentReaderFragment) pagerAdapter.getItem(2);

            if (fragment != null) {
                fragment.refreshData();
            }

            if (fragment3 != null) {
                fragment3.refreshData();
            }

            if (fragment2 != null) {
                fragment2.refreshData();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        indicator.onFragmentPageChanged(position);
    }

    /**
     * 切换至导入页
     */
    @Override
    public void goImportPage() {
        // Nothing happens before initData has built the adapter, or while the activity is
        // finishing.
        if (pagerAdapter == null || isFinishing()) {
            return;
        }

        setPagerItem(3);
        DocumentReaderFragment fragment = (DocumentReaderFragment) pagerAdapter.getItem(3);
        if (fragment != null) {
            fragment.refreshData();

            // The import guide, anchored on the indicator, appears 3000 ms after switching. The
            // check is repeated because the activity may start finishing during the wait.
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().showImportGuide(DocumentReaderActivity.this, indicator);
                }
            }, 3000);
        }
    }


    public ParamsBaseListener indicatorClickListener = new ParamsBaseListener() {
        @Override
        public void onSuccess(int index, Object obj) {
            // A tapped indicator index goes through the same 0 to 3 range check as other page
            // changes.
            setPagerItem(index);
        }

        @Override
        public void onError(int index, Object obj) {
        }
    };

    /**
     * 从链接导入
     */

    @Override
    public void linkImportFailed(int retCode) {
        // Only codes -1 and -2 show a toast. Any other failure code is silent.
        if (retCode == -1) {
            WenkuToast.showShort(this, "保存失败，请稍后再试");
        } else if (retCode == -2) {
            WenkuToast.showShort(this, "保存失败，不支持该链接类型");
        }
    }

    @Override
    public void toLinkImport(String link) {
        // While logged out, the link is kept instead of imported, and login is opened with request
        // type 5. A second call before login replaces the kept link.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            pendingImportLink = link;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
        } else {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, link);
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        // True only while page 0 is showing. With no pager it is false.
        if (viewPager == null) {
            return false;
        }

        boolean execute = false;
        if (viewPager.getCurrentItem() == 0) {
            execute = true;
        }
        return execute;
    }

    @Override
    public void onLoginStart() {
        // Defers to the interface's default behaviour.
        ILoginListener.super.onLoginStart();
    }

    @Override
    public void onLoginSuccess(int type) {
        // A login success imports the kept link once, if there is one. Only type 5 also refreshes
        // pages 1 to 3.
        if (pendingImportLink != null) {
            String link = pendingImportLink;
            pendingImportLink = null;
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, link);
        }
        // Pages 1 to 3 are refreshed only after a type 5 login, the type this activity opens for
        // link imports.
        if (type == 5)
            refreshFragmentsData();
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

}
