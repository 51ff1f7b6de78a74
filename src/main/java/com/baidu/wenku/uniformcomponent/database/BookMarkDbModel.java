/*
 * Serializable bookmark record with document id, path, hint, progress and position strings, plus a
 * read type and a creation time. The constructor sets the five strings to empty unless a Titan
 * interceptor takes over construction.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class BookMarkDbModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mWkId;
    public String mPath;
    public String mBookMartHint;
    public String mProgress;
    public String mPosition;
    /**
     * mReadType and mCreateTime are never assigned in the constructor, so they keep Java's default
     * of 0.
     */
    public int mReadType;
    public long mCreateTime;

    public BookMarkDbModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If the interceptor claims construction through flag bit 1, the early return skips
            // the defaults below.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mWkId = "";
        this.mPath = "";
        this.mBookMartHint = "";
        this.mProgress = "";
        this.mPosition = "";
    }
}
