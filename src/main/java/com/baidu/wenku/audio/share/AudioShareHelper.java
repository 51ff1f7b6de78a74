package com.baidu.wenku.audio.share;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/**
 * 有声课程的店铺页和分享链接
 */
public class AudioShareHelper {
    /**
     * 店铺页，后接店铺 id
     */
    public static final String SHOP_PAGE_PATH = "shop/";
    /**
     * 有声课程页，后接课程 id
     */
    public static final String AUDIO_PAGE_PATH = "audio/";

    /**
     * 在 H5 页打开课程所属店铺
     *
     * @param fr 来源参数，如 "?fr=na_audio_detail"
     */
    public static void openShop(Activity activity, AudioEntity entity, String fr) {
        if (activity == null || entity == null || entity.mData == null || entity.mData.shopInfo == null
                || TextUtils.isEmpty(entity.mData.shopInfo.shopId)) {
            return;
        }
        AudioEntity.ShopInfo shopInfo = entity.mData.shopInfo;
        String url = ApiUrls.Urls.stSanHomeUrl + SHOP_PAGE_PATH + shopInfo.shopId + (fr == null ? "" : fr);
        BusinessServiceHub.getInstance().getWenkuRouter().openBrowser(activity, shopInfo.shopName, url);
    }

    /**
     * 分享课程页链接：标题、封面取自课程信息
     */
    public static void share(Activity activity, AudioEntity entity) {
        if (activity == null || entity == null || entity.mData == null || entity.mData.courseInfo == null) {
            return;
        }
        AudioEntity.CourseInfo courseInfo = entity.mData.courseInfo;
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.mTitle = courseInfo.courseTitle;
        wenkuBook.shareUrl = ApiUrls.Urls.stSanHomeUrl + AUDIO_PAGE_PATH + courseInfo.courseHstrId;
        wenkuBook.shareSmallPicUrl = courseInfo.courseImgUrl;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, 1, wenkuBook, new ShareActions(), true);
    }
}
