/*
 * Shows a full-width list of strings in a dialog anchored to the bottom of the screen. The list
 * comes from the constructor and is rendered through NaSelectAdapter. Tapping an item closes the
 * dialog and reports that item to the registered listener, together with the constructor's flag.
 * The cancel view only closes the dialog.
 */
package com.baidu.wenku.h5module.hades.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.adapter.NaSelectAdapter;

import java.util.List;

public class NaSelectDialog extends Dialog {
    private Context mContext;
    private NaSelectAdapter adapter;
    private TextView mCancelTv;
    private TextView titleTv;
    private TextView confirmTv;
    private RecyclerView recyclerView;
    private String subtitle;
    private String title;
    private String flag;
    private List<String> data;

    /**
     * The value -1 means the window keeps its default animation. onCreate reads this field once,
     * so any change made afterwards has no effect.
     */
    private int mAnimId = -1;

    private OnListClickListener listener;

    /**
     * The data list is handed unchanged to the adapter when onCreate runs.
     */
    public NaSelectDialog(Context context, int theme, String subtitle, String title, String flag, List<String> data) {
        super(context, theme);
        this.mContext = context;
        this.subtitle = subtitle;
        this.title = title;
        this.flag = flag;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        // Removing the decor view's padding, together with the MATCH_PARENT width, lets the bottom
        // sheet reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setContentView(R.layout.dialog_na_select);
        mCancelTv = findViewById(R.id.tv_cancel);
        confirmTv = findViewById(R.id.tv_confirm);
        titleTv = findViewById(R.id.tv_title);
        titleTv.setText(title);
        recyclerView = findViewById(R.id.rv_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new NaSelectAdapter(mContext, data);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(new NaSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                // The dialog is dismissed before the callback runs. If no listener is set, a tap
                // only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(item, flag);
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    /**
     * Call this before the dialog is first shown, because onCreate is the only place that applies
     * it.
     */
    public void setAnimId(int animId) {
        mAnimId = animId;
    }

    public void setOnListClickListener(OnListClickListener listener) {
        this.listener = listener;
    }

    public interface OnListClickListener {
        /**
         * The flag is the constructor's value, passed back unchanged, so one listener can tell
         * several dialogs apart.
         */
        void onItemSelected(String item, String flag);
    }

}
