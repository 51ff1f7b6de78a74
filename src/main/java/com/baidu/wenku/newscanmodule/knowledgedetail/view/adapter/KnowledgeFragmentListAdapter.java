/*
 * Shows a list in which an optional KnowledgeBaikeBean header row sits above document rows, with
 * both kinds kept in the shared mData list. addItem puts the header at index 0, and addItems
 * replaces the document rows while keeping that header and refreshing the isVip flag.
 * getItemViewType picks HEADER or NORMAL from each bean's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. One shared click listener either toggles the
 * header's expand flag or opens the tapped document in the reader, using the position stored in
 * the view tag while binding.
 */
package com.baidu.wenku.newscanmodule.knowledgedetail.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaseBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Row types returned by getItemViewType and checked in onCreateViewHolder.
 */
public class KnowledgeFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int HEADER = 1;
	public static final int NORMAL = 2;
	/**
	 * Holds header and document beans in display order; a KnowledgeBaikeBean header, when present,
	 * is at index 0.
	 */
	public List<KnowledgeBaseBean> mData = new ArrayList<>();
	public Activity activity;
	/**
	 * Set in addItems and read in onBindViewHolder to decide whether a VIP-free document shows the
	 * VIP label instead of its ticket price.
	 */
	public boolean isVip = false;

	public KnowledgeFragmentListAdapter(Activity activity) {
		this.mData.clear();
		this.activity = activity;
	}

	/**
	 * Null or empty input returns early, so the current rows and isVip stay unchanged.
	 */
	public void addItems(List<KnowledgeDocBean.DataBean.DocListBean> items) {
		if(items == null || items.size() <= 0) {
			return;
		}
		// isVip becomes true if any of the four stored membership flags is true; each flag
		// defaults to false when absent.
		boolean isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("user_new_vip",false);
		boolean user_base_vip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("user_base_vip",false);
		boolean user_edu_vip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("user_edu_vip",false);
		boolean user_jiaoyu_vip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("user_jiaoyu_vip",false);
		this.isVip = isVip || user_base_vip || user_edu_vip || user_jiaoyu_vip;
		// keep a leading baike header item, replace the doc items
		if(mData.size() > 0) {
			KnowledgeBaseBean bean = mData.get(0);
			mData.clear();
			if(bean instanceof KnowledgeBaikeBean) {
				mData.add(bean);
			}
		}
		mData.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Skips a bean already in the list by equals; otherwise it goes to index 0, ahead of any
	 * document rows.
	 */
	public void addItem(KnowledgeBaikeBean item) {
		if(mData.contains(item)) {
			return;
		}
		mData.add(0, item);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any viewType other than HEADER gets the document layout.
		if(viewType == HEADER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_header, parent, false);
			return new HeaderViewHolder(view);
		}else{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_normal, parent, false);
			return new DocViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof HeaderViewHolder) {
			KnowledgeBaikeBean knowledgeBaikeBean = (KnowledgeBaikeBean) mData.get(position);
			// Without abstract text the header row stays bound but is hidden with GONE.
			if(knowledgeBaikeBean == null || knowledgeBaikeBean.mData == null || TextUtils.isEmpty(knowledgeBaikeBean.mData.mAbstractX)) {
				holder.itemView.setVisibility(View.GONE);
			}else {
				holder.itemView.setVisibility(View.VISIBLE);
				String headerText = knowledgeBaikeBean.mData.mAbstractX;
				((HeaderViewHolder)holder).getArrowView().setVisibility(View.GONE);
				((HeaderViewHolder)holder).getDetailsLine().setVisibility(View.VISIBLE);
				((HeaderViewHolder)holder).getHeaderText().setText(headerText);
				((HeaderViewHolder)holder).getArrowView().setTag(position);
				((HeaderViewHolder)holder).getArrowView().setOnClickListener(mOnClickListener);
			}
		}else if(holder instanceof DocViewHolder) {
			// Safe to cast: getItemViewType returns HEADER only for KnowledgeBaikeBean, so a
			// DocViewHolder gets a document bean or null, and a null row is hidden below.
			KnowledgeDocBean.DataBean.DocListBean docListBean = (KnowledgeDocBean.DataBean.DocListBean) mData.get(position);
			if(docListBean != null) {
				holder.itemView.setVisibility(View.VISIBLE);
				String title = docListBean.mTitle;
				Drawable docIcon = FileTypeUtils.getDocTypeDrawable(docListBean.mType);
				// Builds display strings by appending unit suffixes to the raw counts, score and
				// ticket number.
				String readNumber = docListBean.mViewCount + "人阅读";
				String score = docListBean.mScore + "分";
				String prize = docListBean.mDocTicket + "下载券";
				((DocViewHolder)holder).getTitleView().setText(title);
				((DocViewHolder)holder).getReadNumberView().setText(readNumber);
				((DocViewHolder)holder).getScoreView().setText(score);
				ViewGroup.LayoutParams prizeTextLp = ((DocViewHolder)holder).getTitleView().getLayoutParams();
				if(TextUtils.isEmpty("")) {
					((RelativeLayout.LayoutParams)prizeTextLp).setMargins(0, 0, 0, DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),13.0F));
					((DocViewHolder) holder).getPointView().setVisibility(View.GONE);
				}else{
					((RelativeLayout.LayoutParams)prizeTextLp).setMargins(0, 0, 0, DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),7.0F));
					((DocViewHolder) holder).getPointView().setVisibility(View.VISIBLE);
					((DocViewHolder) holder).getPointView().setText("");
				}
				// A sold document with a positive price shows money in place of tickets; for
				// example, mPrice 1250 becomes "12.5元".
				if(docListBean.mIsSale == 1 && docListBean.mPrice > 0) {
					((DocViewHolder)holder).getPrizeVipView().setVisibility(View.GONE);
					((DocViewHolder)holder).getPrizeTextView().setVisibility(View.VISIBLE);
					prize = docListBean.mPrice/100.00 + "元";
					((DocViewHolder)holder).getPrizeTextView().setText(prize);
				}else{
					// The VIP label replaces the ticket text only when the document costs tickets,
					// is marked VIP-free and the user has a VIP flag.
					if(docListBean.mDocTicket > 0 && docListBean.mVipFree == 1 && isVip){
						((DocViewHolder)holder).getPrizeVipView().setVisibility(View.VISIBLE);
						((DocViewHolder)holder).getPrizeTextView().setVisibility(View.GONE);
					}else {
						((DocViewHolder) holder).getPrizeVipView().setVisibility(View.GONE);
						((DocViewHolder) holder).getPrizeTextView().setVisibility(View.VISIBLE);
						((DocViewHolder) holder).getPrizeTextView().setText(prize);
					}
				}
				((DocViewHolder)holder).getDocTypeIcon().setImageDrawable(docIcon);
				((DocViewHolder)holder).itemView.setTag(position);
				((DocViewHolder) holder).itemView.setOnClickListener(mOnClickListener);
			}else {
				((DocViewHolder)holder).itemView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return this.mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		// An empty list or a null entry falls back to NORMAL, which then binds as a hidden
		// document row.
		if(mData == null || mData.size() <= 0) {
			return NORMAL;
		}else {
			KnowledgeBaseBean itemData = mData.get(position);
			if(itemData == null) {
				return NORMAL;
			}else {
				if(itemData instanceof KnowledgeBaikeBean) {
					return HEADER;
				}else if(itemData instanceof KnowledgeDocBean.DataBean.DocListBean) {
					return NORMAL;
				}else {
					return NORMAL;
				}
			}
		}
	}

	/**
	 * Limits annotated ints to the two row types at compile time; the annotation is not kept at
	 * runtime.
	 */
	@IntDef({HEADER, NORMAL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface KnowledgeType{}

	/**
	 * Caches the document row's subviews from item_knowledge_normal so binding skips repeated
	 * lookups.
	 */
	private static class DocViewHolder extends RecyclerView.ViewHolder {
		public WKImageView docTypeIcon;
		public WKTextView titleView;
		public WKTextView pointView;
		public WKTextView readNumberView;
		public WKTextView scoreView;
		public WKTextView prizeTextView;
		public WKTextView prizeVipView;

		public DocViewHolder(View itemView) {
			super(itemView);
			docTypeIcon = (WKImageView) itemView.findViewById(R.id.knowledge_other_doc_type);
			titleView = (WKTextView) itemView.findViewById(R.id.knowledge_normal_title);
			pointView = (WKTextView) itemView.findViewById(R.id.knowledge_normal_point);
			readNumberView = (WKTextView) itemView.findViewById(R.id.knowledge_other_read_number);
			scoreView = (WKTextView) itemView.findViewById(R.id.knowledge_other_score);
			prizeTextView = (WKTextView) itemView.findViewById(R.id.knowledge_other_prize_text);
			prizeVipView = (WKTextView) itemView.findViewById(R.id.knowledge_other_prize_vip);
		}

		public WKTextView getPrizeVipView() {
			return prizeVipView;
		}

		public WKImageView getDocTypeIcon() {
			return docTypeIcon;
		}

		public WKTextView getTitleView() {
			return titleView;
		}

		public WKTextView getReadNumberView() {
			return readNumberView;
		}

		public WKTextView getScoreView() {
			return scoreView;
		}

		public WKTextView getPrizeTextView() {
			return prizeTextView;
		}

		public WKTextView getPointView() {
			return pointView;
		}
	}

	/**
	 * Caches the header's text, divider and arrow views from item_knowledge_header.
	 */
	private static class HeaderViewHolder extends RecyclerView.ViewHolder{
		public WKTextView headerText;
		public View detailsLine;
		public WKImageView arrowView;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			headerText = (WKTextView) itemView.findViewById(R.id.knowledge_header_text);
			detailsLine = itemView.findViewById(R.id.knowledge_details_line);
			arrowView = (WKImageView) itemView.findViewById(R.id.knowledge_details_arrow);
		}

		public WKTextView getHeaderText() {
			return headerText;
		}

		public View getDetailsLine() {
			return detailsLine;
		}

		public WKImageView getArrowView() {
			return arrowView;
		}
	}

	/**
	 * One listener for every row; it branches on the clicked view's id, not on the view holder.
	 */
	public View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(mData == null || mData.size() <= 0) {
				return;
			}
			if(id == R.id.knowledge_details_arrow) {
				// The header is assumed to be at index 0, matching where addItem and addItems
				// place it.
				KnowledgeBaseBean knowledgeBaseBean = mData.get(0);
				if(knowledgeBaseBean instanceof KnowledgeBaikeBean) {
					KnowledgeBaikeBean baikeBean = (KnowledgeBaikeBean) knowledgeBaseBean;
					baikeBean.mData.textExpand = !baikeBean.mData.textExpand;
					// Only row 0 is refreshed, so the header rebinds without redrawing the
					// document rows.
					notifyItemChanged(0);
				}
			}else if(id == R.id.knowledge_normal_root) {
				// The tag is the position stored while binding; it is checked against the current
				// size because the list may have changed since.
				int position = (int) v.getTag();
				if(position > (mData.size() - 1)) {
					return;
				}
				KnowledgeBaseBean baseBean = mData.get(position);
				if(baseBean instanceof KnowledgeDocBean.DataBean.DocListBean) {
					WenkuBook wenkuBook = new WenkuBook();
					// Only the document id is filled into the WenkuBook handed to the reader
					// service.
					wenkuBook.mWkId = ((KnowledgeDocBean.DataBean.DocListBean) baseBean).mDocId;
					BusinessServiceHub.getInstance().getReaderBookService().openBook(activity, wenkuBook);
				}
			}
		}
	};
}
