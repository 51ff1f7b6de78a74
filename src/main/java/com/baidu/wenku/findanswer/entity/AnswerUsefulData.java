/*
 * Holds a server response split into a data block and a status block, read and written by
 * fastjson. Each field is bound to its JSON key by @JSONField, so renaming a Java field does not
 * change the key it maps to.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.io.Serializable;

public class AnswerUsefulData implements Serializable {
    public static Interceptable $ic = null;
    public static final long serialVersionUID = 9170743590530234753L;
    @JSONField(name = "data")
    public AnswerUsefulEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class AnswerUsefulEntity implements Serializable {
        public static Interceptable $ic = null;
        public static final long serialVersionUID = 5379703587690209517L;
        @JSONField(name = "type")
        public int mAnswerOpenType;
        @JSONField(name = "useful_num")
        public String mUsefulNum;

        public AnswerUsefulEntity() {
        }
    }

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic = null;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public Object mMsg;

        public StatusEntity() {
        }
    }

    public AnswerUsefulData() {
    }
}
