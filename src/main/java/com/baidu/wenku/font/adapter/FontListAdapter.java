/*
 * Adapts a list of font entries to a list widget, with each row being a FontListItemView. A
 * recycled view is reused only when it is already that type. Each row is filled through
 * bindItemData with its entry and the adapter-wide checkbox flag. A null list counts as empty, and
 * findPosition looks up a row by its font family name.
 */
package com.baidu.wenku.font.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.font.ui.FontListItemView;

import java.util.List;

public class FontListAdapter extends BaseAdapter {
    public List<FontEntity> mFontList;
    public Context mContext;
    public boolean mShowCheckBox = false;

    public FontListAdapter(Context c, List<FontEntity> fontList, boolean show) {
        mContext = c;
        mFontList = fontList;
        mShowCheckBox = show;
    }

    @Override
    public int getCount() {
        if (mFontList != null) {
            return mFontList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mFontList != null) {
            return mFontList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontListItemView fontView;
        // Any other kind of recycled view is dropped and a new row is created. The row is then
        // rebound, so reused rows never show stale data.
        if (convertView != null && convertView instanceof FontListItemView) {
            fontView = (FontListItemView) convertView;
        } else {
            fontView = new FontListItemView(mContext);
        }
        bindItemData(fontView, mFontList.get(position));
        return fontView;
    }

    /**
     * The same mShowCheckBox value is passed to every row, so changing it affects all rows on
     * their next bind.
     */
    public void bindItemData(FontListItemView itemView, FontEntity font) {
        itemView.reSetData(font, mShowCheckBox);
    }

    /**
     * Returns the index of the first entry whose mFontFamily equals the given name. It returns -1
     * when the list is null or nothing matches, and a null name also gives -1.
     */
    public int findPosition(String fontFamily) {
        if (mFontList == null) {
            return -1;
        }
        // Holds the list object's monitor while scanning, so the scan does not interleave with
        // other code that locks the same list.
        synchronized (mFontList) {
            for (int i = 0; i < mFontList.size(); i++) {
                if (mFontList.get(i).mFontFamily.equals(fontFamily)) {
                    return i;
                }
            }
            return -1;
        }
    }

}
