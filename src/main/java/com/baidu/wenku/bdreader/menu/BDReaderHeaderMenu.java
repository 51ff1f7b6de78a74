/*
 * Builds and drives the reader's top menu bar, with back, read-aloud, typesetting, PPT play, draft
 * re-upload, gift, search and more controls inflated from one layout. The constructor inflates the
 * views and loads gift settings from SharedPreferenceCache. Callers then use setFrom to pick which
 * controls show for the current WenkuBook, and setNightModel to apply day or night resources. All
 * taps go through one shared listener that hands the work to BDReaderMenuManager, the app router
 * or ReaderMenuManager. setNightModel reads openFrom and hideGiftBtnForce, so it should run after
 * setFrom to see the current mode.
 */
package com.baidu.wenku.bdreader.menu;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.helper.SkinHp;
import component.toolkit.utils.toast.WenkuToast;

public class BDReaderHeaderMenu extends RelativeLayout {
    /**
     * Debounce window passed to ViewClickUtils for the speech, typesetting and more taps.
     */
    public static final int FAST_DOUBLE_CLICK = 500;
    /**
     * Icon whose image switches between speechStartBtn and speechExitBtn according to inSpeech.
     */
    public WKImageView mAloud;
    /**
     * Shown by showListen until the "speech_tips_show" preference is true; the speech tap hides it
     * and writes that preference.
     */
    public WKImageView mAloudRedPoint;
    public WKImageView tvBack;
    public WKTextView mPPtPlay;
    public LinearLayout mTypesetting;
    public WKImageView tvReadType;
    public WKImageView mDraftRefresh;
    public WKImageView mMoreBtn;
    public WKImageView mGiftBtn;
    /**
     * Loaded once in init from "header_gift_switch"; together with hideGiftBtnForce it decides
     * gift visibility in setNightModel.
     */
    public boolean mGiftSwitch;
    public boolean statisticFlag = true;
    public String giftDayImageUrl;
    public String giftNightImageUrl;
    /**
     * Route target for the gift tap; when empty, the tap falls back to a fixed route.
     */
    public String giftRouterMessage;
    public LinearLayout mSearchContainer;
    public WKImageView mSearchIcon;
    public TextView mSearchView;
    public View mHeaderNotch;
    /**
     * Kept only by setSpeecable; the speech tap reads it to choose between exiting and starting
     * listening, but never changes it itself.
     */
    public boolean inSpeech;
    /**
     * Mode set by setFrom; it also picks the more-menu arguments and is read by setNightModel.
     */
    public int openFrom;
    /**
     * Start and exit icons, swapped between day and night drawables by setNightModel.
     */
    public int speechStartBtn = R.drawable.speech_start_day;
    public int speechExitBtn = R.drawable.speech_exit_day;

    /**
     * Gets its click listener only in showListen, so the speech button stays inert until setFrom
     * reaches a branch that calls it.
     */
    public View mSpeechBtn;

    /**
     * Set true only by setFrom case 4, which blocks setNightModel from showing the gift button.
     */
    public boolean hideGiftBtnForce;

    /**
     * When true, typesetting, PPT play and more taps are ignored.
     */
    public boolean dataCorrupted = false;

