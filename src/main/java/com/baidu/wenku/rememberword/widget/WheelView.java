package com.baidu.wenku.rememberword.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The word-plan picker: the passport wheel under the names the plan screens use. setItems shows the
 * rows, a "speed&days" item as its speed, setSelection centres one, and the listener hears the item
 * of the row the wheel settles on.
 */
public class WheelView extends service.passport.view.WheelView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private List<String> values = new ArrayList<String>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> list) {
        values = new ArrayList<String>(list);
        ArrayList<String> rows = new ArrayList<String>();
        for (String item : list) {
            rows.add(item.split("&")[0]);
        }
        refreshData(rows);
    }

    public void setSelection(int position) {
        setDefault(position);
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelecting(int id, String text) {
            }

            @Override
            public void onSelected(int id, String text) {
                if (listener != null) {
                    listener.onSelected(id, values.get(id));
                }
            }
        });
    }
}
