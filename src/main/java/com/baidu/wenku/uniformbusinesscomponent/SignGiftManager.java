/*
 * Declares checking, requesting, showing, opening, closing, reporting and submitting a sign gift,
 * each given a Context, plus two nested listener interfaces. Every method here is void, so
 * checkSignGift and requestSignGift can only hand back results through their CountListener and
 * SignGiftCallback arguments.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;

import java.util.Map;

public interface SignGiftManager {

    void checkSignGift(Context context, boolean forceCheck, String giftType, int giftCount, CountListener listener);

    void requestSignGift(Context context, SignGiftCallback callback);

    void showSignGift(Context context, SignGiftActionModel.Data giftData);

    void showSignGiftWithTitle(Context context, SignGiftActionModel.Data giftData, String title);

    void closeSignGiftPage(Context context);

    void openSignGiftPage(Context context);

    void reportSignGift(Context context, String eventId, String page, String position, String type, String extra);

    void showSignGiftDialog(Context context);

    /**
     * The data comes as a fastjson JSONObject, which ties callers to that library.
     */
    void submitSignGift(Context context, JSONObject data, String giftType, String extra);

    /**
     * Splits the outcome into success, failure and a data map; its values are typed Object, so
     * readers of onData must cast each one.
     */
    interface SignGiftCallback {
        void onSuccess();
        void onFail();
        void onData(Map<String, Object> data);
    }

    /**
     * Carries a single int count back to the caller of checkSignGift.
     */
    interface CountListener {
        void onCount(int count);
    }
}
