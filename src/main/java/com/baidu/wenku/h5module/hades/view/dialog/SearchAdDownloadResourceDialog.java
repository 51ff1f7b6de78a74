/*
 * Shows a bottom-anchored dialog that loads an ad's resource package, collects and checks a phone
 * number, then hands off to a verification dialog. onCreate sizes the window, inflates the layout,
 * wires listeners and either shows the error view (no network) or starts a load through
 * SearchAdPresenter. The presenter reports back through the SearchAdDataCallback and
 * PhoneNumberCheckCallback methods implemented here, which swap between the loading, error and
 * content views. A successful phone check opens SearchAdVerifyDialog with the same ad id and query
 * and dismisses this dialog. The countdown view runs from onStart until the dialog leaves its
 * window.
 */
package com.baidu.wenku.h5module.hades.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.entity.SearchAdDownloadResourceModel;
import com.baidu.wenku.h5module.hades.view.PhoneNumberCheckCallback;
import com.baidu.wenku.h5module.hades.view.SearchAdDataCallback;
import com.baidu.wenku.h5module.hades.view.SearchAdDialogCountDownTimerView;
import com.baidu.wenku.h5module.hades.view.adapter.SearchAdDialogAdapter;
import com.baidu.wenku.h5module.hades.view.config.SearchAdPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import component.toolkit.utils.ToastUtils;

public class SearchAdDownloadResourceDialog extends AlertDialog implements PhoneNumberCheckCallback, SearchAdDataCallback {
    
    private ImageView mCloseBtn;
    private WKTextView mTitle;
    
    private WKEditText phoneEdit;
    
    private WKCheckBox authorizeCheckBox;
    private WKTextView authorizeRuleText;
    private Button downloadButton;
    
    private WKTextView resourceTitleText;
    private WKTextView resourceSubtitleText;
    private RecyclerView resourceRecyclerView;
    private SearchAdDialogAdapter adapter;
    
    private RelativeLayout contentContainer;
    private WenkuCommonLoadingView loadingView;
    private NetworkErrorView errorView;
    private SearchAdDialogCountDownTimerView countDownView;
    
    private Activity mActivity;
    private SearchAdPresenter presenter;
    private String mAdId;
    private String mQuery;
    
