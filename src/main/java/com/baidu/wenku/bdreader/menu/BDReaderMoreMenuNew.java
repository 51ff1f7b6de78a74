/*
 * Builds and updates the action grid of the reader's "more" menu. Each entry is a MenuBean held in
 * two places: mMenuList, the sorted list the adapter shows, and mMenuMap, which holds every bean
 * by key, hidden ones included. Construction loads a cached JSON configuration or a built-in
 * default, filters it by defaultShow and version range, and hands the list to a four-column
 * MenuMoreAdapter. Callers then use setFrom, setNightModel and onMoreMenuShow, which rewrite
 * icons, names, enabled flags and list membership on the shared beans before refreshing the
 * adapter. Clicks and dispatcher events 71 and 72 go to BDReaderMenuManager actions, and most of
 * them also close the menu with a follow-up move code.
 */
package com.baidu.wenku.bdreader.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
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
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 阅读器更多菜单
 */
public class BDReaderMoreMenuNew extends RelativeLayout implements EventHandler {

    // 在线打开时从列表中移除的条目
    public int[] mHks = {BDReaderMoreMenuNew.KEY_NIGHT, BDReaderMoreMenuNew.KEY_OPEN_SOURCE,
            BDReaderMoreMenuNew.KEY_CACHE_DOC};

    /**
     * Menu keys match MenuBean.key. Keys 1 to 8 are the built-in entries: the configuration must
     * contain all of them, and checkVersion always lets them through. The click listener sends
     * keys above 9 to their router.
     */
    public static final int KEY_MENU_SETTING = 7;
    //邮件发送
    public static final int KEY_MENU_MAIL = 8;
    public static final int KEY_NIGHT = 1;
    public static final int KEY_OPEN_SOURCE = 2;
    public static final int KEY_CACHE_DOC = 3;
    public static final int KEY_TRANSFORM_NET_DISK = 4;
    public static final int KEY_OPERATE_BOOKMARK = 5;
    public static final int KEY_VIEW_BOOKMARK = 6;
    public static final int KEY_MENU_CONTENT_SEARCH = 9;
    /**
     * Every bean from the loaded configuration, stored by key before the visibility filter runs.
     * Entries hidden at the start, such as keys 2 and 8 in the defaults, can therefore be put back
     * into mMenuList later. Methods below call get on keys 1 to 8 without null checks, relying on
     * getMenus to supply all of them.
     */
    public SparseArray<MenuBean> mMenuMap = new SparseArray<>();
    /**
     * The visible, ordered subset given to the adapter through setData. It is edited in place and
     * re-sorted by mPosition after beans are added.
     */
    public List<MenuBean> mMenuList;
    public RecyclerView mRecyclerView;
    public MenuMoreAdapter mAdapter;
    public WKTextView readerMoreMenuCancel;
    /**
     * When true, setCachingButton shows the cached state whatever value it is passed.
     */
    public boolean cloudType = false;
    public boolean isBookmark = false;
    public boolean isPdf = false;
    /**
     * False disables the save-to-disk entry (key 4) and the open-source entry and gives both their
     * not-clickable icons. Nothing in this view sets it back to true once it is false.
     */
    public boolean btnClickable = true;
    /**
     * Re-read from BDReaderFooterMenu.checkSourceDocFile each time the menu is shown. It decides
     * whether key 2 takes the place of key 3 in the grid.
     */
    public boolean sourceDocExist = false;
    public boolean isNightMode = false;
    // 标示是否是已离线状态
    public boolean isCache = false;
    /**
     * Set by setNightModel to follow isNightMode; setModeButton reads it to choose the mode icon
     * and label.
     */
    public boolean modeEnable = true;

    /**
     * Icon resources that setNightModel swaps before setCachingButton and setModeButton read them.
     */
    public int icCached = R.drawable.ic_cached_day;
    public int icNotCached = R.drawable.ic_not_cached_day;
    public int icModeUnable = R.drawable.reader_more_menu_mode_day;
    public int icModeEnable = R.drawable.reader_more_menu_mode_night;

