/*
 * Binds answer items to fixed-size cards showing a picture, a title, a publisher and an optional
 * row of tags. The constructor derives one content width and one height from the screen width and
 * a 1.1 ratio. createItemLayoutParams turns them into fresh layout params that each bind applies
 * to the card root. setData replaces the list and rebinds everything. A click passes the bound
 * index and item to handleItemClick, which logs and opens the answer. As in FindAnswerHotAdapter,
 * each method defers to the static $ic interceptor when it returns a non-null result.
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
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.mt.main.view.MainAnswerTextLinearLayout;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class FindAnswerHotLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Titan hot-patch interceptor
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Height-to-width factor for a third of the content width. Only the constructor reads it, so
     * changing it later has no effect on itemHeight.
     */
    public float aspectRatio;
    public int mScreenWidth;
    public Context mContext;
    /**
     * Screen width less 52dp, in pixels. It is used whole as each card's width.
     */
    public float contentWidth;
    /**
     * Base card height before the 25dp cut in createItemLayoutParams.
     */
    public float itemHeight;
    public List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> mList;

    public FindAnswerHotLineAdapter(Context context) {
        float dp2px = DeviceInfoUtils.dp2px(52.0f);
        this.aspectRatio = 1.1f;
        this.mContext = context;
        this.mList = new ArrayList<>();
        this.mScreenWidth = DeviceInfoUtils.getScreenWidth(this.mContext);
        this.contentWidth = this.mScreenWidth - dp2px;
        // Worked example: with a 1080px screen and dp2px(52) returning 156, contentWidth is 924
        // and itemHeight is 924 * 1.1 / 3 = 338.8.
        this.itemHeight = (this.contentWidth * this.aspectRatio) / 3.0f;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(1048578, this, viewGroup, i)) == null) {
            // attachToRoot is false because RecyclerView adds the view itself.
            View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_hot_line_answer, viewGroup, false);
            return new HotLineAnswerViewHolder(inflate);
        }
        return (RecyclerView.ViewHolder) invokeLI.objValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, viewHolder, i) == null) {
            // i must be a valid index into mList. setData is the only method that fills it.
            final HomeRecommentEntity.DataBean.AnswerBean.ListBean listBean = this.mList.get(i);
            if (viewHolder instanceof HotLineAnswerViewHolder) {
                final HotLineAnswerViewHolder hotLineAnswerViewHolder = (HotLineAnswerViewHolder) viewHolder;
                GlideImageLoader.getInstance().loadImageIntoView(this.mContext, listBean.img, hotLineAnswerViewHolder.picture);
                // A new params object is made on every bind, which replaces whatever a recycled
                // holder carried. This requires the root to sit in a ConstraintLayout.
                hotLineAnswerViewHolder.mRootView.setLayoutParams(createItemLayoutParams());
                // The title is set in both branches so a recycled card never keeps an old title.
                if (!TextUtils.isEmpty(listBean.title)) {
                    hotLineAnswerViewHolder.title.setText(listBean.title);
                } else {
                    hotLineAnswerViewHolder.title.setText("");
                }
                // A null or empty publisher falls back to the fixed label "其他", so that line is
                // never left blank.
                if (TextUtils.isEmpty(listBean.publish)) {
                    hotLineAnswerViewHolder.publisher.setText("其他");
                } else {
                    hotLineAnswerViewHolder.publisher.setText(listBean.publish);
                }
                // Tags are passed on only when the list is non-null and non-empty. Otherwise
                // tagsLayout is hidden.
                if (listBean.tag != null && listBean.tag.size() > 0) {
                    hotLineAnswerViewHolder.tagsLayout.setVisibility(View.VISIBLE);
                    hotLineAnswerViewHolder.tagsLayout.addContentView(listBean.tag);
                } else {
                    hotLineAnswerViewHolder.tagsLayout.setVisibility(View.GONE);
                }
                // Captures the bind-time index i. setData's full rebind keeps it matching mList.
                hotLineAnswerViewHolder.mRootView.setOnClickListener(view -> onItemClick(i, listBean, view));
            }
        }
    }

    private void onItemClick(int position, HomeRecommentEntity.DataBean.AnswerBean.ListBean listBean, View view) {
        handleItemClick(position, listBean);
    }

    private ConstraintLayout.LayoutParams createItemLayoutParams() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(65539, this)) == null) {
            // Worked example: with itemHeight 338.8 and dp2px(25) returning 75, the height is
            // (int) 263.8 = 263. The width is (int) contentWidth, for instance 924.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) this.contentWidth, (int) (this.itemHeight - DeviceInfoUtils.dp2px(25.0f)));
            // An 8dp left and 16dp top margin are added outside the computed width and height.
            layoutParams.leftMargin = DeviceInfoUtils.dp2px(8.0f);
            layoutParams.topMargin = DeviceInfoUtils.dp2px(16.0f);
            return layoutParams;
        }
        return (ConstraintLayout.LayoutParams) invokeV.objValue;
    }

    @Override
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> list = this.mList;
            // A null list yields zero rows.
            return list == null ? 0 : list.size();
        }
        return invokeV.intValue;
    }


    /**
     * Holds the five views of item_hot_line_answer. publisher and tagsLayout are cast to
     * app-specific view types, so the layout must declare those types.
     */
    private static class HotLineAnswerViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public ImageView picture;
        public TextView title;
        public WKTextView publisher;
        public MainAnswerTextLinearLayout tagsLayout;
        public View mRootView;

        public HotLineAnswerViewHolder(View view) {
            super(view);
            this.mRootView = view.findViewById(R.id.constraint_answer_item);
            this.picture = (ImageView) view.findViewById(R.id.iv_answer_pic);
            this.title = (TextView) view.findViewById(R.id.tv_answer_title);
            this.publisher = (WKTextView) view.findViewById(R.id.tv_answer_public);
            this.tagsLayout = (MainAnswerTextLinearLayout) view.findViewById(R.id.ll_answer_tags);
        }
    }

    private void handleItemClick(int i, HomeRecommentEntity.DataBean.AnswerBean.ListBean listBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(65537, this, i, listBean) == null) {
            // Without an answerId the click is ignored entirely.
            if (TextUtils.isEmpty(listBean.answerId)) {
                return;
            }
            // Logs the click with the bind-time position, then opens the answer. Unlike
            // FindAnswerHotAdapter, no EventTracker event follows.
            CtjManager.getInstance().addAct("50416", "act_id", "50416", "docId", listBean.answerId, "position", Integer.valueOf(i));
            // The cast throws ClassCastException unless the adapter was built with an Activity.
            BusinessServiceHub.getInstance().getPageNavigator().showTab((Activity) this.mContext, listBean.answerId, 6);
        }
    }

    public void setData(List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, list) == null) {
            // The list passed in must be non-null, since addAll(null) throws. Items are shared by
            // reference.
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
