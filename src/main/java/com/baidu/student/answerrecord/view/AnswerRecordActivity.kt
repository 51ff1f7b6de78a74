/*
 * Hosts one AnswerRecordFragment whose type comes from the launching Intent. start builds that
 * Intent. onCreate either restores the fragment saved in the instance state or creates a new one
 * from the type, then places it in fragment_container. mFragment holds it weakly so both save
 * overloads can store it under the key onCreate reads back.
 */
package com.baidu.student.answerrecord.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import com.baidu.student.answerrecord.R
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity
import java.lang.ref.WeakReference

class AnswerRecordActivity : BaseFragmentActivity() {
    @JvmField
    var mType = -1
    @JvmField
    var mFragment: WeakReference<Fragment>? = null

    companion object {

        fun start(context: Context, type: Int) {
            val intent = Intent(context, AnswerRecordActivity::class.java)
            // Starting from a non-Activity context requires a new task
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // This key must match the one onCreate reads.
            intent.putExtra("key_answer_record_type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_answer_record

                        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
                                // On a fresh launch savedInstanceState is null, so a new fragment
                                // is created from the type.
                                var fragment: Fragment? = if (savedInstanceState != null) {
            fragmentManager.getFragment(savedInstanceState, "content_fragment_tag")
        } else {
            null
        }
                if (fragment == null) {
            mType = intent.getIntExtra("key_answer_record_type", -1)
            fragment = AnswerRecordFragment.newInstance(mType)
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commitAllowingStateLoss()
                mFragment = WeakReference(fragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mFragment?.get()?.let { fragment ->
            supportFragmentManager.putFragment(outState, "content_fragment_tag", fragment)
        }
    }

                /**
                 * Stores the fragment under the same key as the one-argument overload, so either
                 * save path lets onCreate restore it.
                 */
                override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mFragment?.get()?.let { fragment ->
            supportFragmentManager.putFragment(outState, "content_fragment_tag", fragment)
        }
    }
}
