/*
 * Shows a reader-menu banner to users whose VIP lapsed, with how many download tickets they have
 * left. setFrom checks the current book's pay type, and then getVipExpireData fetches expiry data
 * asynchronously. Every outcome of that request goes to showPop, which switches to the UI thread
 * and shows the banner only if isShowTips agrees. Closing or tapping the banner hides it and
 * stores the close time under "is_close_expired_pop_today". isClosedToday reads that entry to keep
 * the banner hidden for the rest of that day.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.params.VipExpireParams;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.vippay.VipPayHelper;

public class VipExpiredTipsView extends RelativeLayout {
    public View mCloseView;
    public TextView mTxtTips;

    /**
     * One listener serves both the close icon and the tip text. Both paths hide the view and
     * record today's close, so isClosedToday suppresses the banner until the day changes. Tapping
     * the text also opens VIP purchase for the book currently returned by WenkuBookQueue.
     */
    public OnClickListener mOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                VipExpiredTipsView.this.setVisibility(View.GONE);
                closedSaveSp();
            } else if (id == R.id.tv_vip_expired) {
                VipPayHelper.openVipPay(getContext(), "",
                        WenkuBookQueue.getInstance().getCurrentBook());
                VipExpiredTipsView.this.setVisibility(View.GONE);
                closedSaveSp();
            }
        }
    };

    public VipExpiredTipsView(Context context) {
        super(context);
        initView(context);
    }

    public VipExpiredTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipExpiredTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout with this view as root, so the ids looked up next are children of this
     * RelativeLayout; all three constructors go through here.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vip_expired_tips, this);
        mCloseView = findViewById(R.id.iv_close);
        mTxtTips = (TextView) findViewById(R.id.tv_vip_expired);
        mCloseView.setOnClickListener(mOnclickListener);
        mTxtTips.setOnClickListener(mOnclickListener);
    }

    /**
     * Only pay types "1" or "2" trigger the request; any other type, or no current book, hides the
     * banner at once.
     */
    public void setFrom(int from) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null) {
            if ("2".equals(book.mDocPayType) || "1".equals(book.mDocPayType)) {
                getVipExpireData();
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * The response arrives through a callback rather than on the calling thread, so every branch
     * goes through showPop, which posts to the UI thread before touching views.
     */
    private void getVipExpireData() {
        final VipExpireParams params = new VipExpireParams();
        HttpRequestManager.getInstance().getAsync(params.buildRequestUrl(),
                params.buildFullParamsMap(), new CodedCallback() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        showPop(false, 0);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject object = JSON.parseObject(content);
                                // Expects data.expireVipArr.is_ten_expire_vip and
                                // data.expireRemainDownloadTicketNumArr.left_total_num; if a level
                                // is missing, the chained call throws, and the catch below treats
                                // it as not expired.
                                boolean tenExpireVip = object.getJSONObject("data")
                                        .getJSONObject("expireVipArr").getBoolean("is_ten_expire_vip");
                                int num = object.getJSONObject("data").getJSONObject("expireRemainDownloadTicketNumArr")
                                        .getIntValue("left_total_num");
                                showPop(tenExpireVip, num);
                            } catch (Exception e) {
                                showPop(false, 0);
                            }
                        } else {
                            showPop(false, 0);
                        }
                    }
                });
    }

    /**
     * Failure, an empty body and parse errors all arrive here with isExpire false, which hides the
     * view.
     */
    final void showPop(final boolean isExpire, final int num) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isShowTips(isExpire)) {
                    setVisibility(View.GONE);
                } else {
                    // The count fills the placeholder in vip_expire_num, so num 3 puts 3 into the
                    // shown text.
                    String text = String.format(getResources().getString(R.string.vip_expire_num), num);
                    mTxtTips.setText(text);
                    setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The banner shows only when the user is expired and has not closed it today.
     */
    final boolean isShowTips(boolean isExpire) {
        if (isClosedToday()) {
            return false;
        }
        if (!isExpire) {
            return false;
        }
        return true;
    }

    // The stored value has the form "<closeTimeMillis>-1".
    private boolean isClosedToday() {
        // A stored "<t>-1" splits on "-" into the timestamp t and "1", and suppresses the banner
        // only if t falls on the same day as now. An empty or malformed entry, including an
        // unparsable number, counts as not closed.
        String spkey = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString("is_close_expired_pop_today", "");
        try {
            if (!TextUtils.isEmpty(spkey)) {
                String[] keys = spkey.split("-");
                if (keys.length >= 2) {
                    long spTime = Long.parseLong(keys[0]);
                    if (DateTimeUtil.isSameDayOfMillis(System.currentTimeMillis(), spTime)
                            && keys[1].equals("1")) {
                        return true;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The "-1" suffix is the flag isClosedToday checks; each call overwrites the previous
     * timestamp.
     */
    final void closedSaveSp() {
        long time = System.currentTimeMillis();
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putString("is_close_expired_pop_today", time + "-1");
    }
}
