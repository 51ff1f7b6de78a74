/*
 * Shows the directory entries of one answer top card as a list of text rows, at most ten of them.
 * Each tapped row is handed to openDir, which sends an action record and then either starts
 * FindAnswerDetailActivity or opens an online catalog. Which of the two happens depends on
 * pageType. The card, page type and context are fixed in the constructor and shared by binding and
 * navigation.
 */
package com.baidu.wenku.findanswer.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.view.activity.FindAnswerDetailActivity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class SearchCatalogAdapter extends RecyclerView.Adapter<SearchCatalogAdapter.CatalogViewHolder> {

    /**
     * Supplies the rows through dir, plus the title and id used by openDir; when it is null the
     * list is empty and openDir does nothing.
     */
    public AnswerTopCardEntity topCard;
    public static final int FIND_ANSWER_PAGE = 1;
    public static final int ONLINE_CLASS_PAGE = 2;
    /**
     * Picks the openDir branch; a value other than FIND_ANSWER_PAGE or ONLINE_CLASS_PAGE makes a
     * tap do nothing.
     */
    public int pageType;
    public Context mContext;

    public SearchCatalogAdapter(Context mContext, AnswerTopCardEntity topCard, int pageType) {
        super();
        this.topCard = topCard;
        this.mContext = mContext;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public CatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_result_top_catelog_item,
                parent, false);
        return new CatalogViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so the index here is always within
        // the first ten entries.
        AnswerTopCardEntity.DirItem item = topCard.dir.get(position);
        holder.tvCatalog.setText(item.dirName);
        holder.tvCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDir(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(topCard != null && topCard.dir != null) {
            // Caps the rows at ten: a card with 25 entries shows 10 rows, and one with 4 entries
            // shows 4.
            return Math.min(topCard.dir.size(), 10);
        }
        return 0;
    }


    static class CatalogViewHolder extends RecyclerView.ViewHolder {

        public WKTextView tvCatalog;

        public CatalogViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCatalog = itemView.findViewById(R.id.tv_catalog);
        }
    }


    private void openDir(AnswerTopCardEntity.DirItem dirItem) {

        // These defaults keep the action record complete when the tapped item is null.
        String dirName = "";
        int dirIndex = 0;
        int dirPage = 0;

        if (dirItem != null) {
            dirName = dirItem.dirName;
            dirIndex = dirItem.dirIndex;
            dirPage = dirItem.dirPage;
        }


        if (topCard != null) {

            if (pageType == FIND_ANSWER_PAGE) {

                //50277	type	dirName	dirIndex	dirPage
                CtjManager.getInstance().addAct("50277", "act_id",
                        "50277", "type",
                        topCard.title, "dirName", dirName, "dirIndex", dirIndex,
                        "dirPage", dirPage);

                Intent find_answer_detail_activity = new Intent(mContext, FindAnswerDetailActivity.class);
                find_answer_detail_activity.putExtra("bookId", topCard.id);
                // The same value 3 is passed as the last argument of openOnlineCatalog in the
                // other branch.
                find_answer_detail_activity.putExtra("from", 3);
                if (dirItem != null) {
                    // The page extra is set only for a non-null item, so otherwise the detail
                    // screen receives no dir_page.
                    find_answer_detail_activity.putExtra("dir_page", dirItem.dirPage);
                }

                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                if (!(mContext instanceof Activity)) {
                    find_answer_detail_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(find_answer_detail_activity);
            } else if (pageType == ONLINE_CLASS_PAGE) {
                // In this mode mContext must be an Activity, because it is cast here.
                BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog((Activity) mContext,topCard.id,3);
                //50279 type dirName dirIndex dirPage
                CtjManager.getInstance().addAct("50279", "act_id",
                        "50279", "type",
                        topCard.title, "dirName", dirName, "dirIndex", dirIndex, "dirPage", dirPage);
            }
        }
    }
}
