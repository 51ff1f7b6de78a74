/*
 * Opens the note detail screen for an app link, using the url as the note id and the source as the
 * title.
 */
package com.baidu.student.notes

import android.content.Context
import com.baidu.wenku.uniformbusinesscomponent.LinkOpener

class NoteDetailNavigator : LinkOpener {

    override fun openAppUrl(context: Context?, url: String?, source: String?) {
        context ?: return
        NoteDetailActivity.start(context, url, source)
    }
}
