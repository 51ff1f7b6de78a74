/*
 * Serializable record of where one chapter's content lives, keyed by mWkId, with path, chapter
 * name, position and a long date. Strings start empty, while mId and mDate keep Java's default of
 * 0.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class ChapterContentDBModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mWkId;
    public String mPath;
    public String mChapterName;
    public String mPosition;
    public long mDate;

    public ChapterContentDBModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When flag bit 1 is set, an interceptor runs the body in place of this one, and the
            // early return skips the empty-string defaults.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mWkId = "";
        this.mPath = "";
        this.mChapterName = "";
        this.mPosition = "";
    }
}
