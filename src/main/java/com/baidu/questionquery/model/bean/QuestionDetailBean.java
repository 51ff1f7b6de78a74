package com.baidu.questionquery.model.bean;

import java.util.List;

/**
 * Answer details of a photo search, filled by fastjson. bdjson arrives encrypted with actk and is
 * replaced by its plain form in QuestionDetailParseTask.
 */
public class QuestionDetailBean {
    public DataBean data;

    public static class DataBean {
        public List<QueinfoBean> queinfo;

        public static class QueinfoBean {
            public String qid;
            public String bdjson;
            public String actk;
        }
    }
}
