/*
 * Handles a tap on the float ad image: it routes to the entity's jumpUrl when the host context is
 * an Activity and the URL is non-empty, and logs the click either way.
 */
package com.baidu.wenku.adscomponent.reader.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FloatADView$1 implements View.OnClickListener {
    public final FloatADView hostView;
    public final TabADEntity entity;

    public FloatADView$1(FloatADView view, TabADEntity entity) {
        this.hostView = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        // A view built with a non-Activity context skips navigation but still logs the click.
        if (FloatADView.getHostContext(this.hostView) instanceof Activity) {
            if (!TextUtils.isEmpty(entity.jumpUrl)) {
                ServiceLocator.getInstance().getAppService().route(((Activity) FloatADView.getHostContext(this.hostView)), entity.jumpUrl);
            }
        }
        FloatADView.dispatchClickLog(this.hostView, entity);

    }
}
