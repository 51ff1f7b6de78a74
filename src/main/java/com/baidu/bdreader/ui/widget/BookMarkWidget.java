/*
 * Shows a book's chapter catalog in a list inside a sliding menu panel, with a button that flips
 * the list between reading order and reverse order. Loading starts when refreshCatalogList posts
 * message 5 to mHandler, which calls loadCatalog. loadCatalog fetches chapters from the catalog
 * listener on a background task and refreshes the list and update tip on the UI thread. A further
 * background task then finds the chapter for the reader's current screen and schedules a list
 * selection for it. Message 2 finally updates the empty view. isLoading keeps loads from
 * overlapping, and isPositiveOrder is shared by the reverse button and the loader so chapter
 * indexes map to the right rows.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.BDReaderMenuInterface;
import com.baidu.wenku.base.view.widget.WKCheckedTextView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogUpdateInfoEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.baidu.wenku.readermodule.R;

/**
 * Registered as a SlidingMenu slide listener; of its callbacks only onOpen does any work.
 */
public class BookMarkWidget extends RelativeLayout implements SlidingMenu.OnSlideListener {

    /**
     * Built in initView over the chapterList field, so any change to that list shows up after
     * notifyDataSetChanged.
     */
    public ChapterListAdapter catalogAdapter;
    public int defaultIconRes = R.drawable.fast_scroll_icon;
    public ImageView mEmptyImage;     // 空列表时显示的图片
    public WKTextView emptyTextView;     // 空列表时显示的文字
    public View mEmptyView;           // 空列表时显示的View
    public WKCheckedTextView catalogSelector;  // 目录选择
    public View mRootView;
    public Context mContext;
    public View catalogDivider;
    /**
     * Only onOpen writes this, setting it to true, and onClose leaves it unchanged. From the first
     * open onward, updateEmptyView may show the empty view.
     */
    public boolean isOpened = false;
    /**
     * The adapter displays this exact list object, so the reverse button and loadCatalog change
     * its contents in place rather than assigning a new list.
     */
    public ArrayList<ContentChapter> chapterList = new ArrayList<ContentChapter>();
    public BDReaderMenuInterface.IBookMarkCatalogListener catalogListener;
    public ListView catalogListView;
    /**
     * First visible row, recorded before a theme switch and restored after the adapter is
     * reattached.
     */
    public int savedScrollPosition;
    public WKTextView reverseTextView;
    public LinearLayout mTitleBar;
    public WKTextView updateTipView;
    /**
     * True while rows run in reading order. loadCatalog reads it to reverse fetched chapters and
     * to turn a chapter index into a row position.
     */
    public boolean isPositiveOrder = true;
    /**
     * Set before the background fetch starts and cleared on every path that ends the load chain. A
     * call to loadCatalog made while it is true returns at once.
     */
    public boolean isLoading = false;
    /**
     * Remembered so refreshCatalogList can reapply the current day or night colours.
     */
    public boolean isNight;


