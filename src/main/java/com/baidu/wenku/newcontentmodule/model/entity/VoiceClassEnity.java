/*
 * Wraps a course response as a status block plus the album data; AudioModel accepts it only when
 * status.code is 0 and data holds a non-empty chapter list.
 */
package com.baidu.wenku.newcontentmodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.io.Serializable;

public class VoiceClassEnity implements Serializable {
    public static Interceptable $ic = null;
    @JSONField(name = "data")
    public AlbumEntity data;
    @JSONField(name = "status")
    public StatusBean status;

    public static class StatusBean implements Serializable {
        public static Interceptable $ic = null;
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;
    }
}
