/*
 * Holds a catalog update payload that fastjson binds from JSON: the outer object carries the
 * "is_full" integer and an "updateInfo" object, which becomes an UpdateInfoEntity with the last
 * chapter's name, size and update time. Each constructor first checks the static $ic interceptor.
 * When $ic is set and the low bit of the context flag is on, the interceptor runs the construction
 * body on this instance and the Java constructor returns.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CatalogUpdateInfoEntity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "updateInfo")
    public UpdateInfoEntity updateInfoEntity;

    @JSONField(name = "is_full")
    public int isFull;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * CatalogUpdateInfoEntity and can only be created through one.
     */
    public class UpdateInfoEntity {
        public static Interceptable $ic;

        @JSONField(name = "lastchaptername")
        public String lastchaptername;

        @JSONField(name = "lastchaptersize")
        public long lastchaptersize;

        @JSONField(name = "lastupdatetime")
        public long lastupdatetime;
        public transient FieldHolder $fh;

        public UpdateInfoEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // The enclosing instance is passed as the only init argument
                (context.initArgs = new Object[1])[0] = CatalogUpdateInfoEntity.this;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // When the low bit is set, the interceptor takes over: it receives this instance
                // as thisArg, and the constructor returns without running a body of its own.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public CatalogUpdateInfoEntity() {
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
