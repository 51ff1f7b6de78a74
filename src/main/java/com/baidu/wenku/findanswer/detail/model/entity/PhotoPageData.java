/*
 * Tags a page's payload as cover or content, with setters that return this so they chain. isCover
 * and isContent check both the type code and the payload class, so a mismatched pair answers false
 * to both.
 */
package com.baidu.wenku.findanswer.detail.model.entity;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;

public class PhotoPageData {
    public static final int CONTENT = 1;
    public static final int COVER = 0;
    public Object data;
    public int type;

    public PhotoPageData setType(int type) {
        this.type = type;
        return this;
    }

    public PhotoPageData setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return this.data;
    }

    public boolean isCover() {
        return this.type == 0 && (this.data instanceof AnswerItemEntity);
    }

    public boolean isContent() {
        return this.type == 1 && (this.data instanceof AnswerDetailEntity.Item);
    }
}
