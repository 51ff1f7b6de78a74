/*
 * Row model for the ai_gc_msg table: AiGcMessageTable binds these four public fields into its SQL
 * statements, fills them back from cursor rows and writes the auto-increment key into id after an
 * insert.
 */
package com.baidu.wenku.uniformcomponent.database.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AiGcMessage extends BaseModel {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String content;
    public int id;
    public long time;
    public String userId;

    /**
     * Fields keep their Java defaults, so id is 0 until a row is read or a key assigned; the
     * interceptor path runs only when invokeUnInit sets bit 1 of flag.
     */
    public AiGcMessage() {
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
