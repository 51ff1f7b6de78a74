/*
 * Feeds an adapter-backed list widget with the symbol entries of a studied word, one text row per
 * entry. getView inflates a row only when no recycled view is given and keeps a WordViewHolder in
 * the view's tag. Later calls therefore reuse the TextView that was already found instead of
 * searching the layout again.
 */
package com.baidu.wenku.rememberword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;

import java.util.List;

/**
 * @ClassName StudyWordAdapter
 */
public class StudyWordAdapter extends BaseAdapter {
    public List<StudyWordEntity.WordBean.SymbolsListBean> mList;

    public Context mContext;

    public StudyWordAdapter(Context context, List<StudyWordEntity.WordBean.SymbolsListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chinese, null);
            holder = new WordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WordViewHolder) convertView.getTag();
        }
        // Part and mean are joined with no separator; for example, part "n." and mean "word"
        // display as "n.word".
        holder.contentText.setText(mList.get(position).part + mList.get(position).mean);
        return convertView;
    }


    //内部类实现类
    public final class WordViewHolder {
        public TextView contentText;

        /**
         * The TextView is looked up once here, and getView reaches it later through the view's
         * tag.
         */
        public WordViewHolder(View view) {
            //获取控件实例
            contentText = (TextView) view.findViewById(R.id.content);
        }
    }
}
