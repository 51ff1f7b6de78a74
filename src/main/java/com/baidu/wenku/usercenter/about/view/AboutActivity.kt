/*
 * Shows the app's about screen: initViews makes this activity the click handler for the title,
 * back button, icon, version label, policy links and filing link, adds a long-click handler on the
 * ID text, and fills in the title, icon background and version string. onClick routes each tap by
 * view ID, either opening a page through ActivityNavigator with a scheme URL or closing the
 * screen. The back button and the hardware back key both close the screen through popActivity,
 * whose slide-out animation mirrors the slide-in set in initViews. A long press on the ID text
 * copies its trimmed text to the clipboard.
 */
package com.baidu.wenku.usercenter.about.view

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.baidu.wenku.base.view.widget.WKTextView
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView
import com.baidu.wenku.uniformcomponent.service.ActivityStack
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import com.baidu.wenku.usercenter.R
import com.baidu.wenku.usercenter.util.ActivityNavigator
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils
import component.toolkit.utils.toast.WenkuToast

/**
 * @description 关于文库Activity
 */
class AboutActivity() : BaseActivity(), View.OnClickListener {
    private var backButton: View? = null
    private var aboutIpc: LinearLayout? = null

    var mIcon: WKImageView? = null
    var mTitle: WKTextView? = null
    /**
     * Counts taps on the icon; initViews resets it to 0 and onClick keeps it at no more than 25.
     */
    private var iconClickCount = 0

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_about
    }

    override fun initViews() {
        // Sets the enter animation; popActivity plays the matching slide-out on exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.none)

        mTitle = findViewById(R.id.title)
        backButton = findViewById(R.id.backbutton)
        mIcon = findViewById(R.id.icon)
        aboutIpc = findViewById(R.id.about_ipc)

        mTitle?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        aboutIpc?.setOnClickListener(this)
        findViewById<WKTextView>(R.id.version_view)?.setOnClickListener(this)
        findViewById<WKTextView>(R.id.about_user_policy)?.setOnClickListener(this)
        findViewById<WKTextView>(R.id.about_privacy_policy)?.setOnClickListener(this)
        findViewById<WKImageView>(R.id.icon)?.setOnClickListener(this)
        // copyIdToClipboard returns false, so the long click is not reported as consumed.
        findViewById<WKTextView>(R.id.idtext)?.setOnLongClickListener { v: View? ->
            copyIdToClipboard(this, v)
        }

        mTitle?.setText(R.string.uc_about_wenku)
        mIcon?.setBackgroundResource(R.drawable.about_icon_cartoon)


        // The version name fills the format argument of about_wenku_version.
        val version = DeviceInfoUtils.getAppVersionName(this)
        findViewById<WKTextView>(R.id.version_view)
            ?.text = getString(R.string.about_wenku_version, version)


        iconClickCount = 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title -> { }
            R.id.about_user_policy -> {
                var subScheme = "bdwkst://student/operation?url=https://portal.example/st-san-home/user_protocol"
                subScheme += "&title=用户协议&type=2"
                ActivityNavigator.forwardToBusiness(this, subScheme)
            }
            R.id.about_privacy_policy -> {
                var subScheme = "bdwkst://student/operation?url=https://portal.example/st-san-home/privacy_policy"
                subScheme += "&title=隐私政策&type=5&openType=1&isSanPage=1"
                ActivityNavigator.forwardToBusiness(this, subScheme)
            }
            R.id.backbutton -> {
                popActivity()
            }
            R.id.icon -> {
                try {
                    // The count is checked before it is incremented, so this fires on the 21st
                    // tap. The count then rises to 25 and stays there, so the channel ID is logged
                    // at most once after each initViews.
                    if (iconClickCount == 20) {
                        val channelID = ChannelUtils.getInstance(applicationContext)
                            .channelID
                        Log.d("AboutActivity", "c|$channelID")
                    }
                    iconClickCount++
                    if (iconClickCount >= 25) {
                        iconClickCount = 25
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            R.id.about_ipc -> {
                var subScheme = "bdwkst://student/operation?url=https://beian.miit.gov.cn"
                subScheme += "&title=ICP/IP地址/域名信息备案管理系统&type=2"
                ActivityNavigator.forwardToBusiness(this, subScheme)
            }
        }
    }

    /**
     * Returns false in every case, so the key event is not reported as handled even after
     * popActivity runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popActivity()
        }
        return false
    }

    /**
     * Finishes the activity and drops it from ActivityStack. The slide-out animation is set right
     * after finish so that it applies to this close.
     */
    private fun popActivity() {
        super.finish()
        ActivityStack.getInstance().finishActivity(this)
        overridePendingTransition(R.anim.none, R.anim.slide_out_right)
    }

    companion object {
        fun copyIdToClipboard(activity: AboutActivity, view: View?): Boolean {
            val wtv = activity.findViewById<WKTextView>(R.id.idtext)
            val text = wtv?.text
            // If the ID text is missing or empty, nothing is copied and no toast is shown.
            if (!TextUtils.isEmpty(text)) {
                //copy to clipboard when longclick
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = text?.trim()
                } else {
                    val cmb: ClipboardManager =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = text?.trim()
                }
                WenkuToast.showShort(activity, "已复制到剪切板")
            }
            return false
        }
    }
}
