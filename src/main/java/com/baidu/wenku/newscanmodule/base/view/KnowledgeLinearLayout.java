/*
 * Lays out KnowledgeItem labels, added one at a time by add, in a single row and reports taps on
 * them through OnItemClickListener. Measuring walks the children left to right, stops at the first
 * one that no longer fits, and records the entities of those that fit in selectBean. Layout then
 * places the same children, shifted by centerOffset when centering is on. Once a child overflows,
 * full stays set and add refuses new items until clean resets the state and removes all views.
 */
package com.baidu.wenku.newscanmodule.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.newscanmodule.bean.EntBinList.EntBin;
import com.baidu.wenku.newscanmodule.main.wordmatch.ScanCacheManager;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeLinearLayout extends ViewGroup implements View.OnClickListener{
	public int horizontalSpacing;
	public int verticalSpacing;
	/**
	 * Holds the entities of items that fitted during measuring. It grows only in onMeasure,
	 * shrinks in delete and clean, and backs isEmpty.
	 */
	public List<EntBin> selectBean = new ArrayList<EntBin>();
	public boolean full = false;
	public boolean fitting = true;
	public int centerOffset = 0;
	public boolean centered = false;
	public OnItemClickListener itemClickListener;
	
	public KnowledgeLinearLayout(Context context){
		super(context);
		full = false;
		fitting = true;
	}
	
	public KnowledgeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		full = false;
		fitting = true;
	}

	public KnowledgeLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		full = false;
		fitting = true;
	}
	
	/**
	 * Sets the horizontal spacing between views.
	 * @param pixels the horizontal spacing to be used between views.
	 */
	public void setHorizontalSpacing(int pixels) {
		horizontalSpacing = pixels;
	}
	
	/**
	 * Sets the vertical spacing between views.
	 * @param pixels the vertical spacing to be used between views.
	 */
	public void setVerticalSpacing(int pixels) {
		verticalSpacing = pixels;
	}
	
	/**
	 * Causes this group to center the views it contains.
	 * @param flag a boolean flag;
	 */
	public void isCenter(boolean flag) {
		centered = flag;
	}
	
	public void setItemClickListener(OnItemClickListener listener){
		itemClickListener = listener;
	}
	
	public boolean isEmpty(){
		return selectBean.size() == 0;
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int viewCount = getChildCount();
		int strLength = getPaddingLeft();
		int lineHeight = getPaddingTop();
		int maxLineHeight = 0;
		int linewidth = 0;
		int vCount = 0;
		for (int i = 0; i < viewCount; i++) {
			View cChild = getChildAt(i);
			if (cChild.getVisibility() != View.GONE) {
				vCount++;
				// Children are measured with no size limit so each reports its natural width;
				// overflow is then decided below rather than by shrinking them.
				cChild.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
				int cWidth = cChild.getMeasuredWidth();
				// Runs before the fit check, so the first child that overflows still counts toward
				// the row height.
				maxLineHeight = Math.max(maxLineHeight, cChild.getMeasuredHeight() + verticalSpacing);
				// With no padding, width 300, spacing 10 and children of width 100, 80 and 120,
				// strLength goes 0, 110, 200. Then 200 + 120 = 320 exceeds 300, so the third child
				// and all later ones are left out.
				if (strLength + cWidth > selfWidth) {
					full = true;
					fitting = false;
					break;
				}
				if(cChild instanceof KnowledgeItem ){
					// Adds each fitted entity once, skipping any that containsBin reports as
					// already in selectBean, since measuring can run many times.
					if(!ScanCacheManager.getInstance().containsBin(selectBean, ((KnowledgeItem) cChild).entity)){
						selectBean.add(((KnowledgeItem) cChild).entity);
					}
				}
				strLength += cWidth + horizontalSpacing;
				linewidth += cWidth + horizontalSpacing;
			}
		}
		// Drops the trailing spacing added after the last fitted child; in the example above,
		// linewidth becomes 110 + 90 - 10 = 190.
		if(vCount > 0){
			linewidth= linewidth-horizontalSpacing;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int finalHeight = selfHeight;
		switch (heightMode) {
		case MeasureSpec.UNSPECIFIED:
			// Height is the top padding plus the tallest child plus verticalSpacing; EXACTLY keeps
			// the given size minus vertical padding.
			finalHeight = lineHeight + maxLineHeight;
			break;
		case MeasureSpec.AT_MOST:
			finalHeight = Math.min(lineHeight + maxLineHeight, selfHeight);
			break;
		}
		// Half of the unused width; for width 300 and linewidth 190 this is 55, which onLayout
		// adds to the starting x when centered.
		centerOffset = (selfWidth - linewidth)/2;
		setMeasuredDimension(selfWidth, finalHeight);
	};

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		final int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		
		if(centered) {
			xpos += centerOffset;
		}
		
		boolean newLine = true;
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final int childw = child.getMeasuredWidth();
				final int cHeight = child.getMeasuredHeight();
				// The first child past the right edge r - l ends the row; it and the children
				// after it get no layout position.
				if (xpos + childw > width){
					full = true;
					fitting = false;
					break;
				}
				if (newLine) newLine = false;
				child.layout(xpos, ypos, xpos+childw, ypos+cHeight);
				xpos += childw + horizontalSpacing;
			}
		}
	}
	
	public void add(EntBin entBin,boolean isChecked){
		if (!full) {
			KnowledgeItem kItem = new KnowledgeItem(getContext(),isChecked,entBin);
			kItem.setOnClickListener(KnowledgeLinearLayout.this);
			LayoutParams layParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			kItem.setLayoutParams(layParams);
			addView(kItem, -1);
		} else {
			// When full, the entity is dropped and only fitting is set back to true.
			if (!fitting) {
				fitting = true;
			}
		}
	}

	public void selectItem(EntBin entBin){
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Every child is assumed to be a KnowledgeItem. Items match by entName: the matching
			// one is checked and all others unchecked, and a null entBin unchecks every item.
			KnowledgeItem newItem = (KnowledgeItem) getChildAt(i);
			if(entBin!=null)
				if(newItem.entity.entName.equals(entBin.entName)){
				newItem.setIsCheck(true);
				continue;
			}
			newItem.setIsCheck(false);
		}
		invalidate();
	}
	/**
	 * 删除选中的item
	 * @param entBin
	 */
	public void delete(EntBin entBin){
		int totalChild = getChildCount();
		for (int i = 0; i < totalChild; i++) {
			KnowledgeItem item = (KnowledgeItem)getChildAt(i);
			// Matches by reference and removes only the first such child; selectBean.remove then
			// matches by equals.
			if(item.entity ==  entBin){
				removeViewAt(i);
				break;
			}
		}
		if(selectBean != null){
			selectBean.remove(entBin);
		}
	}
	
	public void clean(){
		if(selectBean != null){
			selectBean.clear();
		}
		full = false;
		fitting = true;
		centerOffset = 0;
		removeAllViews();
	}
	
	public boolean getIsFull(){
		return full;
	}
	
	@Override
	public void onClick(View v) {
		// Only the items created in add register this listener, so the cast holds for views that
		// reach here.
		KnowledgeItem clickItem = (KnowledgeItem)v;
		EntBin enBin = clickItem.entity;
		if (itemClickListener != null){
			itemClickListener.onItemClick(enBin);
		}
	}
	
	public interface OnItemClickListener {
		public void onItemClick(EntBin entity);
	}
}
