package com.baidu.bdtask.ui.components.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.bdtask.TaskManager
import com.baidu.bdtask.component.dialog.TaskDialogViewData
import com.baidu.bdtask.framework.image.ImageCallback

/**
 * A task dialog page: it shows the data that TaskDialog handed over and binds its buttons; the
 * forms give the layout and bind their own buttons.
 */
abstract class BaseDialog : Activity() {

    companion object {
        /**
         * The data of the dialog being opened; TaskDialog sets it before it starts the page.
         */
        @JvmStatic
        @Volatile
        var pendingData: TaskDialogViewData? = null
    }

    private var viewData: TaskDialogViewData? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewData = pendingData
        setContentView(getLayoutId())
        bindButtons()
    }

    fun getViewData(): TaskDialogViewData? = viewData

    /**
     * The base page has no button of its own; each form binds its buttons over this.
     */
    open fun bindButtons() {
    }

    /**
     * Sets a button's text, colour and background image; a click on the text or the image runs
     * onClick. A view that the layout lacks is left out.
     */
    fun setupButton(
        btn: TextView?,
        btnImage: ImageView?,
        txt: String?,
        txtColor: String?,
        bgUrl: String?,
        onClick: () -> Unit
    ) {
        btn?.text = txt
        if (!TextUtils.isEmpty(txtColor)) {
            runCatching { Color.parseColor(txtColor) }.onSuccess { btn?.setTextColor(it) }
        }
        val loader = TaskManager.get()?.getImageLoader()
        if (!TextUtils.isEmpty(bgUrl) && loader != null && btnImage != null) {
            loader.load(bgUrl!!, object : ImageCallback {
                override fun onLoaded(bitmap: Bitmap) {
                    runOnUiThread { btnImage.setImageBitmap(bitmap) }
                }

                override fun onError() {
                }
            })
        }
        val listener = View.OnClickListener { onClick() }
        btn?.setOnClickListener(listener)
        btnImage?.setOnClickListener(listener)
    }

    /**
     * Called after the back (positive) button has reported; a form may do more here.
     */
    open fun onBackBtnClicked() {
    }

    /**
     * Called after the cancel button has reported; a form may do more here.
     */
    open fun onCancelBtnClicked() {
    }

    fun dismiss() {
        finish()
    }
}
