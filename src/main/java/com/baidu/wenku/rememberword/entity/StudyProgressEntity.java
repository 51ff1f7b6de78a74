/*
 * Builds a serializable progress record for the current study group: a group id plus a list of
 * words that carry only id, text and familiarity. newInstance reads both from the ReciteWordManger
 * singleton and copies each merged word into a new Word. The record is therefore a snapshot, and
 * later changes to the source beans do not reach it. Fields are bound by fastjson to the annotated
 * JSON keys.
 */
package com.baidu.wenku.rememberword.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.rememberword.manger.ReciteWordManger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyProgressEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "groupId")

    public String groupId;

    @JSONField(name = "list")

    public List<Word> list;

    /**
     * Reduced copy of StudyWordEntity.WordBean that keeps only id, word and familiar.
     */
    public static class Word {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "familiar")
        public int familiar;

        @JSONField(name = "id")
        public String id;

        @JSONField(name = "word")
        public String word;

        public Word() {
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
     * If the interceptor returns a result, its object stands in for the whole method. Otherwise
     * the group id and the merged word list come from ReciteWordManger, read through two separate
     * getInstance calls.
     */
    public static StudyProgressEntity newInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return (StudyProgressEntity) result.objValue;
            }
        }
        StudyProgressEntity studyProgressEntity = new StudyProgressEntity();
        studyProgressEntity.groupId = ReciteWordManger.getInstance().getGroupId();
        // An empty merged list still yields an empty, non-null list. For three merged beans, three
        // Words are added in the same order.
        List<Word> list1 = new ArrayList<>();
        for (StudyWordEntity.WordBean wordBean : ReciteWordManger.getInstance().getMergedWordList()) {
            Word word = new Word();
            word.id = wordBean.id;
            word.word = wordBean.word;
            word.familiar = wordBean.familiar;
            list1.add(word);
        }
        studyProgressEntity.list = list1;
        return studyProgressEntity;
    }

    /**
     * With a set interceptor whose flag has bit 1, the interceptor runs the body and this
     * constructor returns early; otherwise both fields stay null.
     */
    public StudyProgressEntity() {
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
