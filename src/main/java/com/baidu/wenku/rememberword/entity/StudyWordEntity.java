/*
 * Models a study group of words as parsed by fastjson: a group id, a list of new words and a list
 * of review words. Each word is a WordBean with phonetics, src/dst example pairs, exercise
 * subjects with their options, meaning entries and four unannotated study fields. Every class in
 * the tree implements Serializable, which lets the static clone method deep-copy any of them by
 * writing it to a byte array and reading it back. Each constructor first offers its work to the
 * static Titan interceptor, and runs its own body only when that interceptor is absent or does not
 * set bit 1 of the flag.
 */
package com.baidu.wenku.rememberword.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class StudyWordEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * $ic is static and $fh is transient, so Java serialization skips both, and an object copied
     * by clone comes back with $fh null.
     */
    public transient FieldHolder $fh;

    @JSONField(name = "groupId")

    public String groupId;

    /**
     * Both lists are filled from the JSON keys newList and reviewList and stay null if the key is
     * absent.
     */
    @JSONField(name = "newList")

    public List<WordBean> newList;

    @JSONField(name = "reviewList")

    public List<WordBean> reviewList;

    /**
     * One word with its phonetics, examples, exercises and meanings. All of its nested classes are
     * Serializable, so clone can copy a whole bean graph.
     */
    public static class WordBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "id")

        public String id;

        /**
         * This is a boxed Integer, so a missing key leaves null rather than 0, and unboxing it
         * without a check throws.
         */
        @JSONField(name = "isCollection")

        public Integer isCollection;

        @JSONField(name = "liju")

        public List<LijuBean> liju;

        @JSONField(name = "phoneticEn")

        public String phoneticEn;

        @JSONField(name = "phoneticUk")

        public String phoneticUk;

        @JSONField(name = "remember")

        public String remember;

        /**
         * Each SubjectBean holds a title, a type, and lists of text and symbols options, and every
         * option carries its own isRight value.
         */
        @JSONField(name = "subject")

        public List<SubjectBean> subject;

        /**
         * This uses the WordBean-level SymbolsListBean, a different class from the one nested in
         * SubjectBean.SymbolsBean, even though both carry mean and part.
         */
        @JSONField(name = "symbolsList")

        public List<SymbolsListBean> symbolsList;

        @JSONField(name = "tlm")

        public String tlm;

        @JSONField(name = "word")

        public String word;

        /**
         * The four fields below carry no JSONField annotation and get their starting values in the
         * WordBean constructor. familiar is the value that StudyProgressEntity.newInstance copies
         * into its progress words.
         */
        public boolean isRight;

        public int familiar;

        public boolean isReViewMark;

        public boolean isStudyMark;

        public static class SubjectBean implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "symbols")

            public List<SymbolsBean> symbols;

            @JSONField(name = "text")

            public List<TextBean> text;

            @JSONField(name = "title")

            public String title;

            /**
             * Boxed like isCollection, so a missing key gives null.
             */
            @JSONField(name = "type")

            public Integer type;

            public static class SymbolsBean implements Serializable {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @JSONField(name = "isRight")

                public Integer isRight;

                @JSONField(name = "symbolsList")

                public List<SymbolsListBean> symbolsList;

                /**
                 * Same shape as WordBean.SymbolsListBean but a distinct type, so values of one
                 * cannot be put in a list of the other.
                 */
                public static class SymbolsListBean implements Serializable {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @JSONField(name = "mean")

                    public String mean;

                    @JSONField(name = "part")

                    public String part;

                    public SymbolsListBean() {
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

                public SymbolsBean() {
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

            public static class TextBean implements Serializable {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @JSONField(name = "isRight")

                public Integer isRight;

                @JSONField(name = "query")

                public String query;

                public TextBean() {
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

            public SubjectBean() {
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

        public static class SymbolsListBean implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "mean")
            public String mean;

            @JSONField(name = "part")
            public String part;

            public SymbolsListBean() {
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

        public static class LijuBean implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "dst")
            public String dst;

            @JSONField(name = "src")
            public String src;

            public LijuBean() {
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
         * When $ic is set and its flag has bit 1, the interceptor runs the body through
         * invokeInitBody and the assignments below are skipped. Otherwise the three booleans start
         * false and familiar starts at 0, the same values Java gives by default.
         */
        public WordBean() {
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
            this.isRight = false;
            this.familiar = 0;
            this.isStudyMark = false;
            this.isReViewMark = false;
        }
    }

    /**
     * Only the interceptor path does work here; groupId and both lists otherwise stay null until
     * fastjson fills them.
     */
    public StudyWordEntity() {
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

    // Deep copy through Java serialization; returns null when the copy fails.
    public static <T extends Serializable> T clone(T t) {
        // The interceptor is called with a null receiver because the method is static. A non-null
        // result skips the copy, and its object is cast to T unchecked.
        Interceptable interceptable2 = $ic;
        InterceptResult result;
        if (interceptable2 == null || (result = interceptable2.invokeL(65537, null, t)) == null) {
            try {
                // The whole object graph is written into memory and read back, so nested WordBean,
                // SubjectBean and other members become new instances, while transient fields such
                // as $fh come back null.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // If anything reachable is not Serializable, writeObject throws
                // NotSerializableException, which is an IOException, so the catch below turns it
                // into a null return. clone(null) writes and reads a null reference and returns
                // null with no error.
                new ObjectOutputStream(byteArrayOutputStream).writeObject(t);
                // readObject rebuilds an object of the same class as t, so the unchecked cast
                // holds for any input that survives the round trip.
                return (T) new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray())).readObject();
            } catch (IOException | ClassNotFoundException e) {
                // Failures are only printed, so a caller cannot tell a failed copy from a null
                // argument; both give null.
                e.printStackTrace();
                return null;
            }
        } else {
            return (T) result.objValue;
        }
    }
}
