/*
 * A black layout whose alpha rises as the brightness percent drops, dimming whatever lies beneath
 * it. It applies the stored settings when it is constructed and applies them again when it is
 * notified, as an Observer, with a ReaderDisplaySettings.
 */
package com.baidu.wenku.bdreader.brightness;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.wenku.bdreader.base.model.ReaderDisplaySettings;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Observable;
import java.util.Observer;

public class BDReaderBrightnessView extends RelativeLayout implements Observer {
    public BDReaderBrightnessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public BDReaderBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public BDReaderBrightnessView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        setBackgroundColor(0xFF000000);
        applyBrightness(new ReaderDisplaySettings(context));
    }

    private void applyBrightness(ReaderDisplaySettings settings) {
        if (settings == null) {
            return;
        }
        LogUtils2.d("touch", String.format("n:%s p:%s", settings.isNightMode, settings.percent));

        // The black overlay gets more opaque as the brightness percent drops
        if (settings.isNightMode) {
            // Percent 100 gives alpha 0 (no dimming), 50 gives 50 * 0.6 / 100 = 0.3, and 0 gives
            // the maximum of 0.6.
            setAlpha((100 - settings.percent) * 0.6f / 100);
        } else {
            setAlpha((100 - settings.percent) * 0.6f / 100);
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications carrying any other payload are ignored.
        if (data != null && data instanceof ReaderDisplaySettings) {
            applyBrightness((ReaderDisplaySettings) data);
        }
    }
}
