/*
 * Holds one pass note and its replies as a plain serializable data object whose public fields are
 * set from outside; the nested Reply objects sit in replyList. Each class keeps a static
 * Interceptable hook and a transient FieldHolder. Each no-argument constructor hands construction
 * to the hook when one is installed, and otherwise does nothing.
 */
package com.baidu.student.passnote.main.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class PassNoteEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * Marked transient, so Java serialization skips it and writes only the data fields.
     */
    public transient FieldHolder $fh;
    public String content;
    public String createDate;
    public String headimg;
    public int isSelf;
    public int isVip;
    public int newReplyCount;
    public String noteId;
    public String pic;
    public String picSize;
    public long replyCount;
    /**
     * Null until assigned, because neither the field nor the constructor creates a list.
     */
    public List<Reply> replyList;
    public int status;
    public String uname;

    public static class Reply implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public String content;
        public String createDate;
        public String headimg;
        public int isLike;
        public int isNotLike;
        public int isSelf;
        public int isVip;
        public long likeCount;
        public long notLikeCount;
        public String pic;
        public String replyId;
        public String uname;

        /**
         * With no hook installed, this constructor leaves every field at its default of null, 0 or
         * 0L.
         */
        public Reply() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Bit 1 of the flag filled in by invokeUnInit decides whether the hook runs the
                // constructor body. thisArg is set before invokeInitBody so that the context
                // passed to the hook carries this new instance.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public PassNoteEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
