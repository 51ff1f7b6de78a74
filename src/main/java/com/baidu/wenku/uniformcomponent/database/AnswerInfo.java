/*
 * Holds one row of the answerInfo table as public fields, which AnswerInfoAdapter fills from a
 * cursor and binds into its insert, update and delete statements. It has no logic beyond a
 * constructor hook through which a Titan patch can take over construction.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AnswerInfo {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String answerName;
    public String author;
    public String bookId;
    public String category;
    public String course;
    public String createTime;
    public String fmMd5;
    public String fmStoreId;
    public String fmUrl;
    public String grade;
    public String isbn;
    public String localCoverPath;
    public String localPath;
    /**
     * Row key stored in the `_id` column; existsInDb treats zero or below as not yet stored.
     */
    public long mId;
    public String pages;
    public String plTime;
    public String plYear;
    public String publish;
    /**
     * Persisted in the `wkStatus` column, not in one named status.
     */
    public int status;
    public String updateTime;
    public String version;
    public String versionPr;
    public String volume;
    public String zipMd5;
    public String zipStoreId;

    public AnswerInfo() {
        // A Titan patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag set by invokeUnInit hands the body to the patch, so the default
            // path returns at once.
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
