/*
 * Serializable OCR result whose fields fastjson maps from the direction, log_id, words_result,
 * words_result_num, error_code and error_msg keys. Besides the no-argument constructor, one
 * constructor flattens an AiPicDivideBean. It copies the top-level OCR fields, turns each word
 * entry into a WordsResultEntity that holds only its text and box, and stores the reflowed text in
 * serverResult. Every constructor first offers itself to its class's static $ic hook, which can
 * take over the body.
 */
package com.baidu.wenku.importmodule.ai.pic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiPicBean implements Serializable {
    /**
     * Hook consulted by this class's constructors; while it is null the normal bodies run.
     */
    public static Interceptable $ic;
    public static final long serialVersionUID = 5786571285702587097L;
    /**
     * Transient, so Java serialization leaves it out.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "direction")
    public int mDirection;
    @JSONField(name = "log_id")
    public long mLogId;
    @JSONField(name = "words_result")
    public List<WordsResultEntity> mWordsResult;
    @JSONField(name = "words_result_num")
    public int mWordsResultNum;

    @JSONField(name = "error_code")
    public int mErrorCode;
    @JSONField(name = "error_msg")
    public String mErrorMsg;
    /**
     * 服务排版结果
     */
    public String serverResult;


    /**
     * Requires aiPicDivideBean, its mOriOcr, that word list and every entry's mLocation to be
     * non-null, or a NullPointerException is thrown partway. mWordsResultNum is copied as sent,
     * not counted from the list. Example: an ori_ocr with two words entries yields two
     * WordsResultEntity objects in the same order, with chars and probability dropped.
     */
    public AiPicBean(AiPicDivideBean aiPicDivideBean) {
        Interceptable interceptable = $ic;
        // If the hook is set and reports bit 1 in flag, it runs the body through invokeInitBody
        // with this as thisArg and the constructor returns, so none of the copying below happens.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{aiPicDivideBean};
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        // Created before the loop so the mapped entries have a list to land in; an empty
        // words_result leaves it empty rather than null.
        mWordsResult = new ArrayList<>();
        this.mLogId = aiPicDivideBean.mOriOcr.mLogId;
        this.mDirection = aiPicDivideBean.mOriOcr.mDirection;
        this.mWordsResultNum = aiPicDivideBean.mOriOcr.mWordsResultNum;
        for (AiPicDivideBean.OriOcrBean.WordsResultBean resultBean : aiPicDivideBean.mOriOcr.mWordsResult) {
            WordsResultEntity wordsResultEntity = new WordsResultEntity();
            wordsResultEntity.mLocation = new WordsResultEntity.LocationEntity();
            wordsResultEntity.mLocation.mLeft = resultBean.mLocation.left;
            wordsResultEntity.mLocation.mTop = resultBean.mLocation.top;
            wordsResultEntity.mLocation.mWidth = resultBean.mLocation.width;
            wordsResultEntity.mLocation.mHeight = resultBean.mLocation.height;
            wordsResultEntity.mWords = resultBean.mWords;
            mWordsResult.add(wordsResultEntity);
        }
        // Stored as-is; null here if reflow_txt was absent from the parsed response.
        serverResult = aiPicDivideBean.mReflowTxt;
    }

    /**
     * Leaves every field at its default, so mWordsResult stays null until something assigns or
     * parses it.
     */
    public AiPicBean() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * One recognised entry: its text in mWords and its box in mLocation, read from the words and
     * location keys.
     */
    public static class WordsResultEntity implements Serializable {

        public static Interceptable $ic;
        public static final long serialVersionUID = -835075378013630701L;
        public transient FieldHolder $fh;
        @JSONField(name = "location")
        public LocationEntity mLocation;
        @JSONField(name = "words")
        public String mWords;

        public WordsResultEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
        }

        /**
         * Box of an entry as left, top, width and height integers, copied field by field from
         * LocationBean by the converting constructor.
         */
        public static class LocationEntity implements Serializable {
            public static Interceptable $ic;
            public static final long serialVersionUID = 158140958403236541L;
            public transient FieldHolder $fh;

            @JSONField(name = "height")
            public int mHeight;
            @JSONField(name = "left")
            public int mLeft;
            @JSONField(name = "top")
            public int mTop;
            @JSONField(name = "width")
            public int mWidth;

            public LocationEntity() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext initContext = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, initContext);
                    int flag = initContext.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        initContext.thisArg = this;
                        interceptable.invokeInitBody(65536, initContext);
                        return;
                    }
                }
            }

        }
    }
}
