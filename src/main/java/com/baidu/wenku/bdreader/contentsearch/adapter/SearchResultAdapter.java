/*
 * Feeds a RecyclerView of in-book search hits. Row 0 is a header with the match count, and every
 * later row shows one entry from the list held by the ContentSearchManager singleton, so row n
 * reads list index n - 1. Item count, binding and clearList all go to the manager's list directly.
 * Callers set hasResult through setShowResult, backFromReader or addItem, and set the theme with
 * setNightMode, before a rebind.
 */
package com.baidu.wenku.bdreader.contentsearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.contentsearch.span.HighlightSpan;
import com.baidu.wenku.readermodule.R;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Starts true, so until setNightMode is called, matches get only a green text colour and no
     * HighlightSpan.
     */
    public boolean isNightMode = true; // 绘制高亮部分使用
    /**
     * Gates the header's count line: true after setShowResult or backFromReader(true, ...), and
     * false again after addItem(true).
     */
    public boolean hasResult = false;
    public int resultCount;
    public String[] keyWord;
    public OnItemClickListener itemClickListener;

    public SearchResultAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void setKeyWord(String[] keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        //指定View对应的holder
        // 1.设置Item的点击事件
        // 2.实例化控件
        // 3.返回自定义holder
        RecyclerView.ViewHolder holder = null;
        // The int here is the view type from getItemViewType, not a position: 0 builds the header
        // holder and 1 the result row holder, while any other value leaves holder null.
        switch (position) {
            case 0:
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.content_search_result_header,
                        viewGroup, false);
                holder = new MyHeaderViewHolder(headerView);
                break;
            case 1:
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.content_search_result_item, viewGroup,
                        false);
                holder = new MyViewHolder(itemView);
                break;
            default:
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (viewHolder.getItemViewType()) {
            case 0:
                MyHeaderViewHolder headerViewHolder = (MyHeaderViewHolder) viewHolder;
                if (hasResult) {
                    headerViewHolder.mResultNumber.setVisibility(View.VISIBLE);
                    // The shown figure comes from the manager's page count, not from resultCount,
                    // and a count of 0 hides the line even when hasResult is true.
                    int count = ContentSearchManager.getInstance().getPageCount();
                    if (count != 0) {
                        headerViewHolder.mResultNumber.setVisibility(View.VISIBLE);
                        headerViewHolder.mResultNumber.setText(String.format(mContext.getString(R.string.content_search_result_desc), count));
                    } else {
                        headerViewHolder.mResultNumber.setVisibility(View.GONE);
                    }
                } else {
                    headerViewHolder.mResultNumber.setVisibility(View.GONE);
                }
                break;
            case 1:
                MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

                // 更新数据
                String content = ContentSearchManager.getInstance().getSearchResultList().get(i - 1).getContent();
                // The header takes row 0, so adapter position i is one past the list index; for
                // example, row 3 reads entry 2.
                int page = ContentSearchManager.getInstance().getSearchResultList().get(i - 1).getPageNum();
                int[] lineEnds = ContentSearchManager.getInstance().getSearchResultList().get(i - 1).getLineEnds();

                // 设置搜索关键字为绿色
                SpannableString span = new SpannableString(content);

                // lineEnds[0] is taken as the match's start offset in content and lineEnds[1] as
                // its length, and both ends are clamped: {5, 3} on a 6-char string gives start 5
                // and end 6, and a negative start becomes 0.
                int start = Math.max(lineEnds[0], 0);
                int end = Math.min(content.length(), lineEnds[0] + lineEnds[1]);
                // An empty or inverted range sets no span, so the row shows plain text.
                if (start < end) {
                    if (isNightMode) {
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#27C596")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // By day the match gets a green box with white text drawn over it, sized
                        // to the row's text size.
                        span.setSpan(new HighlightSpan(Color.parseColor("#46b751"),
                                Color.parseColor("#FFFFFF"), myViewHolder.mResultContent.getTextSize())
                                , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                myViewHolder.mResultContent.setText(span);
                myViewHolder.mResultPage.setText(String.valueOf(page));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return ContentSearchManager.getInstance().getSearchResultList().size() + 1;
    }

    public void clearList() {
        ContentSearchManager.getInstance().getSearchResultList().clear();
        notifyDataSetChanged();
    }

    public void backFromReader(boolean back, String[] keyWord) {
        // Only a true back flag turns the header on and records the list size, but the keywords
        // are replaced either way.
        if (back) {
            hasResult = true;
            resultCount = ContentSearchManager.getInstance().getSearchResultList().size();
        }
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    public void setShowResult(int count) {
        hasResult = true;
        resultCount = count;
        notifyDataSetChanged();
    }

    /**
     * With clear true this only resets hasResult and does not notify, so the header keeps its old
     * text until the next rebind.
     */
    public void addItem(boolean clear) {
        if (clear) {
            hasResult = false;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public WKTextView mResultPage;
        public WKTextView mResultContent;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Subtracts one for the header so pos matches the index into the manager's
                        // result list, and nothing happens when no listener is set.
                        itemClickListener.onItemClick(view, getPosition() - 1);
                    }
                }
            });
            mResultPage = (WKTextView) view.findViewById(R.id.result_page);
            mResultContent = (WKTextView) view.findViewById(R.id.result_content);
        }
    }

    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public WKTextView mResultNumber;

        public MyHeaderViewHolder(View view) {
            super(view);
            mResultNumber = (WKTextView) view.findViewById(R.id.result_number);
        }
    }

    public void setmItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public int getItemViewType(int i) {
        // Position 0 gets header type 0, and every other position, including 1, gets row type 1.
        switch (i) {
            case 0:
                return 0;
            case 1:
                return 1;

            default:
                break;
        }
        return 1;
    }
}
