/*
 * Carries a parsed pay-status reply of the kind PayCallbacks.PayStatusListener.onPayStatus
 * receives. The JSON has two status keys at different levels. The top-level status is an object
 * with code and msg and is read into mStatus. The data.status key is a plain int and is read into
 * mData.mStatus.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class PayStatusEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * $fh is transient, so it is left out of the Java serialized form that the serialVersionUID
     * values guard.
     */
    public transient FieldHolder $fh;
    /**
     * Fixed serialVersionUID values keep Java-serialized instances readable across builds while
     * the fields stay compatible; changing a value makes older streams fail to deserialize.
     */
    public static final long serialVersionUID = -924290940267286750L;
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public static final long serialVersionUID = 1423781106705170523L;
        /**
         * A missing data.status leaves 0, which cannot be told apart from a server that sends 0.
         */
        @JSONField(name = "status")
        public int mStatus;

        public DataEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // If the interceptor sets bit 1 of the flag, it runs its own constructor body on
                // this object and the constructor returns at once.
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
        public static final long serialVersionUID = -1475340372353590742L;
        @JSONField(name = "code")
        public int mCode;
        /**
         * mMsg may be null when the reply has no msg key.
         */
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

    public PayStatusEntity() {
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
