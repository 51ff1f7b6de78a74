/*
 * Shows a VIP cashier web page as a bottom panel over the reader, sliding it in and out with
 * translationY animators. init inflates the layout and wires a HadesWebPanel to the cashier URL.
 * It then defers setup of the animators and the web client until after layout, because the slide
 * distance is the measured height. setData keeps the Bundle for the pay event and fills the
 * document card and discount row from it. show and hide toggle the panel together with the reader
 * mask from ReaderMenuManager, while init, setData and show do nothing when the H5 pay switch is
 * 1.
 */
package com.baidu.wenku.bdreader.ui.widget.paydialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.base.view.widget.NetworkErrorView
import com.baidu.wenku.base.view.widget.WKTextView
import com.baidu.wenku.bdreader.ReaderMenuManager
import com.baidu.wenku.bdreader.ui.BusinessRootView
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.h5module.hades.view.listeners.HadesWebPanel
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView
import com.baidu.wenku.readermodule.R
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils
import com.baidu.wenku.h5module.R as H5R

class PayDialogView : ConstraintLayout {

    companion object {
        /**
         * Built once, when the companion is first used, from the cashier panel URL with a fixed
         * query parameter appended.
         */
        val payUrl: String = ApiUrls.Urls.vipCashierPanelUrl + "?third_fr=Appwendang"
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs) {
        init()
    }

    /**
     * Stays null when the H5 switch is 1, so every use goes through a safe call.
     */
    private var webHelper: HadesWebPanel? = null
    /**
     * The last Bundle passed to setData, possibly null, which is sent as the payload of the pay
     * event.
     */
    private var pendingData: Bundle? = null

    /**
     * Both animators stay null until onLayoutReady runs, and show and hide then set visibility
     * directly instead of sliding.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    private fun init() {
        // Do nothing when the H5 pay switch is 1: the cashier then opens as a page, not this panel
        if (WKConfig.getInstance().vipPayH5Switch == 1) {
            return
        }

        LayoutInflater.from(context).inflate(R.layout.layout_pay_dialog, this)

        // The trailing lambda is handed to HadesWebPanel, and when it runs it sends the pay event
        // with pendingData and then hides the panel.
        webHelper = HadesWebPanel(
            context,
            payUrl,
            findViewById<FrameLayout>(R.id.webViewLayout),
            findViewById<NetworkErrorView>(R.id.emptyView),
            findViewById<RelativeLayout>(R.id.loadingLayout)
        ) {
            sendPayEvent()
            hide()
        }

        // Tapping the transparent strip above the panel closes it.
        findViewById<View>(R.id.topTransparentView).setOnClickListener { onMaskClick() }
        // Posted so it runs after layout, when height is known; animators built earlier would
        // slide over a distance of 0.
        post { onLayoutReady() }
    }

    private fun onLayoutReady() {
        initAnimation()
        webHelper?.initWebViewClient()
    }

    private fun onMaskClick() {
        hide()
    }

    /**
     * Stores data even when it is null, so a later pay event carries null, but views are rebound
     * only for a non-null Bundle.
     */
    fun setData(data: Bundle?) {
        // Do nothing when the H5 pay switch is 1: the cashier then opens as a page, not this panel
        if (WKConfig.getInstance().vipPayH5Switch == 1) {
            return
        }

        pendingData = data
        if (data != null) {
            bindData(data)
        }
    }

    fun show(show: Boolean) {
        if (show) {
            show()
        } else {
            hide()
        }
    }

    private fun show() {
        // Do nothing when the H5 pay switch is 1: the cashier then opens as a page, not this panel
        if (WKConfig.getInstance().vipPayH5Switch == 1) {
            return
        }

        // isShown is true only when this view and every ancestor are visible and attached, so a
        // panel already on screen is not animated again.
        if (this.isShown) {
            return
        }

        // Calls a page-side JavaScript function before the panel appears; this is skipped when
        // there is no web panel.
        webHelper?.loadUrlDirect("javascript:window.studentShowPage();")

        // Runs 100 ms later and forces VISIBLE if isShown is still false, whether or not the
        // animator ran.
        postDelayed(
            {
                if (!this@PayDialogView.isShown) {
                    visibility = View.VISIBLE
                }
            },
            100
        )
        // Before onLayoutReady has run the animator is null, so the panel appears at once without
        // sliding.
        if (showAnimator != null) {
            showAnimator!!.start()
        } else {
            visibility = View.VISIBLE
        }

        val view: BusinessRootView? =
            ReaderMenuManager.businessRootView
        // Turns on the reader's business root mask, if that view exists, behind the panel.
        view?.showMask(true)
    }

