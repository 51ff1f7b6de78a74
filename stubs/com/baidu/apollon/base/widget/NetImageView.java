// Stand-in for the maker's wallet base library network image view (com.baidu.apollon.base.widget):
// a plain ImageView.
package com.baidu.apollon.base.widget;

import android.content.Context;
import android.widget.ImageView;

public class NetImageView extends ImageView {
    public NetImageView(Context context) {
        super(context);
    }
}
