/*
 * Builds the reader's pop-up "more" panel: it inflates two rows of buttons plus a cancel button,
 * keeps per-document flags (night mode, bookmark, PDF, source-document, clickability, cloud type)
 * in public fields, and turns clicks into calls on BDReaderMenuManager. The flags reach the
 * buttons only through the refresh methods. setNightModel ends by calling setCachingButton,
 * setAddBookmark, setModeButton and refreshSourceDocBtn, so callers set flags with setFrom or
 * setFromType first and restyle afterwards. The cache button's cached state lives in its view tag
 * as Integer 0 or 1 and is read back during each restyle. The view listens on the EventDispatcher
 * for event types 71 and 72 from construction until it is detached.
 */
package com.baidu.wenku.bdreader.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.ui.pdf.PDFActivity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class BDReaderMoreMenu extends RelativeLayout implements EventHandler {
    /**
     * Values passed as the third argument of BDReaderMenuManager.toShowMoreMenu by the click
     * handler: 0 for cancel, mail and caching, 2 after opening the source document, 3 for share, 4
     * after a bookmark change, 5 for viewing bookmarks and 6 for settings.
     */
    public static final int MoreMenuNextContentSearch = 9;
    public static final int MoreMenuNextMoveDownloadSourceDoc = 2;
    public static final int MoreMenuNextMoveNone = 0;
    public static final int MoreMenuNextMoveOperateBookmark = 4;
    public static final int MoreMenuNextMoveSetting = 6;
    public static final int MoreMenuNextMoveShareDoc = 3;
    public static final int MoreMenuNextMoveViewBookmark = 5;
    /**
     * Drawable ids for the cache button. setNightModel swaps them between the day and night
     * variants, so setCachingButton picks up the current theme only when it runs after that swap.
     */
    public int icCached = R.drawable.ic_cached_day;
    /**
     * setModeButton shows icModeEnable when modeEnable is true and icModeUnable otherwise.
     */
    public int icModeEnable = R.drawable.reader_more_menu_mode_night;
    public int icModeUnable = R.drawable.reader_more_menu_mode_day;
    public int icNotCached = R.drawable.ic_not_cached_day;
    /**
     * Whether the current screen has a bookmark, as computed by setFrom. It is drawn onto the
     * bookmark button only when setNightModel later passes it to setAddBookmark.
     */
    public boolean isBookmark = false;
    /**
     * Set by setFrom, true only for source value 1. The click handler passes it as the first
     * argument to every toShowMoreMenu call.
     */
    public boolean isPdf = false;
    /**
     * The view with id more_menu_separate_line, whose background setNightModel recolors on each
     * theme change.
     */
    public View mMoreMenu;
    /**
     * Source value recorded by setFrom. changeModel switches on it to decide how a day/night
     * toggle is delivered.
     */
    public int openFrom;
    /**
     * First button row. setFrom hides it for source values 1 and 3, which takes the mode,
     * source-document, cache and share buttons out of view.
     */
    public LinearLayout readerMoreMenuBtnLine1;
    public WKTextView readerMoreMenuCacheDoc;
    public WKTextView readerMoreMenuCancel;
    public WKTextView readerMoreMenuMail;
    public WKTextView readerMoreMenuMode;
    public WKTextView readerMoreMenuOpenSourceDoc;
    public WKTextView readerMoreMenuOperateBookmark;
    public WKTextView readerMoreMenuSetting;
    public WKTextView readerMoreMenuShareDoc;
    public WKTextView readerMoreMenuViewBookmark;

    /**
     * Inflates the layout into this view and caches the buttons: mode, open-source, cache and
     * share come from the first row, bookmark, setting and mail from the second, and cancel from
     * the whole tree. All nine share mOnClickListener. It is already assigned here because Java
     * runs field initializers right after the super constructor returns and before the constructor
     * body that calls this method.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_more, this);
        View destView = findViewById(R.id.reader_more_menu_btn_root);
        this.readerMoreMenuBtnLine1 = (LinearLayout) destView.findViewById(R.id.reader_more_menu_btn_line1);
        LinearLayout mMenuLayoutLine1 = (LinearLayout) destView.findViewById(R.id.reader_more_menu_btn_line2);
        this.readerMoreMenuMode = (WKTextView) this.readerMoreMenuBtnLine1.findViewById(R.id.reader_more_menu_mode);
        this.readerMoreMenuOpenSourceDoc = (WKTextView) this.readerMoreMenuBtnLine1.findViewById(R.id.reader_more_menu_open_source_doc);
        this.readerMoreMenuCacheDoc = (WKTextView) this.readerMoreMenuBtnLine1.findViewById(R.id.reader_more_menu_cache_doc);
        this.readerMoreMenuShareDoc = (WKTextView) this.readerMoreMenuBtnLine1.findViewById(R.id.reader_more_menu_share_doc);
        this.readerMoreMenuOperateBookmark = (WKTextView) mMenuLayoutLine1.findViewById(R.id.reader_more_menu_operate_bookmark);
        this.readerMoreMenuViewBookmark = (WKTextView) mMenuLayoutLine1.findViewById(R.id.reader_more_menu_view_bookmark);
        this.readerMoreMenuSetting = (WKTextView) mMenuLayoutLine1.findViewById(R.id.reader_more_menu_setting);
        this.readerMoreMenuMail = (WKTextView) mMenuLayoutLine1.findViewById(R.id.reader_more_menu_mail);
        this.readerMoreMenuCancel = (WKTextView) findViewById(R.id.reader_more_menu_cancel);
        this.mMoreMenu = findViewById(R.id.more_menu_separate_line);
        this.readerMoreMenuOpenSourceDoc.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuMode.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuCacheDoc.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuShareDoc.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuOperateBookmark.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuViewBookmark.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuSetting.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuMail.setOnClickListener(this.mOnClickListener);
        this.readerMoreMenuCancel.setOnClickListener(this.mOnClickListener);
        // A clickable view consumes taps that miss its buttons, so they do not fall through to
        // views behind the panel.
        setClickable(true);
        // Seeds the cache tag with 0 so the Integer cast in setNightModel always finds a value.
        this.readerMoreMenuCacheDoc.setTag(0);
        // These handlers are added here and removed only in onDetachedFromWindow. Because this
        // runs only from the constructors, a view that is detached and attached again no longer
        // receives these events.
        EventDispatcher.getInstance().addEventHandler(72, this);
        EventDispatcher.getInstance().addEventHandler(71, this);
    }

    /**
     * Each of the three standard view constructors ends with initView, so the buttons and event
     * registration exist however the view is created.
     */
    public BDReaderMoreMenu(Context context) {
        super(context);
        initView(context);
    }

    public BDReaderMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BDReaderMoreMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Records the source value and derives cache and bookmark state for it. Values 0 and 2 take
     * cache state from the network service and local files. Value 1 requires the context to be
     * PDFActivity, since it is cast to it. Values 1 and 3 hide the first row and show the mail
     * button, and any other value only updates openFrom. The bookmark state is not drawn here, so
     * a later setNightModel or setAddBookmark call is needed to show it.
     */
    public void setFrom(int from) {
        this.openFrom = from;
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (from == 2 || from == 0) {
            // A null current book, or one that hasDoc does not report, shows as not cached unless
            // cloudType is set.
            if (book != null && BusinessServiceHub.getInstance().getNetworkService().hasDoc(book.mWkId)) {
                // Import type 10 is forced to not cached and PPT documents to cached. Every other
                // document counts as cached only if its file is on disk, e.g. an epub whose mPath
                // exists.
                if (book.mImportType == 10) {
                    setCachingButton(false);
                } else if (book.isPPT()) {
                    setCachingButton(true);
                } else {
                    setCachingButton(isBookFileExist(book));
                }
            } else {
                setCachingButton(false);
            }
            // Bookmark state is read only once the layout engine reports ready; otherwise
            // isBookmark, and isPdf, keep their previous values. The screen bookmark and nearest
            // note at the current screen index go to the catalog listener, and a missing listener
            // counts as no bookmark.
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                WKBookmark currentBookmark = LayoutFacade.getInstance().getCoreStore().bookmarkHelper.getScreenBookmark(ReaderController2.mScreenIndex, false);
                WKBookmark nearNote = LayoutFacade.getInstance().getCoreStore().bookmarkHelper.getNearNote(ReaderController2.mScreenIndex);
                this.isBookmark = ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null && ReaderMenuManager.getInstance().getBookMarkCatalogListener().onCheckBookmark(currentBookmark, nearNote);
                this.isPdf = false;
            }
        } else if (from == 1) {
            setCachingButton(true);
            // Bookmark state comes from the PDF activity instead of the layout engine. The mode
            // button is forced to its day text colour and unable icon, because modeEnable is
            // cleared and setModeButton runs at once.
            this.isBookmark = ((PDFActivity) getContext()).checkBookMarkexists();
            this.readerMoreMenuBtnLine1.setVisibility(View.GONE);
            this.readerMoreMenuMail.setVisibility(View.VISIBLE);
            this.isPdf = true;
            this.modeEnable = false;
            setModeButton();
        } else if (from == 3) {
            // Same bookmark check as for values 0 and 2. Here, though, the cache button is always
            // shown as cached and isPdf is cleared even when the layout is not ready.
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                WKBookmark currentBookmark2 = LayoutFacade.getInstance().getCoreStore().bookmarkHelper.getScreenBookmark(ReaderController2.mScreenIndex, false);
                WKBookmark nearNote2 = LayoutFacade.getInstance().getCoreStore().bookmarkHelper.getNearNote(ReaderController2.mScreenIndex);
                this.isBookmark = ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null && ReaderMenuManager.getInstance().getBookMarkCatalogListener().onCheckBookmark(currentBookmark2, nearNote2);
            }
            setCachingButton(true);
            this.readerMoreMenuBtnLine1.setVisibility(View.GONE);
            this.readerMoreMenuMail.setVisibility(View.VISIBLE);
            this.isPdf = false;
        }
    }

    /**
     * Only type 5 has an effect. It sets cloudType, so from then on setCachingButton shows cached
     * whatever it is passed. It also stores tag 1, clears btnClickable and re-applies the current
     * theme, which disables the share button and switches to the unclickable icons.
     */
    public void setFromType(int fromType) {
        if (fromType == 5) {
            this.cloudType = true;
            this.readerMoreMenuCacheDoc.setTag(1);
            this.btnClickable = false;
            setNightModel(this.isNightMode);
            refreshSourceDocBtn();
        }
    }

    /**
     * On each show, re-checks whether the current book's source document file exists and swaps the
     * cache and open-source buttons to match; hiding changes nothing.
     */
    public void onMoreMenuShow(boolean isShow) {
        if (isShow) {
            WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
            this.sourceDocExist = BDReaderFooterMenu.checkSourceDocFile(book);
            refreshSourceDocBtn();
        }
    }

    /**
     * Picks the delete icon and label when hasBookmark is true and the add icon and label
     * otherwise, in the night or day variant per isNightMode. The click handler later reads the
     * label text back to decide which bookmark operation to run.
     */
    public void setAddBookmark(boolean hasBookmark) {
        Drawable operateBookmark;
        if (hasBookmark) {
            if (this.isNightMode) {
                operateBookmark = getResources().getDrawable(R.drawable.reader_more_menu_delete_bookmark_night);
            } else {
                operateBookmark = getResources().getDrawable(R.drawable.reader_more_menu_delete_bookmark_day);
            }
            this.readerMoreMenuOperateBookmark.setText(getResources().getText(R.string.reader_more_menu_delete_bookmark));
        } else {
            if (this.isNightMode) {
                operateBookmark = getResources().getDrawable(R.drawable.reader_more_menu_add_bookmark_night);
            } else {
                operateBookmark = getResources().getDrawable(R.drawable.reader_more_menu_add_bookmark_day);
            }
            this.readerMoreMenuOperateBookmark.setText(getResources().getText(R.string.reader_more_menu_add_bookmark));
        }
        this.readerMoreMenuOperateBookmark.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, operateBookmark, (Drawable) null, (Drawable) null);
        // Converts 13 dp to pixels for the current density, the same icon-to-label gap the other
        // restyling methods use.
        this.readerMoreMenuOperateBookmark.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
    }

    /**
     * Cached when bCached is true or cloudType is set: the button shows icCached, is disabled and
     * gets tag 1. Otherwise it shows icNotCached, is enabled and gets tag 0. setNightModel passes
     * this tag back in on the next restyle, so the state survives theme changes.
     */
    public void setCachingButton(boolean bCached) {
        Drawable cacheDoc;
        if (bCached || this.cloudType) {
            cacheDoc = getResources().getDrawable(this.icCached);
            this.readerMoreMenuCacheDoc.setTag(1);
            this.readerMoreMenuCacheDoc.setEnabled(false);
            this.readerMoreMenuCacheDoc.setText(R.string.bdreader_menu_footer_cached);
        } else {
            cacheDoc = getResources().getDrawable(this.icNotCached);
            this.readerMoreMenuCacheDoc.setTag(0);
            this.readerMoreMenuCacheDoc.setEnabled(true);
            this.readerMoreMenuCacheDoc.setText(R.string.bdreader_menu_footer_not_cached);
        }
        this.readerMoreMenuCacheDoc.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, cacheDoc, (Drawable) null, (Drawable) null);
        this.readerMoreMenuCacheDoc.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
    }

    /**
     * Logs the cache tap as the stat_cache event under the "xreader" category.
     */
    final void offlineBtnStatis() {
        String WenkuDocId = "";
        String WenkuDocTitle = "";
        if (ReaderController2.mWkBook != null) {
            WenkuDocId = ReaderController2.mWkBook.mDocID;
        }
        if (ReaderController2.mWkBook != null) {
            WenkuDocTitle = ReaderController2.mWkBook.mTitle;
        }
        StatisticsApi.logEvent("xreader", R.string.stat_cache);
    }

    /**
     * Returns whether the book's content is on disk. For txt, epub, html, htm, pdf, pdf.enc and
     * office extensions it checks mPath itself; for any other extension it checks the
     * reader-directory file. getExtension must return non-null, since equals is called on it.
     */
    private boolean isBookFileExist(WenkuBook wenkuBookInfo) {
        String filePath = wenkuBookInfo.mPath;
        String fileExt = wenkuBookInfo.getExtension();
        if (fileExt.equals("txt")) {
            LogUtils2.v("do nothing");
        } else if (fileExt.equals("epub")) {
            LogUtils2.v("do nothing");
        } else if (fileExt.equals("html")) {
            LogUtils2.v("do nothing");
        } else if (fileExt.equals("htm")) {
            LogUtils2.v("do nothing");
        } else if (fileExt.equals("pdf")) {
            LogUtils2.v("do nothing");
        } else if (fileExt.equals("pdf.enc")) {
            LogUtils2.v("do nothing");
        } else if (FileTypeUtils.isOfficeType(fileExt)) {
            LogUtils2.v("do nothing");
        } else {
            // Other formats are cached as 1.json in the reader directory of the document
            if (wenkuBookInfo.mbXReader) {
                filePath = ReaderSettings.getReaderPath(wenkuBookInfo.mWkId, "xreader") + File.separator + "1.json";
            } else if (wenkuBookInfo.mFlowType == 1) {
                filePath = ReaderSettings.getReaderPath(wenkuBookInfo.mWkId, "rtcs") + File.separator + "1.json";
            } else {
                filePath = ReaderSettings.getReaderPath(wenkuBookInfo.mWkId, "bdef") + File.separator + "1.json";
            }
        }
        File localFile = new File(filePath);
        return FileUtils2.isFileExist(localFile);
    }

    /**
     * Shows exactly one of the cache and open-source buttons: open-source when sourceDocExist,
     * cache otherwise. The open-source button's colour follows isNightMode, its icon and enabled
     * state follow btnClickable, and its label depends on ReaderController2.isVerticalMode.
     */
    public void refreshSourceDocBtn() {
        Drawable src;
        if (this.sourceDocExist) {
            this.readerMoreMenuCacheDoc.setVisibility(View.GONE);
            this.readerMoreMenuOpenSourceDoc.setVisibility(View.VISIBLE);
            // When clickable, the button is enabled with the normal icon. When not, it is disabled
            // with the unclickable icon but keeps the same label and colour.
            if (this.btnClickable) {
                if (this.isNightMode) {
                    this.readerMoreMenuOpenSourceDoc.setTextColor(getResources().getColor(R.color.menu_text_color_night));
                    src = getResources().getDrawable(R.drawable.reader_more_menu_open_source_doc_night);
                } else {
                    this.readerMoreMenuOpenSourceDoc.setTextColor(getResources().getColor(R.color.text_color_day));
                    src = getResources().getDrawable(R.drawable.reader_more_menu_open_source_doc_day);
                }
                if (ReaderController2.isVerticalMode) {
                    this.readerMoreMenuOpenSourceDoc.setText(R.string.reader_more_menu_download_source_test_paper_done);
                } else {
                    this.readerMoreMenuOpenSourceDoc.setText(R.string.reader_more_menu_download_source_doc_done);
                }
                this.readerMoreMenuOpenSourceDoc.setEnabled(true);
            } else {
                if (this.isNightMode) {
                    this.readerMoreMenuOpenSourceDoc.setTextColor(getResources().getColor(R.color.menu_text_color_night));
                    src = getResources().getDrawable(R.drawable.reader_more_menu_source_unclickable_night);
                } else {
                    this.readerMoreMenuOpenSourceDoc.setTextColor(getResources().getColor(R.color.text_color_day));
                    src = getResources().getDrawable(R.drawable.reader_more_menu_source_unclickable_day);
                }
                if (ReaderController2.isVerticalMode) {
                    this.readerMoreMenuOpenSourceDoc.setText(R.string.reader_more_menu_download_source_test_paper_done);
                } else {
                    this.readerMoreMenuOpenSourceDoc.setText(R.string.reader_more_menu_download_source_doc_done);
                }
                this.readerMoreMenuOpenSourceDoc.setEnabled(false);
            }
            if (src != null) {
                this.readerMoreMenuOpenSourceDoc.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, src, (Drawable) null, (Drawable) null);
                this.readerMoreMenuOpenSourceDoc.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
                return;
            }
            return;
        }
        this.readerMoreMenuCacheDoc.setVisibility(View.VISIBLE);
        this.readerMoreMenuOpenSourceDoc.setVisibility(View.GONE);
    }

    /**
     * Forwards a day/night toggle according to openFrom. Values 0, 3 and 5 go to
     * BDReaderMenuManager.toChangeNight with the context cast to Activity. Value 2 goes to the
     * common menu listener's setFullScreen, but only when that listener is a NormalMenuListener.
     * Values 1, 4 and any other value do nothing. It changes none of this view's fields, so the
     * buttons show the new mode only after setNightModel is called.
     */
    final void changeModel(boolean isNightMode) {
        switch (this.openFrom) {
            case 0:
            case 3:
            case 5:
                BDReaderMenuManager.getInstance().toChangeNight(isNightMode, (Activity) getContext());
                return;
            case 1:
            case 4:
            default:
                return;
            case 2:
                if (ReaderMenuManager.getInstance().getMenuCommonListener() != null && (ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener)) {
                    ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener()).setFullScreen(isNightMode);
                    return;
                }
                return;
        }
    }

    /**
     * Applies the day or night theme to the buttons, then re-applies the stored state, so it also
     * serves as the general refresh. First, for a current book of import type 7, 8 or 9 whose
     * upload is done, it clears btnClickable and stores tag 1. This leaves the share button
     * disabled and the cache button cached for the rest of the restyle.
     */
    public void setNightModel(boolean isNightMode) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null && (book.mImportType == 7 || book.mImportType == 8 || book.mImportType == 9)) {
            WenkuBook.WenkuBookUploadType uploadType = book.getBookUploadType();
            if (uploadType == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                this.btnClickable = false;
                this.readerMoreMenuCacheDoc.setTag(1);
            }
        }
        // Stored before the restyling calls below, since setAddBookmark and refreshSourceDocBtn
        // read it.
        this.isNightMode = isNightMode;
        if (isNightMode) {
            setBackgroundResource(R.color.bdreader_menu_more_bg_night);
            this.mMoreMenu.setBackgroundResource(R.color.bdreader_menu_more_divider_night);
            this.readerMoreMenuCacheDoc.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            this.readerMoreMenuShareDoc.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            this.readerMoreMenuOperateBookmark.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            this.readerMoreMenuViewBookmark.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            this.readerMoreMenuSetting.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            this.readerMoreMenuMail.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            this.readerMoreMenuCancel.setTextColor(getResources().getColor(R.color.menu_text_color_night));
            // The cache icon ids are swapped here so that the setCachingButton call at the end
            // uses the night variants. modeEnable follows the theme, so setModeButton then shows
            // icModeEnable.
            this.icCached = R.drawable.ic_cached_night;
            this.icNotCached = R.drawable.ic_not_cached_night;
            this.modeEnable = true;
            Drawable iconSetting = getResources().getDrawable(R.drawable.reader_more_menu_setting_night);
            this.readerMoreMenuSetting.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconSetting, (Drawable) null, (Drawable) null);
            this.readerMoreMenuSetting.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
            Drawable iconViewBookmark = getResources().getDrawable(R.drawable.reader_more_menu_view_bookmark_night);
            this.readerMoreMenuViewBookmark.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconViewBookmark, (Drawable) null, (Drawable) null);
            this.readerMoreMenuViewBookmark.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
            Drawable iconMail = getResources().getDrawable(R.drawable.reader_share_mail_night);
            this.readerMoreMenuMail.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconMail, (Drawable) null, (Drawable) null);
            this.readerMoreMenuMail.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
            Drawable iconShareDoc = this.btnClickable ? getResources().getDrawable(R.drawable.reader_more_menu_share_doc_night) : getResources().getDrawable(R.drawable.reader_more_menu_share_doc_not_clickable_night);
            this.readerMoreMenuShareDoc.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconShareDoc, (Drawable) null, (Drawable) null);
            this.readerMoreMenuShareDoc.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
        } else {
            setBackgroundResource(R.color.bdreader_menu_more_bg_day);
            this.mMoreMenu.setBackgroundResource(R.color.bdreader_menu_more_divider_day);
            this.readerMoreMenuCacheDoc.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuShareDoc.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuOperateBookmark.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuViewBookmark.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuSetting.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuMail.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuCancel.setTextColor(getResources().getColor(R.color.text_color_day));
            // Day counterparts of the night ids. Clearing modeEnable makes setModeButton show
            // icModeUnable.
            this.icCached = R.drawable.ic_cached_day;
            this.icNotCached = R.drawable.ic_not_cached_day;
            this.modeEnable = false;
            Drawable iconSetting2 = getResources().getDrawable(R.drawable.reader_more_menu_setting_day);
            this.readerMoreMenuSetting.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconSetting2, (Drawable) null, (Drawable) null);
            this.readerMoreMenuSetting.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
            Drawable iconViewBookmark2 = getResources().getDrawable(R.drawable.reader_more_menu_view_bookmark_day);
            this.readerMoreMenuViewBookmark.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconViewBookmark2, (Drawable) null, (Drawable) null);
            this.readerMoreMenuViewBookmark.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
            Drawable iconMail2 = getResources().getDrawable(R.drawable.reader_share_mail_day);
            this.readerMoreMenuMail.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconMail2, (Drawable) null, (Drawable) null);
            this.readerMoreMenuMail.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
            Drawable iconShareDoc2 = this.btnClickable ? getResources().getDrawable(R.drawable.reader_more_menu_share_doc_day) : getResources().getDrawable(R.drawable.reader_more_menu_share_doc_not_clickable_day);
            this.readerMoreMenuShareDoc.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, iconShareDoc2, (Drawable) null, (Drawable) null);
            this.readerMoreMenuShareDoc.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(getContext(), 13.0f));
        }
        // Nothing in this class sets btnClickable back to true or re-enables the share button, so
        // once disabled it stays disabled for this view.
        if (!this.btnClickable) {
            this.readerMoreMenuShareDoc.setEnabled(false);
        }
        // Reads back the tag last written by setCachingButton, setFromType or the upload check
        // above. For example, tag 1 redraws the button as cached with the icon just chosen for
        // this theme.
        setCachingButton(((Integer) this.readerMoreMenuCacheDoc.getTag()).intValue() == 1);
        setAddBookmark(this.isBookmark);
        setModeButton();
        refreshSourceDocBtn();
    }

    /**
     * With modeEnable false the button shows icModeUnable, the day text colour and the
     * bdreader_menu_footer_night string. With it true, it shows icModeEnable, the night text
     * colour and bdreader_menu_footer_day. Unlike the other buttons, it gets no extra drawable
     * padding here.
     */
    public void setModeButton() {
        if (!this.modeEnable) {
            this.readerMoreMenuMode.setCompoundDrawablesWithIntrinsicBounds(0, this.icModeUnable, 0, 0);
            this.readerMoreMenuMode.setTextColor(getResources().getColor(R.color.text_color_day));
            this.readerMoreMenuMode.setText(R.string.bdreader_menu_footer_night);
            return;
        }
        this.readerMoreMenuMode.setTextColor(getResources().getColor(R.color.menu_text_color_night));
        this.readerMoreMenuMode.setCompoundDrawablesWithIntrinsicBounds(0, this.icModeEnable, 0, 0);
        this.readerMoreMenuMode.setText(R.string.bdreader_menu_footer_day);
    }

    /**
     * Removes both event types added in initView, so the dispatcher stops calling this view once
     * it leaves the window.
     */
    @Override // android.view.View
    public void onDetachedFromWindow() {
        EventDispatcher.getInstance().removeEventHandler(71, this);
        EventDispatcher.getInstance().removeEventHandler(72, this);
        super.onDetachedFromWindow();
    }

    /**
     * Although these are declared below initView, their initializers run before any constructor
     * body, so initView and the first restyle already see these defaults.
     */
    public boolean isNightMode = false;
    public boolean btnClickable = true;
    public boolean sourceDocExist = false;
    public boolean cloudType = false;
    public boolean modeEnable = true;
    /**
     * Shared click handler for all nine buttons, dispatching on the view id.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            int id = view.getId();
            // Requests the opposite of the current isNightMode through changeModel and logs the
            // matching statistics event. isNightMode itself changes only when setNightModel is
            // called.
            if (id == R.id.reader_more_menu_mode) {
                if (BDReaderMoreMenu.this.isNightMode) {
                    BDReaderMoreMenu.this.changeModel(false);
                    String modeType = BDReaderMoreMenu.this.getContext().getString(R.string.stat_daymodel);
                    StatisticsApi.logEvent("xreader", R.string.stat_daymodel);
                    return;
                }
                BDReaderMoreMenu.this.changeModel(true);
                String modeType2 = BDReaderMoreMenu.this.getContext().getString(R.string.stat_nightmodel);
                StatisticsApi.logEvent("xreader", R.string.stat_nightmodel);
            } else if (id == R.id.reader_more_menu_open_source_doc) {
                // Returns at once when ViewClickUtils.isWithinInterval(500) reports true.
                // Otherwise it acts only if a source document was found: it logs the click, starts
                // the source-document action and calls toShowMoreMenu with
                // MoreMenuNextMoveDownloadSourceDoc.
                if (ViewClickUtils.isWithinInterval(500)) {
                    return;
                }
                if (BDReaderMoreMenu.this.sourceDocExist) {
                    BDReaderMenu.downSourceCLick("open_srouce_460_click", 5781);
                    BDReaderMenuManager.getInstance().toDownloadSourceDoc(BDReaderMoreMenu.this.getContext());
                    BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 2);
                }
            } else if (id == R.id.reader_more_menu_cache_doc) {
                // This check reads ReaderController2.mWkBook, not the WenkuBookQueue book that
                // setFrom reads. Any non-zero import type shows a toast and stops, so only import
                // type 0 reaches caching, the menu call with MoreMenuNextMoveNone and the
                // statistics log.
                if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mImportType != 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), (int) R.string.import_file_cannot_offline);
                    return;
                }
                BDReaderMenuManager.getInstance().toCacheDoc(BDReaderMoreMenu.this.getContext());
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 0);
                BDReaderMoreMenu.this.offlineBtnStatis();
            } else if (id == R.id.reader_more_menu_share_doc) {
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 3);
            } else if (id == R.id.reader_more_menu_operate_bookmark) {
                // Chooses remove or add by comparing the button label with a fixed literal rather
                // than by using isBookmark. The label flips only when toOperateBookmark returns
                // true, and the menu call with MoreMenuNextMoveOperateBookmark runs either way.
                if (BDReaderMoreMenu.this.readerMoreMenuOperateBookmark.getText().equals("删除书签")) {
                    if (BDReaderMenuManager.getInstance().toOperateBookmark(false)) {
                        BDReaderMoreMenu.this.setAddBookmark(false);
                    }
                } else if (BDReaderMenuManager.getInstance().toOperateBookmark(true)) {
                    BDReaderMoreMenu.this.setAddBookmark(true);
                }
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 4);
            } else if (id == R.id.reader_more_menu_view_bookmark) {
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 5);
            } else if (id == R.id.reader_more_menu_setting) {
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 6);
            } else if (id == R.id.reader_more_menu_mail) {
                // Sends the e-mail first, then calls toShowMoreMenu with MoreMenuNextMoveNone, the
                // same value cancel and caching use.
                BDReaderMenuManager.getInstance().toSendEmail(BDReaderMoreMenu.this.getContext());
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 0);
            } else if (id == R.id.reader_more_menu_cancel) {
                BDReaderMenuManager.getInstance().toShowMoreMenu(BDReaderMoreMenu.this.isPdf, false, 0);
            }
        }
    };

    @Override // com.baidu.wenku.eventcomponent.EventHandler
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 71:
                Context con = getContext();
                if (con != null && (con instanceof Activity)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().shareImage((Activity) con, 1, 21);
                    return;
                }
                return;
            case 72:
                // The bundle's "type" entry tells which source-doc action to run
                Object object = event.getData();
                if (object instanceof Bundle) {
                    Bundle data2 = (Bundle) object;
                    // A bundle without a "type" key does nothing. "trans_save" casts the context
                    // to Activity, "DOWNLOAD" downloads, and any other value, including a null
                    // string, shares the source document. Each handled case then shows a fixed
                    // toast and calls showMask(true).
                    if (data2.containsKey("type")) {
                        String type = data2.getString("type");
                        if ("trans_save".equals(type)) {
                            BDReaderMenuManager.getInstance().toTransNetDisk((Activity) getContext());
                        } else if ("DOWNLOAD".equals(type)) {
                            BDReaderMenuManager.getInstance().toDownloadSourceDoc(getContext());
                        } else {
                            BDReaderMenuManager.getInstance().toShareSourceDoc(getContext());
                        }
                        WenkuToast.showShort(getContext(), "成功开通不挂科会员");
                        BDReaderMenuManager.getInstance().showMask(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
