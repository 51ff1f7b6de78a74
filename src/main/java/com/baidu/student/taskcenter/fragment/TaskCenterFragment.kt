/*
 * Runs the task center screen. initData sets up the header and a looping sign-calendar pager that
 * users cannot swipe, then asks the view model to load. From then on the fragment reacts to the
 * view model's uc events by animating views, advancing the pager, switching the page state or
 * opening dialogs. Each dialog gets a new view model built on the application, except the award
 * record dialog, which wraps this screen's view model. isInit is set true by initData and cleared
 * by every onResume.
 */
package com.baidu.student.taskcenter.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.baidu.kc.mvvm.util.StatusBarUtil
import com.baidu.kc.mvvm.base.BaseFragment
import com.baidu.kc.mvvm.widget.PageStateView
import com.baidu.student.taskcenter.BindingIds
import com.baidu.student.taskcenter.R
import com.baidu.student.taskcenter.databinding.FragmentTaskCenterBinding
import com.baidu.student.taskcenter.presenter.SlowScrollHelper
import com.baidu.student.taskcenter.view.AwardDialog
import com.baidu.student.taskcenter.view.AwardRecordDialog
import com.baidu.student.taskcenter.view.ExchangeDialog
import com.baidu.student.taskcenter.view.RulesDialog
import com.baidu.student.taskcenter.view.SignDialog
import com.baidu.student.taskcenter.viewmodel.AwardDialogViewModel
import com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel
import com.baidu.student.taskcenter.viewmodel.RulesDialogViewModel
import com.baidu.student.taskcenter.viewmodel.SignDialogViewModel
import com.baidu.student.taskcenter.viewmodel.TaskAwardRecordListViewModel
import com.baidu.student.taskcenter.viewmodel.TaskCenterViewModel
import com.baidu.wenku.base.view.widget.MessageDialog
import com.baidu.wenku.pushservicecomponent.manager.PushManager2
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel
import component.toolkit.utils.App

class TaskCenterFragment : BaseFragment<FragmentTaskCenterBinding, TaskCenterViewModel>() {

    /**
     * Built on the first guideSign call and reused afterwards, so repeated guide events share one
     * pulse animation instead of creating new ones.
     */
    private var animSet: AnimatorSet? = null

    override fun supportTintStatusBar(): Boolean {
        return true
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_task_center
    }

    override fun initVariableId(): Int {
        return BindingIds.viewModel
    }

