/*
 * Builds the reader's root layout, which holds a header bar, an annotation bubble card and a note
 * view, and keeps the header in step with the current book and theme. initView inflates the
 * layout, sizes the header to sit below the status bar, and registers the note view with
 * BookReaderManager as the notation listener. finish() must be called when the view is done,
 * because it undoes that registration and removes the header's phone listener. When a book is
 * loaded, the header's colours, title and background are applied at construction.
 */
package com.baidu.wenku.bdreader.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.AnnotationCardView;
import com.baidu.wenku.bdreader.ui.BDReaderHeaderView;
import com.baidu.wenku.bdreader.ui.BDReaderNoteView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;
import com.baidu.wenku.reader.R;

public class FixRootView extends RelativeLayout {

	public BDReaderHeaderView headerView;

	public AnnotationCardView annotationCardView;

	public BDReaderNoteView noteView;

	/**
	 * Source of the PPT page number; it stays null unless setPageNumListener is called.
	 */
	public PageNumListener pageNumListener;

	public FixRootView(Context context) {
		super(context);
		initView(context);
	}

	public FixRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setPageNumListener(PageNumListener pageNumListener) {
		this.pageNumListener = pageNumListener;
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.fix_root_view, this);
		this.headerView = ((BDReaderHeaderView) findViewById(R.id.bdreader_list_header_view));
		int statusBarHeight = ScreenUtils2.getStatusBarHeight(context);
		int height = (int) this.getResources().getDimension(R.dimen.bdreader_header_view_height);
		LayoutParams headerLayoutParams = (LayoutParams) this.headerView.getLayoutParams();
		// The header is stretched by the status bar height and padded by the same amount, so its
		// content starts below the bar. For example, a 60px status bar and a 120px dimension give
		// a 180px header with 60px of top padding.
		headerLayoutParams.height = statusBarHeight + height;
		this.headerView.setPadding(0, statusBarHeight, 0, 0);
		this.annotationCardView = ((AnnotationCardView) findViewById(R.id.bdreader_reader_notice_card));
		this.noteView = (BDReaderNoteView) findViewById(R.id.bdreader_reader_note);
		// This registration lasts until finish() replaces it with null.
		BookReaderManager.getInstance().setNotationListener(this.noteView);
		// Without a loaded book, no theme, title or background is applied here.
		if (ReaderController2.mWkBook != null) {
			resetHeaderViewInfo(ReaderThemeManager.getInstance()
					.getBackgroundColor());
			this.updateHeaderTitle();
			if (!ReaderController2.mWkBook.isPPT()) {
				this.refreshHeaderViewBackground();
			}
		}
	}

	/**
	 * 展示或隐藏基础气泡卡片
	 */
	public void showOrHideAnnotationCardView(ImageView imageView, String text, int type, String book) {
		if (this.annotationCardView == null)
			return;
		int[] location = new int[2];
		// Window coordinates and the icon's size are handed to the card, so the card's showOrHide
		// can place itself relative to the tapped icon; the night-mode flag goes along with them.
		imageView.getLocationInWindow(location);
		this.annotationCardView.showOrHide(location[0], location[1],
				imageView.getWidth(), imageView.getHeight(), text, type, book, ReaderFlags.isNightMode);
	}

	public void finish() {
		if (headerView != null) {
			headerView.removePhoneListener();
		}
		BookReaderManager.getInstance().setNotationListener((IBDReaderNotationListener) null);
	}

	/**
	 * 获得当前ppt页码
	 */
	public int getCurrentPptPageNum() {
		if (pageNumListener != null) {
			return pageNumListener.getPageNum();
		}
		// Returns 0 when no listener has been set.
		return 0;
	}

	/**
	 * 更新header背景
	 */
	public void refreshHeaderViewBackground() {
		if (this.headerView != null)
			this.headerView.refreshBackground();
	}

	public void setHeaderViewVisibility(int visibility) {
		if (this.headerView != null) {
			this.headerView.setVisibility(visibility);
		}
	}

	/**
	 * 更新标题
	 */
	private void updateHeaderTitle() {
		String title = ReaderController2.mWkBook.mTitle
				+ ReaderController2.mWkBook.mSubTitle;
		// Skipped when the combined text is empty, which leaves the layout's title as it is.
		if (TextUtils.isEmpty(title))
			return;
		headerView.setTitleText(title);
	}

	/**
	 * 根据当前背景颜色设置刷新header
	 */
	public void resetHeaderViewInfo(int backgroundIndex) {
		if (this.headerView == null)
			return;
		int textColor = 0;
		// If the theme lookup throws, the method returns and leaves the header's colours,
		// background and typeface untouched.
		try {
			textColor = ReaderThemeManager.getInstance().getThemeColor(
					backgroundIndex);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Night mode replaces the theme text colour with a fixed colour.
		if (ReaderFlags.isNightMode) {
			textColor = Color.parseColor("#55585c");
		}
		this.refreshHeaderViewBackground();
		headerView.setTextColor(textColor);
		headerView.resetTypeface();
	}

}
