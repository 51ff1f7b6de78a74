package com.baidu.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.wenku.h5module.manager.InviteGiftConfigManager;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import component.toolkit.utils.App;
import service.web.R;

/** The invite picture: config from the cached xpage config, avatar and background drawn onto the template and saved. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

    @Before
    public void setUp() throws Exception {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ShareManager.instance = null;
    }

    @Test
    public void invitePictureIsComposedFromConfig() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceCache.getInstance(context).putString(InviteGiftConfigManager.KEY_XPAGE_CONF,
                "{\"data\":{\"form_data\":{\"Android\":{\"inviteGiftpackPopupConfig\":"
                        + "{\"isDisabled\":0,\"shareimageUrl\":\"https://img.example/bg.png\"}}}}}");
        XPageConfDataBean.InviteGiftPackPopupConfig config =
                InviteGiftConfigManager.getInstance().getInviteGiftConfig(context);
        assertNotNull(config);
        assertEquals("https://img.example/bg.png", config.shareimageUrl);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new File(ShareInfo.inviteSharePath).delete();
        InviteGiftLoadListener first = new InviteGiftLoadListener(InviteShare.getInstance(), config, activity,
                activity.getString(R.string.weixin), "name", "AB12");
        Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Bitmap background = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        new ShareImageLoadListener(first, avatar).onSuccess(0, background);

        File saved = new File(ShareInfo.inviteSharePath);
        assertTrue(saved.exists());
        BitmapFactory.Options template = new BitmapFactory.Options();
        template.inJustDecodeBounds = true;
        template.inScaled = false;
        BitmapFactory.decodeResource(activity.getResources(), R.drawable.invite_friend_share, template);
        BitmapFactory.Options picture = new BitmapFactory.Options();
        picture.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), picture);
        assertEquals(template.outWidth, picture.outWidth);
        assertEquals(template.outHeight, picture.outHeight);
    }

    @Test
    public void disabledConfigGivesNoPicture() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceCache.getInstance(context).putString(InviteGiftConfigManager.KEY_XPAGE_CONF,
                "{\"data\":{\"form_data\":{\"Android\":{\"inviteGiftpackPopupConfig\":{\"isDisabled\":1}}}}}");
        assertEquals(null, InviteGiftConfigManager.getInstance().getInviteGiftConfig(context));
    }
}
