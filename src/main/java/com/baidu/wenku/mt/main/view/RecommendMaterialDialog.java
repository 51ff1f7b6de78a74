/*
 * Transparent dialog that shows either a horizontal list of recommended documents or a fold guide
 * image, chosen by a global config flag. Views exist only after onCreate inflates the layout and
 * calls initView. initView wires a tap on the root layout and then calls initData to fill the
 * chosen mode. A tap on the root dismisses the dialog and then notifies the optional
 * OnDialogClickListener, while a back press closes it without that callback.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.DocRecommentAdapter;
import com.baidu.wenku.mt.main.adapter.SpecTopDecoration;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

/**
 * 弹窗内容存在两种样式：显示文档推荐、显示折叠引导图
 */
public class RecommendMaterialDialog extends AlertDialog {
    public Activity mActivity;
    public OnDialogClickListener clickListener;
    public ConstraintLayout rootLayout;
    public ConstraintLayout docGuideLayout;
    public RecyclerView docRecyclerView;
    public DocRecommentAdapter docAdapter;
    public WKImageView foldGuideImage;
    public List<HomeRecommentEntity.DataBean.DocBean.ListBean> mDataList;

    /**
     * Nothing is built here: the list reaches the adapter only in initData, when onCreate runs on
     * first show.
     */
    public RecommendMaterialDialog(Activity activity,
                                   List<HomeRecommentEntity.DataBean.DocBean.ListBean> docList,
                                   OnDialogClickListener listener) {
        super(activity, R.style.TransparentDialog);
        this.mActivity = activity;
        mDataList = docList;
        clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the width and wraps its height, and its transparent background leaves
        // only the layout's own drawing visible.
        getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_recommend_material);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        rootLayout = findViewById(R.id.constraint_dialog);
        docGuideLayout = findViewById(R.id.constraint_line_doc_guide);
        docRecyclerView = findViewById(R.id.recycler_recommend_doc);
        foldGuideImage = findViewById(R.id.iv_recommend_doc_fold_guide);
        // The root is then forced to the full screen height, so the tappable root covers the whole
        // screen.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtils.getScreenHeight(mActivity)));
        rootLayout.setOnClickListener(this::onRootClick);

        initData();
    }

    /**
     * The dialog is dismissed first and the listener is called after; a null listener just closes
     * it.
     */
    private void onRootClick(View view) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    private void initData() {
        // the config flag switches between the document list and the fold guide image
        if (!WKConfig.getInstance().showFoldGuide) {
            foldGuideImage.setVisibility(View.GONE);
            docGuideLayout.setVisibility(View.VISIBLE);
            SpecTopDecoration decoration = new SpecTopDecoration(DeviceInfoUtils.dp2px(10f));
            docAdapter = new DocRecommentAdapter(mActivity, mDataList);
            // This manager reports no horizontal scrolling, so the user cannot swipe this
            // horizontal list sideways.
            LinearLayoutManager layoutManager = new DocLayoutManager(this, mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            docRecyclerView.addItemDecoration(decoration);
            docRecyclerView.setLayoutManager(layoutManager);
            docRecyclerView.setAdapter(docAdapter);
        } else {
            foldGuideImage.setVisibility(View.VISIBLE);
            docGuideLayout.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) foldGuideImage.getLayoutParams();
            // Width is the screen width minus 11dp on each side. On a 1080px screen at 3x density
            // this gives 1080 - 66 = 1014px, and the height becomes (int)(1014 * 1.6477612) =
            // 1670px after truncation.
            int width = DeviceInfoUtils.getScreenWidth(mActivity) - DeviceInfoUtils.dp2px(11f) * 2;
            layoutParams.width = width;
            // keep the guide image's aspect ratio
            layoutParams.height = (int) (width * 1.6477612f);
            foldGuideImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only a tap on the root layout fires this, after the dialog is already dismissed.
     */
    public interface OnDialogClickListener {
        void onClick();
    }

}
