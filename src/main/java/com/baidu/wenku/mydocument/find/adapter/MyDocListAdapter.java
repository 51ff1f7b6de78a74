/*
 * Shows document items as RecyclerView rows using the same item layout and CmViewHolder as the
 * course list. For each row it binds the file extension, title, expanded creation time and page
 * count, with the tag "1". setData(List) replaces the adapter's copy without notifying, and
 * setData(ArrayList) only calls notifyDataSetChanged, so calling the first and then the second
 * updates the screen.
 */
package com.baidu.wenku.mydocument.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: MyDocListAdapter
 * @ClassName: MyDocListAdapter
 * @Package com.baidu.wenku.mydocument.find.adapter
 */
public class MyDocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

	public Context mContext;
	public ArrayList<WenkuBookItem> docList = new ArrayList<>();
	public OnItemClickListener itemClickListener;

	/**
	 * A null list makes addAll throw; setData(List) ignores null instead.
	 */
	public MyDocListAdapter(Context context, List<WenkuBookItem> bookItems) {
		mContext = context;
		docList.clear();
		docList.addAll(bookItems);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		itemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		return docList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CmViewHolder(LayoutInflater.from(mContext).inflate(R.layout.my_doc_course_ca_item, parent, false),
				itemClickListener);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
		WenkuItem book = docList.get(pos);

		if (holder instanceof CmViewHolder && book != null) {
			CmViewHolder viewHolder = (CmViewHolder) holder;
			// The cast cannot fail because docList holds only WenkuBookItem. Each item's mBook is
			// read without a null check, so every item needs one.
			WenkuBookItem bookEle = (WenkuBookItem) book;
			// The extension is set before setData fills the rest of the row.
			viewHolder.setDocExt(bookEle.mBook.mExtName);

			viewHolder.setData(pos, bookEle.mBook.mTitle, bookEle.mBook.mCreateTimeExpand, bookEle.mBook.mPageNum, "1");
		}
	}

	public void setData(ArrayList<WenkuItem> list) {
		notifyDataSetChanged();
	}

	@Override
	public void setData(List<WenkuBookItem> bookItemList) {
		// docList is created with the object, so only a null argument skips the replace, and the
		// old rows stay.
		if (docList != null && bookItemList != null) {
			docList.clear();
			docList.addAll(bookItemList);
		}
	}

}
