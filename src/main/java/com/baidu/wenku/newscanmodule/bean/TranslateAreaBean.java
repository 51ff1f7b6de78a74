package com.baidu.wenku.newscanmodule.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A block of neighbouring text lines that is translated as one text: its lines, its box in the
 * picture, the joined source text, the translation and its box on the screen.
 */
public class TranslateAreaBean {
    public List<OcrBasicBean.WordsResultEntity> list = new ArrayList<>();
    public int left;
    public int right;
    public int top;
    public int bottom;
    /**
     * 区域原文
     */
    public String text;
    /**
     * 译文
     */
    public String dstText;
    /**
     * 语言方向，如“英译中”
     */
    public String title;
    public float leftPicPos;
    public float rightPicPos;
    public float topPicPos;
    public float bottomPicPos;

    public void addItem(OcrBasicBean.WordsResultEntity item) {
        list.add(item);
    }

    /**
     * 按阅读顺序合并区域内文字
     */
    public String combineText(Comparator comparator) {
        List<OcrBasicBean.WordsResultEntity> sorted = new ArrayList<>(list);
        Collections.sort(sorted, comparator);
        StringBuilder builder = new StringBuilder();
        for (OcrBasicBean.WordsResultEntity item : sorted) {
            if (item != null && item.mWords != null) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(item.mWords);
            }
        }
        text = builder.toString();
        return text;
    }

    /**
     * 文字行与区域在行间方向上相距不超过 minDis 且在行方向上重叠时归入本区域，并扩展区域边界
     */
    public boolean isInThisArea(int direction, int minDis, OcrBasicBean.WordsResultEntity item) {
        if (item == null || item.mLocation == null) {
            return false;
        }
        int itemLeft = item.mLocation.mLeft;
        int itemTop = item.mLocation.mTop;
        int itemRight = itemLeft + item.mLocation.mWidth;
        int itemBottom = itemTop + item.mLocation.mHeight;
        boolean near;
        if (direction == 1 || direction == 3) {
            near = itemLeft <= right + minDis && itemRight >= left - minDis
                    && itemTop < bottom && itemBottom > top;
        } else {
            near = itemTop <= bottom + minDis && itemBottom >= top - minDis
                    && itemLeft < right && itemRight > left;
        }
        if (near) {
            addItem(item);
            left = Math.min(left, itemLeft);
            right = Math.max(right, itemRight);
            top = Math.min(top, itemTop);
            bottom = Math.max(bottom, itemBottom);
        }
        return near;
    }
}