    override fun initData() {
        // initView runs before loadData, so the pager callback and slow-scroll helper are in place
        // before data is requested.
        initView()
        viewModel.loadData()
        isInit = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A retry from the error state calls the same loadData as the first load. A login click
        // does nothing.
        binding.stateView.setClickListener(object : PageStateView.ClickListener {
            override fun onErrorClick() {
                viewModel.loadData()
            }

            override fun onLoginClick() {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.applyStatusBar(activity)
        // Clears the flag that initData sets, so it stays true only between initData and the next
        // resume.
        isInit = false
    }

    /**
     * Stays null if the SlowScrollHelper constructor threw. Winner changes then skip the animated
     * page advance but still call winnerAutoChange.
     */
    private var signCalendarUserSlowScrollHelper: SlowScrollHelper? = null

    override fun initViewObservable() {
        viewModel.uc.hideSignMaskEvent.observe(this, Observer {
            val activity = activity
            // Views are touched only while the host activity is neither finishing nor destroyed.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                binding?.run {
                    // beginDelayedTransition must run before the placeholder is retargeted to
                    // signBtn, so the resulting bounds change animates over 250 ms with
                    // deceleration instead of jumping.
                    val transition = ChangeBounds()
                    transition.setInterpolator(DecelerateInterpolator())
                    transition.setDuration(250)
                    TransitionManager.beginDelayedTransition(taskCenterLayout as ViewGroup, transition)
                    signBtnPlaceholder.setContentId(R.id.signBtn)
                }
            }
        })
        viewModel.uc.winnerChangeEvent.observe(this, Observer {
            binding?.run {
                // Moves forward one page from the current item through the helper. Any exception
                // is swallowed, so the view model call below always runs.
                try {
                    signCalendarUserSlowScrollHelper?.setCurrentItem(signCalendarUser.currentItem + 1)
                } catch (e: Exception) {
                }
                this@TaskCenterFragment.viewModel.winnerAutoChange()
            }
        })
        viewModel.uc.signEvent.observe(this, Observer {
            showSignDialog()
        })
        viewModel.uc.openSettingEvent.observe(this, Observer {
            showNotificationDialog()
        })
        viewModel.uc.awardEvent.observe(this, Observer {
            showAwardDialog(it)
        })
        viewModel.uc.rulesEvent.observe(this, Observer {
            showRulesDialog()
        })
        viewModel.uc.clickEvent.observe(this, Observer {
            showAwardRecordDialog()
        })
        viewModel.uc.taskFinishEvent.observe(this, Observer {
            showAwardExchangeDialog()
        })
        viewModel.uc.toastEvent.observe(this, Observer {
            // Passes the event payload and the current activity to the business hub's
            // checkDocPermission. The fragment itself shows nothing here.
            BusinessServiceHub.getInstance().wenkuBusinessManager.checkDocPermission(activity, it)
        })
        viewModel.uc.horseLampEvent.observe(this, Observer {
            guideSign()
        })
        // 设置页面状态
        viewModel.uc.pageStateEvent.observe(this, Observer {
            // ERROR and EMPTY hide the content and show the matching state view. NORMAL and any
            // other value show the content with the normal state.
            binding.run {
                when (it) {
                    PageStateView.ViewType.NORMAL -> {
                        contentLayout.visibility = View.VISIBLE
                        stateView.showNormal()
                    }
                    PageStateView.ViewType.ERROR -> {
                        contentLayout.visibility = View.GONE
                        stateView.showError()
                    }
                    PageStateView.ViewType.EMPTY -> {
                        contentLayout.visibility = View.GONE
                        stateView.showEmpty()
                    }
                    else -> {
                        contentLayout.visibility = View.VISIBLE
                        stateView.showNormal()
                    }
                }
            }
        })
    }

    private fun initView() {
        binding?.run {
            this@TaskCenterFragment.viewModel.initHeaderView()
            initSignCalendarUserViewPager2()
        }
    }

    /**
     * Makes the pager loop. onPageSelected records the position, and when scrolling settles,
     * landing on the first or last page jumps without animation to the inner page at the other
     * end. For example, with 5 items, resting at page 0 jumps to 3 and resting at page 4 jumps to
     * 1. With 3 or fewer items no jump happens.
     */
    private fun initSignCalendarUserViewPager2() {
        binding?.run {
            try {
                signCalendarUserSlowScrollHelper = SlowScrollHelper(signCalendarUser, 1000)
            } catch (e: Exception) {
            }
            // Swiping is off, so the pager moves only through code, such as the winner change
            // handler.
            signCalendarUser.isUserInputEnabled = false
            // Starts at 1, an inner page, so an idle event before any selection never triggers a
            // jump.
            var null_scroll_index = 1
            signCalendarUser.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // Jumping only at SCROLL_STATE_IDLE waits for the smooth scroll to finish
                    // before swapping pages, so the swap is not visible.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        signCalendarUser.adapter?.run {
                            if (itemCount > 3) {
                                if (null_scroll_index == 0) {
                                    signCalendarUser.setCurrentItem(itemCount - 2, false)
                                } else if (null_scroll_index == itemCount - 1) {
                                    signCalendarUser.setCurrentItem(1, false)
                                }
                            }
                        }
                    }

                }