    public BookMarkWidget(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BookMarkWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BookMarkWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * With attachToRoot set to true, inflate returns this widget, so mRootView and this resolve
     * the same views.
     */
    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.bdreader_pro_widget_bookmark, this, true);
        initView();
    }

    /**
     * Must run after inflation, because every findViewById here relies on the inflated layout
     * being attached.
     */
    private void initView() {
        mTitleBar = (LinearLayout) findViewById(R.id.bdreader_titlebar);
        catalogDivider = findViewById(R.id.view_menu_catalog_divider);
        catalogSelector = (WKCheckedTextView) mRootView.findViewById(R.id.bdreader_catalogselview);
        catalogSelector.setOnClickListener(clickListener);

        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mEmptyImage = (ImageView) mEmptyView.findViewById(R.id.emptylist_image);
        mEmptyImage.setVisibility(View.VISIBLE);
        emptyTextView = (WKTextView) mEmptyView.findViewById(R.id.emptylist_first_line);

        catalogListView = (ListView) mRootView.findViewById(R.id.bdreader_catalog_listview);
        // The adapter gets the chapterList field itself, which is why later loads must fill that
        // same list rather than replace it.
        catalogAdapter = new ChapterListAdapter(mContext, chapterList);
        catalogListView.setAdapter(catalogAdapter);
        catalogListView.setOnItemClickListener(itemClickListener);
        updateTipView = (WKTextView) mRootView.findViewById(R.id.yt_menu_cataglog_updatetip);
        reverseTextView = (WKTextView) findViewById(R.id.bwb_reverse_txt);

        // Flips the order flag even when the list is empty. A later load then reverses the fetched
        // chapters to match the chosen order.
        reverseTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderTip = null;
                if (isPositiveOrder) {
                    isPositiveOrder = false;
                    orderTip = "倒序";
                } else {
                    isPositiveOrder = true;
                    orderTip = "正序";
                }
                // Reversing in place keeps the adapter's list object. For example, rows 1..10
                // become 10..1 without a reload.
                if (chapterList != null &&
                        chapterList.size() > 0) {
                    Collections.reverse(chapterList);
                    catalogAdapter.notifyDataSetChanged();
                }

                int resId = isPositiveOrder ? R.drawable.ic_menu_catalog_reverse : R.drawable.ic_menu_catalog_positive;
                Drawable drawable = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(resId);
                reverseTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                reverseTextView.setText(orderTip);
            }
        });
        // Hides the empty view at start, before any catalog has been loaded.
        updateEmptyView(false);
    }


    /**
     * 白天模式
     */
    public void setUpDayTheme() {
        // Captures the scroll row and reattaches the adapter before the adapter's theme changes,
        // so the list reopens at the same row.
        saveScrollPosition();
        catalogAdapter.setUpDayTheme();
        isNight = false;
        WKCheckedTextView catalogSelector = getCheckedTextView();
        // applyTheme also hides the list view, which becomes visible again only through
        // showListView in refreshCatalogList.
        applyTheme(isNight);
        applyFullTheme(catalogSelector, isNight);
    }

    /**
     * 夜间模式
     */
    public void setUpNightTheme() {
        saveScrollPosition();
        catalogAdapter.setUpNightTheme();
        isNight = true;
        WKCheckedTextView catalogSelector = getCheckedTextView();
        applyTheme(isNight);
        applyFullTheme(catalogSelector, isNight);
    }

    /**
     * 目录条目点击
     */
    public ListView.OnItemClickListener itemClickListener = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> arg0, final View arg1, int arg2, long arg3) {
            // 判断是否选择的是目录)
            if (catalogSelector.isChecked() && catalogListener != null) {
                // The bounds check keeps getItem from being asked for a row outside the adapter's
                // current count.
                if (arg2 >= 0 && arg2 < catalogAdapter.getCount()) {
                    ContentChapter chapter = catalogAdapter.getItem(arg2);
                    if (chapter != null) {
                        catalogListener.onCatalogPositionSelected(chapter);
                    }
                }
            }

            // Runs after any tap, even one that selected no chapter. It shows the reader menu
            // dialog and calls openOrCloseView on the same menu.
            if (mContext instanceof BDReaderActivity) {
                ((BDReaderActivity) mContext).getBDReaderMenu().showMenuDialog();
                ((BDReaderActivity) mContext).getBDReaderMenu().openOrCloseView();
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the widget. Message 5 starts a load and message 2 refreshes the empty state after one.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 2:
                    if (catalogSelector.isChecked()) {
                        // An empty adapter turns the empty view on, but only if the panel has been
                        // opened, as checked in updateEmptyView.
                        boolean isEmpty = (catalogAdapter.getCount() <= 0);
                        updateEmptyView(isEmpty);
                        catalogAdapter.notifyDataSetChanged();
                    }
                    break;

                case 5:
                    loadCatalog();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 更新目录选择控件及分割线主题
     *
     * @param selectedView
     * @param isNight
     */
    private void applyFullTheme(final WKCheckedTextView selectedView, boolean isNight) {
        if (selectedView != null) {
            selectedView.setChecked(true);
            selectedView.setTextColor(isNight ?
                    mContext.getResources().getColor(R.color.color_d9d9d9) : mContext.getResources().getColor(R.color.color_333B51));
            updateTipView.setTextColor(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getColor(isNight ? R.color.color_a8a8a8 : R.color.color_666C7D));
            catalogDivider.setBackgroundColor(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getColor(isNight ? R.color.color_0FFFFFFF : R.color.color_EDEDED));

        }
    }

    private WKCheckedTextView getCheckedTextView() {
        return catalogSelector;
    }

    /**
     * Setting a listener triggers a refresh at once, so the catalog loads as soon as a data source
     * exists.
     */
    public void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener listener) {
        catalogListener = listener;
        refreshCatalogList();
    }

    /**
     * Reacts only to the catalog selector's id. Any other view using this listener is ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // 判断是否按下目录按钮
            if ((v.getId() == R.id.bdreader_catalogselview)) {
                refreshCatalogList();
            }
        }
    };

    public void loadCatalog() {
        // Returns early while a load is running. The request is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // updateCatalog runs off the UI thread, and every view change is then posted back to it.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // With no listener there is nothing to fetch, so the flag is cleared to let a
                // later load run.
                if (null == catalogListener) {
                    isLoading = false;
                    return;
                }

                // This local list hides the field of the same name. The field is reached through
                // BookMarkWidget.this.chapterList.
                List<ContentChapter> chapterList = catalogListener.updateCatalog();

                // A null or empty result skips the list update. It only sends message 2, so the
                // empty view can reflect the current adapter count.
                if (null != chapterList && 0 != chapterList.size() && BookMarkWidget.this.chapterList != null) {
                    int chapterSize = chapterList.size();

                    // Moves to the UI thread because the tip text and the adapter's data change
                    // here.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (chapterList == null) {
                                return;
                            }
                            // The tip is filled only when the catalog update info has isFull equal
                            // to 0, and cleared otherwise. The 1000L factor does the
                            // multiplication in long arithmetic. For example, 1600000000 becomes
                            // 1600000000000 before date formatting.
                            if ( ReaderController.getInstance().getBookEntity() != null) {
                                // The book entity's pmCatalogModel field is cast to CatalogModel
                                // here.
                                CatalogModel catalogModel = (CatalogModel) ReaderController.getInstance().getBookEntity().pmCatalogModel;

                                CatalogUpdateInfoEntity catalogUpdate = catalogModel.getCatalogUpdateInfoEntity();
                                if (catalogUpdate != null && catalogUpdate.isFull == 0) {
                                    String strUpdate = String.format(
                                            mContext.getString(R.string.menu_catalog_updateinfo),
                                            catalogUpdate.updateInfoEntity.lastchaptername,
                                            NumberFormatUtils.getDateFormatStr(catalogUpdate.updateInfoEntity.lastupdatetime * 1000L));
                                    updateTipView.setText(strUpdate);
                                }else {
                                    updateTipView.setText("");
                                }
                            }

                            if (null != BookMarkWidget.this.chapterList && chapterList != null && chapterList.size() > 0) {
                                // The list is refilled in place rather than reassigned, so it
                                // stays the same object passed to ChapterListAdapter in initView.
                                // Fetched chapters arrive in reading order. They are flipped here
                                // so they match the order currently shown after the user has
                                // toggled 倒序.
                                if (!isPositiveOrder) {
                                    Collections.reverse(chapterList);
                                }
                                BookMarkWidget.this.chapterList.clear();
                                BookMarkWidget.this.chapterList.addAll(chapterList);

                                catalogAdapter.notifyDataSetChanged();
                            }

                            // Back to a background task to work out which chapter matches the
                            // reader's current screen.
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    if (chapterList == null) {
                                        return;
                                    }
                                    // Each early exit below clears isLoading without sending
                                    // message 2, so the empty view is not refreshed on these
                                    // paths.
                                    if ( mContext == null ) {
                                        isLoading = false;
                                        return;
                                    }
                                    if ( !(mContext instanceof BDReaderActivity) ) {
                                        isLoading = false;
                                        return;
                                    }
                                    if ( ((BDReaderActivity)mContext).getBDReaderMenu() == null ) {
                                        isLoading = false;
                                        return;
                                    }

                                    // The screen index of the reader's current page is what
                                    // ChapterLocator uses to find the chapter.
                                    int curPageIndex = ((BDReaderActivity)mContext).getBDReaderMenu().getScreenIndex();
                                    ChapterInfoModel model = ChapterLocator.getInstance().getChapterInfoModel(curPageIndex);
                                    if (model != null) {
                                        // Treats model.id as one-based, so a chapter with id 5
                                        // gives index 4.
                                        final int index = model.id - 1;
                                        if (index <= chapterList.size() - 1 && catalogListView != null) {
                                            // View.postDelayed runs the selection on the UI thread
                                            // 30 ms later. The size is checked again there because
                                            // the list may change in between.
                                            catalogListView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (catalogListView == null || chapterList == null || chapterList.size() < index + 1) {
                                                        return;
                                                    }

                                                    int pos;
                                                    // Maps the chapter index to a row. With 10 chapters
                                                    // and index 2, reading order selects row 2 and
                                                    // reverse order selects row 10 - 1 - 2 = 7.
                                                    if (isPositiveOrder) {
                                                        pos = index;
                                                    } else {
                                                        pos = chapterList.size() - 1 - index;
                                                    }
                                                    if (catalogAdapter != null) {
                                                        catalogAdapter.setCurrentChapter(chapterList.get(pos));
                                                    }
                                                    catalogListView.setSelection(pos);

                                                }
                                            }, 30);
                                        }

                                    } else {
                                        // With no chapter model for the page, a range search is
                                        // used only if the first chapter has no JSON content.
                                        // Otherwise the current-chapter mark is cleared.
                                        if (chapterList.get(0) != null && chapterList.get(0).mJsonContent == null) {
                                            final int index = ChapterLocator.getInstance().indexOfChapterInRange(chapterList, curPageIndex);
                                            // A result of -1 means no chapter covers the page, so
                                            // nothing is marked or selected.
                                            if (index <= chapterList.size() - 1 && index > -1) {
                                                if (null != catalogAdapter) {
                                                    catalogAdapter.setCurrentChapter(chapterList.get(index));
                                                }

                                                if (catalogListView != null) {
                                                    catalogListView.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (catalogListView != null) {
                                                                catalogListView.setSelection(index);
                                                            }
                                                        }
                                                    }, 30);
                                                }
                                            }
                                        } else {
                                            if (null != catalogAdapter) {
                                                catalogAdapter.setCurrentChapter(null);
                                            }
                                        }
                                    }

                                    // Asks the UI thread to refresh the empty view and list, then
                                    // clears the flag so the next load can start.
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(2);
                                    }
                                    isLoading = false;
                                }
                            });
                        }
                    });
                } else {
                    // Taken for an empty or null fetch result.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(2);
                    }
                    isLoading = false;
                }
            }
        });
    }

    //设置目前阅读位置
    public void setFromNoteFlag() {
        refreshCatalogList();
    }

    /**
     * Hides the empty image and text, reapplies the theme, shows the list and queues a single
     * load.
     */
    private void refreshCatalogList() {
        boolean isEmpty = true;
        if ((catalogAdapter != null) && (catalogAdapter.getCount() > 0)) {
            isEmpty = false;
        }
        // 清空空列表
        mEmptyImage.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);

        // For an empty list, the empty view keeps its current visibility until message 2 arrives
        // after the load.
        if (!isEmpty) {
            updateEmptyView(false);
        }
        // applyTheme hides the list, so showListView must follow it or the catalog would stay
        // invisible.
        applyTheme(isNight);
        applyFullTheme(catalogSelector, isNight);
        showListView(catalogListView);
        // Removing any pending message 5 first means several quick refreshes start only one load.
        mHandler.removeMessages(5);
        mHandler.sendEmptyMessage(5);
    }

    /**
     * 隐藏ListView
     */
    private void hideListView(final ListView listView) {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示ListView
     */
    private void showListView(final ListView listView) {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新主题
     *
     * @param isNight
     */
    private void applyTheme(boolean isNight) {
        // Without a selector, the list is not hidden either.
        if (catalogSelector == null) {
            return;
        }
        applySelectorTheme(catalogSelector, isNight);
        hideListView(catalogListView);
    }

    /**
     * 更新目录选择控件主题
     *
     * @param selectedView
     * @param isNight
     */
    private void applySelectorTheme(final WKCheckedTextView selectedView, boolean isNight) {
        // Unlike applyFullTheme, this leaves the divider's colour unchanged.
        if (selectedView != null) {
            selectedView.setChecked(true);
            selectedView.setTextColor(isNight ?
                    mContext.getResources().getColor(R.color.color_d9d9d9) : mContext.getResources().getColor(R.color.color_333B51));
            updateTipView.setTextColor(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getColor(isNight ? R.color.color_a8a8a8 : R.color.color_666C7D));
        }
    }

    /**
     * The empty view appears only when the list is empty and the panel has been opened. The image
     * and text are filled only while the selector is checked, which restores what
     * refreshCatalogList hid.
     */
    private void updateEmptyView(boolean isEmpty) {
        if (isEmpty && isOpened) {
            if (catalogSelector.isChecked()) {
                mEmptyImage.setImageResource(R.drawable.bg_tip);
                mEmptyImage.setVisibility(View.VISIBLE);
                emptyTextView.setText(R.string.bdreader_catalog_empty_msg);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reattaching the adapter resets the scroll, so the saved first visible row is selected again
     * afterwards.
     */
    private void saveScrollPosition() {
        savedScrollPosition = catalogListView.getFirstVisiblePosition();
        catalogListView.setAdapter(catalogAdapter);
        catalogListView.setSelection(savedScrollPosition);
    }

    @Override
    public void onClose() {
    }

    /**
     * Records that the panel has been opened and reloads the catalog, so the list reflects the
     * chapters at that moment.
     */
    @Override
    public void onOpen() {
        isOpened = true;
        if (catalogSelector.isChecked()) {
            refreshCatalogList();
        }
    }

    @Override
    public void onScrolling(float pct) {
    }


    //===========================================================
    // 添加getter或setter方法
    //===========================================================

    public ArrayList<ContentChapter> getContentChapters() {
        return chapterList;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    
    /**
     * Pushes the title bar down by holeSize[1] when the screen has a hole, which requires at least
     * two entries in holeSize. LayoutParams here resolves to RelativeLayout.LayoutParams,
     * inherited from the superclass.
     */
    public void setScreenHoleStyle(){
        if(BDReaderActivity.isHoleScreen && BDReaderActivity.holeSize != null
                && BDReaderActivity.holeSize.length > 1) {
            if (mTitleBar != null) {
                LayoutParams lp = (LayoutParams) mTitleBar.getLayoutParams();
                if (lp != null) {
                    lp.topMargin = BDReaderActivity.holeSize[1];
                }
            }
        }
    }

}
