/*
 * Feeds a RecyclerView from a list of DetailShowItem entries, each carrying a view type and a data
 * object. onCreateViewHolder maps type codes 1 to 6 to the matching holder classes and falls back
 * to an empty view for any other code. onBindViewHolder copies the adapter's shared state (click
 * listener, playing index, paid flags, mFr string) into each AudioBaseHolder before calling
 * bindData. setData and setPaid only store values, while refreshPlayItem and refreshShopItem also
 * tell the RecyclerView what to redraw.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;
import com.baidu.wenku.audio.inface.AudioClickListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When this static interceptor is non-null, each method asks it first and returns the
     * interceptor's result instead of running its own body whenever that result is non-null.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AudioClickListener mAudioClickListener;
    public Context mContext;
    /**
     * Positions in this list are the adapter positions, because getItemCount, getItemViewType and
     * onBindViewHolder all index it directly.
     */
    public List<DetailShowItem> mDataList = new ArrayList();
    public String mFr;
    public boolean isPaid;
    public boolean isNeedPay;
    /**
     * -1 means no item is marked as playing until refreshPlayItem runs; every holder receives the
     * current value on bind.
     */
    public int mPlayIndex = -1;

    public AudioDetailAdapter(Context context, String fr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: an installed patch may replace the constructor body
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, fr};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When bit 1 of the flag is set, the interceptor runs the body and the early return
            // skips the assignments below, so mContext and mFr stay null.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mContext = context;
        this.mFr = fr;
    }

    /**
     * Copies the entries into the existing list rather than keeping the caller's list, and does
     * not notify the RecyclerView, so the caller must request a redraw; passing mDataList itself
     * would leave it empty, since clear runs before addAll.
     */
    public void setData(List<DetailShowItem> list) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048584, this, list)) != null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
    }

    /**
     * Stores the flags only; holders pick them up on their next bind, so visible rows keep the old
     * state until a rebind.
     */
    public void setPaid(boolean isPaid, boolean isNeedPay) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048585, this, new Object[]{isPaid, isNeedPay}) == null) {
            this.isPaid = isPaid;
            this.isNeedPay = isNeedPay;
        }
    }

    /**
     * Posts to the UI thread, so mPlayIndex changes and the full notifyDataSetChanged happen
     * there, making every visible holder rebind with the new index.
     */
    public void refreshPlayItem(final int index) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048581, this, index) == null) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        newInitContext.initArgs = new Object[]{AudioDetailAdapter.this, index};
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int flag = newInitContext.flag;
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override // java.lang.Runnable
                public void run() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        mPlayIndex = index;
                        AudioDetailAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048580, this, viewGroup, viewType)) != null) {
            return (RecyclerView.ViewHolder) invokeLI.objValue;
        }
        // Type codes come from DetailShowItem.mItemType through getItemViewType, so each code used
        // in the data must have a branch here.
        if (viewType == 1) {
            return AudioCataLogHolder.create(this.mContext, viewGroup);
        }
        if (viewType == 3) {
            return AudioMoreHolder.create(this.mContext, viewGroup);
        }
        if (viewType == 2) {
            return AudioDetailHolder.create(this.mContext, viewGroup);
        }
        if (viewType == 4) {
            return AudioShopHolder.create(this.mContext, viewGroup);
        }
        if (viewType == 5) {
            return AudioRecomHolder.create(this.mContext, viewGroup);
        }
        if (viewType == 6) {
            return AudioRecHeaderHolder.create(this.mContext, viewGroup);
        }
        // An unknown type gets a holder around a bare View instead of null, which RecyclerView
        // would reject; onBindViewHolder skips it because it is not an AudioBaseHolder.
        return new RecyclerView.ViewHolder(new View(this.mContext)) {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            {
                Interceptable interceptable2 = $ic;
                if (interceptable2 != null) {
                    InitContext newInitContext = TitanRuntime.newInitContext();
                    newInitContext.initArgs = new Object[]{AudioDetailAdapter.this, itemView};
                    interceptable2.invokeUnInit(65536, newInitContext);
                    int flag = newInitContext.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        newInitContext.thisArg = this;
                        interceptable2.invokeInitBody(65536, newInitContext);
                    }
                }
            }
        };
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048579, this, viewHolder, pos) == null) {
            // Shared state is pushed before bindData so the holder's bindData can use the play
            // index, paid flags and mFr while rendering the item.
            if (viewHolder instanceof AudioBaseHolder) {
                AudioBaseHolder holder = (AudioBaseHolder) viewHolder;
                holder.addAudioClickListener(this.mAudioClickListener);
                holder.setPlayIndex(this.mPlayIndex);
                holder.setPaid(this.isPaid, this.isNeedPay);
                holder.setFrom(this.mFr);
                holder.bindData(this.mDataList.get(pos).mData, pos);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeI = interceptable.invokeI(1048578, this, position)) == null) {
            // An out-of-range position throws IndexOutOfBoundsException from the list rather than
            // returning a default type.
            return this.mDataList.get(position).mItemType;
        }
        return invokeI.intValue;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return this.mDataList.size();
        }
        return invokeV.intValue;
    }

    /**
     * Looks only at position 0: for types [2, 1] it returns null even though a catalog item exists
     * at position 1, and an empty list also gives null.
     */
    public CatalogInfo getFirstCatalog() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (CatalogInfo) invokeV.objValue;
        }
        if (this.mDataList.size() > 0) {
            DetailShowItem item = this.mDataList.get(0);
            if (item.mData != null && (item.mData instanceof CatalogInfo)) {
                return (CatalogInfo) item.mData;
            }
            return null;
        }
        return null;
    }

    public void setAudioClickListener(AudioClickListener li) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, li) == null) {
            this.mAudioClickListener = li;
        }
    }

    /**
     * The scan stops at the first type-4 item: for types [1, 2, 4, 4] only position 2 is redrawn,
     * and if there is no type 4, nothing is.
     */
    public void refreshShopItem() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            int index = 0;
            while (true) {
                if (index >= this.mDataList.size()) {
                    break;
                } else if (this.mDataList.get(index).mItemType != 4) {
                    index++;
                } else {
                    notifyItemChanged(index);
                    break;
                }
            }
        }
    }
}