    /**
     * Follow-up move codes passed as the third argument of toShowMoreMenu; 0 means just close.
     * MoreMenuNextContentSearch equals KEY_MENU_CONTENT_SEARCH, which is the value the
     * content-search click passes.
     */
    public static final int MoreMenuNextMoveNone = 0;
    public static final int MoreMenuNextMoveDownloadSourceDoc = MoreMenuNextMoveNone + 2;
    public static final int MoreMenuNextMoveShareDoc = MoreMenuNextMoveNone + 3;
    public static final int MoreMenuNextMoveOperateBookmark = MoreMenuNextMoveNone + 4;
    public static final int MoreMenuNextMoveViewBookmark = MoreMenuNextMoveNone + 5;
    public static final int MoreMenuNextMoveSetting = MoreMenuNextMoveNone + 6;
    public static final int MoreMenuNextContentSearch = MoreMenuNextMoveNone + 9;
    /**
     * Last source given to setFrom; changeModel branches on it.
     */
    public int openFrom;
    /**
     * Grid column count. With 4 columns, more than 8 entries need a third row, which triggers the
     * fixed height in setViews.
     */
    public int mSpanSize = 4;

    public BDReaderMoreMenuNew(Context context) {
        super(context);
        initView(context);
    }

    public BDReaderMoreMenuNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BDReaderMoreMenuNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and wires the cancel button to close the menu with no
     * follow-up move. It then registers for dispatcher events 71 and 72 and builds the menu;
     * onDetachedFromWindow removes both registrations.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_more_new, this);

        mRecyclerView = findViewById(R.id.recycler_more);
        readerMoreMenuCancel = (WKTextView) findViewById(R.id.reader_more_menu_cancel);
        readerMoreMenuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, 0);
            }
        });

        EventDispatcher.getInstance().addEventHandler(72, this);
        EventDispatcher.getInstance().addEventHandler(71, this);

        setViews(context);
    }

    private void setViews(Context context) {
        // The map is filled from the full list before filtering, so beans that start hidden can
        // still be looked up by key.
        mMenuList = getMenus();
        for (MenuBean menu : mMenuList) {
            mMenuMap.put(menu.key, menu);
        }
        // Installed app version, compared against each configured entry's range in checkVersion.
        String version = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
        // An explicit iterator is used because removing from a list inside a for-each loop throws
        // ConcurrentModificationException.
        for (Iterator<MenuBean> iterator = mMenuList.iterator(); iterator.hasNext(); ) {
            MenuBean menu = iterator.next();
            if (!menu.defaultShow || !checkVersion(menu, version)) {
                iterator.remove();
            }
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, mSpanSize));
        mAdapter = new MenuMoreAdapter(context);
        mAdapter.setOnItemClickListener(menuClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mMenuList);
        // 超过8个则2行滚动,设置高度
        if (mMenuList.size() > 8) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.height = DeviceInfoUtils.dp2px(context, 226.0F);
            mRecyclerView.setLayoutParams(layoutParams);
        }

        // Replaces the field initializers with the cartoon variants, which setModeButton uses from
        // here on.
        icModeUnable = R.drawable.reader_more_menu_mode_day_cartoon;
        icModeEnable = R.drawable.reader_more_menu_mode_night_cartoon;
    }

    // 小于适用版本不显示，大于结束版本不显示
    private boolean checkVersion(MenuBean menu, String version) {
        if (menu.key <= 8) {// 内置条目始终显示
            return true;
        }

        // Entries with platform 2 are hidden regardless of version.
        if (menu.platform == 2) {
            return false;
        }

        // Example: with app version 5.0 and mBeginVersion 5.1 the comparison is negative, so the
        // entry is hidden. An empty begin or end version leaves that side of the range open.
        if (!TextUtils.isEmpty(menu.mBeginVersion) && DeviceInfoUtils.compareVersion(version, menu.mBeginVersion) < 0) {
            return false;
        }

        if (!TextUtils.isEmpty(menu.mEndVersion) && DeviceInfoUtils.compareVersion(version, menu.mEndVersion) > 0) {
            return false;
        }
        return true;
    }

    /**
     * 设置来自离线、在线
     *
     * @param from
     */
    public void setFrom(int from) {
        openFrom = from;
        WenkuBook currentBook = WenkuBookQueue.getInstance().getCurrentBook();
        // Sources 0 and 2 take the cached state from the download record and the bookmark state
        // from the layout, then drop the mail entry. Source 1 casts the context to PDFActivity, so
        // it applies only inside that activity. Source 3 forces the cached state, shows mail and
        // checks bookmarks the same way as 0.
        if (from == 0
                || from == 2) {
            if (currentBook != null
                    && BusinessServiceHub.getInstance().getBookOperationService().isBookDownloaded(
                    currentBook.mWkId)) {
                // Import type 10 always shows as not cached and PPT books as cached. Any other
                // downloaded book shows as cached only when its local file is found.
                if (currentBook.mImportType == 10) {
                    setCachingButton(false, false);
                } else if (currentBook.isPPT()) {
                    setCachingButton(true, false);
                } else {
                    boolean isBookFileExist = isBookFileExist(currentBook);
                    setCachingButton(isBookFileExist, false);
                }
            } else {
                setCachingButton(false, false);
            }
            // Bookmark state is re-read only when layout is ready; otherwise isBookmark and isPdf
            // keep their earlier values. The current screen's start bookmark and the previous
            // bookmark form the range that onCheckBookmark tests.
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                WKBookmark startBookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(ReaderController2.mScreenIndex, false);
                WKBookmark endBookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getPrevBookmark(ReaderController2.mScreenIndex);
                isBookmark = ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null
                        && ReaderMenuManager.getInstance().getBookMarkCatalogListener().onCheckBookmark(startBookmark, endBookmark);
                isPdf = false;
            }
            hideMail();
        } else if (from == 1) {
            setCachingButton(true, false);
            // For PDFs the bookmark state comes from PDFActivity rather than from the layout
            // engine.
            isBookmark = ((PDFActivity) getContext()).checkBookMarkexists();
            // hideAndShowMail removes the night, open-source and cache entries and adds mail, so
            // none of those three appear for this source.
            hideAndShowMail();
            isPdf = true;
        } else if (from == 3) {
            setCachingButton(true, false);
            hideAndShowMail();
            isPdf = false;
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                WKBookmark startBookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(ReaderController2.mScreenIndex, false);
                WKBookmark endBookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getPrevBookmark(ReaderController2.mScreenIndex);
                isBookmark = ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null
                        && ReaderMenuManager.getInstance().getBookMarkCatalogListener().onCheckBookmark(startBookmark, endBookmark);
            }
        }
        // One full refresh covers all the changes above; setCachingButton was called with change
        // false so it skips per-item updates.
        mAdapter.notifyDataSetChanged();
    }

    public void setFromType(int type) {
        // Only type 5 has an effect. It marks the document as cached and not clickable, then
        // reapplies the current theme so icons and enabled flags follow.
        if (type == 5) {
            mAdapter.setData(mMenuList);
            isCache = true;
            cloudType = true;
            isCache = true;
            // 云文件不可点击
            btnClickable = false;
            setNightModel(isNightMode);
        }
    }

    /**
     * Recomputes every theme-dependent bean field. Call it after changing btnClickable, cloudType,
     * isCache or isBookmark for the change to show.
     */
    public void setNightModel(boolean nightMode) {
        isNightMode = nightMode;
        mAdapter.setNightMode(isNightMode);
        WenkuBook wkBook = WenkuBookQueue.getInstance().getCurrentBook();
        if (wkBook != null) {
            // Imported books of types 7, 8 or 9 that have finished uploading become cached and not
            // clickable.
            if ((wkBook.mImportType == 7
                    || wkBook.mImportType == 8
                    || wkBook.mImportType == 9)
                    && wkBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                btnClickable = false;
                isCache = true;
            }
        }
        // Key 4, save to disk, follows btnClickable for both its enabled flag and its icon.
        MenuBean menuBean = mMenuMap.get(4);
        menuBean.enabled = btnClickable;

        // The night branch sets modeEnable to true so that setModeButton offers switching back to
        // day.
        if (isNightMode) {
            setBackgroundResource(R.drawable.bdreader_menu_more_new_night_bg);
            readerMoreMenuCancel.setBackgroundResource(R.drawable.bdreader_menu_more_new_cancel_night_bg);
            icCached = R.drawable.ic_cached_night;
            icNotCached = R.drawable.ic_not_cached_night_cartoon;
            modeEnable = true;
            mMenuMap.get(7).localDefImg = R.drawable.reader_more_menu_setting_night_cartoon;
            mMenuMap.get(6).localDefImg = R.drawable.reader_more_menu_view_bookmark_night_cartoon;
            mMenuMap.get(8).localDefImg = R.drawable.reader_share_mail_night;
            if (btnClickable) {
                menuBean.localDefImg = R.drawable.ic_source_doc_trans_save_night;
            } else {
                menuBean.localDefImg = R.drawable.reader_more_menu_share_doc_not_clickable_night;
            }
        } else {
            setBackgroundResource(R.drawable.bdreader_menu_more_new_day_bg);
            readerMoreMenuCancel.setBackgroundResource(R.drawable.bdreader_menu_more_new_cancel_day_bg);
            modeEnable = false;
            icCached = R.drawable.ic_cached_day;
            icNotCached = R.drawable.ic_not_cached_day_cartoon;
            mMenuMap.get(7).localDefImg = R.drawable.reader_more_menu_setting_day_cartoon;
            mMenuMap.get(6).localDefImg = R.drawable.reader_more_menu_view_bookmark_day_cartoon;
            mMenuMap.get(8).localDefImg = R.drawable.reader_share_mail_day;
            if (btnClickable) {
                menuBean.localDefImg = R.drawable.ic_source_doc_trans_save;
            } else {
                menuBean.localDefImg = R.drawable.reader_more_menu_share_doc_not_clickable_day;
            }
        }
        // These calls run after the icon fields are swapped, so each one picks up the current
        // theme's resources. Passing false leaves the adapter refresh to the single
        // notifyDataSetChanged at the end.
        setCachingButton(isCache, false);
        setAddBookmark(isBookmark, false);
        setModeButton();
        refreshSourceDocBtn();
        mAdapter.notifyDataSetChanged();
    }

    public void setModeButton() {
        // The label names the mode a tap switches to. In night mode the entry shows the day string
        // with icModeEnable; in day mode it shows the night string with icModeUnable. Nothing is
        // refreshed here; callers refresh the adapter.
        MenuBean menuBean = mMenuMap.get(1);
        if (!modeEnable) {
            menuBean.localDefImg = icModeUnable;
            menuBean.name = getResources().getString(R.string.bdreader_menu_footer_night);
        } else {
            menuBean.localDefImg = icModeEnable;
            menuBean.name = getResources().getString(R.string.bdreader_menu_footer_day);
        }
    }

    public void onMoreMenuShow(boolean isShow) {
        // The source file is checked again on every show because it can change while the menu is
        // hidden. Scrolling to position 0 resets a grid that was left scrolled down.
        if (isShow) {
            // 检查原文档文件是否存在
            sourceDocExist = BDReaderFooterMenu.checkSourceDocFile(WenkuBookQueue.getInstance().getCurrentBook());
            refreshSourceDocBtn();
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void hideAndShowMail() {
        // Removes each bean listed in mHks that is in the list; List.remove does nothing for a
        // bean that is not present.
        for (int i = 0; i < mHks.length; i++) {
            MenuBean menuBean = mMenuMap.get(mHks[i]);
            if (menuBean != null) {
                mMenuList.remove(menuBean);
            }
        }
        // The contains check stops mail from being added twice when setFrom runs again. Sorting by
        // mPosition moves the appended bean into its slot.
        MenuBean bean8 = mMenuMap.get(8);
        if (bean8 != null && !mMenuList.contains(bean8)) {
            mMenuList.add(bean8);
        }
        Collections.sort(mMenuList, new MenuComPare());
    }

    private void hideMail() {
        MenuBean bean8 = mMenuMap.get(8);
        if (bean8 != null && mMenuList.contains(bean8)) {
            mMenuList.remove(bean8);
        }
    }

    /**
     * 根据原文档是否存在刷新离线、打开原文档按钮
     */
    public void refreshSourceDocBtn() {
        // Keys 3 (cache) and 2 (open source) take turns in one slot. Example with the defaults:
        // both have mPosition 2, so when sourceDocExist is true the cache bean at index 1 is
        // removed and the open-source bean is appended, and sorting moves it back to index 1.
        MenuBean shareDocBean = mMenuMap.get(3);
        MenuBean openSourceBean = mMenuMap.get(2);
        if (sourceDocExist) {
            int shareIndex = mMenuList.indexOf(shareDocBean);
            int openIndex = mMenuList.indexOf(openSourceBean);
            if (shareIndex >= 0) {
                mMenuList.remove(shareIndex);
            }
            if (openIndex < 0) {
                mMenuList.add(openSourceBean);
            }
            // The open-source bean's enabled flag and icon follow btnClickable and the current
            // theme.
            if (btnClickable) {
                openSourceBean.enabled = true;
                if (isNightMode) {
                    openSourceBean.localDefImg = R.drawable.reader_more_menu_open_source_doc_night_cartoon;
                } else {
                    openSourceBean.localDefImg = R.drawable.reader_more_menu_open_source_doc_day_cartoon;
                }
            } else {
                openSourceBean.enabled = false;
                if (isNightMode) {
                    openSourceBean.localDefImg = R.drawable.reader_more_menu_source_unclickable_night_cartoon;
                } else {
                    openSourceBean.localDefImg = R.drawable.reader_more_menu_source_unclickable_day_cartoon;
                }
            }
        } else {
            // Swaps back only when open source is shown and cache is not. A list from which
            // hideAndShowMail removed both therefore stays without either.
            if (!mMenuList.contains(shareDocBean) && mMenuList.contains(openSourceBean)) {
                mMenuList.remove(openSourceBean);
                mMenuList.add(shareDocBean);
            }
        }
        Collections.sort(mMenuList, new MenuComPare());
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the same two event types registered in initView, so the dispatcher no longer
        // calls this view.
        EventDispatcher.getInstance().removeEventHandler(71, this);
        EventDispatcher.getInstance().removeEventHandler(72, this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            // Type 71 starts an image share, but only when the view sits in an Activity.
            case 71:
                Context context = getContext();
                if (context != null && context instanceof Activity) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().shareImage((Activity) context, 1, 21);
                }
                break;
            case 72:
                Object data = event.getData();
                // Type 72 expects a Bundle with a "type" key. "trans_save" saves to disk,
                // "DOWNLOAD" downloads the source document, and any other value, null included,
                // shares it. Each path then shows the success toast and the mask.
                if (data instanceof Bundle) {
                    Bundle bundle = (Bundle) data;
                    if (bundle.containsKey("type")) {
                        String type = bundle.getString("type");
                        if ("trans_save".equals(type)) {
                            BDReaderMenuManager.getInstance().toTransNetDisk((Activity) getContext());
                        } else if ("DOWNLOAD".equals(type)) {
                            BDReaderMenuManager.getInstance().toDownloadSourceDoc(getContext());
                        } else {
                            BDReaderMenuManager.getInstance().toShareSourceDoc(getContext());
                        }
                        WenkuToast.showShort(getContext(), "成功开通不挂科会员");
                        BDReaderMenuManager.getInstance().showMask(true);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 增加删除书签
     *
     * @param isBookmark
     * @param change
     */
    public void setAddBookmark(boolean isBookmark, boolean change) {
        // The click handler compares this bean's name with the literal 删除书签 to choose delete over
        // add, so the delete string resource must read exactly that. Pass change true for a
        // single-item refresh when no full refresh follows.
        MenuBean operateBookmarkBean = mMenuMap.get(5);
        if (isBookmark) {
            if (isNightMode) {
                operateBookmarkBean.localDefImg = R.drawable.reader_more_menu_delete_bookmark_night_cartoon;
            } else {
                operateBookmarkBean.localDefImg = R.drawable.reader_more_menu_delete_bookmark_day_cartoon;
            }
            operateBookmarkBean.name = getResources().getString(R.string.reader_more_menu_delete_bookmark);
        } else {
            if (isNightMode) {
                operateBookmarkBean.localDefImg = R.drawable.reader_more_menu_add_bookmark_night_cartoon;
            } else {
                operateBookmarkBean.localDefImg = R.drawable.reader_more_menu_add_bookmark_day_cartoon;
            }
            operateBookmarkBean.name = getResources().getString(R.string.reader_more_menu_add_bookmark);
        }
        if (change) {
            mAdapter.notifyItem(operateBookmarkBean);
        }
    }

    public void setCachingButton(boolean enable, boolean change) {
        MenuBean cachedBean = mMenuMap.get(3);
        // The cached state disables the entry, and cloudType forces that state. isCache is updated
        // to match, so the next setNightModel call reapplies the same state.
        if (enable || cloudType) {
            cachedBean.localDefImg = icCached;
            isCache = true;
            cachedBean.enabled = false;
            cachedBean.name = getResources().getString(R.string.bdreader_menu_footer_cached);
        } else {
            cachedBean.localDefImg = icNotCached;
            cachedBean.enabled = true;
            cachedBean.name = getResources().getString(R.string.bdreader_menu_footer_not_cached);
            isCache = false;
        }
        if (change) {
            mAdapter.notifyItem(cachedBean);
        }
    }

    /**
     * 读取缓存的菜单配置，配置不可用时返回默认数据
     *
     * @return
     */
    private List<MenuBean> getMenus() {
        //获取缓存的在线配置
        String json = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getString("reader_more_menu_config", "");
        // An empty preference value falls back to the built-in JSON string.
        if (TextUtils.isEmpty(json)) {
            json = getDefaultMenuConfig();
        }

        //解析线上配置
        BDReaderMenuData onlineMenuData = null;
        // A parse error is printed and leaves onlineMenuData null, which falls through to
        // createDefaultLocalData.
        try {
            onlineMenuData = JSON.parseObject(json, BDReaderMenuData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parsed list is used only if it contains every key from 1 to 8. It is sorted by
        // mPosition in place before being returned.
        if (onlineMenuData != null
                && onlineMenuData.menuBeanList != null && isAvailableData(onlineMenuData.menuBeanList)) {
            Collections.sort(onlineMenuData.menuBeanList, new MenuComPare());
            return onlineMenuData.menuBeanList;
        }

        return createDefaultLocalData();
    }

    // 线上数据包含全部条目，则认为是可用数据
    private boolean isAvailableData(List<MenuBean> menuBeanList) {
        // Example: a list holding only keys 1 to 7 fails at i = 8, and the caller switches to the
        // local defaults. Extra keys above 8 do not affect this check.
        for (int i = 1; i <= 8; i++) {
            if (!hasKey(i, menuBeanList)) {
                return false;
            }
        }
        return true;
    }

    // 检查线上数据是否包含某个条目
    private boolean hasKey(int key, List<MenuBean> menuBeanList) {
        for (MenuBean bean : menuBeanList) {
            if (bean.key == key) {

                return true;
            }
        }
        return false;
    }

    /**
     * 创建默认的本地数据
     *
     * @return
     */
    private List<MenuBean> createDefaultLocalData() {
        // Keys 2 and 3 share mPosition 2 so they can swap into the same grid slot. Keys 2 and 8
        // start hidden (defaultShow false) but still reach mMenuMap. Collections.sort is stable,
        // so with equal positions the insertion order, key 3 then key 2, is kept.
        List<MenuBean> menuBeanList = new ArrayList<>();
        MenuBean nightMode = new MenuBean();
        nightMode.name = "夜间模式";
        nightMode.key = 1;
        nightMode.defaultShow = true;
        nightMode.mPosition = 1;
        menuBeanList.add(nightMode);

        MenuBean saveToDisk = new MenuBean();
        saveToDisk.name = "离线";
        saveToDisk.key = 3;
        saveToDisk.defaultShow = true;
        saveToDisk.mPosition = 2;
        menuBeanList.add(saveToDisk);

        MenuBean openSource = new MenuBean();
        openSource.name = "打开文档";
        openSource.key = 2;
        openSource.defaultShow = false;
        openSource.mPosition = 2;
        menuBeanList.add(openSource);

        MenuBean transBean = new MenuBean();
        transBean.name = "转存";
        transBean.key = 4;
        transBean.defaultShow = true;
        transBean.mPosition = 3;
        menuBeanList.add(transBean);

        MenuBean operateBookmark = new MenuBean();
        operateBookmark.name = "添加书签";
        operateBookmark.key = 5;
        operateBookmark.defaultShow = true;
        operateBookmark.mPosition = 4;
        menuBeanList.add(operateBookmark);

        MenuBean viewBookmark = new MenuBean();
        viewBookmark.name = "查看书签";
        viewBookmark.key = 6;
        viewBookmark.defaultShow = true;
        viewBookmark.mPosition = 5;
        menuBeanList.add(viewBookmark);

        MenuBean setting = new MenuBean();
        setting.name = "阅读设置";
        setting.key = 7;
        setting.defaultShow = true;
        setting.mPosition = 6;
        menuBeanList.add(setting);

        MenuBean sendMail = new MenuBean();
        sendMail.name = "邮件发送";
        sendMail.key = 8;
        sendMail.defaultShow = false;
        sendMail.mPosition = 7;
        menuBeanList.add(sendMail);

        Collections.sort(menuBeanList, new MenuComPare());
        return menuBeanList;
    }

    /**
     * 检查本地文档文件是否存在
     *
     * @param book
     * @return
     */
    private boolean isBookFileExist(WenkuBook book) {
        // The listed extensions, and any type FileTypeUtils supports, are checked at book.mPath as
        // it is. Other books are checked for a 1.json file in the reader folder for the book's id:
        // xreader when mbXReader is set, rtcs when mFlowType is 1, otherwise bdef. getExtension
        // must not return null, since equals is called on its result.
        String path = book.mPath;
        String extension = book.getExtension();
        if (extension.equals("txt")) {
            LogUtils2.v("do nothing");
        } else if (extension.equals("epub")) {
            LogUtils2.v("do nothing");
        } else if (extension.equals("html") || extension.equals("htm")) {
            LogUtils2.v("do nothing");
        } else if (extension.equals("pdf") || extension.equals("pdf.enc")) {
            LogUtils2.v("do nothing");
        } else if (FileTypeUtils.isSupportedType(extension)) {
            LogUtils2.v("do nothing");
        } else if (book.mbXReader) {
            path = ReaderSettings.getReaderPath(book.mWkId, "xreader") + File.separator + "1.json";
        } else if (book.mFlowType == 1) {
            path = ReaderSettings.getReaderPath(book.mWkId, "rtcs") + File.separator + "1.json";
        } else {
            path = ReaderSettings.getReaderPath(book.mWkId, "bdef") + File.separator + "1.json";
        }
        return FileUtils2.isFileExist(new File(path));
    }

    /**
     * Orders beans by ascending mPosition; beans with equal positions keep their relative order
     * because Collections.sort is stable.
     */
    private class MenuComPare implements Comparator<MenuBean> {
        @Override
        public int compare(MenuBean o1, MenuBean o2) {
            return o1.mPosition - o2.mPosition;
        }
    }

    private String getDefaultMenuConfig() {
        // Used only when no cached configuration exists. The result goes through the same parse
        // and key check as cached JSON, so if it does not yield MenuBean keys 1 to 8,
        // createDefaultLocalData supplies the menu.
        return "{\"menus\":[{\"id\":1,\"name\":\"夜间模式\",\"order\":1,\"show\":true},"
                + "{\"id\":2,\"name\":\"离线\",\"order\":2,\"show\":true},"
                + "{\"id\":3,\"name\":\"打开文档\",\"order\":2,\"show\":false},"
                + "{\"id\":4,\"name\":\"分享文档\",\"order\":3,\"show\":true},"
                + "{\"id\":5,\"name\":\"添加书签\",\"order\":4,\"show\":true},"
                + "{\"id\":6,\"name\":\"查看书签\",\"order\":5,\"show\":true},"
                + "{\"id\":7,\"name\":\"阅读设置\",\"order\":6,\"show\":true},"
                + "{\"id\":8,\"name\":\"邮件发送\",\"order\":7,\"show\":false}]}";
    }

    public MenuMoreAdapter.OnMenuClickListener menuClickListener = new MenuMoreAdapter.OnMenuClickListener() {
        @Override
        public void onMenuClick(MenuBean menuBean) {
            // Built-in keys run their action in the switch. Keys above 9 reach the default case
            // and are handled after the switch.
            int key = menuBean.key;
            switch (key) {
                case KEY_NIGHT://夜间模式
                    if (!isNightMode) {
                        changeModel(true);
                        getContext().getString(R.string.stat_nightmodel);
                        StatisticsApi.onEventByResId("xreader", R.string.stat_nightmodel);
                    } else {
                        changeModel(false);
                        getContext().getString(R.string.stat_daymodel);
                        StatisticsApi.onEventByResId("xreader", R.string.stat_daymodel);
                    }
                    break;
                case KEY_OPEN_SOURCE:
                    // Taps within 500 ms of the previous one are ignored, and nothing happens when
                    // the source file is missing.
                    if (ViewClickUtils.isWithinInterval(500)) {
                        return;
                    }
                    if (sourceDocExist) {
                        BDReaderMenu.downSourceCLick("open_srouce_460_click", 5781);
                        BDReaderMenuManager.getInstance().toDownloadSourceDoc(getContext());
                        BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, MoreMenuNextMoveDownloadSourceDoc);
                    }
                    break;
                case KEY_CACHE_DOC:
                    // Imported documents (mImportType not 0) cannot be cached. A toast is shown,
                    // the menu stays open and no statistic is sent.
                    if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mImportType != 0) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_offline);
                        return;
                    }
                    BDReaderMenuManager.getInstance().toCacheDoc(getContext());
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, 0);
                    offlineBtnStatis();
                    break;
                case KEY_TRANSFORM_NET_DISK://转存
                    // The menu closes and the mask shows before the save flow starts.
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, 0);
                    BDReaderMenuManager.getInstance().showMask(true);
                    BDReaderMenuManager.getInstance().toTransNetDisk((Activity) getContext());
                    break;
                case KEY_OPERATE_BOOKMARK:
                    // The current label decides the direction. Icon and name flip only when the
                    // operation reports success, and the menu closes either way with the bookmark
                    // follow-up move.
                    if ("删除书签".equals(menuBean.name)) {
                        boolean success = BDReaderMenuManager.getInstance().toOperateBookmark(false);
                        if (success) {
                            setAddBookmark(false, true);
                        }
                    } else {
                        boolean success = BDReaderMenuManager.getInstance().toOperateBookmark(true);
                        if (success) {
                            setAddBookmark(true, true);
                        }
                    }
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, MoreMenuNextMoveOperateBookmark);
                    break;
                case KEY_VIEW_BOOKMARK://书签
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, MoreMenuNextMoveViewBookmark);
                    break;
                case KEY_MENU_SETTING://阅读设置
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, MoreMenuNextMoveSetting);
                    break;
                case KEY_MENU_MAIL://邮件
                    BDReaderMenuManager.getInstance().toSendEmail(getContext());
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, 0);
                    break;
                case KEY_MENU_CONTENT_SEARCH:
                    if (ViewClickUtils.isWithinInterval(500)) {
                        return;
                    }
                    BDReaderMenuManager.getInstance().toShowMoreMenu(isPdf, false, KEY_MENU_CONTENT_SEARCH);
                    break;
                default:
                    break;
            }

            // Configured entries with keys above 9 open their router target, or show a coming-soon
            // toast when no router is set. Key 9 is handled only by the switch.
            if (key > 9) {
                if (!TextUtils.isEmpty(menuBean.router)) {
                    ServiceLocator.getInstance().getAppService().route(
                            (Activity) getContext(),
                            menuBean.router);
                } else {
                    WenkuToast.showShort(getContext(), "敬请期待..");
                }
            }
        }
    };

    /**
     * 白天黑夜模式切换
     *
     * @param nightMode
     */
    final void changeModel(boolean nightMode) {
        // Sources 0, 3 and 5 switch the theme through the menu manager. Source 2 asks a
        // NormalMenuListener to set full screen with the flag. Source 1 and any other value do
        // nothing. isNightMode itself changes only through setNightModel.
        switch (openFrom) {
            case 0:
            case 3:
            case 5:
                BDReaderMenuManager.getInstance().toChangeNight(nightMode,
                        (Activity) getContext());
                break;
            case 2:
                if (ReaderMenuManager.getInstance().getMenuCommonListener() != null
                        && ReaderMenuManager.getInstance().getMenuCommonListener() instanceof BDReaderMenuInterface.NormalMenuListener) {
                    ((BDReaderMenuInterface.NormalMenuListener) ReaderMenuManager.getInstance().getMenuCommonListener())
                            .setFullScreen(nightMode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 离线文档，离线按钮点击统计
     */
    final void offlineBtnStatis() {
        String wkId = "";
        if (ReaderController2.mWkBook != null) {
            wkId = ReaderController2.mWkBook.mDocID;
        }
        String docName = "";
        if (ReaderController2.mWkBook != null) {
            docName = ReaderController2.mWkBook.mTitle;
        }
        // Sends the stat_cache event under the xreader category.
        StatisticsApi.onEventByResId("xreader", R.string.stat_cache);
    }

}
