package com.baidu.wenku.adscomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.uniformservicecomponent.AdsService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An ad's link opens in whatever app views it; an empty link opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdsServiceImplTest {

    @Test
    public void adLinkOpensInTheViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsService service = ServiceLocator.getInstance().getAdsService();

        service.requestAd(activity, "http://127.0.0.1/ad");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/ad", started.getDataString());

        service.requestAd(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
