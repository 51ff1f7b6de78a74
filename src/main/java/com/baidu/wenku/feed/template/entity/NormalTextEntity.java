/*
 * Subclass of CommonFeedEntity that adds no fields of its own. Its constructor always finishes
 * CommonFeedEntity's constructor first. Afterwards, if a Titan interceptor is installed and sets
 * flag bit 1, the interceptor runs its patched init body on this instance.
 */
package com.baidu.wenku.feed.template.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;

public class NormalTextEntity extends CommonFeedEntity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public NormalTextEntity() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            if ((initContext.flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }
}
