/*
 * Drives the debug menu screen. At construction it sets the toolbar title to black text from
 * R.string.module_name, and it exposes one binding command per menu entry. Three commands open
 * DebugDomainFragment, DebugLoginFragment or DebugAiFragment through startContainerActivity, and
 * the other two only show a toast.
 */
package com.baidu.student.debug.viewmodel

import android.app.Application
import android.graphics.Color
import com.baidu.kc.mvvm.base.BindingVariables
import com.baidu.kc.mvvm.base.ToolbarViewModel
import com.baidu.kc.mvvm.binding.callback.Action
import com.baidu.kc.mvvm.binding.callback.BindingCommand
import com.baidu.student.debug.R
import com.baidu.student.debug.fragment.DebugAiFragment
import com.baidu.student.debug.fragment.DebugDomainFragment
import com.baidu.student.debug.fragment.DebugLoginFragment
import component.toolkit.utils.ToastUtils

public class DebugViewModel(application: Application) : ToolbarViewModel<BindingVariables?>(
    application
) {
    /**
     * Passes the enclosing view model so the companion function can call startContainerActivity on
     * it.
     */
    val domainClick: BindingCommand<Void> = BindingCommand(Action { openDomainFragment(this@DebugViewModel) })
        get() = field
    /**
     * This entry and the score dialog entry show the same fixed toast text and open nothing.
     */
    val findAnswerClick: BindingCommand<Void> = BindingCommand(
        Action { showFindAnswerComingSoon() }
    )
        get() = field
    val scoreDialogClick: BindingCommand<Void> = BindingCommand(
        Action { showScoreDialogComingSoon() }
    )
        get() = field
    val quickLoginClick: BindingCommand<Void> = BindingCommand(Action { openLoginFragment(this@DebugViewModel) })
        get() = field
    val aiTestClick: BindingCommand<Void> = BindingCommand(Action { openAiFragment(this@DebugViewModel) })
        get() = field


    /**
     * Called only from init, so the title color and text are set once, when the view model is
     * built.
     */
    private fun initToolbar() {
        setTitleColor(Color.BLACK)
        setTitleText(getString(R.string.module_name))
    }

    companion object {
        fun openDomainFragment(model: DebugViewModel) {
            // The fragment is passed as its canonical class name string, not as a Class object.
            model.startContainerActivity(DebugDomainFragment::class.java.canonicalName)
        }

        fun showFindAnswerComingSoon() {
            ToastUtils.showToast("敬请期待")
        }

        fun showScoreDialogComingSoon() {
            ToastUtils.showToast("敬请期待")
        }

        fun openLoginFragment(model: DebugViewModel) {
            model.startContainerActivity(DebugLoginFragment::class.java.canonicalName)
        }

        fun openAiFragment(model: DebugViewModel) {
            model.startContainerActivity(DebugAiFragment::class.java.canonicalName)
        }
    }

    init {
        initToolbar()
    }
}
