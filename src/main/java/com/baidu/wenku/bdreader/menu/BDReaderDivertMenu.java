/*
 * Invite "divert" bar shown inside the reader. Every constructor calls init, which inflates the
 * layout, wires the go and close buttons and makes the root swallow touches. setFrom records the
 * current book's pay type and posts an async request. Its callback and delayed runnable fill the
 * text and use isNeedToShow to pick the visibility. onClick then opens the stored route URL or
 * records a close time that hides the bar for the rest of that day. isNeedToShow also hides the
 * bar when a downloaded source file for the current book exists, which onSourceDocFileExit finds
 * by scanning the download directory.
 */
package com.baidu.wenku.bdreader.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.params.SyncRecallRequest;
import com.baidu.wenku.bdreader.entity.ReaderDivertModel;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;

import java.io.File;

public class BDReaderDivertMenu extends RelativeLayout implements View.OnClickListener {
    /**
     * Key in the default SharedPreferenceCache that holds the last close time in milliseconds. It
     * is written by onClick and read by isNeedToShow, which returns 0 when the key is unset.
     */
    public static final String KEY_SP_DIVERT_SHOW = "show_divert_bar";
    /**
     * isNeedToShow accepts these two device values, comparing against equal literals.
     */
    public static final String ST_ALL = "ALL";
    public static final String ST_ANDROID = "ANDROID";
    /**
     * onClick appends the same text as a literal to mRouterUrl.
     */
    public static final String ST_FROM = "&from=readerPage";
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context mContext;
    public WKImageView mDivertCloseBtn;
    public WKTextView mDivertContent;
    public WKTextView mDivertGoBtn;
    /**
     * Taken from the current book's mDocPayType in setFrom, and used only as a logging field.
     */
    public String mDocType;
    public RelativeLayout mRootView;
    /**
     * Set only by BDReaderDivertMenu$2$1 when the bar is shown. While it is empty, the go button
     * does nothing.
     */
    public String mRouterUrl;

    public BDReaderDivertMenu(Context context) {
        super(context);
        init(context);
    }

    public BDReaderDivertMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public BDReaderDivertMenu(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65545, this, context) == null) {
            this.mContext = context;
            // Inflating with this as the root attaches the layout's children to this view, so the
            // findViewById lookups that follow can find them.
            LayoutInflater.from(context).inflate(R.layout.bdreader_menu_divert, this);
            this.mDivertContent = (WKTextView) findViewById(R.id.divert_content);
            this.mDivertGoBtn = (WKTextView) findViewById(R.id.divert_go_btn);
            this.mDivertCloseBtn = (WKImageView) findViewById(R.id.divert_close_btn);
            this.mRootView = (RelativeLayout) findViewById(R.id.root_view);
            this.mDivertGoBtn.setOnClickListener(this);
            this.mDivertCloseBtn.setOnClickListener(this);
            this.mRootView.setOnTouchListener(new BDReaderDivertMenu$1(this));
        }
    }

    public void setFrom(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048577, this, i) != null) {
            return;
        }
        // Without a current book, mDocType keeps its previous value.
        WenkuBook currentBook = WenkuBookQueue.getInstance().getCurrentBook();
        if (currentBook != null) {
            this.mDocType = currentBook.mDocPayType;
        }
        SyncRecallRequest syncRecallRequest = new SyncRecallRequest();
        // The call returns at once. Any change to the bar arrives later through
        // BDReaderDivertMenu$2 and a one-second delayed UI task.
        HttpRequestManager.getInstance().postJsonAsync(syncRecallRequest.buildRequestUrl(), syncRecallRequest.buildJsonParams(), new BDReaderDivertMenu$2(this, syncRecallRequest));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            if (view.getId() == R.id.divert_go_btn) {
                // mContext must be an Activity for the cast below. An empty URL skips both the
                // navigation and the log event.
                if (!TextUtils.isEmpty(this.mRouterUrl)) {
                    // For a route URL "x?id=1", the URL passed on is "x?id=1&from=readerPage".
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) this.mContext, this.mRouterUrl + "&from=readerPage");
                    CtjManager.getInstance().addAct("50343", "isVip", Boolean.valueOf(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false)), "isLogin", Boolean.valueOf(ServiceLocator.getInstance().getAccountService().isLogin()), "docType", this.mDocType, "channel", ChannelUtils.getInstance(this.mContext).getChannelID());
                }
            } else if (view.getId() == R.id.divert_close_btn) {
                // The stored close time keeps the bar hidden until another day
                // (see isNeedToShow).
                setVisibility(View.GONE);
                // Storing the current time makes isNeedToShow's same-day check fail for the rest
                // of this day.
                SharedPreferenceCache.getDefaultInstance().putLong(KEY_SP_DIVERT_SHOW, System.currentTimeMillis());
                CtjManager.getInstance().addAct("50344");
            }
        }
    }

    /**
     * Every condition must hold for the bar to show: no downloaded source file for the current
     * book, a device of "ANDROID" or "ALL", the switch on, DateUtils placing today between the
     * start and end times, and the last close not on today's date. The checks short-circuit in
     * that order, and mDevice must be non-null once the file check passes.
     */
    final boolean isNeedToShow(ReaderDivertModel.InviteActivityConfig inviteActivityConfig) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65546, this, inviteActivityConfig)) != null) {
            return invokeL.booleanValue;
        }
        long j = SharedPreferenceCache.getDefaultInstance().getLong(KEY_SP_DIVERT_SHOW, 0L);
        return !onSourceDocFileExit(WenkuBookQueue.getInstance().getCurrentBook()) && (inviteActivityConfig.mDevice.equals("ANDROID") || inviteActivityConfig.mDevice.equals("ALL")) && inviteActivityConfig.mSwitch && DateUtils.isDaysBetween(inviteActivityConfig.mStartTime, inviteActivityConfig.mEndTime) && !DateUtils.isSameDayOfMillis(System.currentTimeMillis(), j);
    }

    /**
     * Returns true if a file in originalDownloadDir has a name containing "title-wkId" or
     * "title-copyDocId". For example, a book titled "Notes" with wkId "abc" matches
     * "Notes-abc.pdf". A null book, a missing directory or an empty listing gives false.
     */
    private boolean onSourceDocFileExit(WenkuBook wenkuBook) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65547, this, wenkuBook)) != null) {
            return invokeL.booleanValue;
        }
        boolean z = false;
        if (wenkuBook == null) {
            return false;
        }
        File file = new File(ReaderSettings.originalDownloadDir + "/");
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File file2 : listFiles) {
                    String name = file2.getName();
                    if (name.contains(wenkuBook.mTitle + "-" + wenkuBook.mWkId) || name.contains(wenkuBook.mTitle + "-" + wenkuBook.mCopyDocId)) {
                        z = true;
                    }
                    // The scan stops at the first matching file name.
                    if (z) {
                        break;
                    }
                }
            }
        }
        return z;
    }
}
