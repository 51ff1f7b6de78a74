/*
 * Side-menu panel that shows either the reader's bookmarks or its table of contents in one
 * RecyclerView, switched by two checked tabs. Content comes from an IBookMarkCatalogListener:
 * bookmarks are fetched synchronously, while catalog chapters arrive through a callback and are
 * turned into BookCatalog rows. When the sliding menu opens, onOpen marks the panel open and
 * reloads whichever tab is checked. Tapping a row closes the reader page expansion, passes the
 * choice back through the listener and closes the side menu. The day and night setters recolor the
 * tabs and hide the list until the next refresh.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.wenku.base.view.widget.WKCheckedTextView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.menu.SlidingMenu;
import com.baidu.wenku.bdreader.ui.adapter.DocSideAdapter;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.bean.BookCatalog;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.DocExtraEntity;

import java.util.ArrayList;
import java.util.List;

public class BookMarkWidget extends RelativeLayout implements SlidingMenu.OnSlideListener {
    public transient /* synthetic */ FieldHolder $fh;
    public RecyclerView recyclerView;
    public DocSideAdapter docSideAdapter;
    public WKTextView emptyTextView;
    /**
     * Picks the day or night background drawables for both tabs in updateTabStyles.
     */
    public boolean isNight;
    public WKCheckedTextView bookMarkTab;
    public WKCheckedTextView catalogTab;
    public BDReaderMenuInterface.IBookMarkCatalogListener catalogListener;
    /**
     * Set by onOpen. The empty-list hint is only shown while this is true, and onClose leaves it
     * unchanged.
     */
    public boolean isOpen;
    public int selectedColor;
    public int unselectedColor;


    /**
     * Tapping the tab that is already checked does nothing. Tapping the other one calls switchTab,
     * which flips both tabs and loads the new list.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bdreader_bookmarkselview) {
                if (!bookMarkTab.isChecked()) {
                    switchTab();
                }

            } else if (v.getId() == R.id.bdreader_catalog_text) {
                if (!catalogTab.isChecked()) {
                    switchTab();
                }

            }

        }
    };

    /**
     * Bridges adapter row events to catalogListener. Bookmarks are forwarded as they are, and
     * catalog rows are first converted into a BookMark position.
     */
    public DocSideAdapter.IDocSideListener sideListener = new DocSideAdapter.IDocSideListener() {


        @Override
        public void onItemClick(DocExtraEntity doc) {

            // UI反馈,关闭菜单面板
            BookReaderManager.getInstance().expandReaderPage(false);
            if (catalogListener != null) {
                if (doc instanceof BookMark) {
                    catalogListener.onBookPositionSelected((BookMark) doc);
                } else if (doc instanceof BookCatalog) {
                    BookCatalog catalog = (BookCatalog) doc;
                    BookMark mark = new BookMark();

                    // The catalog indices are taken as 1-based and shifted to 0-based, with zero
                    // or negative values clamped to 0. For example, page 3, paragraph 0, word 5
                    // gives p=2, s=0, e=4.
                    int p = catalog.getPageIndex();
                    int s = catalog.getParaIndex();
                    int e = catalog.getWordIndex();
                    p = p > 0 ? p - 1 : 0;
                    s = s > 0 ? s - 1 : 0;
                    e = e > 0 ? e - 1 : 0;

                    // Builds the position as "page:page:paragraph:word", with the page index
                    // written twice. The example above becomes "2:2:0:4".
                    StringBuilder markPos = new StringBuilder();
                    markPos.append(p + "");
                    markPos.append(":");
                    markPos.append(p);
                    markPos.append(":");
                    markPos.append(s);
                    markPos.append(":");
                    markPos.append(e);

                    mark.mPosition = markPos.toString();

                    catalogListener.onCatalogSelected(mark, catalog.getExtraInfo().length());
                }
            }

            // Runs whether or not a listener is set, so the side menu closes after any row tap
            // once businessRootView exists.
            if (ReaderMenuManager.businessRootView != null) {
                ReaderMenuManager.businessRootView.showMenuDialog();
                ReaderMenuManager.businessRootView.closeSideMenu(true);
            }

        }

        @Override
        public void onDeleteBookmark(BookMark b) {
            if (catalogListener != null) {
                catalogListener.onBookmarkDelete(b);
            }
            // Checks the adapter count after the listener has handled the deletion. It only shows
            // the hint when the list is now empty, and never hides it here.
            if (docSideAdapter.getItemCount() <= 0) {
                updateEmptyHint(true);
            }

        }
    };

    public Context mContext;
    /**
     * Only this constructor sets mContext before initView. initView sets it again in every case.
     */
    public BookMarkWidget(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        isOpen = false;
        isNight = false;
        this.mContext = context;
        initView(context);
    }

    public BookMarkWidget(Context context, AttributeSet attrs) {

        super(context, attrs);
        isOpen = false;
        isNight = false;
        initView(context);
    }

    public BookMarkWidget(Context context) {

        super(context);
        isOpen = false;
        isNight = false;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with attachToRoot true returns this widget, so the findViewById calls below
        // search the widget's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.bdreader_widget_bookmark, this, true);

        bookMarkTab = (WKCheckedTextView) view.findViewById(R.id.bdreader_bookmarkselview);
        catalogTab = (WKCheckedTextView) view.findViewById(R.id.bdreader_catalog_text);

        bookMarkTab.setOnClickListener(tabClickListener);
        catalogTab.setOnClickListener(tabClickListener);

        emptyTextView = (WKTextView) view.findViewById(R.id.emptylist_first_line);
        emptyTextView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.bookmark_listview);
        docSideAdapter = new DocSideAdapter(context);
        docSideAdapter.setItemListener(sideListener);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(docSideAdapter);

        selectedColor = getResources().getColor(R.color.bdreader_catalogandbookmark_tab_selected);
        unselectedColor = getResources().getColor(R.color.bdreader_catalogandbookmark_tab_unselected);

        // Hides the hint at start-up. isOpen is still false here, so no hint could show anyway.
        updateEmptyHint(false);

        // catalogListener cannot be set yet during construction, so both load methods do nothing
        // at this point. Real content first loads in onOpen.
        refreshContent();
    }

    /**
     * Switches the adapter and tab colors to night mode. The list is hidden and stays hidden until
     * refreshContent runs again, for example on the next onOpen.
     */
    public void setUpNightTheme() {
        // 更改adapter的主题
        docSideAdapter.setNightMode(true);
        isNight = true;
        selectedColor = getResources().getColor(R.color.bdreader_catalogandbookmark_tab_selected_night);
        unselectedColor = getResources().getColor(R.color.bdreader_catalogandbookmark_tab_unselected_night);
        hideView(recyclerView);
        updateTabStyles();
    }

    public void setUpDayTheme() {
        // 更改adapter的主题
        docSideAdapter.setNightMode(false);
        isNight = false;
        selectedColor = getResources().getColor(R.color.bdreader_catalogandbookmark_tab_selected);
        unselectedColor = getResources().getColor(R.color.bdreader_catalogandbookmark_tab_unselected);
        hideView(recyclerView);
        updateTabStyles();
    }


    /**
     * 加载书签
     */
    private void loadBookmarks() {

        // If the listener is missing or returns null, the adapter and hint keep their previous
        // state.
        List<BookMark> bookMarks = null;
        if (catalogListener != null) {
            bookMarks = catalogListener.updateBookMark();
        }
        if (bookMarks != null && docSideAdapter != null) {
            docSideAdapter.addBookmarks(bookMarks);
            updateEmptyHint(!(docSideAdapter.getItemCount() > 0));
        }

    }

    /**
     * 加载目录
     */
    private void loadCatalog() {
        if (catalogListener != null) {
            // The callback may run after this method returns. It replaces the adapter content with
            // either nothing or the parsed catalog.
            catalogListener.updateCatalog(new BDReaderMenuInterface.ChapterCallback() {

                @Override
                public void onChaptersLoaded(List<ContentChapter> chapters) {
                    if (chapters == null || chapters.isEmpty()) {
                        docSideAdapter.addBookmarks(null);
                        updateEmptyHint(true);
                        return;

                    }

                    List<BookCatalog> catalogs = new ArrayList<BookCatalog>();
                    for (ContentChapter c : chapters) {
                        try {
                            // An empty page or paragraph string counts as 0. A chapter whose
                            // number fails to parse is logged and skipped, so the list can be
                            // shorter than chapters.
                            int page = TextUtils.isEmpty(c.mPage) ? 0 : Integer.parseInt(c.mPage);
                            int paragraph = TextUtils.isEmpty(c.mParagraph) ? 0 : Integer.parseInt(c.mParagraph);
                            catalogs.add(new BookCatalog(page, paragraph, c.mChapterName));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // 设置适配器
                    docSideAdapter.addCatalogs(catalogs);

                    // Computed from the adapter after addCatalogs, so a list where every chapter
                    // failed to parse still shows the empty hint.
                    boolean isBlank = !(docSideAdapter.getItemCount() > 0);

                    updateEmptyHint(isBlank);
                }

            });
        }
    }


    /**
     * Both tab appearance and list contents depend only on bookMarkTab's checked state. Any tab
     * other than bookmarks being checked loads the catalog.
     */
    private void refreshContent() {

        // hide 递进影响, 先隐藏, 再显示
        hideView(recyclerView);

        // 设置tab标识
        updateTabStyles();

        // show
        showView(recyclerView);

        if (bookMarkTab == null) {
            return;
        }
        // When the bookmark tab is unchecked, the catalog is loaded even if catalogTab is also
        // unchecked.
        if (bookMarkTab.isChecked()) {
            loadBookmarks();
        } else {
            loadCatalog();
        }
    }

    /**
     * Text color shows which tab is checked, using the current day or night colors. The background
     * drawable depends only on isNight.
     */
    private void updateTabStyles() {
        if (bookMarkTab != null) {
            if (bookMarkTab.isChecked()) {
                bookMarkTab.setTextColor(selectedColor);
            } else {
                bookMarkTab.setTextColor(unselectedColor);
            }
            if (isNight) {
                bookMarkTab.setBackgroundResource(R.drawable.bdreader_checked_btn_left_night);
            } else {
                bookMarkTab.setBackgroundResource(R.drawable.bdreader_checked_btn_left_day);
            }
        }

        if (catalogTab != null) {
            if (catalogTab.isChecked()) {
                catalogTab.setTextColor(selectedColor);
            } else {
                catalogTab.setTextColor(unselectedColor);
            }
            if (isNight) {
                catalogTab.setBackgroundResource(R.drawable.bdreader_checked_btn_right_night);
            } else {
                catalogTab.setBackgroundResource(R.drawable.bdreader_checked_btn_right_day);
            }
        }
    }

    /*
     * 两个tab之间进行切换,
     */
    private void switchTab() {

        // Only bookMarkTab is read, and catalogTab is always set to its opposite, so after any
        // switch exactly one tab is checked.
        if (bookMarkTab.isChecked()) {
            bookMarkTab.setChecked(false);
            catalogTab.setChecked(true);
            loadCatalog();
        } else {
            bookMarkTab.setChecked(true);
            catalogTab.setChecked(false);
            loadBookmarks();
        }

        updateTabStyles();
    }

    private void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    private void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The message text depends on which tab is checked at the moment it is shown. Any call made
     * before onOpen hides the hint.
     */
    private void updateEmptyHint(boolean isEmpty) {

        if (isEmpty && isOpen) {

            if (bookMarkTab.isChecked()) {
                emptyTextView.setText(R.string.bdreader_bookmark_empty_msg);
            } else {
                emptyTextView.setText(R.string.bdreader_catalog_empty_msg);
            }

            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before onOpen or a tab switch, otherwise nothing is loaded into the list.
     */
    public void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener catalogListener) {
        this.catalogListener = catalogListener;
    }


    /**
     * Marks the panel open before refreshing, so an empty result from the load can show the hint.
     */
    @Override
    public void onOpen() {
        isOpen = true;
        refreshContent();
    }

    /**
     * Closing the menu does not reset isOpen or clear the list.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void onScrolling(float value) {

    }
}
