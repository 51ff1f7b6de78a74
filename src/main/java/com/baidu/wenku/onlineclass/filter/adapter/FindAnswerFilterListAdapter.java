/*
 * Flattens a filter package into one RecyclerView list of section header rows, condition rows and
 * a closing divider row, and draws the conditions as selectable chips. setData builds the flat
 * ListItem list, getItemViewType reads the row kind from it, and onCreateViewHolder and
 * onBindViewHolder inflate and fill the matching holder. The adapter stores no selection: each
 * bind asks the FilterChangeListener which Info is chosen for a data type, and a chip click
 * reports the new choice to it and redraws every row. One fold flag is shared by all sections, so
 * one header toggle collapses or expands every foldable condition row at once.
 */
package com.baidu.wenku.onlineclass.filter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.filter.listener.FilterChangeListener;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FindAnswerFilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Limits the view type values passed to onCreateViewHolder to the three row kinds below, and
     * is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_TYPE_Category_Parent, ITEM_TYPE_Category, ITEM_TYPE_LINE})
    public @interface ItemType {
    }

    /**
     * These are distinct view type ids for header, condition and divider rows. None is zero, which
     * getItemViewType treats as an unset type and maps to a header.
     */
    public static final int ITEM_TYPE_Category_Parent = 0x01;
    public static final int ITEM_TYPE_Category = 0x0b;
    public static final int ITEM_TYPE_LINE = 0x16;

    /**
     * The listener is both the source and the sink of the selection. While it is null, getInfoAt
     * yields null, so no chip is highlighted, and onInfoSelected drops clicks.
     */
    private FilterChangeListener listener;

    /**
     * Holds the flat rows built by setData. It stays null until setData gets data with
     * introduceItems, and until then getItemCount reports no rows.
     */
    private List<ListItem> list;

    /**
     * Shared by every section. It starts true, so foldable condition rows begin collapsed, and any
     * header toggle flips it for all of them.
     */
    private boolean isFold = true;
    
    /**
     * The application context is fetched once at construction and used for the chip colours and
     * backgrounds.
     */
    private Context context;

    public void setFilterChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    public FindAnswerFilterListAdapter() {
        super();
        context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
    }

    /**
     * Asks the listener which Info is currently chosen for a data type, and returns null when no
     * listener is set.
     */
    private FilterPackageItem.Info getInfoAt(int dataType) {
        if (listener != null) {
            return listener.getInfo(dataType);
        }
        return null;
    }

    /**
     * Forwards a chip choice to the listener.
     */
    private void onInfoSelected(int dataType, FilterPackageItem.Info info) {
        if (listener != null) {
            listener.onChanged(dataType, info);
        }
    }

    /**
     * Rebuilds the rows in order. Each section that is non-null and not hidden adds one header row
     * with its info, open flag and fold tag, then one condition row per entry of infos. One
     * divider row ends the list. For example, two visible sections with 2 and 3 conditions give
     * 1+2+1+3+1 = 8 rows. With null data or null introduceItems, the old list stays but the view
     * is still refreshed.
     */
    public void setData(FilterPackageItem data) {
        if (null != data && null != data.introduceItems) {
            list = new ArrayList<>();
            for (int i = 0; i < data.introduceItems.size(); i++) {
                FilterPackageItem.FilterSection section = data.introduceItems.get(i);
                if (null == section || section.isHide) {
                    continue;
                }
                ListItem item = new ListItem();
                item.type = ITEM_TYPE_Category_Parent;
                item.parentInfo = section.info;
                item.isOpen = section.isOpen;
                item.fold = section.foldTag;
                list.add(item);
                if (null != section.infos) {
                    for (int j = 0; j < section.infos.size(); j++) {
                        ListItem child = new ListItem();
                        child.type = ITEM_TYPE_Category;
                        child.childInfo = section.infos.get(j);
                        child.fold = section.infos.get(j).fold;
                        list.add(child);
                    }
                }

            }
            ListItem item = new ListItem();
            item.type = ITEM_TYPE_LINE;
            list.add(item);

        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @ItemType int type) {
        RecyclerView.ViewHolder holder = null;
        if (type == ITEM_TYPE_Category) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_filter_item_child, parent, false);
            holder = new ChildViewHolder(view);
        } else if (type == ITEM_TYPE_Category_Parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_filter_item_parent, parent, false);
            holder = new ParentViewHolder(view);
        } else if (type == ITEM_TYPE_LINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_filter_item_line, parent, false);
            holder = new RecyclerView.ViewHolder(view) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null){
            return;
        }
        // A header row shows the fold toggle only when its section is both open and foldable.
        // Otherwise the toggle is hidden, which also clears a toggle left on a recycled holder.
        if (holder instanceof ParentViewHolder) {
            ((ParentViewHolder) holder).getTitleView().setText(list.get(position).parentInfo.name);
            if (list.get(position).isOpen && list.get(position).fold) {
                bindFoldToggle(((ParentViewHolder) holder).getOperationView(), position);
            } else {
                ((ParentViewHolder) holder).getOperationView().setVisibility(View.GONE);
            }
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            FilterPackageItem.FilterCondition info = list.get(position).childInfo;
            // This is the chosen Info for the row's data type, which bindChildView compares by id
            // to highlight at most the matching chip.
            FilterPackageItem.Info curInfo = getInfoAt(info.dataType);
            // Only the primary entry decides whether the whole row collapses: a foldable row that
            // has a primary shrinks to nothing while folded. Without a primary, the row always
            // shows and the left slot is INVISIBLE, keeping its space so the other chips stay in
            // their columns.
            if (info.primary != null) {
                if (isFold && info.fold) {
                    childViewHolder.setVisibility(false);
                    childViewHolder.getLeftText().setVisibility(View.GONE);
                } else {
                    childViewHolder.setVisibility(true);
                    childViewHolder.getLeftText().setVisibility(View.VISIBLE);
                }

                bindChildView(info.dataType, childViewHolder.getLeftText(), info.primary, curInfo);
            } else {
                childViewHolder.setVisibility(true);
                childViewHolder.getLeftText().setVisibility(View.INVISIBLE);
            }
            // The middle and right slots follow the same fold rule, but they only hide themselves.
            // A missing entry leaves an INVISIBLE gap rather than GONE, so the three-column layout
            // holds.
            if (info.secondary != null) {
                if (isFold && info.fold) {
                    childViewHolder.getMiddleText().setVisibility(View.GONE);
                } else {
                    childViewHolder.getMiddleText().setVisibility(View.VISIBLE);
                }
                bindChildView(info.dataType, childViewHolder.getMiddleText(), info.secondary, curInfo);
            } else {
                childViewHolder.getMiddleText().setVisibility(View.INVISIBLE);
            }
            if (info.tertiary != null) {
                if (isFold && info.fold) {
                    childViewHolder.getRightText().setVisibility(View.GONE);
                } else {
                    childViewHolder.getRightText().setVisibility(View.VISIBLE);
                }
                bindChildView(info.dataType, childViewHolder.getRightText(), info.tertiary, curInfo);
            } else {
                childViewHolder.getRightText().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the toggle and sets its icon from the current fold state, since a recycled holder may
     * still carry the icon of an earlier state.
     */
    private void bindFoldToggle(WKTextView textView, int position) {
        textView.setVisibility(View.VISIBLE);
        int iconId = !isFold ? R.drawable.find_answer_filter_close_icon : R.drawable.find_answer_filter_open_icon;
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, textView.getResources().getDrawable(iconId), null);
        ViewClickUtils.setPressedAlpha(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFold = !isFold;

                // While unfolded the close icon is shown, and while folded the open icon. Each
                // bind sets the icon from the shared flag too, so every toggle agrees with it.
                final int openIcon = !isFold ? R.drawable.find_answer_filter_close_icon : R.drawable.find_answer_filter_open_icon;
                Drawable open = textView.getResources().getDrawable(openIcon);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, open, null);
                // Rebinding every row applies the new flag to all foldable condition rows in all
                // sections, and to the icons of any other visible toggles.
                FindAnswerFilterListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * A chip is highlighted when the selected Info has a non-null id equal to this chip's id. Only
     * the background differs between the two states; the text colour is the same. A click reports
     * the chip as the choice for its data type, then redraws all rows, so the earlier chip loses
     * its highlight once the listener returns the new choice.
     */
    private void bindChildView(int dataType, WKTextView view, FilterPackageItem.Info info, FilterPackageItem.Info select) {
        if (null != select && null != select.id && select.id.equals(info.id)) {
            view.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            view.setBackground(context.getResources().getDrawable(R.drawable.answer_yellow_stroke_selector));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            view.setBackground(context.getResources().getDrawable(R.drawable.answer_y_grey_stroke_selector));
        }
        view.setText(info.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInfoSelected(dataType, info);
                FindAnswerFilterListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Falls back to the header type while no list exists, or when an item is null or its type is
     * unset.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null) {
            return ITEM_TYPE_Category_Parent;
        }
        ListItem item = list.get(position);
        if (item == null || item.type == 0) {
            return ITEM_TYPE_Category_Parent;
        }
        return item.type;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * One flat row, where type says whether parentInfo (header) or childInfo (condition) is
     * filled. On a header, fold allows its toggle. On a condition, fold makes the row collapse
     * while the adapter is folded.
     */
    public static class ListItem {
        int type;
        FilterPackageItem.Info parentInfo;
        FilterPackageItem.FilterCondition childInfo;
        boolean fold;
        //子集合是否展开
        boolean isOpen = false;
    }

    /**
     * Holds the three chip slots of a condition row, which show its primary, secondary and
     * tertiary entries.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        WKTextView leftText;
        WKTextView middleText;
        WKTextView rightText;

        public ChildViewHolder(View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.answer_filter_child_left);
            middleText = itemView.findViewById(R.id.answer_filter_child_middle);
            rightText = itemView.findViewById(R.id.answer_filter_child_right);
        }

        WKTextView getLeftText() {
            return leftText;
        }

        WKTextView getMiddleText() {
            return middleText;
        }

        WKTextView getRightText() {
            return rightText;
        }

        /**
         * Besides setting GONE, the false case sets width and height to zero so the row takes no
         * room in the list. The true case restores wrap-content height and full width, because one
         * holder may be recycled between folded and unfolded rows.
         */
        void setVisibility(boolean use) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (use) {
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * Holds a header row's title and its fold toggle.
     */
    private static class ParentViewHolder extends RecyclerView.ViewHolder {
        WKTextView titleView;
        WKTextView operationView;
        View topLine;

        public ParentViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            titleView = itemView.findViewById(R.id.answer_filter_parent_title);
            operationView = itemView.findViewById(R.id.answer_filter_parent_operation);
        }

        WKTextView getTitleView() {
            return titleView;
        }

        WKTextView getOperationView() {
            return operationView;
        }
    }

}