                override fun onPageSelected(position: Int) {
                    null_scroll_index = position
                }
            })
        }
    }

    private fun showSignDialog() {
        binding?.run {
            val context: Context = root.context
            // Each sign dialog gets its own view model built on the application instance.
            val viewModel = SignDialogViewModel(App.getInstance().app)
            val dialog = SignDialog(context, viewModel)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show();
            // The callback is attached after show() and sends the push-switch request back to this
            // screen's view model.
            dialog.setOpenPushSwitchCallback {
                this@TaskCenterFragment.viewModel.openNotificationSwitch()
            }
        }
    }

    private fun showRulesDialog() {
        binding?.run {
            val context: Context = root.context
            val dialog = RulesDialog(context, RulesDialogViewModel(App.getInstance().app))
            dialog.setCanceledOnTouchOutside(false)
            dialog.show();
        }
    }

    private fun showAwardRecordDialog() {
        binding?.run {
            val context: Context = root.context
            // The only dialog whose view model wraps this fragment's view model instead of the
            // application.
            val dialog = AwardRecordDialog(context, TaskAwardRecordListViewModel(this@TaskCenterFragment.viewModel))
            dialog.setCanceledOnTouchOutside(false)
            dialog.show();
        }
    }

    private fun showAwardDialog(entity: TaskAwardModel.DataEntity) {
        binding?.run {
            val context: Context = root.context
            val dialog = AwardDialog(context, AwardDialogViewModel(App.getInstance().app, entity))
            dialog.setCanceledOnTouchOutside(false)
            dialog.show();
        }
    }

    private fun showAwardExchangeDialog() {
        binding?.run {
            val context: Context = root.context
            val dialog = ExchangeDialog(context, ExchangeDialogViewModel(App.getInstance().app))
            dialog.setCanceledOnTouchOutside(false)
            dialog.show();
        }
    }

    /**
     * Created once and reused for every open-settings event.
     */
    private var notificationDialog: MessageDialog? = null

    private fun showNotificationDialog() {
        binding?.run {
            if (notificationDialog == null) {
                val dialog = MessageDialog(context)
                // The message asks the user to turn on system notifications by hand, with a
                // dismiss label and a go-to-settings label.
                dialog.setMessageText("因系统限制，请手动开启不挂科App系统通知", "知道了", "去设置")
                dialog.setListener(object : MessageDialog.NegativeClickListener {
                    // First tells the view model the user is going to settings, then opens the
                    // system notification settings using the application context.
                    override fun onPositiveClick() {
                        this@TaskCenterFragment.viewModel.goToOpenNotificationSetting()
                        PushManager2.openNotificationSettings(dialog.context.applicationContext)
                    }

                    override fun onNegativeClick() {
                    }
                })
                notificationDialog = dialog
            }
            // A dialog that is already showing is dismissed and shown again, so repeated events
            // still leave one visible instance.
            if (notificationDialog?.isShowing == true) {
                notificationDialog?.dismiss()
            }
            notificationDialog?.show()
        }
    }

    private fun guideSign() {
        binding?.run {
            // Scrolls contentLayout so the top of signCalendarLayer is at the top of the viewport
            // before the button pulses.
            contentLayout.scrollTo(0, signCalendarLayer.top - 0)
            if (animSet == null) {
                animSet = AnimatorSet()
                // Both scale animators use the same keyframes, so signBtn shrinks evenly to 90%
                // and back twice in 2000 ms.
                val move1 = ObjectAnimator.ofFloat(signBtn, "scaleX", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f)
                val move2 = ObjectAnimator.ofFloat(signBtn, "scaleY", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f)
                animSet?.playTogether(move1, move2)
                animSet?.setDuration(2000)
            }
            // A pulse already running is left alone rather than restarted, so quick repeated
            // events do not cut it short.
            if (animSet?.isRunning == false) {
                animSet?.start()
            }
        }
    }

    /**
     * Public so other code can tell whether initData has run since the last onResume.
     */
    var isInit = true
}
