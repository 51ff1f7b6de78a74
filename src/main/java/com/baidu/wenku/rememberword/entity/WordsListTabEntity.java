/*
 * Plain serializable holder for one word-list entry. It has a title, a description, a border, plan
 * and plan group ids, canAdd and hasJoin as ints, and the participant and word counts stored as
 * strings.
 */
package com.baidu.wenku.rememberword.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class WordsListTabEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String border;

    public int canAdd;

    public String desc;

    public int hasJoin;

    public int planGroupId;

    public int planId;

    public String title;

    public String totalParticipantCntStr;

    /**
     * Unlike ShareCompleteEntity.totalWordCnt this is a String, so it must be parsed before it can
     * be used as a number.
     */
    public String totalWordCnt;

    /**
     * Sets nothing itself, so every field stays null or 0 unless the interceptor runs the body.
     */
    public WordsListTabEntity() {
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
