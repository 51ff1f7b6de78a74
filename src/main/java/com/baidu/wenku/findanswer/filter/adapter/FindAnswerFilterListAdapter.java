/*
 * Turns a FilterPackageItem into a flat RecyclerView list of three row kinds: a header row for
 * each visible section, option rows of up to three choices (left, middle, right), and one closing
 * divider. The adapter keeps no selection of its own. Each option row asks the
 * FilterChangeListener for the chosen Info under the row's dataType. A click reports the tapped
 * Info back through onFilterChanged and then rebinds every row. One adapter-wide isFold flag hides
 * option rows marked fold, and a header's operation button toggles it. setData fills the list, and
 * the listener should be set before binding, or no option shows as selected.
 */
package com.baidu.wenku.findanswer.filter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.filter.listener.FilterChangeListener;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem.Info;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem.IntroduceItem;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem.MemberItem;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FindAnswerFilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public FilterChangeListener filterChangeListener;
    /**
     * Shared by every row. It starts true, so option rows whose MemberItem.fold is set stay hidden
     * until a header toggle is tapped.
     */
    public boolean isFold = true;//筛选区是否是收起的状态
    public List<BindingVariables> list;

    //筛选条目的类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }
    public static final int ITEM_TYPE_Category = 11;  //筛选选项
    public static final int ITEM_TYPE_LINE = 22;  //筛选分割线

    /**
     * Also the fallback type: getItemViewType maps a null model or type 0 to this value.
     */
    public static final int ITEM_TYPE_Category_Parent = 1;  //筛选条目父类

    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }

    public FindAnswerFilterListAdapter() {
        // Resource lookups in bindChild go through this context rather than the parent view's.
        context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
    }

    /**
     * 获取表头与其对应条目信息
     */
    private Info getInfoAt(int position) {
        // With no listener this returns null, which bindChild treats as nothing selected.
        return filterChangeListener != null ? filterChangeListener.getInfoAt(position) : null;
    }

    /**
     * 表头与其对应 筛选条目有改变 通知
     *
     * @param itemType //表头 类型标识 用于判断是那一项
     * @param item     //表头 当前筛选对应的 条目
     */
    private void onFilterChanged(int itemType, Info item) {
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(itemType, item);
        }
    }

    /**
     * For example, two visible headers with 3 and 2 infos give 1 + 3 + 1 + 2 + 1 (divider) = 8
     * rows. If data or its introduceItems is null, the old list is left as it was, and the adapter
     * still refreshes.
     */
    public void setData(FilterPackageItem data) {
        if (data != null && data.introduceItems != null) {//数据不为空 数据表头条目存在
            list = new ArrayList<>();
            //循环处理 表头以下的 筛选内容 数据格式 转换
            for (int i = 0; i < data.introduceItems.size(); i++) {
                IntroduceItem introduceItem = data.introduceItems.get(i);
                // A hidden header is skipped together with all of its option rows.
                if (introduceItem != null && !introduceItem.isHide) {//是否展示该表头筛选条目
                    //设置 parent view 的展示 数据绑定
                    BindingVariables parentModel = new BindingVariables();
                    parentModel.type = ITEM_TYPE_Category_Parent;
                    parentModel.topInfo = introduceItem.topInfo;
                    parentModel.isOpen = introduceItem.isOpen;
                    // For a header, fold comes from foldTag and decides whether the header offers
                    // the expand/collapse operation.
                    parentModel.fold = introduceItem.foldTag;
                    list.add(parentModel);//同一个科目 只添加一个 表头

                    //绑定 child view 展示的内容
                    if (introduceItem.infos != null) {
                        for (int j = 0; j < introduceItem.infos.size(); j++) {
                            BindingVariables childModel = new BindingVariables();
                            childModel.type = ITEM_TYPE_Category;
                            childModel.memberItem = introduceItem.infos.get(j);
                            childModel.fold = introduceItem.infos.get(j).fold;
                            list.add(childModel);
                        }
                    }
                }
            }
            //分割线 的展示设置
                BindingVariables lineModel = new BindingVariables();
                lineModel.type = ITEM_TYPE_LINE;
                list.add(lineModel);  //筛选分割线
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_Category) {//筛选栏目
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_answer_filter_item_child, parent, false);
            return new ChildViewHolder(view);
        } else if (viewType == ITEM_TYPE_Category_Parent) {//筛选大栏目标题
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_answer_filter_item_parent, parent, false);
            return new ParentViewHolder(view);
        } else if (viewType == ITEM_TYPE_LINE) {//筛选分割线
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_answer_filter_item_line, parent, false);
            return new LineViewHolder(view);
        }
        // setData only produces types 1, 11 and 22, and getItemViewType returns those or 1, so the
        // three branches above cover the types this adapter creates.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof ParentViewHolder) {//筛选栏目 表头
            ParentViewHolder _holder = (ParentViewHolder) holder;
            ParentViewHolder.getTitle(_holder).setText(list.get(position).topInfo.name);//设置小科目名称
            // The operation button appears only when the header is both open and marked fold. In
            // every other case it is set GONE.
            if (list.get(position).isOpen) {//打开表头
                if(list.get(position).fold){//展示-收起文本
                    bindParentOperation(ParentViewHolder.getOperation(_holder), position);
                }else{
                    ParentViewHolder.getOperation(_holder).setVisibility(View.GONE);
                }

            } else {//关闭表头
                ParentViewHolder.getOperation(_holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof ChildViewHolder) {//筛选栏目 表头对应选项
            ChildViewHolder _holder = (ChildViewHolder) holder;
            MemberItem item = list.get(position).memberItem;
            // The selection is looked up once per row by dataType and shared by all three cells,
            // so at most the cell whose id matches gets the selected border.
            Info selectItem = getInfoAt(item.dataType);
            if (item.left != null) {
                //左侧 区域
                if (isFold && item.fold) {//收起状态 隐藏可折叠条目
                    _holder.setVisibility(false);
                    ChildViewHolder.getLeft(_holder).setVisibility(View.GONE);
                } else {//展开状态 显示条目
                    _holder.setVisibility(true);
                    ChildViewHolder.getLeft(_holder).setVisibility(View.VISIBLE);
                }
                bindChild(item.dataType, ChildViewHolder.getLeft(_holder), item.left, selectItem);
            } else {
                _holder.setVisibility(true);
                ChildViewHolder.getLeft(_holder).setVisibility(View.INVISIBLE);
            }
            //中间 区域
            if (item.middle != null) {
                // Middle and right hide only their own view. The row itself was already collapsed
                // or restored by the left-cell branch.
                if (isFold && item.fold ) {//收起时 隐藏
                    ChildViewHolder.getMiddle(_holder).setVisibility(View.GONE);
                } else {//展开
                    ChildViewHolder.getMiddle(_holder).setVisibility(View.VISIBLE);
                }
                bindChild(item.dataType, ChildViewHolder.getMiddle(_holder), item.middle, selectItem);
            } else {//无数据 占位隐藏
                // INVISIBLE rather than GONE keeps the empty slot's width, so cells line up across
                // rows.
                ChildViewHolder.getMiddle(_holder).setVisibility(View.INVISIBLE);
            }
            //右侧 区域
            if (item.right != null) {

                if (isFold && item.fold) {
                    ChildViewHolder.getRight(_holder).setVisibility(View.GONE);
                } else {
                    ChildViewHolder.getRight(_holder).setVisibility(View.VISIBLE);
                }
                bindChild(item.dataType, ChildViewHolder.getRight(_holder), item.right, selectItem);
            } else {
                ChildViewHolder.getRight(_holder).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置 展示 与 收起 表头内容
     *
     * @param view     展开/收起 操作按钮
     * @param position 表头所在位置
     */
    private void bindParentOperation(WKTextView view, final int position) {
        view.setVisibility(View.VISIBLE);
        // The close icon is used while expanded and the open icon while folded, matching the click
        // handler below.
        int iconId = !isFold ? R.drawable.find_answer_filter_close_icon :
                R.drawable.find_answer_filter_open_icon;
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, view.getResources().getDrawable(iconId), null);
        ViewClickUtils.setPressedAlpha(view);
        // The listener is replaced on each bind, so a recycled header always toggles the current
        // shared isFold.
        view.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                // Flips the shared flag and rebinds every row. The icon follows the flag: the
                // close icon when unfolded, the open icon when folded.
                isFold = !isFold;

                int id = !isFold ? R.drawable.find_answer_filter_close_icon :
                        R.drawable.find_answer_filter_open_icon;
                Drawable drawableRight = view.getResources().getDrawable(id);
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

                // A full refresh is needed because isFold affects every option row, not only this
                // header.
                notifyDataSetChanged();
            }
        });

        if (filterChangeListener != null) {//展示 表头的 判断 状态
            // The label depends on the Info the listener returns for slot 4. Id "0" shows the
            // 收起/展开 toggle text in grey, chosen by isFold. Any other id shows that Info's name in
            // the theme color instead. If the listener or Info is null, the text is left as it
            // was.
            Info parentInfo = filterChangeListener.getInfoAt(4);
            if (parentInfo != null) {
                if ("0".equals(parentInfo.id)) {//判断是否选中 收起 标题id
                    if (!isFold) {
                        view.setText("收起");//展开时状态
                    } else {
                        view.setText("展开");//收起时状态
                    }
                    view.setTextColor(view.getResources().getColor(R.color.color_999999));
                } else {//对应已选项
                    view.setTextColor(view.getResources().getColor(R.color.main_theme_color));
                    view.setText(parentInfo.name);
                }
            }
        }
    }

    /**
     * 表头 条目性 与选中项目 对比 选择更改字体样式 已选：未选
     *
     * @param dataType 表头 条目 类型：index
     * @param view     表头 条目
     * @param details  item 数据
     * @param selItem  当前选中项
     */

    private void bindChild(final int dataType, WKTextView view, final Info details, Info selItem) {
        // Selection is matched by id string equality. A null selItem or a null selItem.id leaves
        // the cell unselected. Both branches use the same text color; only the stroke background
        // differs.
        if (selItem != null && selItem.id != null && selItem.id.equals(details.id)) {//选中项 绑定框样式
            view.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            view.setBackground(context.getResources().getDrawable(R.drawable.answer_yellow_stroke_selector));
        } else {//未选中 样式
            view.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            view.setBackground(context.getResources().getDrawable(R.drawable.answer_y_grey_stroke_selector));
        }
        view.setText(details.name);
        // The new border appears after the refresh only if the listener's getInfoAt(dataType) then
        // returns the tapped Info.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //表头 已选项变更
                onFilterChanged(dataType, details);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null list also makes getItemCount return 0, so this branch is a guard only.
        if (list == null) {
            return 1;
        }
        BindingVariables model = list.get(position);
        if (model == null || model.type == 0) {
            return 1;
        } else {
            return model.type;
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }






    /**
     * 筛选列表 条目数据
     */
    public static class BindingVariables {
        /**
         * Tells onCreateViewHolder which layout and holder to use for this row.
         */
        public int type; // 类型 选项类型 ：11 ; 筛选分割线类型 ：22 ; 筛选条标题类型 ：1
        public Info topInfo; // 表头父类
        public boolean isOpen; // 是否展开本筛选栏
        /**
         * For an option row, hiding is read from memberItem.fold when binding, not from this copy.
         */
        public boolean fold;  //是否收起本筛选栏
        public MemberItem memberItem;  //筛选选项
    }

    /**
     * 支持 左中右 选择框 选项
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder { //支持 左中右 选项
        public WKTextView leftView;
        public WKTextView middleView;
        public WKTextView rightView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            leftView =  itemView.findViewById(R.id.answer_filter_child_left);
            middleView = itemView.findViewById(R.id.answer_filter_child_middle);
            rightView =  itemView.findViewById(R.id.answer_filter_child_right);
        }

        static WKTextView getLeft(ChildViewHolder holder) {
            return holder.leftView;
        }

        static WKTextView getMiddle(ChildViewHolder holder) {
            return holder.middleView;
        }

        static WKTextView getRight(ChildViewHolder holder) {
            return holder.rightView;
        }

        /**
         * Setting GONE alone is not enough here. Zeroing the layout size collapses the row inside
         * the RecyclerView. Showing the row restores WRAP_CONTENT and MATCH_PARENT, because a
         * recycled holder may still carry the zero size.
         */
        public void setVisibility(boolean visibility) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width =  RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 筛选表头
     */
    private static class ParentViewHolder extends RecyclerView.ViewHolder {//筛选表头
        public View topLine;
        public WKTextView titleView;
        public WKTextView operationView;//筛选栏收起or展开

        public ParentViewHolder(View itemView) {
            super(itemView);
            topLine =  itemView.findViewById(R.id.top_line);
            titleView =  itemView.findViewById(R.id.answer_filter_parent_title);
            operationView = itemView.findViewById(R.id.answer_filter_parent_operation);
        }

        static WKTextView getTitle(ParentViewHolder holder) {
            return holder.titleView;
        }


        /**
         * The expand/collapse or selected-value button, filled in by bindParentOperation.
         */
        static WKTextView getOperation(ParentViewHolder holder) {
            return holder.operationView;
        }


    }
}
