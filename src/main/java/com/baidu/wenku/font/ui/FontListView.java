/*
 * A ListView of fonts that refreshes a single row in place: it maps a font family to an adapter
 * position, turns that into an on-screen child index, and rebinds only that visible row.
 */
package com.baidu.wenku.font.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.wenku.font.adapter.FontListAdapter;
import com.baidu.wenku.font.entity.FontEntity;

public class FontListView extends ListView {
    public transient FieldHolder $fh;

    public FontListView(Context context) {
        super(context);
        init(context);
    }

    public FontListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    }

    public void updateProcessForItem(FontEntity entity) {
        // Null means the font is not in the adapter or its row is off-screen, so nothing is
        // redrawn.
        FontListItemView itemView = (FontListItemView) findByFontFamily(entity.mFontFamily);
        if (itemView != null) {
            itemView.reSetData(entity, false);
        }
    }

    public View findByFontFamily(String fontFamily) {
        int firstPos = getFirstVisiblePosition();
        FontListAdapter adapter = (FontListAdapter) getAdapter();
        int findPos = adapter.findPosition(fontFamily);
        if (findPos < 0) {
            return null;
        }
        // Children cover only visible rows, so the index is relative: position 7 with first
        // visible 5 gives child 2.
        View view = getChildAt(findPos - firstPos);
        return view;
    }
}
