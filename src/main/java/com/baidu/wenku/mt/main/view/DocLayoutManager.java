/*
 * Linear layout manager for the recommendation dialog's document list; it reports no horizontal
 * scrolling, so a horizontal list using it cannot be dragged sideways.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class DocLayoutManager extends LinearLayoutManager {

    public final RecommendMaterialDialog dialog;

    public DocLayoutManager(RecommendMaterialDialog recommendMaterialDialog, Context context) {
        super(context);
        dialog = recommendMaterialDialog;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
