/*
 * Plain row holder for the bookSearch table: BookSearchTable reads and writes its id, keyword and
 * time fields directly, and its constructor adds nothing.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class BookSearchModel extends BaseModel {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String mKeyWord;
    public long mTime;

    public BookSearchModel() {
        super();
    }
}
