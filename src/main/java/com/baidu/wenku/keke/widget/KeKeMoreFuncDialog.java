package com.baidu.wenku.keke.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.keke.R;
import com.baidu.wenku.keke.view.adapter.KeKeFuncBottomAdapter;
import com.baidu.wenku.uniformcomponent.listener.IOnItemClickListener;
import com.baidu.wenku.uniformcomponent.model.bean.KeKeFuncEntity;

import java.util.List;

/**
 * 更多技能：底部弹出全部技能，点击技能回调该技能；取消或点外部关闭时回调null
 */
public class KeKeMoreFuncDialog extends Dialog {
    private final List<KeKeFuncEntity> mFuncList;
    private final IOnItemClickListener<KeKeFuncEntity> mListener;
    private boolean mPicked;

    public KeKeMoreFuncDialog(Activity activity, List<KeKeFuncEntity> funcList, IOnItemClickListener<KeKeFuncEntity> listener) {
        super(activity, R.style.TransparentDialog);
        mFuncList = funcList;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keke_more_func);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.recycler_more_func);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        KeKeFuncBottomAdapter adapter = new KeKeFuncBottomAdapter(getContext(), mFuncList);
        adapter.setOnItemClickListener(new IOnItemClickListener<KeKeFuncEntity>() {
            @Override
            public void onItemClick(int position, KeKeFuncEntity entity) {
                mPicked = true;
                dismiss();
                mListener.onItemClick(position, entity);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_more_func_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mPicked) {
                    mListener.onItemClick(-1, null);
                }
            }
        });
    }
}
