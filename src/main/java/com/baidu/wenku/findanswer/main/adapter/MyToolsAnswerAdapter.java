/*
 * Shows a row of tool entries in a RecyclerView, each with a title and an icon. setAllData swaps
 * in the caller's list and redraws. Binding sets a default icon chosen by position and replaces it
 * with the entry's remote image when a URL is given. A click tags the item as "tools" and passes
 * it, with its position, to the registered OnItemClickListener. getToolItemPositionByName lets
 * callers find an entry's index by its title.
 */
package com.baidu.wenku.findanswer.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyToolsAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public OnItemClickListener itemClickListener = null;
    /**
     * setAllData replaces this by reference, so the adapter shares the caller's list. A null list
     * counts as empty in getItemCount, but getToolItemPositionByName needs it non-null.
     */
    public List<AnswerClasifyData.ToolsItem> toolItems = new ArrayList();

    public MyToolsAnswerAdapter(Context context) {
        this.mContext = context;
    }

    public void setAllData(List<AnswerClasifyData.ToolsItem> list) {
        this.toolItems = list;
        notifyDataSetChanged();
    }

    /**
     * Scans in order and returns the first index whose title equals name, or -1 when none matches.
     * TextUtils.equals treats two nulls as equal, so a null name matches the first entry with a
     * null title.
     */
    public int getToolItemPositionByName(String name) {
        for (int i = 0; i < this.toolItems.size(); i++) {
            if (TextUtils.equals(this.toolItems.get(i).title, name)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses one layout, and the viewType argument is ignored.
        return new MyAnswerViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.answer_top_tools_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder != null && (viewHolder instanceof MyAnswerViewHolder)) {
            List<AnswerClasifyData.ToolsItem> list = this.toolItems;
            if (list == null) {
                return;
            }
            MyAnswerViewHolder myAnswerViewHolder = (MyAnswerViewHolder) viewHolder;
            // The position must lie within toolItems. A null entry skips binding, so a recycled
            // holder keeps its old icon, title and listener.
            final AnswerClasifyData.ToolsItem toolsItem = list.get(i);
            if (toolsItem != null) {
                bindToolIcon(i, myAnswerViewHolder.icon, toolsItem.img_url);
                myAnswerViewHolder.tvName.setText(toolsItem.title);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (MyToolsAnswerAdapter.this.itemClickListener != null) {
                            // The tag is written onto the shared item object at click time, so it
                            // stays set after the listener returns.
                            toolsItem.mAnswerItemType = "tools";
                            MyToolsAnswerAdapter.this.itemClickListener.onItemClick(view, i, toolsItem);
                        }
                    }
                });
            }
        }
    }

    // Default icon by position, replaced by the remote image when a URL is given
    private void bindToolIcon(int position, ImageView imageView, String imageUrl) {
        // Positions 0 to 4 map to fixed drawables, and any other position reuses the position-0
        // default. For example, position 3 gets speech_record and position 7 gets pic_2_text.
        int iconRes = R.drawable.pic_2_text;
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        iconRes = R.drawable.speech_record;
                    } else if (position != 4) {
                        iconRes = R.drawable.pic_2_text;
                    } else {
                        iconRes = R.drawable.st_more_use_doc;
                    }
                } else {
                    iconRes = R.drawable.reader_tool_scan;
                }
            } else {
                iconRes = R.drawable.photo_translate;
            }
        }
        // The default is set first so a recycled view does not keep the previous row's icon while
        // the remote image loads. The same drawable is the placeholder for that load.
        imageView.setImageResource(iconRes);
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageLoader.getInstance().loadCachedImage(this.mContext, imageUrl, iconRes, imageView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<AnswerClasifyData.ToolsItem> list = this.toolItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Holds the icon and title views, looked up once when the holder is created.
     */
    public class MyAnswerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public WKTextView tvName;

        public MyAnswerViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.answer_tools_iv);
            this.tvName = (WKTextView) view.findViewById(R.id.answer_tools_tv);
        }
    }
}
