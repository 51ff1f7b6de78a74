/*
 * Shows course entries in a RecyclerView, one row per CourseListEntity kept in courseList. The
 * constructor and setCourseData replace that list, removeDataPosition drops one entry, and
 * onBindViewHolder fills each row's title, price, play count, cover image and checkbox. Whether
 * the checkbox appears depends on the presenter's getModel value, read on every bind. Row clicks
 * and long presses go to the listener set through setOnItemClickListener, carrying the position
 * the row was last bound at.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    public Context mContext;
    public CollectCourseContract.View2 presenter;
    public IAdapter.OnItemClickListener onItemClickListener;
    /**
     * The adapter's own list: incoming lists are copied into it, so later changes to the caller's
     * list do not affect the rows.
     */
    public ArrayList<CourseListEntity> courseList = new ArrayList<>();


    /**
     * The list must be non-null, since addAll on null throws a NullPointerException.
     */
    public CourseListAdapter(Context context, List<CourseListEntity> list, CollectCourseContract.View2 presenter) {
        this.mContext = context;
        this.presenter = presenter;
        this.courseList.clear();
        this.courseList.addAll(list);
    }

    /**
     * A null list is ignored and the current rows stay. Neither this method nor removeDataPosition
     * notifies the RecyclerView, so the caller has to trigger the refresh.
     */
    public void setCourseData(List<CourseListEntity> list) {
        if (this.courseList != null && list != null) {
            this.courseList.clear();
            this.courseList.addAll(list);
        }
    }

    /**
     * Positions at or beyond the current size are ignored rather than removed.
     */
    public void removeDataPosition(int position) {
        if (this.courseList != null && this.courseList.size() > position) {
            this.courseList.remove(position);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.md_online_course_new_item, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Read on each bind, so a mode change only shows on rows that bind again afterwards.
        boolean isEditMode = presenter.getModel() == 1;
        final CourseListEntity courseListEntity = this.courseList.get(position);
        if ((viewHolder instanceof CourseViewHolder) && courseListEntity != null) {
            final CourseViewHolder courseHolder = (CourseViewHolder) viewHolder;
            courseHolder.mTitle.setText(courseListEntity.mTitle);
            // mPrice is divided by 100 for display: 1999 gives "¥19.99" and 1000 gives "¥10.0",
            // because float concatenation keeps the trailing ".0". A price of zero shows a fixed
            // label instead.
            if (courseListEntity.mPrice == 0) {
                courseHolder.priceView.setText("\u514d\u8d39");
            } else {
                courseHolder.priceView.setText("¥" + (((float) courseListEntity.mPrice) / 100.0f));
            }
            // mAllPlayCount is a decimal integer string. Null or non-numeric text is shown as 0
            // so the bind still completes.
            int playCount = 0;
            try {
                playCount = Integer.parseInt(courseListEntity.mAllPlayCount);
            } catch (NumberFormatException e) {
                playCount = 0;
            }
            String playCountText = NumberFormatUtils.formatNumber(playCount);
            courseHolder.popNumView.setText(mContext.getString(R.string.my_course_learn_num, playCountText));

            // Holders are recycled, so both branches must set visibility. Without the GONE branch,
            // a checkbox left visible by an earlier edit-mode bind would remain. The checked state
            // is taken from the entity each time.
            if (isEditMode) {
                courseHolder.checkBox.setVisibility(View.VISIBLE);
                courseHolder.checkBox.setChecked(courseListEntity.isChecked());
            } else {
                courseHolder.checkBox.setVisibility(View.GONE);
            }

            GlideImageLoader.getInstance().loadCachedImageFade(mContext, courseListEntity.mImgUrl, courseHolder.wkIVType);
            // The listeners below read the position back from this tag, so they report the
            // position from the row's latest bind, not from when the listener was created.
            courseHolder.itemView.setTag(Integer.valueOf(position));
            courseHolder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, (Integer) courseHolder.itemView.getTag());
                    }
                }
            });
            courseHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(view, (Integer) courseHolder.itemView.getTag());
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }

    public int getItemCount() {
        return this.courseList.size();
    }

    public void setOnItemClickListener(IAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(ArrayList<WenkuItem> arrayList) {
    }

    public void setData(List<WenkuBookItem> list) {
    }

    /**
     * Looks up the five child views once per inflated row, so each bind reuses them without
     * searching the layout again.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        public WKTextView mTitle;
        public WKCheckBox checkBox;
        public WKImageView wkIVType;
        public WKTextView popNumView;
        public WKTextView priceView;

        public CourseViewHolder(View view) {
            super(view);
            mTitle = (WKTextView) view.findViewById(R.id.title_textview);
            priceView = (WKTextView) view.findViewById(R.id.tv_price);
            popNumView = (WKTextView) view.findViewById(R.id.tv_popnum);
            checkBox = (WKCheckBox) view.findViewById(R.id.list_item_checkbox);
            wkIVType = (WKImageView) view.findViewById(R.id.iv_doc_type);
        }
    }
}
