/*
 * Models a list response made of a data part and a status part, where the status part declares no
 * fields of its own. PassNoteListEntity owns one PassNoteData, which owns a list of PassNoteEntity
 * and one RedPoint. Nothing here fills them, so each stays null until it is set. Every constructor
 * shown runs the same hook check on its own class's static $ic, so a hook installed on one class
 * does not affect the others.
 */
package com.baidu.student.passnote.main.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class PassNoteListEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PassNoteData data;
    public PassNoteStatus status;

    /**
     * Has only the hook fields and no constructor, so it gets the implicit default constructor,
     * which does not consult $ic.
     */
    public static class PassNoteStatus {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
    }

    public static class PassNoteData implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Each element is a full PassNoteEntity, so each note's replyList travels along with it.
         */
        public List<PassNoteEntity> list;
        public RedPoint redPoint;

        public PassNoteData() {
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

    public static class RedPoint {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        // Field names match the JSON keys
        public int askNum;
        /**
         * Both counts default to 0 when nothing assigns them.
         */
        public int replyNum;

        public RedPoint() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // This is the same check as in the other constructors. Only when bit 1 is set does
                // the hook take over, with thisArg pointing at this RedPoint.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public PassNoteListEntity() {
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