    /**
     * Returns false so the edit text still handles the touch itself (focus, cursor); the keyboard
     * is only requested on ACTION_DOWN in the phone field.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.dialog_search_ad_phone_num && event.getAction() == MotionEvent.ACTION_DOWN) {
                showInputMethod();
            }
            return false;
        }
    };
    
    /**
     * Shared by the close button, the authorization rule text and the download button, and
     * dispatches on the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.dialog_search_ad_downloadbtn) {
                // Passes the action code to CtjManager before validation, so it is recorded even
                // when a check below rejects the input.
                CtjManager.getInstance().addAct("50566");
                // The checks run in order (empty, format, authorization box), and each failure
                // shows its own toast and returns, so the presenter is only asked when all three
                // pass.
                String phoneNumber = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                // Accepts exactly 11 digits starting with 1: "10000000000" passes, while a
                // 10-digit number or one starting with 2 shows the format toast.
                if (!phoneNumber.matches("1\\d{10}")) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                if (!authorizeCheckBox.isChecked()) {
                    ToastUtils.showToast("请勾选个人信息授权与隐私政策");
                    return;
                }
                // The keyboard is closed before the asynchronous check, whose result arrives in
                // checkPhoneNumberSuccess or checkPhoneNumberFail.
                hideInputMethod();
                if (presenter != null) {
                    presenter.checkPhoneNumber(phoneNumber);
                }
            } else if (viewId == R.id.dialog_search_ad_close) {
                hideInputMethod();
                dismiss();
            } else if (viewId == R.id.dialog_search_ad_authorize_rule_jump) {
                // Builds a bdwkst scheme URL whose url parameter points at the authorization page
                // on the host from ApiUrls; the other parameters are appended after it and the
                // string is passed to checkDocPermission with the activity.
                StringBuilder url = new StringBuilder();
                url.append("bdwkst://student/operation?url=");
                url.append(ApiUrls.Urls.tanbiHost);
                url.append("/st-san-home/st_brand_auth");
                url.append("&title=个人信息授权与隐私政策");
                url.append("&type=5");
                url.append("&openType=1");
                url.append("&isSanPage=1");
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mActivity, url.toString());
            }
        }
    };
    
    /**
     * Only stores the arguments; views do not exist until onCreate, so no view field may be used
     * before the dialog is shown.
     */
    public SearchAdDownloadResourceDialog(Activity context, String adId, String query) {
        super(context, R.style.search_ad_dialog);
        mActivity = context;
        mAdId = adId;
        mQuery = query;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow adjusts the window attributes and flags before the content view is set.
        initWindow(this);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_search_ad, null));
        initViews();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        CtjManager.getInstance().addAct("50565");
        // The countdown starts each time onStart runs and is stopped in onDetachedFromWindow.
        countDownView.start();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        countDownView.stop();
    }
    
    /**
     * Makes the window full width, wrap-content height and anchored to the bottom with a slide
     * animation; the dialog can be closed with back or by tapping outside.
     */
    static void initWindow(AlertDialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialog_search_ad_bottom_anim);
            // lets the soft keyboard appear for the phone number input
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
    
    private void initViews() {
        mCloseBtn = findViewById(R.id.dialog_search_ad_close);
        
        mTitle = findViewById(R.id.dialog_search_ad_title);
        phoneEdit = findViewById(R.id.dialog_search_ad_phone_num);
        authorizeCheckBox = findViewById(R.id.dialog_search_ad_authorize_btn);
        authorizeRuleText = findViewById(R.id.dialog_search_ad_authorize_rule_jump);
        downloadButton = findViewById(R.id.dialog_search_ad_downloadbtn);
        
        resourceTitleText = findViewById(R.id.dialog_search_ad_resource_title);
        resourceSubtitleText = findViewById(R.id.dialog_search_ad_resource_subtitle);
        resourceRecyclerView = findViewById(R.id.dialog_search_ad_resource_recyclerview);
        
        contentContainer = findViewById(R.id.dialog_search_ad_container);
        loadingView = findViewById(R.id.dialog_search_ad_loadingView);
        errorView = findViewById(R.id.dialog_search_ad_error_view);
        countDownView = findViewById(R.id.dialog_search_ad_time_limit_time);
        
        phoneEdit.setOnTouchListener(touchListener);
        mCloseBtn.setOnClickListener(mOnClickListener);
        authorizeRuleText.setOnClickListener(mOnClickListener);
        downloadButton.setOnClickListener(mOnClickListener);
        
        // This dialog is passed twice because it serves as both callback interfaces: load results
        // go to fetchedSearchAdDialogData/onLoadFail, phone checks to
        // checkPhoneNumberSuccess/checkPhoneNumberFail.
        presenter = new SearchAdPresenter(this, this);
        
        resourceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAdDialogAdapter(mActivity);
        resourceRecyclerView.setAdapter(adapter);
        
        // Without a network no request is made and the error view is shown; tapping it retries the
        // load through the listener set in showErrorView.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            showErrorView(true);
        } else {
            showLoadingView(true);
            presenter.loadSearchAd(mAdId);
        }
    }
    
    @Override
    public void fetchedSearchAdDialogData(SearchAdDownloadResourceModel data) {
        showLoadingView(false);
        if (data != null) {
            showErrorView(false);
            if (data.mDownloadArea != null && !TextUtils.isEmpty(data.mDownloadArea.mDocPackage)) {
                mTitle.setText(data.mDownloadArea.mDocPackage);
            }
            if (!TextUtils.isEmpty(data.mPhone)) {
                phoneEdit.setText(data.mPhone);
            }
            if (data.mDownloadArea != null && !TextUtils.isEmpty(data.mDownloadArea.mMarketPrice)) {
                resourceSubtitleText.setText(data.mDownloadArea.mMarketPrice);
            }
            // A null or empty document list leaves the adapter's current contents unchanged.
            if (data.mDownloadArea != null && data.mDownloadArea.mDocList != null && data.mDownloadArea.mDocList.size() > 0) {
                adapter.setData(data.mDownloadArea.mDocList);
            }
        } else {
            adapter.clear();
            showErrorView(true);
        }
    }
    
    @Override
    public void onLoadFail() {
        showLoadingView(false);
        showErrorView(true);
    }
    
    @Override
    public void checkPhoneNumberSuccess() {
        // Reads the field again at callback time, so the number passed on is whatever the field
        // holds when the check succeeds.
        String phoneNumber = phoneEdit.getText().toString();
        // The verify dialog is shown before this one is dismissed, carrying the phone number, ad
        // id and query forward.
        new SearchAdVerifyDialog(mActivity, phoneNumber, mAdId, mQuery).show();
        dismiss();
    }
    
    @Override
    public void checkPhoneNumberFail(String errorMessage) {
        // The presenter supplies the message; the dialog stays open so the user can edit the
        // number and retry.
        ToastUtils.showToast(errorMessage);
    }
    
    /**
     * Error view and content container are always toggled opposite each other; the retry listener
     * is set again on every call, including when hiding the error.
     */
    private void showErrorView(boolean isError) {
        this.errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
        contentContainer.setVisibility(isError ? View.GONE : View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The retry shows the loading view but leaves the error view visible until a
                    // result arrives and calls showErrorView again.
                    showLoadingView(true);
                    presenter.loadSearchAd(mAdId);
                }
            }
        });
    }
    
    /**
     * Sets both the view's visibility and its own loading state, so hiding also stops whatever
     * showLoadingView(false) stops inside WenkuCommonLoadingView.
     */
    private void showLoadingView(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        loadingView.showLoadingView(visible);
    }
    
    /**
     * Uses the window token of whichever view currently has focus; if nothing is focused or no
     * token or service is available, nothing happens.
     */
    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            IBinder binder = focusView.getWindowToken();
            if (inputMethodManager != null && binder != null) {
                inputMethodManager.hideSoftInputFromWindow(binder, 0);
            }
        }
    }
    
    /**
     * Called from the phone field's touch listener; does nothing before initViews has set
     * phoneEdit.
     */
    public void showInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (phoneEdit != null && inputMethodManager != null) {
            inputMethodManager.showSoftInput(phoneEdit, 0);
        }
    }
    
}
