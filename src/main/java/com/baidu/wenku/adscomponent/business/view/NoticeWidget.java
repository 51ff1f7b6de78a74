/*
 * Shows one notice banner from AdsManager and lets the user dismiss it or tap it to route to the
 * notice's URL. Whenever the banner is hidden, a placeholder view takes its place. Dismissal is
 * remembered across sessions by saving an MD5 of the notice's start time, name, end time and URL
 * under one shared preference key. refresh compares the current notice against that stored hash.
 * Layout passes call refresh, which reloads the notice field that the click handling then reads.
 */
package com.baidu.wenku.adscomponent.business.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.adscomponent.business.manager.AdsManager;
import com.baidu.wenku.adscomponent.business.model.BusinessAdEntity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NoticeWidget extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    private WKTextView textView;
	private ImageView closeButton;
	private View placeholderView;
	private LinearLayout contentLayout;
	/**
	 * Holds the notice loaded by the last refresh, or null if there was none. onClick acts on this
	 * value, not on a fresh fetch.
	 */
	private BusinessAdEntity.UcenterconfEntity.GNoticeEntity notice;

    public NoticeWidget(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public NoticeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.widget_notice, this, true);
        textView = rootView.findViewById(R.id.tv_broadcast_info);
		placeholderView = rootView.findViewById(R.id.wkv_broadcast);
		closeButton = rootView.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		contentLayout = rootView.findViewById(R.id.root_view);
		contentLayout.setOnClickListener(this);

        // viewTree更新监听
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A layout pass reloads the notice only when isRepeatedClick returns false for the
                // "NoticeWidget" key with the 10000 argument.
                if (!ViewClickUtils.isRepeatedClick(10000, "NoticeWidget")) {
                    refresh();
                }
            }
        });
    }

    public void refresh() {
		LogUtils2.d("refresh:.....");
		notice = AdsManager.getInstance().getNotice();
		// Expiry uses a strict greater-than: with now = 1000 and mEndTime = "1000", the notice
		// still shows. Any of the three conditions swaps the banner for the placeholder.
		if(notice == null || System.currentTimeMillis() / 1000 > DateTimeUtil.parseLong(notice.mEndTime) || isClosedTAG(notice)) {
			contentLayout.setVisibility(GONE);
			placeholderView.setVisibility(VISIBLE);
			return;
		}
		contentLayout.setVisibility(VISIBLE);
		placeholderView.setVisibility(GONE);
		textView.setText(notice.mName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.iv_close) {
			if(notice != null) {
				closeTag(notice);
				onNoticeClosed(notice.mName);
			}
			contentLayout.setVisibility(GONE);
			placeholderView.setVisibility(VISIBLE);
		} else if(id == R.id.root_view) {
			// A tap on the banner also dismisses the notice, but only when mCloseState is "1".
			// Otherwise the banner stays visible after routing.
			if(notice != null && !TextUtils.isEmpty(notice.mCloseState) && "1".equals(notice.mCloseState)) {
				closeTag(notice);
				onNoticeOpened(notice.mName);
				contentLayout.setVisibility(GONE);
				placeholderView.setVisibility(VISIBLE);
			}

			// Routing happens on every banner tap that has a notice, including one that was just
			// dismissed by the block above.
			if (mContext instanceof Activity && notice != null) {
				ServiceLocator.getInstance()
						.getAppService()
						.route(((Activity)mContext), notice.mDestUrl);
			}
		}

	}

	/**
	 * Returns true only when the stored hash equals the hash of this notice's four fields. A null
	 * notice counts as not closed.
	 */
	public boolean isClosedTAG(BusinessAdEntity.UcenterconfEntity.GNoticeEntity mNotice) {
		if(mNotice == null) {
			return false;
		}
		// Changing any of the four fields yields a different hash. A reissued notice with a new
		// time, name or URL therefore shows again after an earlier dismissal.
		StringBuilder mdFIle = new StringBuilder().append(mNotice.mStartTime).append(mNotice.mName)
				.append(mNotice.mEndTime).append(mNotice.mDestUrl);
		LogUtils2.d("isClosedTAG:mdFIle:" + MD5.md5(mdFIle.toString()));
		SharedPreferenceCache sharedPreferenceCache = SharedPreferenceCache.getInstance(
				ServiceLocator.getInstance().getAppService().getAppContext());
		String serverFilePath = sharedPreferenceCache.getString("notice_info", "");

		return MD5.md5(mdFIle.toString()).equals(serverFilePath);
	}

	public void closeTag(BusinessAdEntity.UcenterconfEntity.GNoticeEntity mNotice) {
		if(mNotice == null) {
			return;
		}
		StringBuilder mdFIle = new StringBuilder().append(mNotice.mStartTime).append(mNotice.mName)
				.append(mNotice.mEndTime).append(mNotice.mDestUrl);
		LogUtils2.d("closeTag:mdFIle:" + MD5.md5(mdFIle.toString()));
		SharedPreferenceCache sharedPreferenceCache = SharedPreferenceCache.getInstance(
				ServiceLocator.getInstance().getAppService().getAppContext());
		// The single "notice_info" slot is overwritten each time, so only the most recently
		// dismissed notice is remembered.
		sharedPreferenceCache.putString("notice_info", MD5.md5(mdFIle.toString()));
	}

	private void onNoticeOpened(String noticeName) {

	}

	private void onNoticeClosed(String noticeName) {

	}
}
