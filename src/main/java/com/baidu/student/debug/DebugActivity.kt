/*
 * Hosts a debug screen whose content comes entirely from the activity_debug layout resource.
 */
package com.baidu.student.debug

import com.baidu.student.R
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity

class DebugActivity : BaseFragmentActivity() {

    companion object {}

    override fun getLayoutResourceId(): Int {
        return (R.layout.activity_debug)
    }
}