    /**
     * Not guarded by the H5 switch, and it clears the mask even when the panel was not shown.
     */
    private fun hide() {
        if (this.isShown) {
            // HideAnimatorListener sets INVISIBLE only at animation end, so the panel stays drawn
            // while it slides down.
            if (hideAnimator != null) {
                hideAnimator!!.start()
            } else {
                visibility = View.INVISIBLE
            }
        }

        val view: BusinessRootView? =
            ReaderMenuManager.businessRootView
        view?.showMask(false)
    }

    private fun initAnimation() {
        // With a height of 800 px, show moves translationY from 800 to 0 and hide moves it from 0
        // to 800, each over 350 ms.
        showAnimator = ObjectAnimator.ofFloat(
            this,
            "translationY",
            this.height.toFloat(),
            0f
        )
        showAnimator?.apply {
            duration = 350
            addListener(
                ShowAnimatorListener(this@PayDialogView)
            )
        }

        hideAnimator = ObjectAnimator.ofFloat(
            this,
            "translationY",
            0f,
            this.height.toFloat()
        )
        hideAnimator?.apply {
            duration = 350
            addListener(
                HideAnimatorListener(this@PayDialogView)
            )
        }

    }

    private fun cancelAnimators() {
        showAnimator?.cancel()
        hideAnimator?.cancel()
    }

    /**
     * Android's Animator.cancel also fires onAnimationEnd, so a hide that is cut short here still
     * leaves the panel INVISIBLE.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webHelper?.destroy()
        cancelAnimators()
    }

    /**
     * Missing string keys read as null, except docImg, which defaults to empty; missing booleans
     * read as false.
     */
    private fun bindData(data: Bundle) {
        val discount_type: String? = data.getString("discount_type")
        val discountFavorable: String? =
            data.getString("favourablePriceKey")

        val vipFree = data.getBoolean("vipFree")
        val docImg = data.getString("docImg", "")
        val docTitle = data.getString("docTitle")
        val docSize = data.getString("docSize")
        val isProDoc = data.getBoolean("isProDoc")

        val copywriter1: String? = data.getString("copywriter1")
        val spannableString: CharSequence? = data.getCharSequence("spannableString")


        // Runs first because it may set the price text color, which the pro-document branch below
        // then overrides.
        updateDiscountView(discount_type, discountFavorable)

        // The cover is a drawable that FileTypeUtils picks from docImg, not a loaded image.
        findViewById<WKImageView>(R.id.source_doc_download_cover).setImageDrawable(
            FileTypeUtils.getFileTypeDrawable(
                docImg,
                getContext()
            )
        )
        findViewById<WKTextView>(R.id.source_doc_download_title_text).setText(
            docTitle
        )
        // docSize is passed as the argument of the size format string.
        findViewById<WKTextView>(R.id.source_doc_download_size_text).setText(
            resources.getString(
                H5R.string.pay_dialog_doc_sizes,
                docSize
            )
        )


        // Pro documents get a fixed badge on the price line. This branch leaves the visibility of
        // tv_vip_free and of the price line unchanged from any earlier bind.
        if (isProDoc) {
            findViewById<WKTextView>(R.id.source_doc_download_price_text).setText("VIP文档")
            findViewById<WKTextView>(R.id.source_doc_download_price_text).setBackgroundResource(
                H5R.drawable.bg_exchange_vip_free_shape
            )
            val padding_left_right: Int =
                resources.getDimensionPixelOffset(H5R.dimen.pay_dialog_padding_left_right)
            val padding_top_bottom: Int =
                resources.getDimensionPixelOffset(H5R.dimen.pay_dialog_padding_top_bottom)
            findViewById<WKTextView>(R.id.source_doc_download_price_text).setPadding(
                padding_left_right,
                padding_top_bottom,
                padding_left_right,
                padding_top_bottom
            )
            findViewById<WKTextView>(R.id.source_doc_download_price_text).setTextColor(
                resources.getColor(H5R.color.color_e4c484)
            )
            val textSize = resources.getDimensionPixelSize(H5R.dimen.pay_dialog_tag_text_size)
            findViewById<WKTextView>(R.id.source_doc_download_price_text).setTextSize(
                COMPLEX_UNIT_PX,
                textSize.toFloat()
            )
        } else {
            if (vipFree) {
                findViewById<WKTextView>(R.id.tv_vip_free).setVisibility(View.VISIBLE)
            } else {
                findViewById<WKTextView>(R.id.tv_vip_free).setVisibility(View.GONE)
            }


            // An empty or null copywriter1 hides the price line. Otherwise spannableString, when
            // present, is shown in place of the plain copywriter1 text.
            if (TextUtils.isEmpty(copywriter1)) {
                findViewById<WKTextView>(R.id.source_doc_download_price_text).setVisibility(
                    View.GONE
                )
            } else {
                findViewById<WKTextView>(R.id.source_doc_download_price_text).setVisibility(
                    View.VISIBLE
                )
                if (spannableString == null) {
                    findViewById<WKTextView>(R.id.source_doc_download_price_text).setText(copywriter1)
                } else {
                    findViewById<WKTextView>(R.id.source_doc_download_price_text).setText(
                        spannableString
                    )
                }
            }
        }


        // Example: a non-pro document with vipFree false and an empty copywriter1 hides both
        // views, so the size text loses its padding here.
        if (findViewById<WKTextView>(R.id.tv_vip_free).getVisibility() == View.GONE
            && findViewById<WKTextView>(R.id.source_doc_download_price_text).getVisibility() == View.GONE
        ) {
            findViewById<WKTextView>(R.id.source_doc_download_size_text).setPadding(0, 0, 0, 0)
        }
    }

