/*
 * Handles a tap on the float ad's close button: it hides the view, records today's dismissal under
 * the ad's md5, then sends event 162 carrying the entity.
 */
package com.baidu.wenku.adscomponent.reader.view;

import android.view.View;

import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;

public class FloatADView$2 implements View.OnClickListener {
    public final FloatADView hostView;
    public final TabADEntity entity;

    public FloatADView$2(FloatADView view, TabADEntity entity) {
        this.hostView = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        this.hostView.setVisibility(View.GONE);
        // The flag is stored per date, so a ball ad with this md5 stays hidden only until the
        // local date changes.
        FloatADView.closeToday(this.hostView, entity.md5);
        Event event = new Event(162, entity);
        EventDispatcher.getInstance().sendEvent(event);

    }
}
