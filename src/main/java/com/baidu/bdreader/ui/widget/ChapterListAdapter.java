/*
 * Renders each chapter of a book's table of contents as a list row with its name indented by
 * level, a lock icon when the chapter can't be read, and a colour for the locked or current
 * chapter. The colours and lock drawable live in fields filled from resources by loadThemeColors
 * at construction or by setUpNightTheme, and each theme switch calls notifyDataSetChanged so that
 * visible rows redraw. getView reads those fields, currentChapter and the book entity held by the
 * ReaderController singleton. It styles a row only when the context is a BDReaderActivity whose
 * reader menu is non-null.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

import java.util.ArrayList;

import com.baidu.wenku.readermodule.R;

/**
 * 目录列表，数据适配器
 * 
 *
 */
public class ChapterListAdapter extends ArrayAdapter<ContentChapter> {
	
	/**
	 * Serves three uses: reading resources, inflating rows, and the BDReaderActivity check in
	 * getView.
	 */
	public Context mContext;
	public int mTextColor;
    /**
     * Matched against rows by mPage and mParagraph values, not by object identity.
     */
    public ContentChapter currentChapter;
    public int selectedColor;

    public Drawable payDrawable;
    public int lockedTextColor;
    public int dividerColor ;
	
	/**
	 * Layout id 0 is passed to the superclass because getView inflates its own row layout.
	 */
	public ChapterListAdapter(Context context, ArrayList<ContentChapter> lst) {
		super(context, 0, lst);
		mContext = context;

        loadThemeColors();
	}

    /**
     * 设置当前章节，列表中高亮显示
     * @param currentChapter
     */
    public void setCurrentChapter(ContentChapter currentChapter) {
        // Only stored here; rows change on the next getView, so the caller must refresh the list
        // to see the new highlight.
        this.currentChapter = currentChapter;
    }

    /**
     * 加载日间主题的颜色和图标
     */
    private void loadThemeColors() {
        // The day palette, also used by setUpDayTheme to overwrite every night value.
        selectedColor = mContext.getResources().getColor(R.color.color_047DFE);

        mTextColor = mContext.getResources().getColor(R.color.color_333B51);

        lockedTextColor = mContext.getResources()
                .getColor(R.color.color_999DA8);

        dividerColor = mContext.getResources().getColor(
                R.color.color_EDEDED);

        payDrawable = mContext.getResources().getDrawable(
                R.drawable.bdreader_should_pay);

    }

    /**
     * selectedColor is left unchanged, so the current-chapter highlight is the same in both
     * themes.
     */
    public void setUpNightTheme() {
        {
            mTextColor = mContext.getResources().getColor(R.color.color_d9d9d9);

            lockedTextColor = mContext.getResources()
                    .getColor(R.color.color_7f7f7f);

            dividerColor = mContext.getResources().getColor(
                    R.color.color_0FFFFFFF);

            payDrawable = mContext.getResources().getDrawable(
                    R.drawable.bdreader_should_pay_night);
        }

        notifyDataSetChanged();
    }

    public void setUpDayTheme() {
        loadThemeColors();

        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		int count = super.getCount();
		return count;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		View view = null;
        ViewHolder holder = null;
		int catalogCount = getCount();
        ContentChapter chapter = null;
        // A position past the end leaves chapter null, and the row is then returned without
        // styling.
        if (catalogCount > 0 && position < catalogCount) {
        	chapter = getItem(position);
        }
        // Standard holder recycling: the tag lets a reused row skip the findViewById lookups.
        if(convertView == null){
            holder = new ViewHolder();
            
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.bdreader_catalog_list_item, parent, false);
            holder.chapterName = (WKTextView) view.findViewById(R.id.bdreader_tv_chapter_name);
            holder.payState = (ImageView) view.findViewById(R.id.pay_state);
            holder.divider = (ImageView) view.findViewById(R.id.listview_divider);

            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // When any check below fails, a recycled row keeps the text and colours of the chapter it
        // last showed.
        if(holder != null && chapter != null) {
            if (mContext != null && mContext instanceof BDReaderActivity) {
                BDReaderActivity bdReaderActivity = (BDReaderActivity) mContext;
                if (bdReaderActivity.getBDReaderMenu() != null) {
                    StringBuilder lead = new StringBuilder();
                    int level = 0;
                    try {
                        // A non-numeric level keeps 0. Levels 0 and 1 get no indent, and level 3
                        // gets two full-width spaces.
                        level = Integer.parseInt(chapter.mLevel);
                    } catch (NumberFormatException e) {

                    }
                    for (int i = 1; i < level; i++) {
                        lead.append("　");//sbc 空格
                    }

                    holder.chapterName.setText(lead.toString()
                            + chapter.mChapterName);

                    holder.divider.setBackgroundColor(dividerColor);
                    holder.chapterName.setTextColor(mTextColor);
                    // 设置付费与否
                    boolean unlocked = isChapterUnlocked(chapter);
                    if (unlocked) {
                        holder.payState.setImageDrawable(null);
                        holder.chapterName.setTextColor(mTextColor);
                    } else {
                        holder.payState.setImageDrawable(payDrawable);
                        holder.chapterName.setTextColor(lockedTextColor);
                    }

                    // For example, with current page "5" and paragraph "2", only rows whose mPage
                    // is "5" and whose mParagraph is "2" turn selectedColor.
                    if (currentChapter != null
                            && currentChapter.mPage != null
                            && currentChapter.mParagraph != null
                            && currentChapter.mPage.equals(chapter.mPage)
                            && currentChapter.mParagraph.equals(chapter.mParagraph)) {
                        holder.chapterName
                                .setTextColor(selectedColor);
                    }

                }
            }
        }
		
		return view;
	}

    /**
     * With no book loaded, every chapter counts as locked. A paid chapter or a paid book unlocks
     * it. Under strategy type 1, pmCanReadWhole == 1 unlocks all chapters, and any other case
     * stays locked.
     */
    private boolean isChapterUnlocked(ContentChapter catalog) {

        BookEntity bookEntity = ReaderController.getInstance().getBookEntity();

        if (bookEntity == null)
            return false;
        if (catalog.mHasPaid == 1 || bookEntity.pmBookHasPaid)
            return true;
        if (bookEntity.pmBookStrategyType == 1) { // 策略类型为1时，pmCanReadWhole为1则可读全本
            return bookEntity.pmCanReadWhole == 1;
        }
        return false;
    }

    /**
     * Caches the three row views so they are looked up once per inflated row.
     */
    private static class ViewHolder {

        public WKTextView chapterName;

        public ImageView payState;

        public ImageView divider;
    }

}
