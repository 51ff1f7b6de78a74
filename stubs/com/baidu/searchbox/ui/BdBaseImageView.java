// Stand-in for the host UI library's base image view (com.baidu.searchbox.ui.BdBaseImageView): a
// plain ImageView.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BdBaseImageView extends ImageView {
    public BdBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
