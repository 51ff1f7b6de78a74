/*
 * Feeds a ViewPager with one page per PhotoPageData entry. Ordinary entries become photo views
 * filled by PhotoLoader, and cover entries become a full-size group layout holding a centred
 * FindAnswerCoverView. Click and edge-swipe events from both page kinds, plus scale and long-press
 * events from photo pages, go to the single PhotoOperationListener together with the page position
 * captured when the page was built. The adapter keeps references to the context, list and listener
 * it was given, so later edits to that list show up through getCount and instantiateItem. Every
 * method first offers the call to the static Titan interceptor $ic and acts on its result when one
 * comes back.
 */
package com.baidu.wenku.findanswer.detail.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.detail.photo.PhotoLoader;
import com.baidu.wenku.findanswer.detail.listener.PhotoOperationListener;
import com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener;
import com.baidu.wenku.findanswer.detail.view.widget.FindAndswerPhotoView;
import com.baidu.wenku.findanswer.detail.view.widget.FindAnswerCoverView;
import com.baidu.wenku.findanswer.detail.view.widget.FindAnswerGroupLayout;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.github.chrisbanes.photoview.OnScaleChangedListener;

import java.util.List;

public class PhotoPageAdapter extends PagerAdapter {
    /**
     * Static hook checked at the start of every method. While it is null, each method runs its own
     * body.
     */
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public Context mContext;
    /**
     * May be null. Every forwarding callback checks it and drops the event when it is missing.
     */
    public PhotoOperationListener operationListener;
    public Paint paint;
    /**
     * Held by reference and may be null, in which case getCount reports zero pages.
     */
    public List<PhotoPageData> pageDataList;

