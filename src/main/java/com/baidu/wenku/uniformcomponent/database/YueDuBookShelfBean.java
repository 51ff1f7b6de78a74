/*
 * DBFlow BaseModel with a boxed, nullable mId, a document id, three long time fields and a version
 * number.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class YueDuBookShelfBean extends BaseModel implements Serializable {

    public Long mId;
    public String mDocId;
    public long mReadTime;
    public long mOrderTime;
    public long mCreateTime;
    public int mBookVersion;

}
