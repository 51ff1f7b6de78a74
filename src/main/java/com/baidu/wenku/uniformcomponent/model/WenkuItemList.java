/*
 * Serializable list of WenkuItem objects paired with a total count kept separately from the number
 * of items actually held. mTotalNum changes only through the constructor, setTotalNum, addTotalNum
 * and mergeItemList, never when items are added or removed.
 */
package com.baidu.wenku.uniformcomponent.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WenkuItemList implements Serializable {


	public static final long serialVersionUID = 3209283099324344978L;
	public List<WenkuItem> mItemList = null;
	public int mTotalNum;

	public WenkuItemList() {
		mItemList = new ArrayList<WenkuItem>();
	}

	public WenkuItemList(int totalNum) {
		mItemList = new ArrayList<WenkuItem>();
		mTotalNum = totalNum;
	}

	public void setTotalNum(int totalNum) {
		mTotalNum = totalNum;
	}

	public int getTotalNum() {
		return mTotalNum;
	}

	public void addTotalNum(int num) {
		mTotalNum += num;
	}

	public int getCurrentSize() {
		if (mItemList != null) {
			return mItemList.size();
		}
		return 0;
	}

	public List<WenkuItem> getItemList() {
		return mItemList;
	}

	/**
	 * Removes only the first element equal to item; breaking right after the removal keeps the
	 * for-each loop from going on over a modified list.
	 */
	public void removeItem(WenkuItem item) {
		for (WenkuItem itembook : mItemList) {
			if (itembook.equals(item)) {
				mItemList.remove(itembook);
				break;
			}

		}
	}

	public void addItem(WenkuItem item) {
		mItemList.add(item);
	}

	public void addItems(List<WenkuItem> itemList) {
		if (itemList == null) {
			return;
		}
		for (WenkuItem item : itemList) {
			mItemList.add(item);
		}
	}

	//合并列表时更新totalNum
	public void mergeItemList(WenkuItemList itemList) {
		addItems(itemList.getItemList());
		// The other list's total replaces this one instead of being added: merging 20 items with
		// total 100 into 20 items with total 100 leaves 40 items and total 100.
		mTotalNum = itemList.mTotalNum;
	}

	public void clearItemList() {
		mItemList.clear();
	}

	public void removeDuplicate() {
		// LinkedHashSet keeps the first occurrence of each item in its original order, judged by
		// the items' equals and hashCode.
		Set<WenkuItem> itemSet = new LinkedHashSet<>(mItemList);
		mItemList.clear();
		mItemList.addAll(itemSet);
	}
}
