/*
 * Row model for the answer_record table, mapped by AnswerRecordTable: its five public fields are
 * bound into the adapter's SQL statements, read back from cursor rows, and id receives the
 * auto-increment key after an insert.
 */
package com.baidu.wenku.uniformcomponent.database.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AnswerRecord extends BaseModel {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String imgPath;
    public int id;
    public long time;
    public String title;
    /**
     * The initializer runs right after super(), before the interceptor check, so type is 0 even
     * when invokeInitBody takes over the constructor.
     */
    public int type = 0;

    public AnswerRecord() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int secondBit = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }
}
