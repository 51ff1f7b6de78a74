/*
 * RecyclerView adapter for a list of FilterMatrixBean filters that keeps at most one item checked.
 * updateData replaces the list and checks the first item. Each bound row carries its position as a
 * tag and gets a click listener, which calls back through the static accessors into
 * setCheckedIndex and then into the registered FilterItemListener. The checked flag lives on the
 * beans themselves, so getCurrentBean finds the selection by scanning for the first checked bean,
 * and resetCheckedStatus clears it. Every method first offers the call to the static $ic hook, and
 * a non-null result from the hook replaces the method body.
 */
package com.baidu.wenku.digitalfax.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.digitalfax.R;
import com.baidu.wenku.digitalfax.model.bean.FilterMatrixBean;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * updateData copies the caller's entries into this list and does not keep the caller's list.
     */
    public List<FilterMatrixBean> data = new ArrayList<>();
    /**
     * Null until setListener is called, and while it is null a row click changes neither the
     * selection nor anything else.
     */
    public FilterItemListener itemListener;

    public interface FilterItemListener {
        void onItemSelected(int i, FilterMatrixBean filterMatrixBean);
    }

    public FilterAdapter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    // Accessors used by the click listener class
    public static FilterItemListener getItemListener(FilterAdapter adapter) {
        return adapter.itemListener;
    }

    public static void checkItem(FilterAdapter adapter, int position) {
        adapter.setCheckedIndex(position);
    }

    public static List getItems(FilterAdapter adapter) {
        return adapter.data;
    }

    public void setListener(FilterItemListener filterItemListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, filterItemListener) == null) {
            this.itemListener = filterItemListener;
        }
    }

    /**
     * Copies the entries of list, which must not be null, and marks only index 0 as checked so the
     * first filter starts out selected. For example, three beans end up as true, false, false. An
     * empty list leaves nothing checked, and getCurrentBean then returns null.
     */
    public void updateData(List<FilterMatrixBean> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, list) == null) {
            this.data.clear();
            this.data.addAll(list);
            for (int i = 0; i < this.data.size(); i++) {
                this.data.get(i).itemChecked = i == 0;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        // Inflates item_filter without attaching it to the parent, because RecyclerView attaches
        // row views itself.
        return (interceptable == null || (invokeLI = interceptable.invokeLI(1048581, this, viewGroup, i)) == null) ? new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false)) : (FilterViewHolder) invokeLI.objValue;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, int i) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLI(1048579, this, filterViewHolder, i) == null) && filterViewHolder != null) {
            FilterMatrixBean filterMatrixBean = this.data.get(i);
            FilterViewHolder.getFilterText(filterViewHolder).setText(filterMatrixBean.getDescription());
            // The click listener reads this position tag. Each selection change calls
            // notifyDataSetChanged, which rebinds the rows and keeps the tags in step with their
            // positions.
            filterViewHolder.itemView.setTag(Integer.valueOf(i));
            // The row view's selected state mirrors the bean's itemChecked flag.
            if (filterMatrixBean.itemChecked) {
                filterViewHolder.itemView.setSelected(true);
            } else {
                filterViewHolder.itemView.setSelected(false);
            }
            // A new listener object is created on every bind.
            filterViewHolder.itemView.setOnClickListener(new FilterAdapter$1(this));
        }
    }

    @Override
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? this.data.size() : invokeV.intValue;
    }

    /**
     * Unchecks every bean and rebinds the rows. After this, getCurrentBean returns null until a
     * row is clicked or updateData runs.
     */
    public void resetCheckedStatus() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048582, this) == null) && this.data != null) {
            for (int i = 0; i < this.data.size(); i++) {
                this.data.get(i).itemChecked = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first checked bean, or null when none is checked. Because at most one bean is
     * checked, the first one found is the selection.
     */
    public FilterMatrixBean getCurrentBean() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (FilterMatrixBean) invokeV.objValue;
        }
        if (this.data != null) {
            for (int i = 0; i < this.data.size(); i++) {
                if (this.data.get(i).itemChecked) {
                    return this.data.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Checks only the bean at position and unchecks the rest. For example, position 1 in a list of
     * four gives false, true, false, false. A position outside the list leaves every bean
     * unchecked.
     */
    private void setCheckedIndex(int position) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeI(65540, this, position) == null) && this.data != null) {
            for (int i = 0; i < this.data.size(); i++) {
                this.data.get(i).itemChecked = i == position;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the label view once, when the holder is created, so that each bind can set the text
     * without searching the layout again.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public WKTextView filterText;

        public FilterViewHolder(View view) {
            super(view);
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{view};
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.filterText = (WKTextView) view.findViewById(R.id.filter_text);
        }

        public static WKTextView getFilterText(FilterViewHolder filterViewHolder) {
            return filterViewHolder.filterText;
        }
    }
}
