/*
 * Shows one full-size placeholder page (empty, loading, error or login) over the content, or hides
 * itself for NORMAL. Each state's view comes from a setter, from a caller's layout id, or from a
 * default layout that setupDefaultView inflates the first time the state is shown. At most one of
 * these views is attached at a time. The show methods prepare the view, then changeView detaches
 * the old state's view and attaches the new one. The setters swap a view straight away only while
 * its state is on screen.
 */
package com.baidu.kc.mvvm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.kc.mvvm.R

class PageStateView : FrameLayout {
    /**
     * Starts as NORMAL with no children, so the first changeView call for any state gets past the
     * early-return check.
     */
    var viewType = ViewType.NORMAL
        private set

    private lateinit var inflater: LayoutInflater
    private var emptyView: View? = null
    private var errorView: View? = null
    private var loadingView: View? = null
    private var loginView: View? = null
    private var clickListener: ClickListener? = null
    /**
     * One MATCH_PARENT params object is reused for every state view. Views inflated with a null
     * root lose their layout's root size attributes, so these params decide their size.
     */
    private lateinit var mLayoutParams: LayoutParams

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        inflater = LayoutInflater.from(context)
        mLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * 设置 empty view
     */
    fun setEmptyView(emptyView: View? = null, resId: Int? = null) {
        val oldEmptyView = this.emptyView
        // A passed view wins over resId. With neither, or with a resId of 0 or less, the old view
        // stays and replaceShownView does nothing, because old and new are the same object.
        if (emptyView != null) {
            this.emptyView = emptyView
        } else if (resId != null && resId > 0) {
            this.emptyView = inflater.inflate(resId, null)
        }
        replaceShownView(ViewType.EMPTY, oldEmptyView, this.emptyView)
    }

    /**
     * While the state is shown, its attached view is swapped for the new one, which gets the
     * state's click callback.
     */
    private fun replaceShownView(type: ViewType, oldView: View?, newView: View?) {
        if (viewType == type && oldView !== newView) {
            setupDefaultView(type)
            removeView(oldView)
            addView(newView, mLayoutParams)
        }
    }

    /**
     * 设置 error view
     */
    fun setErrorView(errorView: View? = null, resId: Int? = null) {
        val oldErrorView = this.errorView
        if (errorView != null) {
            this.errorView = errorView
        } else if (resId != null && resId > 0) {
            this.errorView = inflater.inflate(resId, null)
        }
        replaceShownView(ViewType.ERROR, oldErrorView, this.errorView)
    }

    /**
     * 设置 loading view
     */
    fun setLoadingView(loadingView: View? = null, resId: Int? = null) {
        val oldLoadingView = this.loadingView
        if (loadingView != null) {
            this.loadingView = loadingView
        } else if (resId != null && resId > 0) {
            this.loadingView = inflater.inflate(resId, null)
        }
        replaceShownView(ViewType.LOADING, oldLoadingView, this.loadingView)
    }

    /**
     * 设置 error/login view 的点击回调
     */
    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    fun showNormal() {
        changeView(ViewType.NORMAL)
    }

    fun showEmpty() {
        setupDefaultView(ViewType.EMPTY)
        changeView(ViewType.EMPTY)
    }

    fun showLoading() {
        setupDefaultView(ViewType.LOADING)
        changeView(ViewType.LOADING)
    }

    fun showError() {
        setupDefaultView(ViewType.ERROR)
        changeView(ViewType.ERROR)
    }

    fun showLogin() {
        setupDefaultView(ViewType.LOGIN)
        changeView(ViewType.LOGIN)
    }

    private fun changeView(viewType: ViewType) {
        // Showing the current state again does nothing once its view is attached. With no children
        // (the first call, or after NORMAL) it falls through and attaches the view.
        if (this.viewType == viewType && childCount > 0) {
            return
        }

        if (this.viewType != viewType) {
            // Only the outgoing state's view is detached; leaving NORMAL clears any children. For
            // example, NORMAL to ERROR removes everything, then adds errorView.
            when (this.viewType) {
                ViewType.EMPTY -> removeView(emptyView)
                ViewType.ERROR -> removeView(errorView)
                ViewType.LOADING -> removeView(loadingView)
                ViewType.LOGIN -> removeView(loginView)
                else -> removeAllViews()
            }
        }
        this.viewType = viewType
        when (this.viewType) {
            ViewType.EMPTY -> addView(emptyView, mLayoutParams)
            ViewType.ERROR -> addView(errorView, mLayoutParams)
            ViewType.LOADING -> addView(loadingView, mLayoutParams)
            ViewType.LOGIN -> addView(loginView, mLayoutParams)
            // NORMAL attaches nothing, so a repeated showNormal always gets past the early return
            // and sets GONE again.
            ViewType.NORMAL -> removeAllViews()
        }

        // The view is visible only as an overlay for EMPTY, ERROR, LOADING or LOGIN; NORMAL hides
        // it completely.
        visibility = if (this.viewType == ViewType.EMPTY ||
            this.viewType == ViewType.ERROR ||
            this.viewType == ViewType.LOADING ||
            this.viewType == ViewType.LOGIN
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Fills only a missing view from the library's default layout, so a custom view set earlier is
     * never overwritten.
     */
    private fun setupDefaultView(viewType: ViewType) {
        if (viewType == ViewType.EMPTY && emptyView == null) {
            emptyView = inflater.inflate(R.layout.view_page_empty, null)
        }
        if (viewType == ViewType.LOADING && loadingView == null) {
            loadingView = inflater.inflate(R.layout.layout_common_loading, null)
        }
        if (viewType == ViewType.ERROR && errorView == null) {
            errorView = inflater.inflate(R.layout.view_page_error, null)
        }
        if (viewType == ViewType.LOGIN && loginView == null) {
            loginView = inflater.inflate(R.layout.view_page_login, null)
        }
        // A click on the error view retries, one on the login view asks for login; the listener
        // is read at click time, so one set later still gets the clicks.
        if (viewType == ViewType.ERROR) {
            errorView?.setOnClickListener { clickListener?.onErrorClick() }
        }
        if (viewType == ViewType.LOGIN) {
            loginView?.setOnClickListener { clickListener?.onLoginClick() }
        }
    }

    interface ClickListener {
        fun onErrorClick()

        fun onLoginClick()
    }

    enum class ViewType {
        NORMAL,
        EMPTY,
        LOADING,
        ERROR,
        LOGIN;

        companion object {
            // Looks up a type by ordinal, falling back to NORMAL
            fun valueOf(num: Int): ViewType {
                // For example, 3 gives ERROR, while 5 or -1 matches no ordinal and gives NORMAL.
                for (element in values()) {
                    if (element.ordinal == num) {
                        return element
                    }
                }
                return NORMAL
            }
        }
    }
}
