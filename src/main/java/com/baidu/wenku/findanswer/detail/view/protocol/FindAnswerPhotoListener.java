/*
 * Receives tap outcomes from the photo widgets: a plain click, the next page or the previous page.
 */
package com.baidu.wenku.findanswer.detail.view.protocol;

import android.view.View;

public interface FindAnswerPhotoListener {
    void onClick(View view);

    void onNextPage();

    void onPrevPage();
}
