package com.baidu.wenku.uniformcomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 通用弹窗接口返回: 状态和弹窗列表.
 */
public class CommonDialogEntity implements Serializable {
    @JSONField(name = "status")
    public StatusEntity status;
    @JSONField(name = "data")
    public List<DataEntity> data;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;
    }

    /**
     * 一个弹窗. type 决定样式 (alert, normal, upgrade, ...); popnumber 为可弹次数 (-1 不限),
     * popinterval 为两次弹出的最小间隔, lastPopTime 与 expiretime 均以秒计.
     */
    public static class DataEntity implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "type")
        public String type;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "contents")
        public List<ContentsEntity> contents;
        @JSONField(name = "buttons")
        public List<ButtonsEntity> buttons;
        @JSONField(name = "popnumber")
        public int popnumber;
        @JSONField(name = "popinterval")
        public long popinterval;
        @JSONField(name = "expiretime")
        public long expiretime;
        @JSONField(name = "lastPopTime")
        public long lastPopTime;

        @JSONField(name = "isFirstDay")
        public int isFirstDay;
        @JSONField(name = "whichDay")
        public int whichDay;
        @JSONField(name = "isShowNewGift")
        public boolean isShowNewGift;
        @JSONField(name = "giftList")
        public List<GiftListBean> giftList;
        @JSONField(name = "expire_vip")
        public ExpireVipEntity mExpireVip;
        @JSONField(name = "voucher")
        public VoucherEntity voucher;
        /** 代金券剩余时间, 秒. */
        @JSONField(name = "remainTime")
        public long remainTime;

        /**
         * The pop record kept between runs; its keys are the ones this class parses.
         */
        public JSONObject toJSSONObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("id", id);
                object.put("type", type);
                object.put("popnumber", popnumber);
                object.put("popinterval", popinterval);
                object.put("expiretime", expiretime);
                object.put("lastPopTime", lastPopTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        public static class ContentsEntity implements Serializable {
            @JSONField(name = "key")
            public String key;
            @JSONField(name = "content")
            public String content;
            @JSONField(name = "cmd")
            public String cmd;
        }

        public static class ButtonsEntity implements Serializable {
            @JSONField(name = "key")
            public String key;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "cmd")
            public String cmd;
        }

        public static class ExpireVipEntity implements Serializable {
            /** 优惠券张数. */
            @JSONField(name = "ticketNum")
            public int ticketNum;
            /** 剩余时间, 秒. */
            @JSONField(name = "limitTime")
            public long limitTime;
        }

        public static class VoucherEntity implements Serializable {
            @JSONField(name = "price")
            public String price;
        }
    }

    /**
     * 新手礼包.
     */
    public static class GiftListBean implements Serializable {
        @JSONField(name = "gift_id")
        public String gift_id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "studyNum")
        public int studyNum;
        @JSONField(name = "total")
        public int total;
        @JSONField(name = "isFlow")
        public boolean isFlow;
        @JSONField(name = "docs")
        public List<DocsBean> docs;

        public static class DocsBean implements Serializable {
            @JSONField(name = "doc_id")
            public String docId;
            @JSONField(name = "title")
            public String title;
        }
    }
}
