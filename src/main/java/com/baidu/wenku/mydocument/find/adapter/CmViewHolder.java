/*
 * Binds one row of the shared item layout: title, date, a count line and a type icon. The type
 * code passed to setData selects both the icon and the count wording. Each bind sets a click
 * handler that reports the row position to the listener captured at construction. The overloads
 * convert a long timestamp or an int count to text, then all end in the String/String form.
 */
package com.baidu.wenku.mydocument.find.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;

import component.toolkit.utils.App;

public class CmViewHolder extends RecyclerView.ViewHolder {

    /**
     * These codes are compared as strings in both switches, so a null type throws
     * NullPointerException there.
     */
    public static final String TYPE_DOC = "1";
    public static final String TYPE_COURSE = "2";
    public static final String TYPE_AUDIO = "3";
    public static final String TYPE_CORPUS = "4";

    public IAdapter.OnItemClickListener itemClickListener;
    public WKTextView mTitle;
    public WKTextView mCreateTime;
    public WKTextView mSubDesc;
    public WKImageView wkIVType;
    public String mDocExt;
    public View mTopHelpView;

    public CmViewHolder(View itemView, IAdapter.OnItemClickListener itemClickListener) {
        super(itemView);

        this.itemClickListener = itemClickListener;

        mTitle = itemView.findViewById(R.id.title_tv);
        mCreateTime = itemView.findViewById(R.id.tv_create_time);
        mSubDesc = itemView.findViewById(R.id.tv_sub_desc);
        wkIVType = itemView.findViewById(R.id.iv_doc_type);
        mTopHelpView = itemView.findViewById(R.id.top_help);
    }

    /**
     * The long timestamp becomes display text through DateTimeUtil.formatDashDate applied to its
     * decimal string.
     */
    public void setData(int position, String title, long createTime, String counts, String type) {
        setData(position, title, DateTimeUtil.formatDashDate(String.valueOf(createTime)), String.valueOf(counts), type);
    }

    public void setData(int position, String title, long createTime, int counts, String type) {
        setData(position, title, createTime, String.valueOf(counts), type);
    }

    public void setData(int position, String title, String createTime, int counts, String type) {
        setData(position, title, createTime, String.valueOf(counts), type);
    }

    /**
     * This is the single overload that touches the views. For example, type TYPE_COURSE with
     * counts "5" gives "共5节课", and type TYPE_DOC with counts "12" gives "12页".
     */
    public void setData(int position, String title, String createTime, String counts, String type) {
        mTitle.setText(title);
        wkIVType.setImageDrawable(getTypeIcon(type));
        mCreateTime.setText(createTime);

        String sub = "";
        switch (type) {
            case TYPE_DOC:
                // For documents, a count of exactly "0" leaves the subtitle empty instead of
                // showing a zero page count.
                if (!"0".equals(counts)) {
                    sub = counts + "页";
                }
                break;
            case TYPE_COURSE:
                sub = "共" + counts + "节课";
                break;
            case TYPE_AUDIO:
                sub = counts + "个音频";
                break;
            case TYPE_CORPUS:
                sub = counts + "篇文档";
                break;
            default:
                break;
        }
        mSubDesc.setText(sub);

        // Only the first row shows the top spacer view. Both branches are needed because recycled
        // holders move between positions.
        if (position == 0) {
            mTopHelpView.setVisibility(View.VISIBLE);
        } else {
            mTopHelpView.setVisibility(View.GONE);
        }

        // The position is stored in the tag on every bind, so a click reports the row this view
        // currently shows. A new listener is attached each time.
        itemView.setTag(position);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (Integer) itemView.getTag());
                }
            }
        });
    }

    /**
     * Documents take their icon from mDocExt through FileTypeUtils. Other known types use fixed
     * drawables, and an unknown type falls back to the generic icon.
     */
    private Drawable getTypeIcon(String type) {
        Drawable drawableId = null;
        switch (type) {
            case TYPE_DOC:
                drawableId = FileTypeUtils.getNewFileTypeDrawable(mDocExt, App.getInstance().app);
                break;
            case TYPE_COURSE:
                drawableId = App.getInstance().app.getResources().getDrawable(R.drawable.my_course_list_icon);
                break;
            case TYPE_AUDIO:
                drawableId = App.getInstance().app.getResources().getDrawable(R.drawable.my_audio_icon);
                break;
            case TYPE_CORPUS:
                drawableId = App.getInstance().app.getResources().getDrawable(R.drawable.my_convert_folder_icon);
                break;
            default:
                drawableId = App.getInstance().app.getResources().getDrawable(R.drawable.ic_type_unknow_new);
                break;
        }

        return drawableId;
    }

    /**
     * The value persists in a recycled holder until set again, so it must be set before each
     * document bind.
     */
    public void setDocExt(String docExt) {
        mDocExt = docExt;
    }
}