    /**
     * Single listener shared by every header control; it dispatches on the clicked view's id.
     */
    public OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.tv_back) {
                BDReaderMenuManager.getInstance().toFinishActivity(getContext());
                StatisticsApi.onEventByResId("xreader", R.string.stat_backbutton);
            } else if (id == R.id.header_speech) {
                // Ignores the tap while the layout's book-loading listener reports isLoaded() as
                // true; when no listener is registered, the tap goes on.
                if (LayoutFacade.getInstance().getUiListeners() != null
                        && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null
                        && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) {
                    return;
                }

                // Drops a second tap that arrives within 500 ms of the previous one.
                if (ViewClickUtils.isWithinInterval(FAST_DOUBLE_CLICK)) {
                    return;
                }

                pauseMusic();
                // The tap only asks the manager to start or stop; inSpeech and the icon change
                // later, through setSpeecable.
                if (inSpeech) {
                    BDReaderMenuManager.getInstance().toExitListen(getContext());
                } else {
                    BDReaderMenuManager.getInstance().toSpeech(getContext());
                }
                // The first tap dismisses the red dot for good by storing "speech_tips_show",
                // which showListen checks next time.
                if (mAloudRedPoint.getVisibility() != GONE) {
                    mAloudRedPoint.setVisibility(GONE);
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                            .commitBoolean("speech_tips_show", true);
                }
            } else if (id == R.id.typesetting) {
                // Blocked when the book reports loaded with no error state, or whenever the data
                // is corrupted; an error state alone lets the tap through.
                if ((!BDReaderMenuManager.getInstance().getErrorState()
                        && LayoutFacade.getInstance().getUiListeners() != null
                        && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null
                        && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) || dataCorrupted) {
                    return;
                }
                if (ViewClickUtils.isWithinInterval(FAST_DOUBLE_CLICK)) {
                    return;
                }

                // Statistic argument is 1 while ReaderController2.isAnimating is true, else 2.
                if (ReaderController2.isAnimating) {
                    changeReadingStyleStatistics(1);
                } else {
                    changeReadingStyleStatistics(2);
                }
                BDReaderMenuManager.getInstance().toChangeReadMode(0, getContext());

                EventTracker.instance.createEvent("docDeatil", "clk", "type").onEvent("6161");
            } else if (id == R.id.tv_play_info) {
                if (dataCorrupted) {
                    return;
                }

                BDReaderMenuManager.getInstance().goPlayPpt();
            } else if (id == R.id.draft_refresh_btn) {
                // The refresh icon hides only when the manager reports that the re-upload was
                // accepted.
                if (BDReaderMenuManager.getInstance().toReUploadAiDoc(getContext())) {
                    mDraftRefresh.setVisibility(GONE);
                }

            } else if (id == R.id.bdreader_menu_header_gift) {
                // The gift route casts the context to Activity, so this view must be hosted
                // directly in an Activity.
                if (TextUtils.isEmpty(giftRouterMessage)) {
                    ServiceLocator.getInstance().getAppService().route((Activity) getContext(),
                            "bdwkst://student/operation?type=109" + "&is_need_login=true&to=signinCenter");
                } else {
                    ServiceLocator.getInstance().getAppService().route((Activity) getContext(),
                            giftRouterMessage);
                }
            } else if (id == R.id.search_container) {
                CtjManager.getInstance().addAct("50496");
                BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnSearch((Activity) getContext());

                WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();

                // The title is URI-encoded so spaces or '&' in it cannot break the query; with no
                // current book, the word parameter is empty.
                String query = "bdwkst://student/operation?type=8&word=" + (book != null ? Uri.encode(book.mTitle) : "")
                        + "&style=new&categoryType=doc";
                ServiceLocator.getInstance().getAppService().route((Activity) getContext(), query);
                // Any running read-aloud is stopped when leaving for search.
                if (ReaderMenuManager.getInstance().getSpeechMenuListener() != null) {
                    ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechStop(getContext());
                }
                EventTracker.instance.createEvent("docDeatil", "clk", "topSearch").onEvent("6161");
            } else if (id == R.id.bdreader_menu_header_more) {
                if (LayoutFacade.getInstance().getUiListeners() != null
                        && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null
                        && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) {
                    return;
                }
                if (dataCorrupted) {
                    return;
                }
                if (ViewClickUtils.isWithinInterval(FAST_DOUBLE_CLICK)) {
                    return;
                }
                // openFrom 1 passes true as the first argument; 0, 2, 3 and 5 pass false; any
                // other value, such as 4 (where the button is invisible), opens nothing, but the
                // event below is still tracked.
                switch (openFrom) {
                    case 1:
                        BDReaderMenuManager.getInstance().toShowMoreMenu(true, true, 0);
                        break;
                    case 2:
                    case 3:
                    case 5:
                        BDReaderMenuManager.getInstance().toShowMoreMenu(false, true, 0);
                        break;
                    case 0:
                        BDReaderMenuManager.getInstance().toShowMoreMenu(false, true, 0);
                        break;
                    default:
                        break;
                }
                EventTracker.instance.createEvent("docDeatil", "clk", "more").onEvent("6161");
            }
        }
    };

    public BDReaderHeaderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Forces the header visible 10 ms after construction, which overrides a hide requested by
        // the host within that window.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        }, 10);

    }

    @Override
    public void setVisibility(int visibility) {
        // Both branches end in RelativeLayout.setVisibility, so visibility changes behave as in
        // the base class.
        if (visibility == View.VISIBLE) {
            viewSuperVisibility(visibility);
        } else {
            super.setVisibility(visibility);
        }
    }

    private void viewSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void init(Context context) {
        hideGiftBtnForce = false;
        // The layout must be inflated into this view before any findViewById below, or every
        // lookup returns null and the listener wiring throws.
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_header, this);

        mHeaderNotch = findViewById(R.id.reader_header_notch);
        tvBack = (WKImageView) findViewById(R.id.tv_back);
        mSpeechBtn = findViewById(R.id.header_speech);
        mAloud = (WKImageView) findViewById(R.id.aloud_ic);
        mAloudRedPoint = (WKImageView) findViewById(R.id.iv_aloud_red_point);
        mTypesetting = (LinearLayout) findViewById(R.id.typesetting);
        mPPtPlay = (WKTextView) findViewById(R.id.tv_play_info);
        tvReadType = (WKImageView) findViewById(R.id.wkv_read_type);
        mDraftRefresh = (WKImageView) findViewById(R.id.draft_refresh_btn);
        mMoreBtn = (WKImageView) findViewById(R.id.bdreader_menu_header_more);
        mGiftBtn = (WKImageView) findViewById(R.id.bdreader_menu_header_gift);
        mSearchView = (TextView) findViewById(R.id.search_edit_text);
        mSearchContainer = (LinearLayout) findViewById(R.id.search_container);
        mSearchIcon = (WKImageView) findViewById(R.id.search_icon);

        mDraftRefresh.setOnClickListener(mOnClickListener);
        mPPtPlay.setOnClickListener(mOnClickListener);
        tvBack.setOnClickListener(mOnClickListener);
        mTypesetting.setOnClickListener(mOnClickListener);
        mMoreBtn.setOnClickListener(mOnClickListener);
        mGiftBtn.setOnClickListener(mOnClickListener);
        mSearchContainer.setOnClickListener(mOnClickListener);
        setClickable(true);

        // Gift settings are read once per instance, so later preference changes take effect only
        // in a new header.
        mGiftSwitch = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("header_gift_switch", false);
        giftDayImageUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("header_gift_day_url", "");
        giftNightImageUrl = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("header_gift_night_url", "");
        giftRouterMessage = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("header_gift_router", "");
    }

    /**
     * 显示状态条
     */
    public void showNotchView() {
        StatusBarUtil.setTitleBar(getContext(), mHeaderNotch);
        if (SkinHp.get().isSkinSwich()) {
            mHeaderNotch.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        } else {
            mHeaderNotch.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        }
    }

    public void setFrom(int from) {
        openFrom = from;
        // Typesetting, PPT play and the gift force flag are reset on each call, but mMoreBtn,
        // mSearchView, mGiftBtn and mDraftRefresh are not; views hidden by an earlier case 4 stay
        // hidden.
        mTypesetting.setVisibility(GONE);
        mPPtPlay.setVisibility(GONE);
        hideGiftBtnForce = false;
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String title = book != null ? book.mTitle : "";
        // The search box always shows the current title, empty when no book is queued.
        mSearchView.setText(title);
        switch (openFrom) {
            case 1:
            case 3: {
                // Modes 1 and 3 change nothing more for a missing or fully uploaded book.
                if (book == null) {
                    return;
                }
                if (book.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                    return;
                }
                // Import types 7 and 8 use the draft refresh button: it is hidden while uploading,
                // and shown with a toast after a failed upload, for example book.mImportType == 7
                // with UPLOAD_FAILED.
                if (book.mImportType == 7 || book.mImportType == 8) {
                    if (book.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOADING) {
                        mDraftRefresh.setVisibility(GONE);
                    } else if (book.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_FAILED) {
                        mDraftRefresh.setVisibility(VISIBLE);
                        WenkuToast.showShort(getContext(), R.string.save_failed);
                    }
                    return;
                }
                break;
            }
            case 2: {
                // PPT play shows only when DocReadInterceptManager does not restrict reading of
                // the current book.
                if (DocReadInterceptManager.getInstance().isReadRestricted(book)) {
                    mPPtPlay.setVisibility(GONE);
                } else {
                    mPPtPlay.setVisibility(VISIBLE);
                }
                setBackgroundResource(R.color.color_f5f5f5);
                break;
            }
            case 4:
                mMoreBtn.setVisibility(View.INVISIBLE);
                mSearchView.setVisibility(View.GONE);
                mGiftBtn.setVisibility(View.GONE);
                hideGiftBtnForce = true;
                break;
            default:
                // With no book or no extension, typesetting shows but read-aloud does not.
                if (book == null || TextUtils.isEmpty(book.mExtName)) {
                    mTypesetting.setVisibility(VISIBLE);
                    break;
                }
                // Every dot is stripped, so ".txt" becomes "txt" before the comparisons.
                String exName = book.mExtName.replace(".", "");
                // Flow-style formats and PPTs hide typesetting and always offer read-aloud; for
                // example ".epub" leads to showListen.
                if (book.isPPT() || "txt".equals(exName)
                        || "epub".equals(exName)
                        || "html".equals(exName)
                        || "htm".equals(exName)
                        || "umd".equals(exName)
                        || book.mOnlyFlow) {
                    mTypesetting.setVisibility(GONE);
                    showListen();
                } else if ("xls".equals(exName) || "xlsx".equals(exName)) {
                    mTypesetting.setVisibility(VISIBLE);
                } else {
                    mTypesetting.setVisibility(VISIBLE);
                    // Other formats, such as ".pdf", offer read-aloud only while
                    // ReaderController2.isAnimating is false.
                    if (!ReaderController2.isAnimating) {
                        showListen();
                    }
                }
                break;
        }
    }

    private void showListen() {
        mSpeechBtn.setVisibility(VISIBLE);
        mSpeechBtn.setOnClickListener(mOnClickListener);
        mSpeechBtn.setClickable(true);

        boolean isSpeechShow = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService()
                .getAppContext()).getBoolean("speech_tips_show", false);
        // The red dot is only ever turned on here; it is turned off by the speech tap.
        if (isSpeechShow == false) {
            mAloudRedPoint.setVisibility(VISIBLE);
        }
    }

    public void setNightModel(boolean isNight) {
        int readModeResId;
        // Each branch sets speech icons, background, back and more icons, PPT play style,
        // read-type icon, gift image and search styling, so switching modes fully repaints the
        // header.
        if (isNight) {
            speechStartBtn = R.drawable.speech_start_night;
            speechExitBtn = R.drawable.speech_exit_night;
            setBackgroundResource(R.color.bdreader_menu_header_bg_night);
            tvBack.setImageResource(R.drawable.bdreader_menu_header_back_night);
            mMoreBtn.setImageResource(R.drawable.bdreader_menu_header_more_night);
            mPPtPlay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_night_ppt_play_cartoon, 0, 0, 0);
            mPPtPlay.setTextColor(getContext().getResources().getColor(R.color.color_858585));
            // The read-type icon follows ReaderController2.isAnimating at call time, so it must be
            // reapplied after that flag changes.
            readModeResId = ReaderController2.isAnimating ? R.drawable.xread_type_close_night_cartoon :
                    R.drawable.xread_type_open_night_cartoon;
            // A non-empty remote night URL is loaded into the gift button; otherwise the bundled
            // drawable is used.
            if (!TextUtils.isEmpty(giftNightImageUrl)) {
                ServiceLocator.getInstance().getImageLoadService().loadImage(mGiftBtn, giftNightImageUrl);
            } else {
                mGiftBtn.setImageResource(R.drawable.header_gift_night);
            }
            mSearchIcon.setImageResource(R.drawable.reader_search_night);
            mSearchContainer.setBackgroundResource(R.drawable.bg_reader_top_search_night);
            mSearchView.setHintTextColor(getContext().getResources().getColor(R.color.color_525252));
            mSearchView.setTextColor(getContext().getResources().getColor(R.color.color_525252));
            mHeaderNotch.setBackgroundColor(getResources().getColor(R.color.bdreader_menu_header_bg_night));
        } else {
            speechStartBtn = R.drawable.speech_start_day;
            speechExitBtn = R.drawable.speech_exit_day;

            mPPtPlay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_day_ppt_play_cartoon, 0, 0, 0);
            setBackgroundResource(R.color.bdreader_menu_header_bg_day);
            mPPtPlay.setTextColor(getContext().getResources().getColor(R.color.color_1f1f1f));
            tvBack.setImageResource(R.drawable.bdreader_menu_header_back);
            mMoreBtn.setImageResource(R.drawable.bdreader_menu_header_more);
            readModeResId = ReaderController2.isAnimating ? R.drawable.xread_type_close_cartoon :
                    R.drawable.xread_type_open;
            // Same choice for day mode, using giftDayImageUrl.
            if (!TextUtils.isEmpty(giftDayImageUrl)) {
                ServiceLocator.getInstance().getImageLoadService().loadImage(mGiftBtn, giftDayImageUrl);
            } else {
                mGiftBtn.setImageResource(R.drawable.header_gift_day);
            }
            // In day mode, every skin and openFrom combination applies the same notch, search
            // icon, box and text colours.
            if (SkinHp.get().isSkinSwich()) {
                if (openFrom == 2) {
                    mHeaderNotch.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                    mSearchIcon.setImageResource(R.drawable.reader_search);
                    mSearchContainer.setBackgroundResource(R.drawable.bg_reader_top_search);
                    mSearchView.setHintTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                    mSearchView.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                } else {
                    mHeaderNotch.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                    mSearchIcon.setImageResource(R.drawable.reader_search);
                    mSearchContainer.setBackgroundResource(R.drawable.bg_reader_top_search);
                    mSearchView.setHintTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                    mSearchView.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                }
            } else {
                mHeaderNotch.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mSearchIcon.setImageResource(R.drawable.reader_search);
                mSearchContainer.setBackgroundResource(R.drawable.bg_reader_top_search);
                mSearchView.setHintTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
                mSearchView.setTextColor(getContext().getResources().getColor(R.color.color_b8b8b8));
            }
        }
        // Reapplies the read-aloud icon from inSpeech with the icon pair just chosen.
        mAloud.setImageResource(inSpeech ? speechExitBtn : speechStartBtn);
        // The gift shows only when the stored switch is on and setFrom has not forced it hidden;
        // for example, mode 4 keeps it GONE even with the switch on.
        if (mGiftSwitch && !hideGiftBtnForce) {
            mGiftBtn.setVisibility(View.VISIBLE);
            if (statisticFlag) {
                statisticFlag = false;
            }
        } else {
            mGiftBtn.setVisibility(GONE);
        }
        // readModeResId is assigned in both branches above, so this line always has a value.
        tvReadType.setBackgroundResource(readModeResId);
    }

    /**
     * Updates inSpeech and the icon only when the state actually changes, so repeated calls with
     * the same value do nothing.
     */
    public void setSpeecable(boolean canSpeech) {
        if (mAloud != null && inSpeech != canSpeech) {
            inSpeech = canSpeech;
            mAloud.setImageResource(canSpeech ? speechExitBtn : speechStartBtn);
        }
    }

    /**
     * Callers set this to gate the typesetting, PPT play and more taps in the shared listener.
     */
    public void setDataCorrupted(boolean dataCorrupted) {
        this.dataCorrupted = dataCorrupted;
    }

    final void changeReadingStyleStatistics(int position) {
    }

    final void pauseMusic() {
    }
}
