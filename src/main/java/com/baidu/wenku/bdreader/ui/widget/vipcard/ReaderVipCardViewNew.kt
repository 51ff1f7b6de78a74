/*
 * A VIP promotion card for the reader, filled by the first bindData call that brings a book and a
 * non-empty doc list. That call sets the title, document count, button texts and up to four
 * recommendation items, then reports an exposure action. When WKConfig flags an abnormal account,
 * fixed unlock wording replaces the server texts. showLimitExpendView and hideLimitExpendView
 * toggle a limit text whose click leads to login, an abnormal-account dialog or VIP payment. The
 * lateinit views are only assigned in initView, so every other method relies on it having run
 * first.
 */
package com.baidu.wenku.bdreader.ui.widget.vipcard

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.baidu.wenku.base.config.WKConfig
import com.baidu.wenku.bdreader.WenkuBookQueue
import com.baidu.wenku.ctjservicecomponent.CtjManager
import com.baidu.wenku.readermodule.R
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.model.WenkuBook
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import com.baidu.wenku.ubc.databinding.EventTracker
import com.baidu.wenku.vippay.VipPayHelper

class ReaderVipCardViewNew : ReaderVipCardBaseView {

    private lateinit var rootView: ViewGroup
    private lateinit var mExpendLimitView: TextView

    /**
     * Set only once data has actually been shown. A call with missing data leaves it false, so a
     * later call can still fill the card.
     */
    private var dataBound: Boolean = false

    private lateinit var mBuyVipTv: TextView
    private lateinit var mTopTitleTv: TextView
    private lateinit var mTopTitleTvNumber: TextView
    private lateinit var recommendLayout: Flow

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // The style arguments are not passed on to the base view.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs)

    @Override
    override fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_card_reader_new, this)
        rootView = findViewById(R.id.vip_card_root_view)
        mExpendLimitView = findViewById(R.id.no_vip_expend_tv)
        val rootVipCardView = findViewById<View>(R.id.rl_vip_card_root)
        mBuyVipTv = findViewById(R.id.tv_buy_vip)
        mTopTitleTv = findViewById(R.id.vip_top_card_title)
        mTopTitleTvNumber = findViewById(R.id.vip_top_card_title_right)
        recommendLayout = findViewById(R.id.rl_vip_txt_layout)

        mBuyVipTv.setOnClickListener(mOnClickListener)
        rootVipCardView.setOnClickListener(mOnClickListener)
    }

    /**
     * take(4) runs before the filters, so skipped docs are not replaced. For example, with five
     * docs where the second has an empty title, only docs 1, 3 and 4 appear and doc 5 is never
     * considered.
     */
    private fun addRecommendItems(docList: List<RederRenewInfo.Doc>) {
        for (doc in docList.take(4)) {
            if (TextUtils.isEmpty(doc.docTitle)) {
                continue
            }
            if (TextUtils.isEmpty(doc.viewCount)) {
                continue
            }
            if (doc.docCovers == null || doc.docCovers.isEmpty()) {
                continue
            }
            val item = RecommendItem(context)
            var viewCount = 0L
            // A non-numeric viewCount does not drop the item; the item is shown with a count of 0.
            try {
                viewCount = doc.viewCount.toLong()
            } catch (e: Exception) {
                // ignore
            }
            item.setData(doc.docCovers[0], doc.docType.toString(), doc.docTitle, viewCount)
            item.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A Flow only lays out views that have ids and sit in the same ConstraintLayout. So
            // each item gets a fresh id and is added to rootView before it is referenced by the
            // Flow.
            item.id = generateViewId()
            rootView.addView(item)
            recommendLayout.addView(item)
        }
    }

    @Override
    override fun bindData(book: WenkuBook?, data: RederRenewInfo.DataEntity?, readerNightMode: Boolean) {
        super.bindData(book, data, readerNightMode)
        // Only the first call with data fills the card. A second pass would add the recommend items again.
        if (dataBound) return

        // With nothing to show, the whole card group is hidden.
        if (book == null || data == null || data.docList == null || data.docList.isEmpty()) {
            findViewById<Group>(R.id.rl_vip_card_group).setVisibility(View.GONE)
            return
        }
        findViewById<Group>(R.id.rl_vip_card_group).setVisibility(View.VISIBLE)
        dataBound = true
        val abnormalAccountDialogInfo = WKConfig.getInstance().abnormalAccountInfo
        if (abnormalAccountDialogInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
            mExpendLimitView.text = "阅读全文"
        } else if (!data.limitExpendText.isNullOrBlank()) {
            mExpendLimitView.text = data.limitExpendText
        }

        if (!TextUtils.isEmpty(book.mTitle)) {
            mTopTitleTv.text = book.mTitle
        } else {
            // Falls back to the first doc's title when the book has no title. If both are empty,
            // the title is left unchanged.
            val doc = data.docList[0]
            if (doc != null && !TextUtils.isEmpty(doc.docTitle)) {
                mTopTitleTv.text = doc.docTitle
            }
        }

        // A docNum of zero or less is shown as 1. For example, a docNum of 0 formats the string
        // with 1.
        mTopTitleTvNumber.text = context.getString(
            R.string.vip_top_card_title_number,
            if (data.docNum > 0) data.docNum else 1
        )

        if (WKConfig.getInstance().abnormalAccountInfo != null &&
            WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1
        ) {
            mBuyVipTv.text = "解锁全部资源"
        } else {
            // An empty server text falls back to a fixed "open VIP, unlock all documents" label.
            val cardText = if (TextUtils.isEmpty(data.newCardBtnText)) "开通VIP，解锁全部文档" else data.newCardBtnText
            mBuyVipTv.text = cardText
        }

        val docList = data.docList
        addRecommendItems(docList)
        setNightMode(readerNightMode)

        // Reads the cached VIP flag, which defaults to false, and reports action 50524 with isVip
        // set to "1" or "0".
        val isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
            .getBoolean("is_vip", false)
        CtjManager.getInstance().addAct("50524", "act_id", "50524", "isVip", if (isVip) "1" else "0")
    }

    @Override
    override fun showLimitExpendView() {
        // Rapid repeat taps are dropped. A logged-out user is sent to login with request code 89.
        // A logged-in user sees the abnormal-account dialog if needed, otherwise VIP payment for
        // the current book. The click event is tracked on every logged-in tap.
        mExpendLimitView.setOnClickListener {
            if (!ViewClickUtils.isFastClickShort()) {
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(context as Activity, 89)
                } else {
                    if (!showAbnormalAccountDialogIfNeed(context)) {
                        VipPayHelper.openVipPayWithDocId(
                            context, "ydy_position_expend_limit",
                            WenkuBookQueue.getInstance().getCurrentBook(), "lanjie",
                        )
                    }
                    EventTracker.createEvent("docDeatil", "clk", "docInterception").onEvent("6161")
                }
            }
        }
        setVisibility(VISIBLE)
        // The parent is made visible only when it carries a non-null tag. An untagged parent keeps
        // its current visibility.
        val group = getParent() as? ViewGroup
        if (group != null && group.getTag() != null) {
            group.setVisibility(View.VISIBLE)
        }
        mExpendLimitView.setVisibility(View.VISIBLE)
    }

    override fun hideLimitExpendView() {
        // INVISIBLE rather than GONE, so the text keeps its space and the card layout does not
        // shift.
        mExpendLimitView.setVisibility(View.INVISIBLE)
    }
}