    public PhotoPageAdapter(Context context, List<PhotoPageData> list, PhotoOperationListener photoOperationListener) {
        // When the hook sets bit 1 of the returned flag, the replacement body runs and the
        // constructor returns early, leaving paint and every field unset.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {context, list, photoOperationListener};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Runs only when no hook took over. The paint must exist before any page is built, because
        // instantiateItem hands it to PhotoLoader.
        this.paint = new Paint();
        this.mContext = context;
        this.pageDataList = list;
        this.operationListener = photoOperationListener;
        // This paint is shared by every photo page through
        // PhotoLoader.loadImage.
        this.paint.setColor(Color.WHITE);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // instantiateItem returns the page view itself as its key, so a view matches its key only
        // by identity.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048581, this, view, obj)) == null) ? view == obj : invokeLL.booleanValue;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        List<PhotoPageData> list = this.pageDataList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object obj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, obj)) != null) {
            return invokeL.intValue;
        }
        // POSITION_NONE for cover layouts, POSITION_UNCHANGED otherwise
        if (obj instanceof RelativeLayout) {
            // Returning POSITION_NONE makes the ViewPager destroy and re-create such a page on the
            // next notifyDataSetChanged, so it is rebuilt from the current list entry. Every other
            // page keeps its existing view.
            return -2;
        }
        return -1;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048576, this, viewGroup, i, obj) == null) {
            // The object is the view that instantiateItem added, so it can be removed from the
            // container directly.
            viewGroup.removeView((View) obj);
            // ImageView pages are also handed to the Glide loader's recycleView after removal; any
            // other layout is only removed.
            if (obj != null && (obj instanceof ImageView)) {
                GlideImageLoader.getInstance().recycleView((ImageView) obj);
            }
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int i) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048579, this, i)) != null) {
            return (CharSequence) invokeI.objValue;
        }
        // Titles are one-based: position 0 gives "1" and position 4 gives "5".
        return String.valueOf(i + 1);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048580, this, viewGroup, i)) != null) {
            return invokeLI.objValue;
        }
        // Needs a non-null list that holds position i. getCount returns zero for a null list, so
        // the pager asks for no pages then.
        PhotoPageData photoPageData = this.pageDataList.get(i);
        // isCover decides both the view built and the type getData must hold:
        // AnswerDetailEntity.Item for photo pages and AnswerItemEntity for covers. Any other type
        // throws ClassCastException at the cast.
        if (!photoPageData.isCover()) {
            FindAndswerPhotoView findAndswerPhotoView = new FindAndswerPhotoView(this.mContext);
            viewGroup.addView(findAndswerPhotoView);
            // Each callback forwards the final position i captured here, so events report the
            // position the page had when it was built.
            findAndswerPhotoView.setFindAnswerPhotoListener(new FindAnswerPhotoListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    // The instance initializer lets this anonymous class's own $ic hook take over
                    // construction, passing it the outer adapter and the captured position.
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        Object[] objArr = {PhotoPageAdapter.this, Integer.valueOf(i)};
                        newInitContext.initArgs = objArr;
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i2 = newInitContext.flag;
                        if ((i2 & 1) != 0) {
                            int i3 = i2 & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override // com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    // A non-null hook result suppresses forwarding, and a null operationListener
                    // silently drops the click.
                    if ((interceptable2 == null || interceptable2.invokeL(1048578, this, view) == null) && PhotoPageAdapter.this.operationListener != null) {
                        PhotoPageAdapter.this.operationListener.onViewClick(view, i);
                    }
                }

                @Override // com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener
                public void onNextPage() {
                    Interceptable interceptable2 = $ic;
                    if ((interceptable2 == null || interceptable2.invokeV(1048577, this) == null) && PhotoPageAdapter.this.operationListener != null) {
                        // Reaching the next-page edge of this photo is reported as onPageEnd for
                        // position i. The previous-page edge below is reported as onPageStart.
                        PhotoPageAdapter.this.operationListener.onPageEnd(i);
                    }
                }

                @Override // com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener
                public void onPrevPage() {
                    Interceptable interceptable2 = $ic;
                    if ((interceptable2 == null || interceptable2.invokeV(1048576, this) == null) && PhotoPageAdapter.this.operationListener != null) {
                        PhotoPageAdapter.this.operationListener.onPageStart(i);
                    }
                }
            });
            findAndswerPhotoView.setOnScaleChangeListener(new OnScaleChangedListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        Object[] objArr = {PhotoPageAdapter.this, Integer.valueOf(i)};
                        newInitContext.initArgs = objArr;
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i2 = newInitContext.flag;
                        if ((i2 & 1) != 0) {
                            int i3 = i2 & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override // com.github.chrisbanes.photoview.OnScaleChangedListener
                public void onScaleChange(float f, float f2, float f3) {
                    Interceptable interceptable2 = $ic;
                    if ((interceptable2 == null || interceptable2.invokeCommon(1048576, this, new Object[]{Float.valueOf(f), Float.valueOf(f2), Float.valueOf(f3)}) == null) && PhotoPageAdapter.this.operationListener != null) {
                        // The three scale values are passed on unchanged and in the same order,
                        // after the position.
                        PhotoPageAdapter.this.operationListener.onScaleChanged(i, f, f2, f3);
                    }
                }
            });
            findAndswerPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        Object[] objArr = {PhotoPageAdapter.this, Integer.valueOf(i)};
                        newInitContext.initArgs = objArr;
                        interceptable2.invokeUnInit(65536, newInitContext);
                        int i2 = newInitContext.flag;
                        if ((i2 & 1) != 0) {
                            int i3 = i2 & 2;
                            newInitContext.thisArg = this;
                            interceptable2.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    InterceptResult invokeL;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null && (invokeL = interceptable2.invokeL(1048576, this, view)) != null) {
                        return invokeL.booleanValue;
                    }
                    if (PhotoPageAdapter.this.operationListener != null) {
                        PhotoPageAdapter.this.operationListener.onViewLongClick(view, i);
                    }
                    // Returning false leaves the long press unconsumed, so the view's default
                    // long-press handling can still run after the listener is told.
                    return false;
                }
            });
            // The shared white paint and the item go to PhotoLoader to fill this view, and the
            // view becomes the page key.
            PhotoLoader.loadImage(this.mContext, findAndswerPhotoView, (AnswerDetailEntity.Item) photoPageData.getData(), this.paint);
            return findAndswerPhotoView;
        }
        // The cover branch is reached only when isCover is true, so the data must be an
        // AnswerItemEntity here.
        AnswerItemEntity answerItemEntity = (AnswerItemEntity) photoPageData.getData();
        FindAnswerGroupLayout findAnswerGroupLayout = new FindAnswerGroupLayout(this.mContext);
        // MATCH_PARENT in both directions makes the group fill the whole page.
        findAnswerGroupLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        viewGroup.addView(findAnswerGroupLayout);
        FindAnswerCoverView findAnswerCoverView = new FindAnswerCoverView(this.mContext, answerItemEntity);
        findAnswerGroupLayout.addView(findAnswerCoverView);
        // The cast relies on the cover having received RelativeLayout.LayoutParams when it was
        // added to the group. The same params object is then changed in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findAnswerCoverView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        // With full width and wrap-content height, the
        // cover sits vertically centred in the page.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Covers forward click and edge events to the same listener methods as photo pages, but
        // get no scale or long-press listener.
        findAnswerGroupLayout.setFindAnswerPhotoListener(new FindAnswerPhotoListener() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            {
                Interceptable interceptable2 = $ic;
                if (interceptable2 != null) {
                    InitContext newInitContext = TitanRuntime.newInitContext();
                    Object[] objArr = {PhotoPageAdapter.this, Integer.valueOf(i)};
                    newInitContext.initArgs = objArr;
                    interceptable2.invokeUnInit(65536, newInitContext);
                    int i2 = newInitContext.flag;
                    if ((i2 & 1) != 0) {
                        int i3 = i2 & 2;
                        newInitContext.thisArg = this;
                        interceptable2.invokeInitBody(65536, newInitContext);
                    }
                }
            }

            @Override // com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener
            public void onClick(View view) {
                Interceptable interceptable2 = $ic;
                if ((interceptable2 == null || interceptable2.invokeL(1048578, this, view) == null) && PhotoPageAdapter.this.operationListener != null) {
                    PhotoPageAdapter.this.operationListener.onViewClick(view, i);
                }
            }

            @Override // com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener
            public void onNextPage() {
                Interceptable interceptable2 = $ic;
                if ((interceptable2 == null || interceptable2.invokeV(1048577, this) == null) && PhotoPageAdapter.this.operationListener != null) {
                    PhotoPageAdapter.this.operationListener.onPageEnd(i);
                }
            }

            @Override // com.baidu.wenku.findanswer.detail.view.protocol.FindAnswerPhotoListener
            public void onPrevPage() {
                Interceptable interceptable2 = $ic;
                if ((interceptable2 == null || interceptable2.invokeV(1048576, this) == null) && PhotoPageAdapter.this.operationListener != null) {
                    PhotoPageAdapter.this.operationListener.onPageStart(i);
                }
            }
        });
        // The group is the page key. getItemPosition answers POSITION_NONE for it only if it is a
        // RelativeLayout.
        return findAnswerGroupLayout;
    }
}
