/*
 * Shows a screen saying the document resource is offline, and on opening closes the activity that
 * ActivityStack.getSecondActivity returns if it is a BDBookActivity, so the reader below is not
 * returned to. The back button closes this screen with a fade-out. The companion start method
 * launches it from any Context.
 */
package com.baidu.wenku.bdreader.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.baidu.bdlayout.ui.BDBookActivity
import com.baidu.wenku.base.view.widget.WKTextView
import com.baidu.wenku.readermodule.R
import com.baidu.wenku.uniformcomponent.service.ActivityStack
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity

class NoContentActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutResourceId(): Int {
        return R.layout.doc_no_content_layout
    }

    override fun initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.none)
        val ivBack: ImageView? = findViewById(R.id.back)
        ivBack?.setOnClickListener(this)

        val tvTitle: WKTextView? = findViewById(R.id.centent_title)
        tvTitle?.setText("文档资源已下线")

        // Runs after the views are set up. Any other kind of activity in that position is left
        // open.
        finishBookActivity()
    }

    private fun finishBookActivity() {
        val activity = ActivityStack.getInstance().getSecondActivity()
        if (activity is BDBookActivity) {
            activity.finish()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back) {
            finish()
            overridePendingTransition(R.anim.none, R.anim.fade_out)
        }
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, NoContentActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
