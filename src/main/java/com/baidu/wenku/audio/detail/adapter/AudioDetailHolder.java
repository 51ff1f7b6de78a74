/*
 * Shows a course description as HTML in a scrollable TextView inside a RecyclerView row, with
 * inline images loaded asynchronously. bindData parses courseDetail with an HtmlImageGetter, which
 * hands Html.fromHtml a DelegateDrawable holding a default background and starts a Glide bitmap
 * load into a CoverImageTarget. When the bitmap arrives, the target sizes it to the screen width,
 * swaps it into that same placeholder and re-sets the TextView's text to force a new layout. Very
 * tall images on devices with 4 GB or less, read once from /proc/meminfo and cached in
 * preferences, go through a background task and the final swap is posted back to the view.
 */
package com.baidu.wenku.audio.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.course.detail.fragment.DelegateDrawable;
import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.toolkit.utils.ImageUtils;
import component.toolkit.utils.ScreenUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AudioDetailHolder extends AudioBaseHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Both image callbacks re-set this view's own text after swapping a drawable, so its spans are
     * laid out again with the new image bounds.
     */
    public TextView contentView;
    public View topLineView;

    public AudioDetailHolder(View view) {
        super(view);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: an installed patch may replace the constructor body
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{view};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The layout inflated in create must contain both ids, and tv_detail_content must be a
            // TextView, or the cast or the setMovementMethod call fails.
            this.contentView = (TextView) this.itemView.findViewById(R.id.tv_detail_content);
            this.topLineView = this.itemView.findViewById(R.id.audio_detail_top_line);
            this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    public static RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65540, null, context, viewGroup)) != null) {
            return (RecyclerView.ViewHolder) invokeLL.objValue;
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_audio_detail, viewGroup, false);
        return new AudioDetailHolder(inflate);
    }

    @Override // com.baidu.wenku.audio.detail.adapter.AudioBaseHolder
    public void bindData(Object obj, int index) {
        AudioEntity.CourseInfo info;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, obj, index) == null) {
            // Base-class binding runs first; when obj is not a CourseInfo nothing more happens, so
            // a recycled holder keeps the previous item's text and line visibility.
            super.bindData(obj, index);
            if (obj != null && (obj instanceof AudioEntity.CourseInfo) && (info = (AudioEntity.CourseInfo) obj) != null) {
                try {
                    // A null or empty courseDetail shows the fixed fallback text instead of
                    // parsing HTML.
                    if (!TextUtils.isEmpty(info.courseDetail)) {
                        Html.ImageGetter imageGetter = new HtmlImageGetter();
                        // Html.fromHtml calls the image getter once per img tag while parsing; the
                        // null tag handler leaves unknown tags to default handling, and any
                        // exception is printed while the top line is still set below.
                        this.contentView.setText(Html.fromHtml(info.courseDetail, imageGetter, null));
                    } else {
                        this.contentView.setText("暂无");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The top line is hidden when mViewFrom
                // is "player".
                if ("player".equals(info.mViewFrom)) {
                    this.topLineView.setVisibility(View.GONE);
                } else {
                    this.topLineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An inner class, so each getter reaches the holder's itemView for a Context and resources.
     */
    class HtmlImageGetter implements Html.ImageGetter {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public HtmlImageGetter() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{AudioDetailHolder.this};
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                }
            }
        }

        @Override // android.text.Html.ImageGetter
        public Drawable getDrawable(String imgUrl) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, imgUrl)) != null) {
                return (Drawable) invokeL.objValue;
            }
            // Html.fromHtml needs a Drawable right away, so a DelegateDrawable holding default_bg
            // at its intrinsic size is returned now and is the same object the Glide target later
            // fills, which is how the loaded image reaches the already-built text.
            DelegateDrawable placeholder = new DelegateDrawable();
            Drawable defaultDrawable = AudioDetailHolder.this.itemView.getContext().getResources().getDrawable(R.drawable.default_bg);
            defaultDrawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
            placeholder.setDrawable(defaultDrawable);
            // asBitmap makes Glide deliver a Bitmap to CoverImageTarget.onResourceReady instead of
            // a Drawable.
            Glide.with(AudioDetailHolder.this.itemView.getContext()).asBitmap().load(imgUrl).into(new CoverImageTarget(placeholder));
            return placeholder;
        }
    }

    class CoverImageTarget extends SimpleTarget<Bitmap> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The same DelegateDrawable that was returned to Html.fromHtml; changing its bounds and
         * inner drawable changes the image shown in the text.
         */
        public DelegateDrawable placeholder;

        public CoverImageTarget(DelegateDrawable d) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{AudioDetailHolder.this, d};
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.placeholder = d;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLL(1048576, this, bitmap, transition) == null) {
                // Glide calls this on the main thread, so the first call with no cached memory
                // value reads /proc/meminfo on that thread.
                int h = bitmap.getHeight();
                int screenHeight = ScreenUtils.getScreenHeight();
                int screenWidth = ScreenUtils.getScreenWidth();
                // Memory is cached in GB under "total_memory"; 0 counts as not cached, so if the
                // read itself gives 0, that value is stored and the file is read again on the next
                // image.
                int totalmem = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("total_memory", 0);
                if (totalmem == 0) {
                    totalmem = AudioDetailHolder.this.readTotalMemory();
                }
                // With a 2000 px tall screen, a 5000 px bitmap is used directly, while a 7000 px
                // bitmap on a device reporting 4 GB or less goes to the background task; any
                // height is used directly above 4 GB.
                if (h <= screenHeight * 3 || totalmem > 4) {
                    Drawable background = new BitmapDrawable(AudioDetailHolder.this.itemView.getContext().getResources(), bitmap);
                    int bgW = background.getIntrinsicWidth();
                    int bgH = background.getIntrinsicHeight();
                    int screenWidth2 = ScreenUtils.getScreenWidth();
                    // Width is capped at screen width minus 30 px. Height is scaled by the same
                    // ratio.
                    if (bgW > screenWidth2) {
                        // Multiplying before dividing keeps integer precision: on a 1080 px screen
                        // a 2160×1000 bitmap becomes 1050 wide and 1000*1050/2160 = 486 high.
                        bgH = bgH * (screenWidth2 - 30) / bgW;
                        bgW = screenWidth2 - 30;
                    }
                    background.setBounds(0, 0, bgW, bgH);
                    // The placeholder gets the same bounds as the inner drawable, because its
                    // bounds are what the text layout reserves for the image.
                    this.placeholder.setBounds(0, 0, bgW, bgH);
                    this.placeholder.setDrawable(background);
                    // Setting the same text again makes the TextView rebuild its layout from the
                    // spans, so the new image size is used; without it the old placeholder space
                    // would remain.
                    AudioDetailHolder.this.contentView.setText(AudioDetailHolder.this.contentView.getText());
                    AudioDetailHolder.this.contentView.invalidate();
                    return;
                }
                // Very tall images on low-memory devices are scaled down off the UI thread
                TaskExecutor2.executeTask(new Runnable() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 != null) {
                            InitContext newInitContext = TitanRuntime.newInitContext();
                            newInitContext.initArgs = new Object[]{CoverImageTarget.this, bitmap, screenWidth, screenHeight};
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
                            // If the bitmap has been recycled by the time this task runs, nothing
                            // is done and the placeholder keeps showing default_bg.
                            if (!bitmap.isRecycled()) {
                                try {
                                    // ImageUtils.ratio is given the screen width and three screen
                                    // heights as limits, the same height threshold used to pick
                                    // this branch.
                                    final Drawable background2 = new BitmapDrawable(AudioDetailHolder.this.itemView.getContext().getResources(), ImageUtils.ratio(bitmap, screenWidth, screenHeight * 3));
                                    int bgW2 = background2.getIntrinsicWidth();
                                    int bgH2 = background2.getIntrinsicHeight();
                                    int screenWidth3 = ScreenUtils.getScreenWidth();
                                    // Applies the same width cap as the direct branch, after
                                    // scaling.
                                    if (bgW2 > screenWidth3) {
                                        bgH2 = bgH2 * (screenWidth3 - 30) / bgW2;
                                        bgW2 = screenWidth3 - 30;
                                    }
                                    background2.setBounds(0, 0, bgW2, bgH2);
                                    // The placeholder bounds, the drawable swap and the text
                                    // re-layout are posted to the UI thread below.
                                    final int placeholderW = bgW2;
                                    final int placeholderH = bgH2;
                                    // Captured only so the interceptor's init arguments for the
                                    // posted task can reference the outer task.
                                    final Runnable outerTask = this;
                                    // View.post runs the swap on the UI thread, because
                                    // placeholder bounds, drawable and text must not be changed
                                    // from the worker thread.
                                    AudioDetailHolder.this.contentView.post(new Runnable() {
                                        public static Interceptable $ic;
                                        public transient FieldHolder $fh;

                                        {
                                            Interceptable interceptable3 = $ic;
                                            if (interceptable3 != null) {
                                                InitContext newInitContext = TitanRuntime.newInitContext();
                                                newInitContext.initArgs = new Object[]{outerTask, background2};
                                                interceptable3.invokeUnInit(65536, newInitContext);
                                                int flag = newInitContext.flag;
                                                if ((flag & 1) != 0) {
                                                    int i = flag & 2;
                                                    newInitContext.thisArg = this;
                                                    interceptable3.invokeInitBody(65536, newInitContext);
                                                }
                                            }
                                        }

                                        @Override // java.lang.Runnable
                                        public void run() {
                                            Interceptable interceptable3 = $ic;
                                            if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                                CoverImageTarget.this.placeholder.setBounds(0, 0, placeholderW, placeholderH);
                                                CoverImageTarget.this.placeholder.setDrawable(background2);
                                                AudioDetailHolder.this.contentView.setText(AudioDetailHolder.this.contentView.getText());
                                                AudioDetailHolder.this.contentView.invalidate();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any failure while scaling is only printed, leaving the
                                    // default placeholder in the text.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    // Reads total RAM in GB from /proc/meminfo and caches it in preferences
    private int readTotalMemory() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65538, this)) != null) {
            return invokeV.intValue;
        }
        // Stays 0 if reading fails with an IOException, and that 0 is still cached below.
        int totalmem = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo has the form "MemTotal: N kB", so splitting on
            // whitespace puts the kilobyte count at index 1.
            String totalKb = localBufferedReader.readLine().split("\\s+")[1];
            Long mTotal = new Long(Integer.valueOf(totalKb).intValue() * 1024L);
            localBufferedReader.close();
            // Long division already truncates, so the result is the floor: 3900000 kB gives
            // 3993600000 bytes, which is 3 GB, and a device needs at least 5 GB to pass the
            // greater-than-4 check.
            totalmem = Math.round(mTotal.longValue() / 1073741824L);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The value is written on every call, so later onResourceReady calls read the cache
        // instead of the file unless the stored value is 0.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("total_memory", totalmem);
        return totalmem;
    }
}
