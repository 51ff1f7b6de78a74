/*
 * Hosts the note detail screen. Launcher.start checks the note id and packs it with the title into
 * an Intent, and onCreate turns those extras into arguments for a NoteDetailFragment. On
 * recreation, the fragment saved by onSaveInstanceState is reused rather than rebuilt, which works
 * only because onCreate fills the weak reference first.
 */
package com.baidu.student.notes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.baidu.student.notes.fragment.NoteDetailFragment
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity
import component.toolkit.utils.ToastUtils
import java.lang.ref.WeakReference

class NoteDetailActivity : BaseFragmentActivity() {

    /**
     * Weak, so this field alone does not keep the fragment reachable; only onSaveInstanceState
     * reads it.
     */
    private var fragmentRef: WeakReference<Fragment>? = null

    override fun getLayoutResourceId(): Int = R.layout.activity_note_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment stored in the saved bundle under FRAGMENT_TAG wins; on first launch, or when
        // none was stored, a new one is built from the launching intent.
        val fragment = when {
            savedInstanceState != null -> {
                supportFragmentManager.getFragment(savedInstanceState, FRAGMENT_TAG)
            }
            else -> null
        } ?: createFragment(intent)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
        fragmentRef = WeakReference(fragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragmentRef?.get()?.let {
            supportFragmentManager.putFragment(outState, FRAGMENT_TAG, it)
        }
    }

    override fun isExecuteDispatch(): Boolean = false

    private fun createFragment(intent: Intent?): Fragment {
        val fragment = NoteDetailFragment()
        // Without an intent the fragment gets no arguments, so its initData starts no loading.
        intent ?: return fragment
        fragment.arguments = Bundle().apply {
            putString(KEY_NOTE_ID, intent.getStringExtra(KEY_NOTE_ID))
            putString(KEY_TITLE, intent.getStringExtra(KEY_TITLE))
        }
        return fragment
    }

    companion object Launcher {
        const val FRAGMENT_TAG = "note_detail_fragment_tag"
        const val KEY_NOTE_ID = "key_note_id"
        const val KEY_TITLE = "key_title"

        fun start(context: Context, noteId: String?, title: String?) {
            // Null, empty or whitespace-only ids stop here with a toast and no navigation.
            if (noteId.isNullOrBlank()) {
                ToastUtils.showToast("网络不稳定，请稍后再试")
                return
            }
            val intent = Intent(context, NoteDetailActivity::class.java).apply {
                putExtra(KEY_NOTE_ID, noteId)
                putExtra(KEY_TITLE, title)
                // Starting an activity from a non-Activity context, such as the application
                // context, needs a new task flag.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }
}
