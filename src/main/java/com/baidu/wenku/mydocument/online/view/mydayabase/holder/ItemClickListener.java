/*
 * Callback contract for row taps and long presses, receiving the view, the row's tagged position
 * and its bound bean.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.holder;

import android.view.View;

import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;

public interface ItemClickListener {

    public void itemClick(View v, int position, CheckableBean model);

    public void itemLongClick(View v, int position,CheckableBean model);
}
