/*
 * Binds a list of answer items to cards that show a picture, a title and a read count, each card a
 * third of the screen width after a fixed margin. The constructor fixes that width once. setData
 * replaces the list and rebinds every row. onBindViewHolder fills a card and attaches a listener
 * that hands the bound index and item to handleItemClick, which logs the click, opens the answer
 * and records an event. Each method first offers the call to the static $ic interceptor and runs
 * its own body only when $ic is null or returns null.
 */
package com.baidu.wenku.mt.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class FindAnswerHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Titan hot-patch interceptor
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Used for inflating and image loading, and cast to Activity in handleItemClick, so the
     * adapter must be built with an Activity.
     */
    public Context mContext;
    /**
     * Created once here and only refilled in place by setData, so the adapter keeps its own list
     * rather than holding the caller's.
     */
    public List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> mList;
    public int mItemWidth;

    public FindAnswerHotAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        int screenWidth = DeviceInfoUtils.getScreenWidth(this.mContext);
        // Three cards share the screen width after 69dp is taken off. For example, with a 1080px
        // screen and dp2px(69) returning 207, the width is (1080 - 207) / 3 = 291px, truncated to
        // int.
        this.mItemWidth = (int) ((screenWidth - DeviceInfoUtils.dp2px(69.0f)) / 3.0f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(1048578, this, viewGroup, i)) == null) {
            // attachToRoot is false because RecyclerView attaches the item view itself. The parent
            // is passed so the layout's root params are resolved against it.
            View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_hot_answer, viewGroup, false);
            return new HotAnswerViewHolder(inflate);
        }
        return (RecyclerView.ViewHolder) invokeLI.objValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, viewHolder, i) == null) {
            // i must be a valid index into mList. setData is the only method that fills it.
            final HomeRecommentEntity.DataBean.AnswerBean.ListBean listBean = this.mList.get(i);
            if (viewHolder instanceof HotAnswerViewHolder) {
                final HotAnswerViewHolder hotAnswerViewHolder = (HotAnswerViewHolder) viewHolder;
                GlideImageLoader.getInstance().loadImageIntoView(this.mContext, listBean.img, hotAnswerViewHolder.picture);

                // The cast requires the picture's parent to be a ConstraintLayout. Width and the
                // 8dp left margin are set again on every bind, so a recycled holder always gets
                // this adapter's sizing.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hotAnswerViewHolder.picture.getLayoutParams();
                layoutParams.width = this.mItemWidth;
                layoutParams.leftMargin = DeviceInfoUtils.dp2px(8.0f);
                hotAnswerViewHolder.picture.setLayoutParams(layoutParams);

                // An empty title clears the view's text.
                if (!TextUtils.isEmpty(listBean.title)) {
                    hotAnswerViewHolder.title.setText(listBean.title);
                } else {
                    hotAnswerViewHolder.title.setText("");
                }
                // usefulNum is concatenated as is, so a value of 12 shows as "12已读".
                hotAnswerViewHolder.readNum.setText(listBean.usefulNum + "已读");
                // The listener captures the bind-time index i. setData rebinds every row, which
                // keeps that index in step with mList.
                hotAnswerViewHolder.mRootView.setOnClickListener(view -> onItemClick(i, listBean, view));
            }
        }
    }

    private void onItemClick(int position, HomeRecommentEntity.DataBean.AnswerBean.ListBean listBean, View view) {
        handleItemClick(position, listBean);
    }

    @Override
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> list = this.mList;
            // A null list counts as zero rows, so nothing is bound.
            return list == null ? 0 : list.size();
        }
        return invokeV.intValue;
    }


    /**
     * Caches the four views of item_hot_answer once per holder. Each cast assumes the view type
     * declared in that layout.
     */
    private static class HotAnswerViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public ImageView picture;
        public TextView title;
        public TextView readNum;
        public View mRootView;

        public HotAnswerViewHolder(View view) {
            super(view);
            this.mRootView = view.findViewById(R.id.constraint_answer_item);
            this.picture = (ImageView) view.findViewById(R.id.iv_answer_pic);
            this.title = (TextView) view.findViewById(R.id.tv_answer_title);
            this.readNum = (TextView) view.findViewById(R.id.tv_answer_read_num);
        }
    }

    private void handleItemClick(int i, HomeRecommentEntity.DataBean.AnswerBean.ListBean listBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(65537, this, i, listBean) == null) {
            // A null or empty answerId makes the click do nothing: no log and no navigation.
            if (TextUtils.isEmpty(listBean.answerId)) {
                return;
            }
            // The click is logged before navigating. The position logged is the adapter index at
            // bind time.
            CtjManager.getInstance().addAct("50416", "act_id", "50416", "docId", listBean.answerId, "position", Integer.valueOf(i));

            // The cast throws ClassCastException when mContext is not an Activity.
            BusinessServiceHub.getInstance().getPageNavigator().showTab((Activity) this.mContext, listBean.answerId, 6);
            EventTracker.INSTANCE.createEvent("recommendBook", "clk", null).addExtras(new Pair<>("bookId", listBean.answerId)).onEvent("6156");
        }
    }

    public void setData(List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, list) == null) {
            // The new list must be non-null, because addAll(null) throws NullPointerException. The
            // items themselves are shared, not copied.
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
