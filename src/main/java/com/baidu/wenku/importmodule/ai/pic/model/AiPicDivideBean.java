/*
 * Tree of fastjson beans for a response holding reflow_txt text and an ori_ocr object. ori_ocr
 * carries direction, log_id, words_result_num and a words_result list. Each entry in that list has
 * its words, a location box, a chars list with per-character boxes and a probability block.
 * AiPicBean's converting constructor reads this tree, keeping only the top-level OCR fields, the
 * words and the entry boxes. Only the outer class implements Serializable, and every constructor
 * first offers itself to its class's static $ic hook, which may run the body in its place.
 */
package com.baidu.wenku.importmodule.ai.pic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class AiPicDivideBean implements Serializable {

    /**
     * Hook checked by the constructor; when it is set and flags bit 1, invokeInitBody runs instead
     * of the default body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Reflowed text; becomes AiPicBean.serverResult during conversion.
     */
    @JSONField(name = "reflow_txt")
    public String mReflowTxt;
    /**
     * Raw OCR block; it must be non-null before this bean is passed to AiPicBean's converting
     * constructor, which reads its fields without a check.
     */
    @JSONField(name = "ori_ocr")
    public OriOcrBean mOriOcr;

    /**
     * Nothing needs setting beyond defaults, so apart from the hook check the body does nothing.
     */
    public AiPicDivideBean() {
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
     * Top-level OCR fields; AiPicBean copies direction, log_id and words_result_num straight
     * across.
     */
    public static class OriOcrBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * When a key is missing the int and long fields keep their default 0, and AiPicBean then
         * receives 0.
         */
        @JSONField(name = "direction")
        public int mDirection;
        @JSONField(name = "log_id")
        public long mLogId;
        /**
         * Copied as-is; nothing checks it against the size of mWordsResult.
         */
        @JSONField(name = "words_result_num")
        public int mWordsResultNum;
        /**
         * Entries are mapped in order; a null list makes the converting constructor throw when it
         * iterates.
         */
        @JSONField(name = "words_result")
        public List<WordsResultBean> mWordsResult;

        public OriOcrBean() {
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
         * One recognised entry with its text, box, per-character detail and probability figures.
         */
        public static class WordsResultBean {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "words")
            public String mWords;
            /**
             * Must be non-null for every entry, because AiPicBean reads left, top, width and
             * height from it without a check.
             */
            @JSONField(name = "location")
            public LocationBean mLocation;
            /**
             * Not copied into AiPicBean; kept only on this bean.
             */
            @JSONField(name = "chars")
            public List<CharsBean> mChars;
            @JSONField(name = "probability")
            public ProbabilityBean mProbability;

            public WordsResultBean() {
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
             * Box of the whole entry; it has the same four integers as LocationBeanX but is a
             * separate type.
             */
            public static class LocationBean {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @JSONField(name = "width")
                public int width;
                @JSONField(name = "top")
                public int top;
                @JSONField(name = "left")
                public int left;
                @JSONField(name = "height")
                public int height;

                public LocationBean() {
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

            public static class CharsBean {
                public static Interceptable $ic;
                public transient FieldHolder $fh;
                /**
                 * The JSON key is char, a Java keyword, so the annotation maps it onto charX.
                 */
                @JSONField(name = "char")
                public String charX;
                @JSONField(name = "location")
                public LocationBeanX location;

                public CharsBean() {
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
                 * Box of a single character, shaped like LocationBean.
                 */
                public static class LocationBeanX {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @JSONField(name = "width")
                    public int width;
                    @JSONField(name = "top")
                    public int top;
                    @JSONField(name = "left")
                    public int left;
                    @JSONField(name = "height")
                    public int height;

                    public LocationBeanX() {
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

            /**
             * Holds the min, average and variance doubles of the probability object; like chars,
             * nothing here reaches AiPicBean.
             */
            public static class ProbabilityBean {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @JSONField(name = "min")
                public double min;
                @JSONField(name = "average")
                public double average;
                @JSONField(name = "variance")
                public double variance;

                public ProbabilityBean() {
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
}
