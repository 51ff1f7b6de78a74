package com.baidu.wenku.newscanmodule.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Plain OCR result for translation: the text lines with their boxes, or the error of the request.
 */
public class OcrBasicBean implements Serializable {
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

    public static class WordsResultEntity implements Serializable {
        @JSONField(name = "words")
        public String mWords;
        @JSONField(name = "location")
        public LocationEntity mLocation;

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
    }
}
