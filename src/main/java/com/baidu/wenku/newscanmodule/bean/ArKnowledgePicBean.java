package com.baidu.wenku.newscanmodule.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * OCR result of a picture: the text lines, each with its box and the boxes of its characters.
 */
public class ArKnowledgePicBean implements Serializable {
    @JSONField(name = "error_code")
    public int mErrorCode;
    @JSONField(name = "error_msg")
    public String mErrorMsg;
    /**
     * 图片方向：0 正向，1 逆时针90度，2 逆时针180度，3 逆时针270度
     */
    @JSONField(name = "direction")
    public int mDirection;
    @JSONField(name = "words_result")
    public List<WordsResultEntity> mWordsResult;
    /**
     * 离取景中心最近的文字行
     */
    @JSONField(serialize = false, deserialize = false)
    public WordsResultEntity centerWord;

    public static class WordsResultEntity implements Serializable {
        @JSONField(name = "words")
        public String mWords;
        @JSONField(name = "location")
        public LocationEntity mLocation;
        @JSONField(name = "chars")
        public List<CharEntity> mChars;
        /**
         * mWords in lower case without spaces, set while matching
         */
        @JSONField(serialize = false, deserialize = false)
        public String ignoreWords;

        public static class LocationEntity implements Serializable {
            @JSONField(name = "left")
            public int mLeft;
            @JSONField(name = "top")
            public int mTop;
            @JSONField(name = "width")
            public int mWidth;
            @JSONField(name = "height")
            public int mHeight;
        }

        public static class CharEntity implements Serializable {
            @JSONField(name = "char")
            public String mChar;
            @JSONField(name = "location")
            public LocationEntity mLocation;
        }
    }
}
