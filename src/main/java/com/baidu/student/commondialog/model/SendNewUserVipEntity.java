/*
 * Holds the parsed gift response. data.toastMsg is the text that NewUserVipModel shows in a toast,
 * and status carries a code and a msg.
 */
package com.baidu.student.commondialog.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SendNewUserVipEntity implements Serializable{

    public static final long serialVersionUID = -2855839516459172039L;

    @JSONField(name = "data")
    public DataEntity mData;

    @JSONField(name = "status")
    public StatusEntity status;

    public static class DataEntity implements Serializable {

        public static final long serialVersionUID = 2102341374043295568L;

        @JSONField(name = "toastMsg")
        public String toastMsg;

    }

    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = 2957493135107362086L;

        public int code;
        public String msg;
    }
}
