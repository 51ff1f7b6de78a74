/*
 * Shows a list of course records as RecyclerView rows, each inflated from the shared course/doc
 * item layout and filled through CmViewHolder. The constructor and setCourseData copy records into
 * the adapter's own list. setCourseData does not tell the view, so a later setData(ArrayList)
 * call, which only calls notifyDataSetChanged, refreshes the rows. The click listener is handed to
 * each holder when it is created, so holders made before setOnItemClickListener keep the listener
 * set at that time.
 */
package com.baidu.wenku.mydocument.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: MyCourseListAdapter
 * @ClassName: MyCourseListAdapter
 * @Package com.baidu.wenku.mydocument.find.adapter
 */
public class MyCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        IAdapter {
    public Context mContext;
    public ArrayList<CourseListEntity> courseList = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    /**
     * Copies the given entries, so later changes to the caller's list are not seen; a null list
     * makes addAll throw, unlike setCourseData.
     */
    public MyCourseListAdapter(Context context, List<CourseListEntity> courseBeans) {
        mContext = context;
        courseList.clear();
        courseList.addAll(courseBeans);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CmViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.my_doc_course_ca_item, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // pos is always below getItemCount, so get cannot go out of range while the list and the
        // view agree.
        CourseListEntity book = courseList.get(pos);

        if (holder instanceof CmViewHolder && book != null) {
            CmViewHolder viewHolder = (CmViewHolder) holder;
            // Fall back to the creation time when no update time is set
            long time = book.mTime != 0 ? book.mTime : book.mCreateTime;
            // Passes the video count where the document adapter passes a page count, and the tag
            // "2" where that adapter passes "1".
            viewHolder.setData(pos, book.mTitle, time, book.mVideoCount, "2");
        }
    }

    /**
     * The list argument is ignored; this only redraws from courseList.
     */
    public void setData(ArrayList<WenkuItem> list) {
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the old rows stay.
     */
    public void setCourseData(List<CourseListEntity> entityList) {
        if (courseList != null && entityList != null) {
            courseList.clear();
            courseList.addAll(entityList);
        }
    }

    /**
     * Book items do not apply to course rows, so this interface method is left empty.
     */
    @Override
    public void setData(List<WenkuBookItem> bookItemList) {

    }
}
