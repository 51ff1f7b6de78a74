/*
 * Feeds a RecyclerView with up to three learning cards, choosing one of three layouts for each
 * card from its file type and wiring each card's click to open its content. Data enters through
 * the two-argument constructor or refreshData, both of which run filterEntries into newList and
 * then point mList at it, so mList is what view typing, binding and counting read. getItemViewType
 * returns the raw file type, onCreateViewHolder maps it to a holder class, and onBindViewHolder
 * dispatches on that class to a bind method. Each click handler opens the content, clears the
 * entity's new flag, queues removeLearnCard through submitItemAction and records tracking events.
 */
package com.baidu.wenku.usercenter.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class LearnCardYoungAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Read by binding, view typing and counting. After each filter it is the same object as
     * newList, and it stays null after the one-argument constructor until refreshData receives
     * data.
     */
    public List<HomeLearnCardEntity> mList;
    /**
     * Scratch list filled by filterEntries. Each constructor creates it, refreshData clears it
     * first, and a subList view replaces it when it is trimmed to three.
     */
    public List<HomeLearnCardEntity> newList;

    /**
     * Holds the title and read-count views of the layout used for file type 5.
     */
    static class PptViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvDocReadNum;
        public TextView mTvDocTitle;

        public PptViewHolder(View itemView) {
            super(itemView);
            this.mTvDocTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
            this.mTvDocReadNum = (TextView) itemView.findViewById(R.id.tv_read_num);
        }
    }

    /**
     * Gives every item 5dp on both left and right, so neighbouring cards sit 10dp apart and the
     * outer cards sit 5dp from the edges.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {
        public MarginDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = DeviceInfoUtils.dp2px(5.0f);
            outRect.right = DeviceInfoUtils.dp2px(5.0f);
        }
    }

    /**
     * A null or empty list is ignored, so the cards already shown stay. Otherwise the old contents
     * are dropped, the new list is filtered, and the whole set is redrawn.
     */
    public void refreshData(List<HomeLearnCardEntity> list) {
        if (list != null && list.size() > 0) {
            this.newList.clear();
            filterEntries(list);
            this.mList = this.newList;
            notifyDataSetChanged();
        }
    }

    // Keeps only supported card types (1, 5, 6, 7) and at most three entries
    private void filterEntries(List<HomeLearnCardEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            int mFileType = list.get(i).mFileType;
            if (mFileType == 1 || mFileType == 5 || mFileType == 6 || mFileType == 7) {
                this.newList.add(list.get(i));
            }
        }
        // Example: inputs with types 1, 2, 5, 6, 7 keep 1, 5, 6, 7, and then only the first three
        // (1, 5, 6) remain.
        if (this.newList.size() > 3) {
            this.newList = this.newList.subList(0, 3);
        }
    }

    private static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView answerTitle;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            this.answerTitle = (TextView) itemView.findViewById(R.id.tv_learn_answer_title);
        }
    }

    public static class LearnDocViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvDocReadNum;
        public TextView mTvDocTitle;

        public LearnDocViewHolder(View itemView) {
            super(itemView);
            this.mTvDocTitle = (TextView) itemView.findViewById(R.id.tv_doc_title);
            this.mTvDocReadNum = (TextView) itemView.findViewById(R.id.tv_read_num);
        }
    }

    /**
     * Leaves mList null, so getItemCount reports 0 until refreshData supplies cards.
     */
    public LearnCardYoungAdapter(Context context) {
        this.newList = new ArrayList();
        this.mContext = context;
    }

    /**
     * Filters at once, so list must be non-null because filterEntries iterates it directly.
     */
    public LearnCardYoungAdapter(Context context, List<HomeLearnCardEntity> list) {
        this.newList = new ArrayList();
        this.mContext = context;
        filterEntries(list);
        this.mList = this.newList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // viewType is the card's file type from getItemViewType: 6 gets the answer layout, 5 the
        // ppt layout, and anything else (1 or 7 after filtering) the doc layout.
        if (viewType == 6) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_learn_answer_usercenter, parent, false);
            viewHolder = new AnswerViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_learn_ppt_usercenter, parent, false);
            viewHolder = new PptViewHolder(view);
        } else {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_learn_doc_usercenter, parent, false);
            viewHolder = new LearnDocViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so it has to stay in step with the mapping in
        // onCreateViewHolder.
        HomeLearnCardEntity mLearnCardEntity = this.mList.get(position);
        if (holder instanceof AnswerViewHolder) {
            bindAnswerHolder((AnswerViewHolder) holder, mLearnCardEntity, this.mContext, position);
        } else if (holder instanceof PptViewHolder) {
            bindPptHolder((PptViewHolder) holder, mLearnCardEntity, this.mContext, position);
        } else if (holder instanceof LearnDocViewHolder) {
            bindDocHolder((LearnDocViewHolder) holder, mLearnCardEntity, this.mContext, position);
        }
    }

    private void bindAnswerHolder(AnswerViewHolder answerViewHolder, HomeLearnCardEntity entity, Context context, int position) {
        // An empty title leaves the TextView as it is.
        if (!TextUtils.isEmpty(entity.mTitle)) {
            answerViewHolder.answerTitle.setText(entity.mTitle);
        }
        answerViewHolder.itemView.setOnClickListener(view -> onAnswerClicked(entity, view));
    }

    private void onAnswerClicked(HomeLearnCardEntity entity, View v) {
        // Casts mContext to Activity, so answer cards need an adapter built with an Activity. It
        // passes the entity id and a fixed 7 to showTab.
        BusinessServiceHub.getInstance().getPageNavigator().showTab((Activity) this.mContext, entity.mId, 7);
        // Clears the flag only on the in-memory entity; the list is not redrawn here.
        if (entity.mIsNew == 1) {
            entity.mIsNew = 0;
        }
        // Queues removal under type 6, then logs a card action of type "answer" and fires the
        // shared click event 6310.
        submitItemAction(6, entity);
        logCardAction("answer", entity.mId);
        EventTracker.instance.createEvent("personalCenter", "clk", "learning").onEvent("6310");
    }

    public String buildUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("bdwkst://student/operation?");
        stringBuilder.append("url");
        stringBuilder.append("=");
        stringBuilder.append(ApiUrls.Urls.tanbiHost);
        stringBuilder.append("/h5stbusiness/browse/collecttopic");
        stringBuilder.append("&");
        stringBuilder.append("type=5&isback=true&openType=1");
        return stringBuilder.toString();
    }

    private void bindDocHolder(LearnDocViewHolder learnDocViewHolder, HomeLearnCardEntity entity, Context context, int position) {
        if (!TextUtils.isEmpty(entity.mTitle)) {
            learnDocViewHolder.mTvDocTitle.setText(entity.mTitle);
        }
        // A count of exactly "0" sets no text. Otherwise a count such as "120" shows as "120人阅读".
        if (!"0".equals(entity.mViewCount)) {
            learnDocViewHolder.mTvDocReadNum.setText(String.format("%s人阅读", new Object[]{entity.mViewCount}));
        }
        learnDocViewHolder.itemView.setOnClickListener(view -> onDocClicked(entity, context, view));
    }

    private void onDocClicked(HomeLearnCardEntity entity, Context context, View v) {
        // Type 1 opens by mWkId through openBook and reports onDocOpened. Type 7 opens by mLwId
        // through openDocument with true and skips logCardAction. Any other type only fires the
        // click event.
        if (entity.mFileType == 1) {
            WenkuBook wenkuBook = new WenkuBook();
            wenkuBook.mWkId = entity.mId;
            BusinessServiceHub.getInstance().getReaderBookService().openBook(context, wenkuBook);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().onDocOpened();
            if (entity.mIsNew == 1) {
                entity.mIsNew = 0;
            }
            submitItemAction(1, entity);
            logCardAction("doc", entity.mId);
        } else if (entity.mFileType == 7) {
            WenkuBook book = new WenkuBook();
            book.mLwId = entity.mLwId;
            BusinessServiceHub.getInstance().getReaderBookService().openDocument(this.mContext, book, true);
            if (entity.mIsNew == 1) {
                entity.mIsNew = 0;
            }
            submitItemAction(7, entity);
        }
        EventTracker.instance.createEvent("personalCenter", "clk", "learning").onEvent("6310");
    }

    private void bindPptHolder(PptViewHolder pptViewHolder, HomeLearnCardEntity entity, Context context, int position) {
        if (!TextUtils.isEmpty(entity.mTitle)) {
            pptViewHolder.mTvDocTitle.setText(entity.mTitle);
        }
        if (!"0".equals(entity.mViewCount)) {
            pptViewHolder.mTvDocReadNum.setText(String.format("%s人阅读", new Object[]{entity.mViewCount}));
        }
        // Ppt cards open the same way as type-1 docs, by mWkId, but queue their removal under type
        // 5.
        pptViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WenkuBook book = new WenkuBook();
                book.mWkId = entity.mId;
                BusinessServiceHub.getInstance().getReaderBookService().openBook(context, book);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().onDocOpened();
                if (entity.mIsNew == 1) {
                    entity.mIsNew = 0;
                }
                submitItemAction(5, entity);
                logCardAction("doc", entity.mId);
                EventTracker.instance.createEvent("personalCenter", "clk", "learning").onEvent("6310");
            }
        });
    }

    /**
     * Hands removal of the card to TaskExecutor instead of calling it inline. fileType tells
     * removeLearnCard which kind of card the entity is.
     */
    private void submitItemAction(int fileType, HomeLearnCardEntity entity) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLearnCard(fileType, entity);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the file type itself as the view type, and onCreateViewHolder maps that value to
        // a layout.
        return this.mList.get(position).mFileType;
    }

    @Override
    public int getItemCount() {
        // The null check covers the one-argument constructor, which leaves mList unset.
        return this.mList == null ? 0 : this.mList.size();
    }

    private void logCardAction(String type, String content_id) {
        // The arguments after the id are key-value pairs. homepage_style is "2" when isFeatureOff
        // returns true and "1" otherwise.
        CtjManager.getInstance().addAct("50306", "act_id", "50306", "test_id", ConfigState.testId, "homepage_style", WKConfig.getInstance().isFeatureOff() ? "2" : "1", "type", type, "content_id", content_id);
    }
}