    private fun updateDiscountView(
        discountType: String?,
        discountFavorable1: String?
    ) {
        // The listener is set again on every bind, and a click sends event 86 and then hides the
        // panel.
        findViewById<WKTextView>(R.id.original_buy_tv).setOnClickListener { onBuyClick() }

        // Types "1" and "2" show the discount description and the original-price buy button and
        // color the price text with color_E54743. Any other value, including null, hides both.
        if (discountType != null) {
            if ("1" == discountType) {
                findViewById<WKTextView>(R.id.tv_discount_desc).setText(
                    Html.fromHtml(
                        resources.getString(H5R.string.discount_type1_desc)
                    )
                )

                findViewById<WKTextView>(R.id.tv_discount_desc).setVisibility(View.VISIBLE)
                findViewById<WKTextView>(R.id.original_buy_tv).setVisibility(View.VISIBLE)
                findViewById<WKTextView>(R.id.source_doc_download_price_text).setTextColor(
                    resources.getColor(H5R.color.color_E54743)
                )
            } else if ("2" == discountType) {
                // Type "2" inserts discountFavorable1 into the format string, and Html.fromHtml
                // renders its markup.
                findViewById<WKTextView>(R.id.tv_discount_desc).setText(
                    Html.fromHtml(
                        resources.getString(H5R.string.discount_type2_nvip_desc, discountFavorable1)
                    )
                )

                findViewById<WKTextView>(R.id.tv_discount_desc).setVisibility(View.VISIBLE)
                findViewById<WKTextView>(R.id.original_buy_tv).setVisibility(View.VISIBLE)
                findViewById<WKTextView>(R.id.source_doc_download_price_text).setTextColor(
                    resources.getColor(H5R.color.color_E54743)
                )
            } else {
                findViewById<WKTextView>(R.id.original_buy_tv).setVisibility(View.GONE)
                findViewById<WKTextView>(R.id.tv_discount_desc).setVisibility(View.GONE)
            }
        } else {
            findViewById<WKTextView>(R.id.original_buy_tv).setVisibility(View.GONE)
            findViewById<WKTextView>(R.id.tv_discount_desc).setVisibility(View.GONE)
        }
    }

    private fun onBuyClick() {
        // Failures when sending the event are only logged, and the panel hides either way.
        try {
            EventDispatcher.getInstance()
                .sendEvent(Event(86, ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hide()
    }


    /**
     * Sends event 72 with the last Bundle from setData, or null if none was set, and logs any
     * exception instead of throwing it.
     */
    private fun sendPayEvent() {
        try {
            EventDispatcher.getInstance()
                .sendEvent(Event(72, pendingData))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
