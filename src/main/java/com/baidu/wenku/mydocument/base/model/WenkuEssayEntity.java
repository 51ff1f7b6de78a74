/*
 * Describes the JSON response of an essay list for fastjson. The top object holds a status block
 * with a code and a message, and a data block with a hasMore value and a list of essay items. Each
 * JSONField name binds a JSON key to the field below it, so the annotation, not the Java field
 * name, sets the wire format. Every constructor and override first hands control to its class's
 * static interceptable $ic when one is set; with $ic null the constructors do nothing and the
 * overrides return fixed values.
 */
package com.baidu.wenku.mydocument.base.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.io.Serializable;
import java.util.List;

public class WenkuEssayEntity implements Serializable {
    public static Interceptable $ic = null;
    /**
     * Fixed so that serialized instances stay readable while the class shape stays compatible.
     */
    public static final long serialVersionUID = -798180818869747504L;
    public transient FieldHolder $fh;

    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class DataEntity implements Serializable {
        public static Interceptable $ic = null;
        public transient FieldHolder $fh;
        @JSONField(name = "hasMore")
        public int hasMore;
        @JSONField(name = "lists")
        public List<EssayItem> mList;

        /**
         * Lets essay results sit where book items are expected; without an interceptor, its
         * overrides report a fixed state and decline folder and uid matches.
         */
        public static class EssayItem extends WenkuBookItem {
            public static Interceptable $ic = null;
            public transient FieldHolder $fh;
            @JSONField(name = "abstract")
            public String abstractX;
            @JSONField(name = "doc_id")
            public String doc_id;
            @JSONField(name = "keyword")
            public String keyword;
            @JSONField(name = "lunwenId")
            public String lunwenId;
            @JSONField(name = "title")
            public String title;

            public EssayItem() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    // The interceptor fills the context first; only when bit 1 of its flag is set
                    // does it also run the body with this instance, and the constructor then
                    // returns early.
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    if ((flag & 1) != 0) {
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                        return;
                    }
                }
            }

            @Override
            public int getState() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InterceptResult invokeV = interceptable.invokeV(1048578, this);
                    if (invokeV != null) {
                        return invokeV.intValue;
                    }
                }
                // With no interceptor result every essay item reports state 1, the same default
                // WenkuFolderItem gives when it holds no folder.
                return 1;
            }

            @Override
            public boolean getFolderId(String origFolderId) {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InterceptResult invokeL = interceptable.invokeL(1048577, this, origFolderId);
                    if (invokeL != null) {
                        return invokeL.booleanValue;
                    }
                }
                // With no interceptor result the answer is false, so no folder id is reported as
                // matching.
                return false;
            }

            @Override
            public boolean getUid(String curUid) {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InterceptResult invokeL = interceptable.invokeL(1048579, this, curUid);
                    if (invokeL != null) {
                        return invokeL.booleanValue;
                    }
                }
                // With no interceptor result the answer is false, so no uid is reported as
                // matching.
                return false;
            }

            @Override
            public void fixFolderId(String uid) {
                Interceptable interceptable = $ic;
                // Both branches only return, so the method changes nothing itself; any work
                // happens inside the interceptor call.
                if (interceptable == null || interceptable.invokeL(1048576, this, uid) == null) {
                    return;
                }
            }
        }

        public DataEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic = null;
        public transient FieldHolder $fh;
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
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public WenkuEssayEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
