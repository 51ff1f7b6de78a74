/*
 * Flattens a FilterPackageItem into one RecyclerView list: a header row, then for each non-null
 * introduce item a parent title row followed by one child row per member item, where a child row
 * shows up to three selectable options. setData rebuilds the list and notifies the view,
 * getItemViewType returns each row's stored type, onCreateViewHolder inflates the matching layout
 * and onBindViewHolder fills it. An option is highlighted when its id equals the grade info held
 * by FindAnswerFilterShowManager. Clicks on the header's jump view and on options go to the
 * FirstSelectListener, which is read at click time, so it can be set before or after setData.
 */
package com.baidu.wenku.findanswer.filter.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.filter.manager.FindAnswerFilterShowManager;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.view.FirstSelectGradeView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FirstSelectGradeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    /**
     * Row type codes stored in AdapterItem.type; getItemViewType treats an unset type of 0 as
     * ITEM_TYPE_Category_Parent.
     */
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_Category_Parent = 2;
    public static final int ITEM_TYPE_Category = 3;

    /**
     * Starts empty, so getItemCount is 0 until setData receives non-null data with non-null
     * introduceItems; after that the header is always at position 0.
     */
    public List<AdapterItem> list = new ArrayList<>();
    public Context context;

    public FirstSelectGradeView.FirstSelectListener firstSelectListener;

    public void setFirstSelectListener(FirstSelectGradeView.FirstSelectListener firstSelectListener) {
        this.firstSelectListener = firstSelectListener;
    }

    public FirstSelectGradeListAdapter() {
        // The context comes from the service locator rather than from a caller, so the no-argument
        // constructor is enough; it is used for colors, drawables and dp conversion.
        context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
    }

    /**
     * Example: introduceItems of [A with 2 infos, null, B with infos null] gives header, parent A,
     * child, child, parent B, which is 5 rows; the null entry is skipped and B gets a parent row
     * with no children.
     */
    public void setData(FilterPackageItem filterPackageItem) {
        if (filterPackageItem != null && filterPackageItem.introduceItems != null) {
            // A new list replaces the old one, so earlier rows never remain mixed with new ones.
            list = new ArrayList<>();
            AdapterItem headerItem = new AdapterItem();
            headerItem.type = ITEM_TYPE_HEADER;
            list.add(headerItem);
            for (int i = 0; i < filterPackageItem.introduceItems.size(); i++) {
                FilterPackageItem.IntroduceItem one = filterPackageItem.introduceItems.get(i);
                if (one == null) {
                    continue;
                }
                AdapterItem parentItem = new AdapterItem();
                parentItem.type = ITEM_TYPE_Category_Parent;
                parentItem.topInfo = one.topInfo;
                list.add(parentItem);
                if (one.infos != null) {
                    for (int j = 0; j < one.infos.size(); j++) {
                        AdapterItem item = new AdapterItem();
                        item.type = ITEM_TYPE_Category;
                        item.memberItem = one.infos.get(j);
                        list.add(item);
                    }
                }
            }
        }
        // Runs even when the input is null, in which case the previous list is kept and simply
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type has its own layout; a type outside the three constants reaches the final
        // return null.
        if (viewType == ITEM_TYPE_Category) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_filter_item_child, parent, false);
            return new ChildViewHolder(view);
        } else if (viewType == ITEM_TYPE_Category_Parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_filter_item_parent, parent, false);
            return new ParentViewHolder(view);
        } else if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_first_select_grade_header, parent, false);
            return new HeaderViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof HeaderViewHolder) {
            // The listener is attached again on every bind; passing null to onFirstSelect is how
            // the header's jump is told apart from an option click.
            HeaderViewHolder.getJumpView((HeaderViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (firstSelectListener != null) {
                        firstSelectListener.onFirstSelect(null);
                    }
                }
            });
        } else if (holder instanceof ParentViewHolder) {
            ViewGroup.LayoutParams layoutParams = ParentViewHolder.getTopLine((ParentViewHolder) holder).getLayoutParams();
            // Position 1 is always the first parent row because the header occupies position 0, so
            // the first group's top line is 20dp and every later group's is 15dp.
            if (position == 1) {
                layoutParams.height = DeviceInfoUtils.dp2px(context, 20.0F);
            } else {
                layoutParams.height = DeviceInfoUtils.dp2px(context, 15.0F);
            }
            ParentViewHolder.getTopLine((ParentViewHolder) holder).setLayoutParams(layoutParams);

            ParentViewHolder.getTitleView((ParentViewHolder) holder).setText(list.get(position).topInfo.name);
            // setData leaves isOpen at its default false, so the operation view is shown only if
            // isOpen is set on the item through the public list.
            if (list.get(position).isOpen) {
                ParentViewHolder.getOperationView((ParentViewHolder) holder).setVisibility(View.VISIBLE);
            } else {
                ParentViewHolder.getOperationView((ParentViewHolder) holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof ChildViewHolder) {
            FilterPackageItem.MemberItem item = list.get(position).memberItem;

            // The selected info is looked up once per row and shared by all three option slots.
            FilterPackageItem.Info selectedInfo = getInfoByType(item.dataType);

            // A missing slot is made INVISIBLE rather than GONE, so it still takes up its space
            // and the other slots keep their column positions.
            if (item.left != null) {
                ChildViewHolder.getLeftView((ChildViewHolder) holder).setVisibility(View.VISIBLE);
                bindFilterItem(item.dataType, ChildViewHolder.getLeftView((ChildViewHolder) holder), item.left, selectedInfo);
            } else {
                ChildViewHolder.getLeftView((ChildViewHolder) holder).setVisibility(View.INVISIBLE);
            }

            if (item.middle != null) {
                ChildViewHolder.getMiddleView((ChildViewHolder) holder).setVisibility(View.VISIBLE);
                bindFilterItem(item.dataType, ChildViewHolder.getMiddleView((ChildViewHolder) holder), item.middle, selectedInfo);
            } else {
                ChildViewHolder.getMiddleView((ChildViewHolder) holder).setVisibility(View.INVISIBLE);
            }

            if (item.right != null) {
                ChildViewHolder.getRightView((ChildViewHolder) holder).setVisibility(View.VISIBLE);
                bindFilterItem(item.dataType, ChildViewHolder.getRightView((ChildViewHolder) holder), item.right, selectedInfo);
            } else {
                ChildViewHolder.getRightView((ChildViewHolder) holder).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the manager's current grade info for any type value, so dataType does not change
     * which option is highlighted.
     */
    private FilterPackageItem.Info getInfoByType(int type) {
        if (type != 1) {
            return FindAnswerFilterShowManager.getInstance().getGradeInfo();
        } else {
            return FindAnswerFilterShowManager.getInstance().getGradeInfo();
        }
    }

    private void bindFilterItem(final int type, WKTextView view, FilterPackageItem.Info info, FilterPackageItem.Info selectedInfo) {
        // An option counts as selected when the ids match; a non-null selectedInfo must therefore
        // carry a non-null id, and info must be non-null.
        if (selectedInfo != null && selectedInfo.id.equals(info.id)) {
            view.setTextColor(context.getResources().getColor(R.color.main_theme_color_n));
            // API levels up to JELLY_BEAN take the setBackgroundDrawable path, later ones take
            // setBackground; both paths apply the same drawable.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.answer_green_stroke_selector));
            } else {
                view.setBackground(context.getResources().getDrawable(R.drawable.answer_green_stroke_selector));
            }
        } else {
            view.setTextColor(context.getResources().getColor(R.color.color_222222));
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.answer_grey_stroke_selector));
            } else {
                view.setBackground(context.getResources().getDrawable(R.drawable.answer_grey_stroke_selector));
            }
        }
        view.setText(info.name);
        // The listener is attached again on each bind, so a recycled view always reports the
        // option it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstSelectListener != null) {
                    firstSelectListener.onFirstSelect(info);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning a type here avoids calling get on a null list.
        if (list == null) {
            return ITEM_TYPE_Category_Parent;
        }

        AdapterItem adapterItem = list.get(position);
        // A null row or a type left at the int default of 0 is drawn as a parent row.
        if (adapterItem == null || adapterItem.type == 0) {
            return ITEM_TYPE_Category_Parent;
        } else {
            return adapterItem.type;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so it is one more than the number of group and option
        // rows.
        return list.size();
    }

    /**
     * Holds the views of a group title row, looked up once when the holder is created; the static
     * getters give onBindViewHolder access to them.
     */
    private static class ParentViewHolder extends RecyclerView.ViewHolder {

        public View topLine;
        public WKTextView titleView;
        public WKTextView operationView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            titleView = itemView.findViewById(R.id.answer_filter_parent_title);
            operationView = itemView.findViewById(R.id.answer_filter_parent_operation);
        }

        public static View getTopLine(ParentViewHolder parentViewHolder) {
            return parentViewHolder.topLine;
        }

        public static WKTextView getTitleView(ParentViewHolder parentViewHolder) {
            return parentViewHolder.titleView;
        }

        public static WKTextView getOperationView(ParentViewHolder parentViewHolder) {
            return parentViewHolder.operationView;
        }
    }

    /**
     * Holds the header's jump view, whose click is reported to the listener with a null selection.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public WKTextView jumpView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            jumpView = itemView.findViewById(R.id.first_select_grade_jump);
        }

        public static WKTextView getJumpView(HeaderViewHolder headerViewHolder) {
            return headerViewHolder.jumpView;
        }
    }

    /**
     * Holds the three option slots of a child row, filled from MemberItem.left, middle and right.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        public WKTextView leftView;
        public WKTextView middleView;
        public WKTextView rightView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.answer_filter_child_left);
            middleView = itemView.findViewById(R.id.answer_filter_child_middle);
            rightView = itemView.findViewById(R.id.answer_filter_child_right);
        }

        public static WKTextView getLeftView(ChildViewHolder childViewHolder) {
            return childViewHolder.leftView;
        }

        public static WKTextView getMiddleView(ChildViewHolder childViewHolder) {
            return childViewHolder.middleView;
        }

        public static WKTextView getRightView(ChildViewHolder childViewHolder) {
            return childViewHolder.rightView;
        }
    }

    /**
     * One flattened row; which fields matter depends on type: a header uses none, a parent uses
     * topInfo and isOpen, and a child uses memberItem.
     */
    public static class AdapterItem {
        public int type;
        public FilterPackageItem.Info topInfo;
        public boolean isOpen = false;
        public FilterPackageItem.MemberItem memberItem;
    }
}
