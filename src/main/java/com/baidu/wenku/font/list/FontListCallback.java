/*
 * Parses a font list response body and appends its entities to the owning FontListManager's list.
 * fetchOnlineFonts clears that list before the synchronous request and returns it afterwards. A
 * parse error is only printed, so the list stays empty.
 */
package com.baidu.wenku.font.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

import java.util.ArrayList;

public class FontListCallback extends CodedCallback {

    private final FontListManager owner;

    public FontListCallback(FontListManager fontListManager) {
        super();
        owner = fontListManager;
    }

    @Override
    public void onSuccess(int responseCode, String content) {
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(content);
            ArrayList<FontEntity> fonts = FontListManager.parseFontsOf(owner, jsonObject);
            FontListManager.getList(owner).addAll(fonts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
