/*
 * Callback contract the detail list adapter reports to: avatar taps with image and name, reply
 * taps with the reply's data and list position, and retry requests.
 */
package com.baidu.student.passnote.main.detail.adapter;

import android.graphics.drawable.Drawable;

import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailReplyEntity;

public interface PassNoteDetailAdapterListener {
    void onAvatarClick(Drawable drawable, String name);

    void onReplyClick(PassNoteDetailReplyEntity.ReplyBean data, int position);

    void onRetryClick();
}
