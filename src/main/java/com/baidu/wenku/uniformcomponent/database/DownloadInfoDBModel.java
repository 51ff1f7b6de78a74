/*
 * Serializable download record with status, title, icon path, downloaded size, description type
 * and file, update date and a deleted marker. Unlike the sibling models, its constructor assigns
 * no defaults, so the strings start null and the numbers 0.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class DownloadInfoDBModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the class stays
     * compatible. Changing it makes Java deserialization of old streams throw
     * InvalidClassException.
     */
    public static final long serialVersionUID = -6754639152744899940L;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mWkId;
    public int mStatus;
    public String mTitle;
    public String mIconPath;
    public int mDownloadedSize;
    public int mDescType;
    public String mDescFile;
    public long mUpdateDate;
    public int mExtfield2;
    public int mIsDeleted;

    public DownloadInfoDBModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Flag bit 1 only decides whether the interceptor's own body runs; the fallthrough
            // path sets no fields.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
