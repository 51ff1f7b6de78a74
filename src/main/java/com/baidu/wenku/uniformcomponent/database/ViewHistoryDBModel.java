/*
 * Serializable reading-history row for one document: size, id, path, title, extension, page count,
 * position, progress, encoding, reading time and a cloud-sync int. The constructor sets id, path
 * and title to empty and the encoding to "UTF-8" unless an interceptor takes over.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class ViewHistoryDBModel implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public int mSize;
    public String mWkId;
    public String mPath;
    public String mTitle;
    /**
     * mExtName, mPosition and mProgress get no default and start null.
     */
    public String mExtName;
    public int mPageNum;
    public String mPosition;
    public String mProgress;
    public String mEncoding;
    public long mReadintTime;
    public int mCloudSync;

    public ViewHistoryDBModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Flag bit 1 skips these defaults, which also leaves mEncoding null instead of
            // "UTF-8".
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mWkId = "";
        this.mPath = "";
        this.mTitle = "";
        this.mEncoding = "UTF-8";
    }
}
