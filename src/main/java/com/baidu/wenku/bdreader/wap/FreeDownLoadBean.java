/*
 * Describes the JSON reply of the free-download request, which fastjson fills by the annotated
 * keys. It holds a status part with a code and message, and a data part with a new-user flag and a
 * token.
 */
package com.baidu.wenku.bdreader.wap;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FreeDownLoadBean implements Serializable {
    public static final long serialVersionUID = -7415501530038388521L;
    @JSONField(name = "status")
    public StatusEntity mStatus;
    @JSONField(name = "data")
    public UserUidData mData;


    /**
     * Only this part is handed on to callers of the fetcher; the status part is parsed but not
     * read in the shown code.
     */
    public static class UserUidData implements Serializable {
        @JSONField(name = "isNewUser")
        public int mIsNewUser;
        @JSONField(name = "token")
        public String mToken;
    }

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }
}
