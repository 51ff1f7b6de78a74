/*
 * Builds a centered dialog that shows a title, a number and a list of tip strings, with a confirm
 * button that dismisses it. The constructor only stores these values. onCreate inflates the
 * layout, writes the title and number into their text views and hands the string list to an
 * ExtraBuyTipAdapter inside a vertical LinearLayoutManager.
 */
package com.baidu.wenku.h5module.hades.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.adapter.ExtraBuyTipAdapter;

import java.util.List;

public class ExtraBuyTipOneDialog extends Dialog {
    public List<String> data;
    public TextView confirmView;
    public ExtraBuyTipAdapter adapter;
    /**
     * The value -1 means no custom animation. setAnimId changes it, and onCreate reads it once, so
     * it must be set before the dialog is first shown.
     */
    public int mAnimId = -1;
    public Context mContext;
    public String num;
    public String title;
    public TextView numView;
    public RecyclerView tipContainer;
    public TextView titleView;

    public ExtraBuyTipOneDialog(Context context, int themeResId, String title, String num, List<String> data) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
        this.num = num;
        // The list is kept by reference and passed to the adapter only in onCreate.
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Centers the dialog both ways.
        window.setGravity(Gravity.CENTER);
        if (this.mAnimId != -1) {
            window.setWindowAnimations(this.mAnimId);
        }
        setContentView(R.layout.dialog_extra_buy_tip_one);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.numView = (TextView) findViewById(R.id.tv_num);
        this.tipContainer = (RecyclerView) findViewById(R.id.tv_tip_container);
        this.confirmView = (TextView) findViewById(R.id.tv_confirm);
        this.titleView.setText(this.title);
        this.numView.setText(this.num);
        // A LinearLayoutManager built with only a context lays the tips out vertically.
        this.tipContainer.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.adapter = new ExtraBuyTipAdapter(this.mContext, this.data);
        this.tipContainer.setAdapter(this.adapter);
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraBuyTipOneDialog.this.dismiss();
            }
        });
    }

    public void setAnimId(int id) {
        this.mAnimId = id;
    }
}
