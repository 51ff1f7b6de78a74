package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The new-user gift popup: how it is shown (popup or toast), its picture and its button, each with
 * the router a tap opens.
 */
public class NewUserGiftBean implements Serializable {
    @JSONField(name = "data")
    public DataBean mData;

    public static class DataBean implements Serializable {
        @JSONField(name = "status")
        public String mStatus;
        @JSONField(name = "showData")
        public ShowDataBean mShowData;
    }

    public static class ShowDataBean implements Serializable {
        @JSONField(name = "img")
        public String mImg;
        @JSONField(name = "imageClickRouter")
        public String imageClickRouter;
        @JSONField(name = "buttonTitle")
        public String mButtonTitle;
        @JSONField(name = "buttonColor")
        public String mButtonColor;
        @JSONField(name = "buttonClickRouter")
        public String buttonClickRouter;
    }
}
