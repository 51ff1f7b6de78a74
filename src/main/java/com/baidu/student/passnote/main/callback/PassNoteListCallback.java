/*
 * Reports the outcome of one pass-note list load: either the parsed items with an optional red
 * point, or a status code and a message.
 */
package com.baidu.student.passnote.main.callback;

import com.baidu.student.passnote.main.entity.PassNoteEntity;
import com.baidu.student.passnote.main.entity.PassNoteListEntity;

import java.util.List;

/**
 * 过路笔记列表回调
 *
 * @ClassName: PassNoteListCallback
 */
public interface PassNoteListCallback {
    void onLoaded(List<PassNoteEntity> list, PassNoteListEntity.RedPoint redPoint);
    void onFailed(int code, String errorMsg);
}
