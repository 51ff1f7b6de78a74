package com.baidu.questionquery.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目详情：每道题的 id 与加密的题目数据（bdjson，用 actk 解密）
 */
public class QuestionDetailBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<QueinfoBean> queinfo;

        public static class QueinfoBean implements Serializable {
            public String qid;
            public String bdjson;
            public String actk;
        }
    }
}
