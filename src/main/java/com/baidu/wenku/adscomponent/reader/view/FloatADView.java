/*
 * Shows a floating image ad of type ball or bar and logs its display and clicks. setData picks
 * visibility, padding, margins and listeners from the entity. The image listener routes and logs a
 * click, and the close listener stores a per-day dismissal that setData later reads through
 * isClosedToday. Dismissal flags live in the default SharedPreferenceCache under keys built from
 * md5 and the current date.
 */
package com.baidu.wenku.adscomponent.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FloatADView extends RelativeLayout {
    public ImageView adImage;
    public ImageView mCloseBtn;
    public Context mContext;

    // Accessors used by the click listeners.
    public static Context getHostContext(FloatADView view) {
        return view.mContext;
    }

    public static void dispatchClickLog(FloatADView view, TabADEntity entity) {
        view.logClick(entity);
    }

    public static void closeToday(FloatADView view, String md5) {
        view.setTodayCloseClicked(md5);
    }

    public FloatADView(Context context) {
        super(context);
        initView(context);
    }

    public FloatADView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public FloatADView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Every constructor calls this, so setData relies on both the image and the close button
     * having been looked up from the inflated layout.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_float_ad, this, true);
        adImage = (ImageView) findViewById(R.id.iv_float_ad_search_result);
        mCloseBtn = (ImageView) findViewById(R.id.iv_close_float_ad_search_result);
    }

    public void setData(TabADEntity entity) {
        // A null entity, or any other type such as "card" or "tab", hides the view and attaches no
        // listeners.
        if (entity == null || !("ball".equals(entity.adType) || "bar".equals(entity.adType))) {
            setVisibility(GONE);
            return;
        }
        // Shown first; a ball ad dismissed today is hidden again in the branch below.
        this.setVisibility(VISIBLE);
        // Not sent for a "ball" dismissed today, since it stays hidden.
        if (!("ball".equals(entity.adType) && isClosedToday(entity.md5))) {
            sendShowLog(entity);
        }
        // The margins changed in the branches below only take effect through the setLayoutParams
        // call after them.
        LayoutParams layoutParams = (LayoutParams) adImage.getLayoutParams();
        if ("ball".equals(entity.adType)) {
            if (isClosedToday(entity.md5)) {
                this.setVisibility(GONE);
            } else {
                this.setVisibility(VISIBLE);
                mCloseBtn.setVisibility(VISIBLE);
                // The ball is padded 19dp from the right and 60dp from the bottom, and its image
                // gets a 5dp right and top margin.
                this.setPadding(0, 0, DeviceInfoUtils.dp2px(mContext, 19f), DeviceInfoUtils.dp2px(mContext, 60f));
                layoutParams.rightMargin = DeviceInfoUtils.dp2px(5f);
                layoutParams.topMargin = DeviceInfoUtils.dp2px(5f);
            }
        } else if ("bar".equals(entity.adType)) {
            // Bar ads show no close button, and the zero margins undo any ball values left on the
            // same params by an earlier setData call.
            mCloseBtn.setVisibility(GONE);
            this.setPadding(0, 0, 0, DeviceInfoUtils.dp2px(mContext, 60f));
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
        }
        adImage.setLayoutParams(layoutParams);
        ServiceLocator.getInstance().getImageLoadService().loadImage(adImage, entity.adPic);
        // Listeners are replaced on each call, so they always act on the latest entity.
        adImage.setOnClickListener(new FloatADView$1(this, entity));
        mCloseBtn.setOnClickListener(new FloatADView$2(this, entity));
    }

    private void setTodayCloseClicked(String md5) {
        SharedPreferenceCache.getDefaultInstance().commitBoolean(buildCloseKey(md5), true);
    }

    private boolean isClosedToday(String md5) {
        return SharedPreferenceCache.getDefaultInstance().getBoolean(buildCloseKey(md5), false);
    }

    /**
     * For md5 "abc" the key is "key_float_ad_close_dateabc_" followed by today's yyyy-MM-dd date;
     * a null md5 puts "null" into the key.
     */
    private String buildCloseKey(String md5) {
        // Formatted in the device's default time zone, so a dismissal lasts until local midnight;
        // a new formatter is made per call, so none is shared between threads.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return "key_float_ad_close_date" + md5 + "_" + currentDate;
    }

    /**
     * Act 50538 is logged for a ball and 50540 for a bar, each carrying the name and the three log
     * fields; any other type logs nothing.
     */
    private void sendShowLog(TabADEntity entity) {
        if ("ball".equals(entity.adType)) {
            ServiceLocator.getInstance().getStatisticsService().addAct("50538",
                    "act_id", "50538",
                    "name", entity.name,
                    "docId", entity.logDocId,
                    "position", entity.logPosition,
                    "query", entity.logQuery);
        } else if ("bar".equals(entity.adType)) {
            ServiceLocator.getInstance().getStatisticsService().addAct("50540",
                    "act_id", "50540",
                    "name", entity.name,
                    "docId", entity.logDocId,
                    "position", entity.logPosition,
                    "query", entity.logQuery);
        }
    }

    /**
     * Same as the show log with click ids: 50539 for a ball and 50541 for a bar; other types log
     * nothing.
     */
    private void logClick(TabADEntity entity) {
        if ("ball".equals(entity.adType)) {
            ServiceLocator.getInstance().getStatisticsService().addAct("50539",
                    "act_id", "50539",
                    "name", entity.name,
                    "docId", entity.logDocId,
                    "position", entity.logPosition,
                    "query", entity.logQuery);
        } else if ("bar".equals(entity.adType)) {
            ServiceLocator.getInstance().getStatisticsService().addAct("50541",
                    "act_id", "50541",
                    "name", entity.name,
                    "docId", entity.logDocId,
                    "position", entity.logPosition,
                    "query", entity.logQuery);
        }
    }

}
