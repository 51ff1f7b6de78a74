/*
 * Carries the JSON reply of a source-document info request, which fastjson binds through the
 * @JSONField names. status holds a numeric code and a message. data holds the document's download,
 * contract and tip fields. Each class has an interceptor-guarded constructor that does nothing
 * when $ic is null. Otherwise, a set lowest flag bit returned through invokeUnInit sends
 * construction to invokeInitBody and returns early.
 */
package com.baidu.student.onlinewenku.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class SourceDocInfoEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "data")
    public DataEntity data;

    @JSONField(name = "status")
    public StatusEntity status;

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * contract_status, downloadStatus and dump_pan are ints, so each reads as 0 when the reply
         * leaves its key out; a caller cannot tell a sent 0 from a missing key.
         */
        @JSONField(name = "contract_status")
        public int contractStatus;

        @JSONField(name = "copywriter1")
        public String copywriter1;

        @JSONField(name = "copywriter2")
        public String copywriter2;

        @JSONField(name = "docTicket")
        public String docTicket;

        @JSONField(name = "downloadStatus")
        public int downloadStatus;

        @JSONField(name = "downloadToken")
        public String downloadToken;

        @JSONField(name = "dump_pan")
        public int dumpPan;

        /**
         * The JSON key is needExtraUticket while the field is spelled needExtraUTicket; only the
         * annotation ties them, so the field may be renamed but the key string must stay as it is.
         */
        @JSONField(name = "needExtraUticket")
        public String needExtraUTicket;

        @JSONField(name = "ts")
        public String ts;

        /**
         * The explicit null initializer runs before the constructor body and before parsing, so a
         * tip_msg value in the reply still overwrites it afterwards.
         */
        @JSONField(name = "tip_msg")
        public String mTipMsg = null;

        public DataEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * As in DataEntity, a missing code key leaves 0 and a missing msg key leaves null.
         */
        @JSONField(name = "code")
        public int code;

        @JSONField(name = "msg")
        public String msg;

        public StatusEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    public SourceDocInfoEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
