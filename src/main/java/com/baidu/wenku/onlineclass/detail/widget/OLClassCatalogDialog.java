/*
 * Shows a dialog that fills two text views and an image from a catalog entity and offers two
 * buttons. The constructor stores the activity and the entity, and onCreate inflates the layout
 * and binds the data when the dialog is first created, so the entity must be set before then for
 * its values to appear. The cancel button only dismisses the dialog. The other button opens the
 * online-class page through the navigator from BusinessServiceHub, dismisses the dialog, then
 * records an action code with CtjManager.
 */
package com.baidu.wenku.onlineclass.detail.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.onlineclass.detail.entity.OLOlineClassCatalogEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * 课程体系的弹窗
 */
public class OLClassCatalogDialog extends Dialog implements View.OnClickListener {

    public Activity mActivity;
    public OLOlineClassCatalogEntity catalogEntity;

    public OLClassCatalogDialog(Activity activity, OLOlineClassCatalogEntity entity) {
        super(activity);
        this.mActivity = activity;
        this.catalogEntity = entity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olclass_catalog_dialog);
        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own views are drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView ivContent = (ImageView) findViewById(R.id.iv_content);
        TextView tvDesc1 = (TextView) findViewById(R.id.tv_desc);
        TextView tvDesc2 = (TextView) findViewById(R.id.tv_desc_2);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView ok = (TextView) findViewById(R.id.tv_search);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // A null entity or an empty field leaves the layout's default text or image in place.
        if(catalogEntity != null) {
            if(!TextUtils.isEmpty(catalogEntity.desc1)) {
                tvDesc1.setText(catalogEntity.desc1);
            }
            if(!TextUtils.isEmpty(catalogEntity.desc2))  {
                tvDesc2.setText(catalogEntity.desc2);
            }
            if(!TextUtils.isEmpty(catalogEntity.imgUrl)) {
                GlideImageLoader.getInstance().loadCachedImageFade(mActivity, catalogEntity.imgUrl, ivContent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_search) {
            // The page is opened with the stored activity before the dialog is dismissed.
            openSearchPage();
            dismiss();
            CtjManager.getInstance().addAct("50452");
        }
    }

    private void openSearchPage() {
        BusinessServiceHub.getInstance().getPageNavigator().openOnlineClass(mActivity);
    }

}
