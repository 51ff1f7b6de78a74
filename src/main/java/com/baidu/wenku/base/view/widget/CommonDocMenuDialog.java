package com.baidu.wenku.base.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.wenku.uniformcomponent.R;

import java.util.ArrayList;
import java.util.List;

public class CommonDocMenuDialog {

	public Dialog dialog;
	public Activity mActivity;
	public Context mContext;
	public View mContent;
	public ListView mListView;

	public CommonDocMenuDialog(Activity activity) {
		mActivity = activity;
		mContext = activity;
		dialog = new Dialog(mContext, R.style.DialogActivityTheme);
		dialog.setOwnerActivity(mActivity);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		LayoutInflater inflater = mActivity.getLayoutInflater();
		// Inflated without a parent, so the root's XML layout width does not size the dialog.
		// adjustWidth sets the width instead.
		mContent = inflater.inflate(R.layout.dialog_common_doc, null);
		mListView = (ListView) mContent.findViewById(R.id.alert_list);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * 将 dialog 宽度设为最大宽度
	 */
	private void adjustWidth() {
		final WindowManager.LayoutParams lp;
		// 修正 最大宽度
		lp = dialog.getWindow().getAttributes();
		// Overrides the theme's width with the dialog_max_width dimension, in pixels.
		lp.width = mActivity.getResources()
				.getDimensionPixelSize(R.dimen.dialog_max_width);
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Set a list of items to be displayed in the dialog as the content, you
	 * will be notified of the selected item via the supplied listener. This
	 * should be an array type i.e. R.array.foo
	 * 
	 * @param items
	 *            Id of the menu and handle it with itemClickListener
	 * @param onItemClickListener
	 *            notified when an item is clicked
	 * @param onDismissListener
	 *            set on the dialog
	 */
	public void setItemsWithDismissListener(int items,
			OnItemClickListener onItemClickListener,
			DialogInterface.OnDismissListener onDismissListener) {

		setItems(items, onItemClickListener);
		
		// The constructor always sets dialog. This check only matters if the public field is later
		// replaced.
		if (null != dialog) {
			dialog.setOnDismissListener(onDismissListener);
		}
	}

	public void setItems(int items, OnItemClickListener onItemClickListener) {

		List<String> listText = new ArrayList<String>();
		// items must be a string-array resource id. Each entry is cast to String, so entries that
		// are not plain strings throw ClassCastException.
		CharSequence[] countryNames = mContext.getResources().getTextArray(
				items);
		for (int i = 0; i < countryNames.length; i++) {
			listText.add((String) countryNames[i]);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.common_doc_menu_list_item, R.id.item, listText);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(onItemClickListener);

	}

	public void show() {
		try {
			dialog.show();
			// Content and width are applied after each show() call. If show() throws, the rest is
			// skipped and the exception is only printed.
			dialog.setContentView(mContent);
			adjustWidth();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		// Unlike show(), a failure here is not caught.
		dialog.dismiss();
	}
}
