/*
 * Holds a fastjson-decoded response. mData carries a card, a document list, counts and renewal
 * texts, and mStatus carries a code and message. Each @JSONField names the JSON key its field
 * binds to, and several of these keys differ from the field names. Every class here, nested ones
 * included, runs its no-arg constructor through its static $ic Interceptable first, and skips the
 * rest of the body when that hook claims construction. Every class implements Serializable with
 * the per-instance $fh marked transient, so Java serialization writes only the data fields.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class structure.
 * Adding or removing fields changes that value and stops instances serialized earlier from
 * loading.
 */
public class RederRenewInfo implements Serializable {
    /**
     * One hook per class, shared by all instances. While it is null, each constructor here runs
     * its own body unchanged.
     */
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization neither writes nor restores it, and a deserialized instance
     * has it null.
     */
    public transient FieldHolder $fh;

    /**
     * Bound from JSON key "data". It stays null when the payload lacks that key, so callers must
     * check it before reading the card or the document list.
     */
    @JSONField(name = "data")
    public DataEntity mData;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * Card block of the payload. Its two annotated fields come from JSON, and isHideLimitView is
     * set only in code.
     */
    public static class CardInfo implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * An int flag copied from the payload as sent; no range is enforced here.
         */
        @JSONField(name = "isLogin")
        public int isLogin;
        @JSONField(name = "texts")
        public CardTxtInfo texts;
        public boolean isHideLimitView;

        public static class CardTxtInfo implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "btnBubbleText")
            public String btnBubbleText;
            @JSONField(name = "smallBtnText")
            public String smallBtnText;
            @JSONField(name = "text0")
            public String text0;
            @JSONField(name = "text1")
            public String text1;

            /**
             * Asks the hook first. invokeUnInit fills a fresh InitContext, and if bit 1 of its
             * flag is set, this object is handed to invokeInitBody as thisArg and the constructor
             * returns at once. With $ic null or that bit clear, nothing more runs, because this
             * class has no field initializers.
             */
            public CardTxtInfo() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                        return;
                    }
                }
            }
        }

        public CardInfo() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            // Reached only when the hook did not take over. When it did, isHideLimitView keeps
            // whatever invokeInitBody left, which is false unless that call changed it.
            isHideLimitView = false;
        }
    }

    public static class Doc implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * A list of cover strings that may be null or empty. Nothing here limits its size.
         */
        @JSONField(name = "docCovers")
        public List<String> docCovers;
        @JSONField(name = "docId")
        public String docId;
        @JSONField(name = "docTitle")
        public String docTitle;
        @JSONField(name = "docType")
        public int docType;
        /**
         * Kept as the String sent, so no numeric parsing or overflow happens in this bean.
         */
        @JSONField(name = "viewCount")
        public String viewCount;

        public Doc() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class RenewInfo implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "isLogin")
        public int isLogin;
        /**
         * Both ints are copied from the payload, and an absent key leaves 0.
         */
        @JSONField(name = "renewType")
        public int renewType;
        @JSONField(name = "texts")
        public TxtInfo texts;

        /**
         * Text set for the renewal block. Its text0 and text1 keys repeat those of CardTxtInfo,
         * but this is a separate type with btnText and text2.
         */
        public static class TxtInfo implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "btnText")
            public String btnText;
            @JSONField(name = "text0")
            public String text0;
            @JSONField(name = "text1")
            public String text1;
            @JSONField(name = "text2")
            public String text2;

            public TxtInfo() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                        return;
                    }
                }
            }
        }

        public RenewInfo() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "cardInfo")
        public CardInfo cardInfo;
        @JSONField(name = "docList")
        public List<Doc> docList;
        /**
         * JSON key "num" fills docNum. It is set apart from docList, so nothing here makes it
         * equal docList.size().
         */
        @JSONField(name = "num")
        public int docNum;
        @JSONField(name = "hasDiscount")
        public int hasDiscount;
        /**
         * JSON key "text" fills limitExpendText and "btnText" fills newCardBtnText. The fields can
         * be renamed freely, but the annotation strings must stay as they are to keep binding.
         */
        @JSONField(name = "text")
        public String limitExpendText;
        @JSONField(name = "btnText")
        public String newCardBtnText;
        @JSONField(name = "renewInfo")
        public RenewInfo renewInfo;

        public DataEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * "code" fills mCode and "msg" fills mMsg. A missing "code" leaves 0, so 0 cannot be told
         * apart from an absent code.
         */
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

        public StatusEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * The same hook check as the nested classes. Without an intercept, mData and mStatus stay null
     * until the decoder sets them.
     */
    public RederRenewInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
