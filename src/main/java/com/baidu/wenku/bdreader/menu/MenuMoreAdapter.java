/*
 * Feeds a RecyclerView with menu entries, each shown as an icon and a label that follow day or
 * night colours, and forwards taps to one registered listener. Callers give the context in the
 * constructor, then supply the list with setData, the theme with setNightMode and the listener
 * with setOnItemClickListener; onBindViewHolder reads all of these each time a row binds. Every
 * method first offers the call to the Titan interceptor in $ic, and a non-null result from it
 * replaces the normal body.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.Iterator;
import java.util.List;

public class MenuMoreAdapter extends RecyclerView.Adapter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Used both to inflate rows and to resolve colours and drawables, so it must be set before the
     * RecyclerView creates or binds any row.
     */
    public Context mContext;
    public boolean isNightMode = false;
    /**
     * The same list object passed to setData, not a copy; a null list yields zero rows.
     */
    public List<MenuBean> mList;
    public OnMenuClickListener mListener;

    public interface OnMenuClickListener {
        void onMenuClick(MenuBean menu);
    }

    public MenuMoreAdapter(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.mContext = context;
    }

    /**
     * Stores the list, then removes at most one entry named "转存", and only when the current book
     * from WenkuBookQueue has mDumpPan equal to 0. The removal happens on the caller's own list,
     * and this method does not notify the RecyclerView of the change.
     */
    public void setData(List<MenuBean> list) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048580, this, list) == null)) {
            return;
        }
        this.mList = list;
        if (list == null) {
            return;
        }
        Iterator<MenuBean> it = list.iterator();
        while (it.hasNext()) {
            MenuBean next = it.next();
            // Null entries are skipped; the current book is looked up for each matching entry, and
            // the return after a removal ends the scan, so a second entry with the same name
            // stays.
            if (next != null && "转存".equals(next.name)) {
                WenkuBook currentBook = WenkuBookQueue.getInstance().getCurrentBook();
                if (currentBook != null && currentBook.mDumpPan == 0) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Only stores the flag; rows already bound keep their colours until they are bound again, for
     * example through notifyItem.
     */
    public void setNightMode(boolean nightMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048581, this, nightMode) == null) {
            this.isNightMode = nightMode;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        // Each row is inflated from menu_more_item with attachToRoot false, because RecyclerView
        // attaches the view itself.
        return (interceptable == null || (invokeLI = interceptable.invokeLI(1048579, this, viewGroup, viewType)) == null) ? new MenuViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.menu_more_item, viewGroup, false)) : (RecyclerView.ViewHolder) invokeLI.objValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, viewHolder, position) == null) {
            final MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
            // mList is non-null here, since getItemCount returns 0 for a null list and so no row
            // is ever bound.
            final MenuBean menuBean = this.mList.get(position);
            if (this.isNightMode) {
                menuViewHolder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.color_858585));
            } else {
                menuViewHolder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.color_1f1f1f));
            }
            // Entries with key above 8 load their icon through Glide from the day or night image
            // value; keys up to 8 use the local resource localDefImg, falling back to default_bg
            // when it is 0. For example, key 9 at night loads mImgNight, while key 3 with
            // localDefImg 0 shows default_bg.
            if (menuBean.key > 8) {
                if (this.isNightMode) {
                    GlideImageLoader.getInstance().loadImage(this.mContext, menuBean.mImgNight, menuViewHolder.mMenuImg, false);
                } else {
                    GlideImageLoader.getInstance().loadImage(this.mContext, menuBean.mImgDay, menuViewHolder.mMenuImg, false);
                }
            } else if (menuBean.localDefImg != 0) {
                menuViewHolder.mMenuImg.setImageDrawable(this.mContext.getResources().getDrawable(menuBean.localDefImg));
            } else {
                menuViewHolder.mMenuImg.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.default_bg));
            }
            menuViewHolder.mTextView.setText(menuBean.name);
            // setEnabled(false) stops the row view from performing clicks, although the listener
            // below is still attached.
            menuViewHolder.itemView.setEnabled(menuBean.enabled);
            menuViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public transient FieldHolder $fh;

                public void onClick(View view) {
                    Interceptable interceptable = $ic;
                    // mListener is read when the tap happens, not when the row binds, so a
                    // listener set after binding still receives taps; menuBean is the entry
                    // captured at bind time.
                    if ((interceptable == null || interceptable.invokeL(1048576, this, view) == null) && MenuMoreAdapter.this.mListener != null) {
                        MenuMoreAdapter.this.mListener.onMenuClick(menuBean);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnMenuClickListener onMenuClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, onMenuClickListener) == null) {
            this.mListener = onMenuClickListener;
        }
    }

    @Override
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            List<MenuBean> list = this.mList;
            if (list == null) {
                return 0;
            }
            return list.size();
        }
        return invokeV.intValue;
    }

    /**
     * The argument is not used; the whole list is rebound.
     */
    public void notifyItem(MenuBean menuBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, menuBean) == null) {
            notifyDataSetChanged();
        }
    }

    private static class MenuViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic = null;
        public transient FieldHolder $fh;
        public ImageView mMenuImg;
        public TextView mTextView;

        public MenuViewHolder(View view) {
            super(view);
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                initContext.initArgs = new Object[]{view};
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            // Looks up the label and icon once per holder, so binding does not repeat
            // findViewById.
            this.mTextView = (TextView) view.findViewById(R.id.tv_menu);
            this.mMenuImg = (ImageView) view.findViewById(R.id.menu_img);
        }
    }
}
