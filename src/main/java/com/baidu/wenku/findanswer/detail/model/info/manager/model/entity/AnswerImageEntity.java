/*
 * Holds the list of answer image URLs, read from the JSON key answer_urls through the fastjson
 * field mapping, and is Serializable so it can be passed along whole. When the static $ic hook is
 * set, construction is first offered to it; otherwise the default constructor leaves answerUrls
 * null.
 */
package com.baidu.wenku.findanswer.detail.model.info.manager.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class AnswerImageEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @JSONField(name = "answer_urls")
    public List<String> answerUrls;

    public AnswerImageEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Bit 1 of the returned flag means the hook ran the constructor body itself, so the
            // rest of this constructor is skipped.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
