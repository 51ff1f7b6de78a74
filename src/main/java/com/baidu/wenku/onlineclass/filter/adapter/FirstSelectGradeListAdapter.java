/*
 * Turns a FilterPackageItem into one flat list of rows for a RecyclerView. The list has one header
 * row, then a parent row for each non-null section, each followed by one child row per condition.
 * Child rows show up to three options: primary, secondary and tertiary. An option is drawn green
 * when its id matches the grade held by OnlineClassFilterShowManager. Taps on an option, or on the
 * header's jump view, go to the FirstSelectListener. setData rebuilds the rows, getItemViewType
 * reads each row's type (1, 2 or 3), and that type picks the holder that onCreateViewHolder
 * inflates and onBindViewHolder fills.
 */
package com.baidu.wenku.onlineclass.filter.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.view.FirstSelectGradeView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FirstSelectGradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setFirstSelectListener is called. Click handlers read it only when a click
     * happens, so setting it later still reaches rows that are already bound.
     */
    public FirstSelectGradeView.FirstSelectListener firstSelectListener;

    /**
     * Starts as an empty list, so getItemCount returns 0 before setData runs.
     */
    public List<ListItem> list = new ArrayList<>();

    /**
     * The application context is used only for dp conversion and resource lookups, so the adapter
     * holds no reference to an activity.
     */
    public Context context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
    /**
     * These constants equal the ListItem.type values that setData writes as literals and
     * getItemViewType returns. Changing a constant means changing those literals as well.
     */
    public static final int ITEM_TYPE_Category = 3;
    public static final int ITEM_TYPE_Category_Parent = 2;
    public static final int ITEM_TYPE_HEADER = 1;

    public FirstSelectGradeListAdapter() {
    }

    public void setFirstSelectListener(FirstSelectGradeView.FirstSelectListener firstSelectListener) {
        this.firstSelectListener = firstSelectListener;
    }

    /**
     * Example: section A with 2 conditions and section B with 3 give 1+1+2+1+3 = 8 rows. Position
     * 0 is the header, 1 is parent A, 2 and 3 are A's children, 4 is parent B, and 5 to 7 are B's
     * children. If the argument or its introduceItems is null, the old rows stay but a refresh is
     * still sent.
     */
    public void setData(FilterPackageItem filterPackageItem) {
        if (filterPackageItem != null && filterPackageItem.introduceItems != null) {
            // The old list is replaced, not cleared, so the previous rows are dropped all at once.
            this.list = new ArrayList();
            ListItem listItem = new ListItem();
            listItem.type = 1;
            this.list.add(listItem);
            for (int i2 = 0; i2 < filterPackageItem.introduceItems.size(); i2++) {
                FilterPackageItem.FilterSection filterSection = filterPackageItem.introduceItems.get(i2);
                if (filterSection != null) {
                    ListItem listItem2 = new ListItem();
                    listItem2.type = 2;
                    listItem2.headerInfo = filterSection.info;
                    this.list.add(listItem2);
                    List<FilterPackageItem.FilterCondition> list = filterSection.infos;
                    // A section whose infos list is null still gets its parent row, just with no
                    // child rows under it.
                    if (list != null) {
                        for (int i3 = 0; i3 < list.size(); i3++) {
                            ListItem listItem3 = new ListItem();
                            listItem3.type = 3;
                            listItem3.childItem = filterSection.infos.get(i3);
                            this.list.add(listItem3);
                        }
                    }
                }
            }
        }
        // A full refresh is needed because every position may have changed.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // setData only produces types 1 to 3, and each maps to its own layout and holder. Any
        // other value yields null.
        return viewType == 3 ? new ChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_answer_filter_item_child, viewGroup, false)) : viewType == 2 ? new ParentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_answer_filter_item_parent, viewGroup, false)) : viewType == 1 ? new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_first_select_grade_header, viewGroup, false)) : null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            if (viewHolder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) viewHolder).jumpView.setOnClickListener(new View.OnClickListener() {

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (FirstSelectGradeListAdapter.this.firstSelectListener == null) {
                            return;
                        }
                        // The header tap passes null instead of an Info, unlike the option taps in
                        // bindConditionView.
                        FirstSelectGradeListAdapter.this.firstSelectListener.onGradeSelected(null);
                    }
                });
            } else if (viewHolder instanceof ParentViewHolder) {
                ParentViewHolder parentViewHolder = (ParentViewHolder) viewHolder;
                ViewGroup.LayoutParams layoutParams = parentViewHolder.topLine.getLayoutParams();
                // The header sits at position 0, so position 1 is the first parent row whenever
                // the first section is non-null. That row gets 20dp of top spacing and the other
                // parent rows get 15dp.
                if (position == 1) {
                    layoutParams.height = DeviceInfoUtils.dp2px(this.context, 20.0f);
                } else {
                    layoutParams.height = DeviceInfoUtils.dp2px(this.context, 15.0f);
                }
                // Holders are recycled, so both branches set the height and apply it again here.
                // Otherwise a reused row would keep its old spacing.
                parentViewHolder.topLine.setLayoutParams(layoutParams);
                parentViewHolder.titleView.setText(this.list.get(position).headerInfo.name);
                // isOpen is false from the ListItem constructor, so the operation view stays gone
                // unless a caller sets the flag on that row.
                if (this.list.get(position).isOpen) {
                    parentViewHolder.operationView.setVisibility(View.VISIBLE);
                } else {
                    parentViewHolder.operationView.setVisibility(View.GONE);
                }
            } else if (viewHolder instanceof ChildViewHolder) {
                ChildViewHolder childViewHolder = (ChildViewHolder) viewHolder;
                FilterPackageItem.FilterCondition filterCondition = this.list.get(position).childItem;
                // The selected grade is read once per row and shared by all three option slots.
                FilterPackageItem.Info selectedInfo = getSelectedInfo(filterCondition.dataType);
                FilterPackageItem.Info info = filterCondition.primary;
                if (info != null) {
                    childViewHolder.leftView.setVisibility(View.VISIBLE);
                    bindConditionView(filterCondition.dataType, childViewHolder.leftView, filterCondition.primary, selectedInfo);
                } else {
                    // INVISIBLE keeps the empty slot's space, so the other options stay in their
                    // own columns instead of shifting left.
                    childViewHolder.leftView.setVisibility(View.INVISIBLE);
                }
                FilterPackageItem.Info info2 = filterCondition.secondary;
                if (info2 != null) {
                    childViewHolder.middleView.setVisibility(View.VISIBLE);
                    bindConditionView(filterCondition.dataType, childViewHolder.middleView, filterCondition.secondary, selectedInfo);
                } else {
                    childViewHolder.middleView.setVisibility(View.INVISIBLE);
                }
                FilterPackageItem.Info info3 = filterCondition.tertiary;
                if (info3 != null) {
                    childViewHolder.rightView.setVisibility(View.VISIBLE);
                    bindConditionView(filterCondition.dataType, childViewHolder.rightView, filterCondition.tertiary, selectedInfo);
                    // This return only skips the last line, so it works the same as an else
                    // branch.
                    return;
                }
                childViewHolder.rightView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * An option counts as selected when the selected Info's id equals the option's id. With no
     * selection, every option is drawn grey. Both branches set the color and the background,
     * because a recycled view keeps whatever it was given before.
     */
    private void bindConditionView(int dataType, WKTextView conditionView, FilterPackageItem.Info info, FilterPackageItem.Info selectedInfo) {
        if (selectedInfo != null && selectedInfo.id.equals(info.id)) {
            conditionView.setTextColor(this.context.getResources().getColor(R.color.main_theme_color_n));
            // Versions up to JELLY_BEAN use setBackgroundDrawable and later ones use
            // setBackground. Both apply the same drawable.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                conditionView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.answer_green_stroke_selector));
            } else {
                conditionView.setBackground(this.context.getResources().getDrawable(R.drawable.answer_green_stroke_selector));
            }
        } else {
            conditionView.setTextColor(this.context.getResources().getColor(R.color.color_222222));
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                conditionView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.answer_grey_stroke_selector));
            } else {
                conditionView.setBackground(this.context.getResources().getDrawable(R.drawable.answer_grey_stroke_selector));
            }
        }
        conditionView.setText(info.name);
        // The listener captures this option's Info and is set again on every bind, so a recycled
        // view reports the option it currently shows.
        conditionView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (FirstSelectGradeListAdapter.this.firstSelectListener == null) {
                    return;
                }
                FirstSelectGradeListAdapter.this.firstSelectListener.onGradeSelected(info);
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        List<ListItem> list = this.list;
        if (list == null) {
            // If the list is null, the row is treated as a parent row.
            return 2;
        }
        ListItem listItem = list.get(position);
        // A type of 0, the int default for a ListItem whose type was never set, also falls back to
        // 2.
        if (listItem != null && listItem.type != 0) {
            return listItem.type;
        }
        return 2;
    }

    /**
     * Both branches return the same grade info, so the result does not depend on dataType.
     */
    private FilterPackageItem.Info getSelectedInfo(int dataType) {
        if (dataType != 1) {
            return OnlineClassFilterShowManager.getInstance().getGradeInfo();
        }
        return OnlineClassFilterShowManager.getInstance().getGradeInfo();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // There is no null check here, unlike getItemViewType. The list starts non-null, and
        // setData only replaces it with a new ArrayList.
        return this.list.size();
    }

    /**
     * Holds only the jump view, whose click listener is set in onBindViewHolder.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public WKTextView jumpView;

        public HeaderViewHolder(View view) {
            super(view);
            this.jumpView = (WKTextView) view.findViewById(R.id.first_select_grade_jump);
        }
    }

    /**
     * Holds the three option slots of a child row, bound to primary, secondary and tertiary in
     * that order.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        public WKTextView leftView;
        public WKTextView middleView;
        public WKTextView rightView;

        public ChildViewHolder(View view) {
            super(view);
            this.leftView = (WKTextView) view.findViewById(R.id.answer_filter_child_left);
            this.middleView = (WKTextView) view.findViewById(R.id.answer_filter_child_middle);
            this.rightView = (WKTextView) view.findViewById(R.id.answer_filter_child_right);
        }
    }

    /**
     * Represents one flattened row. Which field is filled depends on type: a header uses neither,
     * a parent uses headerInfo, and a child uses childItem.
     */
    public static class ListItem {
        public FilterPackageItem.FilterCondition childItem;
        public FilterPackageItem.Info headerInfo;
        public int type;
        public boolean isOpen;

        public ListItem() {
            this.isOpen = false;
        }
    }

    /**
     * Holds the top spacer whose height depends on position, the section title, and the operation
     * view that isOpen shows or hides.
     */
    private static class ParentViewHolder extends RecyclerView.ViewHolder {
        public View topLine;
        public WKTextView titleView;
        public WKTextView operationView;

        public ParentViewHolder(View view) {
            super(view);
            this.topLine = view.findViewById(R.id.top_line);
            this.titleView = (WKTextView) view.findViewById(R.id.answer_filter_parent_title);
            this.operationView = (WKTextView) view.findViewById(R.id.answer_filter_parent_operation);
        }
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it only marks int item
     * types in the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {}
}
