/*
 * An operation banner that shows an image and a close icon, driven by SkinHp data and a persisted
 * boolean flag. It starts hidden, and updateView loads the image and schedules a delayed, shaking
 * reveal while the flag is still true. Tapping the image builds a route URL and passes it to the
 * business manager's checkDocPermission. Tapping close writes false under the flag's key, which
 * keeps later updateView calls from showing the banner again.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.helper.SkinHp;

public class OpSkinView extends LinearLayout implements View.OnClickListener {

    public ImageView opIcon;
    public View mCloseView;
    public String fromPage;

    public OpSkinView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);

    }

    public OpSkinView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    /**
     * The banner is made GONE before updateView runs, so it can only appear through the delayed
     * reveal.
     */
    private void initView(Context paramContext) {
        LayoutInflater.from(paramContext).inflate(R.layout.skin_opera_layout, this);
        opIcon = (ImageView) findViewById(R.id.opeartive_iv);
        mCloseView = findViewById(R.id.ic_close);
        opIcon.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        setVisibility(GONE);
        updateView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.opeartive_iv) {
            String url = SkinHp.get().getOpAppViewRouter();
            if (url != null) {
                if (url.startsWith("bdwkst://")) {
                    // The view's context is cast to Activity, so this view must be inflated with
                    // an Activity context.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),
                            url);
                } else {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),
                            "bdwkst://student/operation?type=5&openType=1&" + ("url=" + url));
                }
            } else if (SkinHp.get().getSearchOpUrl() != null) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),
                        "bdwkst://student/operation?type=5&openType=1&" + ("url=" + SkinHp.get().getSearchOpUrl()));
            }
        } else if (v.getId() == R.id.ic_close) {
            // The same key, with a default of true, is read by updateView and by the delayed task,
            // so this dismissal holds for later calls as well.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .applyBoolean("op_skin_view_key", false);
            this.setVisibility(GONE);
        }
    }

    public void updateView() {
        if (SkinHp.get().checkAppOpdata()) {

            LogUtils2.d("知识节", "---ui-ydy-url:" + SkinHp.get().getOpAppViewImg());
            ServiceLocator.getInstance().getImageLoadService().loadImage(opIcon, SkinHp.get().getOpAppViewImg());
            if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).
                    getBoolean("op_skin_view_key", true)) {

                // The task runs 2000 ms later on the UI thread and re-reads the flag, so a close
                // tap made within those 2 s keeps the banner hidden. The visibility check means
                // that if updateView is called twice, only the first task to run shakes the view
                // and shows it.
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int visiable = getVisibility();
                            boolean show = SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                                    .getAppService().getAppContext()).getBoolean("op_skin_view_key", true);
                            if (show && visiable != View.VISIBLE) {
                                CommonUtils.shakeView(OpSkinView.this, true);
                                setVisibility(VISIBLE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 2000);

            } else {
                // When the flag is false, the image is still loaded, but the banner stays hidden.
                this.setVisibility(GONE);
            }

        } else {
            this.setVisibility(GONE);
        }
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}
