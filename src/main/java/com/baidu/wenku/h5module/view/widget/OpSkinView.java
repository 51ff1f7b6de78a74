/*
 * Shows a dismissible operation banner, made of an icon and a close button, whose image and tap
 * target come from SkinHp. updateView hides the banner unless SkinHp reports operation data and
 * the stored "op_skin_view_key" flag is true; otherwise it loads the icon and schedules a delayed
 * reveal. Tapping the icon sends a route to checkDocPermission. Tapping close writes false to that
 * same flag and hides the banner, so later updateView calls and any reveal still pending keep it
 * hidden.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.helper.SkinHp;

/**
 * 首页、搜索结果页 操作位View（皮肤）
 *
 */

public class OpSkinView extends LinearLayout implements android.view.View.OnClickListener {

    /**
     * Values a host can pass to setFromPage; onClick compares fromPage with them after the close
     * button is tapped.
     */
    public static final String SEARCH = "OnlineNewH5Activity";

    public static final String MAIN = "MainFragmentActivity";

    public ImageView opIconView;

    public View mCloseView;

    public String fromPage;

    /**
     * Both constructors take an AttributeSet, so the view is meant to be inflated from XML; each
     * one builds its children through initView.
     */
    public OpSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpSkinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the lookups below must come after it; a missing id would make the
        // setOnClickListener calls throw.
        LayoutInflater.from(context).inflate(R.layout.skin_opera_layout, this);
        opIconView = (ImageView) findViewById(R.id.opeartive_iv);
        mCloseView = findViewById(R.id.ic_close);
        opIconView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.opeartive_iv) {
            String url = SkinHp.get().getOpAppViewRouter();
            if (url != null) {
                if (url.startsWith("bdwkst://")) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(), url);
                } else {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),
                            "bdwkst://student/operation?type=5&openType=1&url=" + url);
                }
            } else {
                // Without a router, the search operation URL is wrapped the same way; if both are
                // null the tap does nothing.
                if (SkinHp.get().getSearchOpUrl() != null) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),
                            "bdwkst://student/operation?type=5&openType=1&url="
                            + SkinHp.get().getSearchOpUrl());
                }
            }
        } else if (v.getId() == R.id.ic_close) {
            // Persisting false is what keeps the banner closed across later updateView calls,
            // including the delayed runnable, which rereads this key.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean("op_skin_view_key", false);
            setVisibility(GONE);
            if (SEARCH.equals(fromPage)) {
            } else if (MAIN.equals(fromPage)) {
            }
        }
    }

    /**
     * 更新知识节操作位
     */
    public void updateView() {
        // The icon image is loaded before the flag is checked, so it is fetched even when the
        // banner stays hidden.
        if (SkinHp.get().checkAppOpdata()) {
            LogUtils2.d("知识节", "---ui--url:" + SkinHp.get().getOpAppViewImg());
            ServiceLocator.getInstance().getImageLoadService().loadImage(opIconView, SkinHp.get().getOpAppViewImg());
            if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("op_skin_view_key", true)) {
                // The view is revealed 3000 ms later on the UI thread. The visibility check means
                // an already visible view is neither shaken nor shown again, and one closed
                // meanwhile stays closed.
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean show = SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                                .getAppService().getAppContext()).getBoolean("op_skin_view_key", true);
                        if (show && getVisibility() != View.VISIBLE) {
                            CommonUtils.shakeView(OpSkinView.this, true);
                            setVisibility(VISIBLE);
                        }
                    }
                }, 3000);
            } else {
                // The user closed the banner earlier, so it is hidden at once with no delay.
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public String getFromPage() {
        return fromPage;
    }

    /**
     * Also reachable through the public field; read only by the close branch of onClick.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
