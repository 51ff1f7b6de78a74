/*
 * A dialog with the given style that the back key can cancel.
 */
package com.baidu.wenku.base.view.widget.shadowguideview

import android.app.Dialog
import android.content.Context

class ShadowGuideDialog(val mContext: Context, style: Int) : Dialog(mContext, style) {
    init {
        setCancelable(true)
    }
}
