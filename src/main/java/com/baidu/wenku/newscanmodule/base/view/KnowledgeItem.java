/*
 * Shows one EntBin's entName as a selectable label. When checked, it has a green stroke background
 * and theme-colored text; otherwise it has a grey stroke and sub-text color. Only the
 * three-argument constructor inflates the layout and fills mContent and nameView, so setIsCheck
 * and setMaxWidth need an item built that way.
 */
package com.baidu.wenku.newscanmodule.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.EntBinList.EntBin;

public class KnowledgeItem extends RelativeLayout{
	public WKTextView nameView;
	public EntBin entity;
	public boolean isChecked;
	public LinearLayout mContent;
	public KnowledgeItem(Context context) {
		super(context);
	}

	public KnowledgeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KnowledgeItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public KnowledgeItem(Context context,boolean isChecked,EntBin entBin) {
		super(context);
		initView(context,isChecked,entBin);
	}

	/**
	 * Only restyles the already inflated views and stores the flag; the shown name is left
	 * unchanged.
	 */
	public void setIsCheck(boolean isChecked){
		this.isChecked = isChecked;
		if(isChecked) {
			mContent.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.green_stroke_selector));
			nameView.setTextColor(getResources().getColor(R.color.main_theme_color));
		}else {
			mContent.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.grey_stroke_selector));
			nameView.setTextColor(getResources().getColor(R.color.knowledge_sub_text_color));
		}
	}
	
	private void initView(Context context,boolean isChecked,EntBin entBin) {
		this.isChecked = isChecked; 
		// The entity is kept so the parent layout can match and report this item by it in
		// selectItem, delete and onClick.
		this.entity = entBin;
		// Inflating with this as root puts the layout's views directly under this RelativeLayout,
		// which is why findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.nc_layout_knowledge_item,this);
		mContent = (LinearLayout) findViewById(R.id.knowledge_content);
		nameView = (WKTextView) findViewById(R.id.knowledge_name);
		nameView.setText(entBin.entName);
		if(isChecked){
			mContent.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_stroke_selector));
			nameView.setTextColor(getResources().getColor(R.color.main_theme_color));
		}else{
			mContent.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_stroke_selector));
			nameView.setTextColor(getResources().getColor(R.color.knowledge_sub_text_color));
		}
	}

	/**
	 * 文字块最大宽度
	 * @param maxWidth
	 */
	public void setMaxWidth(int maxWidth) {
		// Delegates to nameView, so the limit applies to the label text rather than to the whole
		// item.
		nameView.setMaxWidth(maxWidth);
	}
}
