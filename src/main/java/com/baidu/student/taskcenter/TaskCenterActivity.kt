/*
 * Hosts the task center screen with its own layout. Callers open it through launch, which works
 * from any Context.
 */
package com.baidu.student.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity

class TaskCenterActivity : BaseFragmentActivity() {

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_task_center
    }

    /**
     * Returning false switches off the base activity's execute-dispatch check for this screen.
     */
    override fun isExecuteDispatch(): Boolean {
        return false
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, TaskCenterActivity::class.java)
            // A non-Activity context needs a new task to start an activity
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
