/*
 * Fastjson-mapped response with a status block and, under data, counts for imports, downloads and
 * contributions.
 */
package com.baidu.wenku.h5module.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpDownImportBean implements Serializable {

    public static final long serialVersionUID = -7812944630321537611L;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public UpDownImData mData;

    public static class UpDownImData implements Serializable {

        public static final long serialVersionUID = -7823104590468557484L;

        /**
         * Counts are primitive ints, so a key missing from the JSON leaves 0 rather than null.
         */
        @JSONField(name = "importNum")
        public int mImportNum;

        @JSONField(name = "downloadNum")
        public int mDownloadNum;

        @JSONField(name = "contributionNum")
        public int mContributionNum;
    }
}
