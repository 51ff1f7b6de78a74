/*
 * Describes the JSON response that fastjson binds into. A status object carries a code and a
 * message. A data object holds form_data, which holds a list of cards, and each card has an id, a
 * query string, tags, a router string and a description. Each nested class is Serializable and has
 * an empty constructor that an Interceptable in its static $ic may take over. TextBookXPageAction
 * itself holds only the hook fields and groups the entity classes.
 */
package com.baidu.student.main.sula;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class TextBookXPageAction {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static class TextBookXPageEntity implements Serializable {
        public static Interceptable $ic;
        /**
         * Fixed so that stored instances still match on Java deserialization; changing it makes
         * entities that were serialized before fail to read back.
         */
        public static final long serialVersionUID = -2180916162249272890L;
        /**
         * Transient, so Java serialization leaves it out of the stored form.
         */
        public transient FieldHolder $fh;
        /**
         * Bound from the JSON key status; it stays null when the response has no such key, because
         * the constructor sets nothing.
         */
        @JSONField(name = "status")
        public StatusEntity mStatus;
        /**
         * Bound from data; the cards sit at mData.mFromData.mCards, and any link in that chain may
         * be null when its key is absent.
         */
        @JSONField(name = "data")
        public DataEntity mData;

        public TextBookXPageEntity() {
            // Lets a Titan patch take over the constructor body.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // The patched body runs and the constructor returns early only when bit 1 of the
                // flag is set; otherwise it ends with every field at its default.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    // Set before invokeInitBody so the patched body gets the instance being built.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * Result header of the response; mCode is a primitive int, so a missing code key leaves it
         * at 0, not null.
         */
        public static class StatusEntity implements Serializable {
            public static Interceptable $ic;
            public static final long serialVersionUID = -2926404919588516722L;
            public transient FieldHolder $fh;

            @JSONField(name = "code")
            public int mCode;
            @JSONField(name = "msg")
            public String mMsg;

            /**
             * Same interception steps as the outer entity constructor: the body is replaced only
             * when bit 1 of the flag comes back set.
             */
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

        public static class DataEntity implements Serializable {
            public static Interceptable $ic;
            public static final long serialVersionUID = 5944492750000562307L;
            public transient FieldHolder $fh;
            @JSONField(name = "form_data")
            public FromData mFromData;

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

        /**
         * Wraps the card list under the form_data key; the class name differs from the key, and
         * only the annotation below ties them together.
         */
        public static class FromData implements Serializable {
            public static Interceptable $ic;
            public static final long serialVersionUID = -4458923249570483043L;
            public transient FieldHolder $fh;
            /**
             * An empty JSON array gives an empty list and a missing key leaves null, so callers
             * need a null check before iterating.
             */
            @JSONField(name = "cards")
            public List<TextBookCard> mCards;

            public FromData() {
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
         * One card entry; every field is a String or a list of Strings and stays null when its key
         * is missing.
         */
        public static class TextBookCard implements Serializable {
            public static Interceptable $ic;
            public static final long serialVersionUID = 2047143836133477666L;
            public transient FieldHolder $fh;
            @JSONField(name = "id")
            public String mId;
            /**
             * The key querys binds to a single String, not a list as tags below does.
             */
            @JSONField(name = "querys")
            public String mQueryWords;
            @JSONField(name = "tags")
            public List<String> mTags;
            /**
             * Kept as the raw string from the response; nothing here parses or checks it.
             */
            @JSONField(name = "router")
            public String mRouter;
            @JSONField(name = "desc")
            public String mDesc;

            public TextBookCard() {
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
    }
}
