/*
 * Feeds a list view the answer options for one word-quiz question. Depending on the flag given at
 * construction, it shows either the symbols options of the subject with type 0 or the text options
 * of the subject with type 1. The constructor finds both subjects' positions once, and getCount,
 * getItem, getView and the styling all read through those positions. After selectAnswer records a
 * choice, each row drawn afterwards is styled as neutral, right or wrong, and isEnabled stops
 * accepting taps.
 */
package com.baidu.wenku.rememberword.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;

import java.util.List;

/**
 * 选择词意的 adapter
 */
public class WordSelectAdapter extends BaseAdapter {
    public Context mContext;

    // 是否传递的symbols,true:symbols， false：只是text
    public boolean showSymbols;
    /**
     * Positions in mList of the subject with type 0 and the one with type 1. If several subjects
     * share a type, the last one wins; if none has it, the value stays 0.
     */
    public int symbolIndex, textIndex;

    public List<StudyWordEntity.WordBean.SubjectBean> mList;

    /**
     * -1 means nothing is chosen yet; any other value is a row position in the active option list.
     * Nothing in this class resets it.
     */
    public int selectedIndex = -1;

    /**
     * Caches a row's four child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public final class ItemViewHolder {
        public TextView summaryTv;
        public TextView contentTv;

        public ImageView iconView;
        public RelativeLayout containerLayout;

        public ItemViewHolder(View view) {
            summaryTv = (TextView) view.findViewById(R.id.summary_tv);
            contentTv = (TextView) view.findViewById(R.id.content_tv);
            iconView = (ImageView) view.findViewById(R.id.imageview);
            containerLayout = (RelativeLayout) view.findViewById(R.id.container);
        }
    }

    /**
     * Scans the list once to fill symbolIndex and textIndex. For example, types [1, 0] give
     * textIndex 0 and symbolIndex 1. The list must be non-null, and it is kept by reference.
     */
    public WordSelectAdapter(Context ctx, List<StudyWordEntity.WordBean.SubjectBean> list, boolean isSymbols) {
        this.mContext = ctx;
        this.mList = list;
        showSymbols = isSymbols;
        for (int i = 0; i < list.size(); i++) {
            StudyWordEntity.WordBean.SubjectBean subjectBean = list.get(i);
            if (subjectBean.type == 0) {
                symbolIndex = i;
            } else if (subjectBean.type == 1) {
                textIndex = i;
            }
        }
    }

    /**
     * Records pos, then reports whether the option at pos has isRight equal to 1, read from
     * symbols or text depending on showSymbols. A pos outside that list makes get throw.
     */
    public boolean selectAnswer(int pos) {
        selectedIndex = pos;
        if (showSymbols) {
            return mList.get(symbolIndex).symbols.get(selectedIndex).isRight == 1;
        }
        return mList.get(textIndex).text.get(this.selectedIndex).isRight == 1;
    }

    @Override
    public int getCount() {
        // Reads the same subjects that getView uses, found by type in the constructor.
        return showSymbols ? mList.get(symbolIndex).symbols.size() : mList.get(textIndex).text.size();
    }

    @Override
    public Object getItem(int position) {
        return showSymbols ? mList.get(symbolIndex).symbols.get(position) : mList.get(textIndex).text.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id because options carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        // Inflates and tags a holder only for a new row; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            // 获取listview_word_select.xml说在的view
            convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .listview_word_select, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        Resources res = mContext.getResources();
        if (showSymbols) {
            // Only the first symbolsList entry is shown, with part in the summary and mean in the
            // content. An empty symbolsList makes get(0) throw.
            StudyWordEntity.WordBean.SubjectBean.SymbolsBean.SymbolsListBean listBean = mList.get(symbolIndex).symbols.get(position).symbolsList.get(0);
            viewHolder.summaryTv.setText(listBean.part);
            viewHolder.contentTv.setText(listBean.mean);
        } else {
            applyTextOnlyLayout(viewHolder, res);
            viewHolder.contentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.contentTv.setText(mList.get(textIndex).text.get(position).query);
        }
        // Runs on every bind, because a recycled row still carries the colors and icon of the
        // option it showed before.
        applyStateStyle(viewHolder, position);
        return convertView;
    }

    /**
     * Hides the summary and sizes the content text in pixels from the dimen resource. It also
     * clears the content's margins and centers it vertically by changing its existing
     * RelativeLayout params in place.
     */
    private void applyTextOnlyLayout(ItemViewHolder viewHolder, Resources res) {
        viewHolder.summaryTv.setVisibility(View.GONE);
        viewHolder.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.order_content_size));
        RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) viewHolder.contentTv.getLayoutParams();
        relativeLayout.setMargins(0, 0, 0, 0);
        relativeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        viewHolder.contentTv.setLayoutParams(relativeLayout);
    }

    /**
     * 更新背景样式和选择图片
     *
     * @param viewHolder 视图 viewHolder
     * @param position   位置
     */
    private void applyStateStyle(ItemViewHolder viewHolder, int position) {
        Resources res = mContext.getResources();
        // Every row other than the chosen one gets the neutral colors and background with the icon
        // hidden, so only one row is highlighted.
        if (selectedIndex == -1 || selectedIndex != position) {
            viewHolder.summaryTv.setTextColor(res.getColor(R.color.order_content_color));
            viewHolder.contentTv.setTextColor(res.getColor(R.color.word_plan_color));
            viewHolder.containerLayout.setBackground(res.getDrawable(R.drawable.round_shape));
            viewHolder.iconView.setVisibility(View.GONE);
        } else {
            // Decides right or wrong the same way selectAnswer does, from isRight equal to 1 in
            // the active list.
            boolean isRight = showSymbols ? mList.get(symbolIndex).symbols.get(selectedIndex)
                    .isRight == 1 : mList.get(textIndex).text.get(selectedIndex).isRight == 1;
            if (isRight) {
                viewHolder.summaryTv.setTextColor(res.getColor(R.color.right_word_color));
                viewHolder.contentTv.setTextColor(res.getColor(R.color.right_word_color));
                viewHolder.containerLayout.setBackground(res.getDrawable(R.drawable.round_right_shape));

                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.summaryTv.setTextColor(res.getColor(R.color.wrong_word_color));
                viewHolder.contentTv.setTextColor(res.getColor(R.color.wrong_word_color));
                viewHolder.containerLayout.setBackground(res.getDrawable(R.drawable.round_wrong_shape));

                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setImageResource(R.drawable.icon_wrong);
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // 如果已经选择状态就停止点击效果
        return selectedIndex == -1;
    }
}
