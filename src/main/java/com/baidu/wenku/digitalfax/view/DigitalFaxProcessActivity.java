/*
 * Lets the user edit a local image: it decodes a sampled copy, lets the user apply preset filters
 * or hue, saturation, luminance and contrast sliders through an ImageFilterController, and exports
 * a filtered crop. getExtraData must run before initViews, because initViews reads the presenter's
 * filter list and ends by calling loadBitmap. loadBitmap decodes on a worker thread and posts back
 * to the main-thread handler to show the bitmap and pass a temporary copy to the presenter.
 * refreshBitmap turns a detection box from bitmap pixels into crop-frame view coordinates. The
 * share button does the reverse: it maps the crop frame back to bitmap pixels, renders the filter
 * and saves the crop. Both mappings share the cached frame fields and imageWidth/imageHeight.
 */
package com.baidu.wenku.digitalfax.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.cropimage.CropImageView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.digitalfax.R;
import com.baidu.wenku.digitalfax.model.bean.FilterMatrixBean;
import com.baidu.wenku.digitalfax.model.bean.ObjectDetectBean;
import com.baidu.wenku.digitalfax.presenter.ImageFilterController;
import com.baidu.wenku.digitalfax.view.adapter.FilterAdapter;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

/**
 * startAnim and refreshBitmap are the overridden view callbacks. Worker threads read and write
 * several public fields without synchronization, and the results reach the UI through mHandler.
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "AnonymousInnerClassMayBeStatic"})
public class DigitalFaxProcessActivity extends BaseActivity implements ObjectDetectView {
    // When set, nearly every method hands its call to this first and runs its own body only if
    // that call returns null; getLayoutResourceId instead returns the supplied int when the result
    // is non-null.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * view
     */
    public RelativeLayout rootView;
    public CropImageView cropImageView;
    public WKImageView animImageView;
    public WKTextView shareText;
    public WKTextView paramsText;
    public WKTextView filterText;
    public RelativeLayout loadingLayout;

    public LinearLayout seekBarRoot;
    public View shadowView;
    public SeekBar hueSeekBar;
    public SeekBar saturationSeekBar;
    public SeekBar luminanceSeekBar;
    public SeekBar contrastSeekBar;

    public RecyclerView filterList;
    public FilterAdapter filterAdapter;

    // Set on a worker thread in loadBitmap and read by the share task. It stays null when the file
    // is missing or cannot be decoded, and the share task then exits before doing any work.
    public Bitmap mBitmap;

    // Size of the decoded, sampled bitmap, not of the file on disk; both coordinate mappings scale
    // against these values.
    public int imageWidth;
    public int imageHeight;

    public String imageUrl;
    // tempPath holds the copy of the decoded bitmap that is passed to presenter.applyFilter, and
    // outputPath receives the shared crop; both take a .png or .jpg name depending on the source
    // path.
    public String tempPath;
    public String outputPath;

    // Does nothing for a null or empty path. A context that is not an Activity needs
    // FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
    public static void startDigitalFaxProcessActivity(Context context, String imageUrl) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65578, null, context, imageUrl) == null) {
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            Intent intent = new Intent(context, DigitalFaxProcessActivity.class);
            intent.putExtra("image_url", imageUrl);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return R.layout.activity_fax_process;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, intent) == null) {
            super.getExtraData(intent);
            // The presenter must exist before initViews runs, because initViews calls
            // presenter.getFilterList().
            presenter = new ImageFilterController(this);
            imageUrl = intent.getStringExtra("image_url");
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            super.initViews();
            rootView = (RelativeLayout) findViewById(R.id.fax_process_root);
            loadingLayout = (RelativeLayout) findViewById(R.id.fax_process_loading);

            seekBarRoot = (LinearLayout) findViewById(R.id.fax_process_seek_bar_root);

            cropImageView = (CropImageView) findViewById(R.id.fax_process_image);
            animImageView = (WKImageView) findViewById(R.id.fax_process_anim);

            shareText = (WKTextView) findViewById(R.id.fax_process_share);
            paramsText = (WKTextView) findViewById(R.id.fax_process_params);
            filterText = (WKTextView) findViewById(R.id.fax_process_filter);

            shadowView = findViewById(R.id.fax_process_shadow);

            hueSeekBar = (SeekBar) findViewById(R.id.fax_process_seek_bar_hue);
            saturationSeekBar = (SeekBar) findViewById(R.id.fax_process_seek_bar_saturation);
            luminanceSeekBar = (SeekBar) findViewById(R.id.fax_process_seek_bar_lum);
            contrastSeekBar = (SeekBar) findViewById(R.id.fax_process_seek_bar_contrast);

            filterList = (RecyclerView) findViewById(R.id.fax_process_filter_list);
            // Every slider is measured against half of the hue bar's max, so all four read
            // correctly only if they share that max; for example, a max of 200 gives a midpoint of
            // 100.0.
            seekBarMidValue = hueSeekBar.getMax() * 1.0f / 2;

            shareText.setOnClickListener(mOnClickListener);
            paramsText.setOnClickListener(mOnClickListener);
            filterText.setOnClickListener(mOnClickListener);

            hueSeekBar.setOnSeekBarChangeListener(seekBarListener);
            saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);
            luminanceSeekBar.setOnSeekBarChangeListener(seekBarListener);
            contrastSeekBar.setOnSeekBarChangeListener(seekBarListener);

            final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            filterList.setLayoutManager(manager);
            filterAdapter = new FilterAdapter();
            filterAdapter.setListener(filterItemListener);
            // The adapter is filled from the presenter's filter list, which is why the presenter
            // is created in getExtraData.
            filterAdapter.updateData(presenter.getFilterList());
            filterList.setAdapter(filterAdapter);

            cropImageView.setLockModeEnabled(false);
            cropImageView.setOverrideDraw(false);

            // Runs last because its posted step uses cropImageView and presenter, which are set up
            // above.
            loadBitmap();
        }
    }

    // Bound to the main looper so that worker tasks can post view updates back to the UI thread.
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * start animation
     */
    @Override
    public void startAnim() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            // Loaded once and reused on every later scan.
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(this, R.anim.anim_ai_scan);
            }
            animImageView.setVisibility(View.VISIBLE);
            animImageView.startAnimation(animation);

            // All controls stay disabled while the scan runs, and endAnim turns them back on.
            if (filterText != null) {
                filterText.setEnabled(false);
                shareText.setEnabled(false);
                paramsText.setEnabled(false);
                luminanceSeekBar.setEnabled(false);
                contrastSeekBar.setEnabled(false);
                saturationSeekBar.setEnabled(false);
                hueSeekBar.setEnabled(false);
                filterList.setEnabled(false);
            }
        }
    }

    /**
     * end animation
     */
    private void endAnim() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65558, this) == null) {
            // The animation is cancelled and cleared before the view is hidden, so it does not
            // keep running on an invisible view.
            if (animation != null) {
                animation.cancel();
                animImageView.clearAnimation();
            }
            animImageView.setVisibility(View.GONE);
            if (filterText != null) {
                filterText.setEnabled(true);
                shareText.setEnabled(true);
                paramsText.setEnabled(true);
                luminanceSeekBar.setEnabled(true);
                contrastSeekBar.setEnabled(true);
                saturationSeekBar.setEnabled(true);
                hueSeekBar.setEnabled(true);
                filterList.setEnabled(true);
            }
        }
    }

    public void showShadow(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, show) == null) {
            // INVISIBLE rather than GONE keeps the shadow's layout space. It is shown while the
            // share popup is open and hidden when the popup is dismissed or the export fails.
            shadowView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showLoadingView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65577, this) == null) {
            // Does nothing when the layout is missing. Otherwise it replaces any previous spinner
            // with a new one and disables the same controls that startAnim disables.
            if (loadingLayout != null) {
                final H5LoadingView view = new H5LoadingView(DigitalFaxProcessActivity.this);
                view.setLoadingColorBg(R.color.transparent);
                loadingLayout.removeAllViews();
                loadingLayout.addView(view);
                loadingLayout.setVisibility(View.VISIBLE);
                view.startLoading();

                filterText.setEnabled(false);
                shareText.setEnabled(false);
                paramsText.setEnabled(false);
                luminanceSeekBar.setEnabled(false);
                contrastSeekBar.setEnabled(false);
                saturationSeekBar.setEnabled(false);
                hueSeekBar.setEnabled(false);
                filterList.setEnabled(false);
            }
        }
    }

    private void hideLoadingView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65565, this) == null) {
            // Re-enables the controls whether or not a scan animation is still running.
            if (loadingLayout != null) {
                loadingLayout.removeAllViews();
                loadingLayout.setVisibility(View.GONE);

                filterText.setEnabled(true);
                shareText.setEnabled(true);
                paramsText.setEnabled(true);
                luminanceSeekBar.setEnabled(true);
                contrastSeekBar.setEnabled(true);
                saturationSeekBar.setEnabled(true);
                hueSeekBar.setEnabled(true);
                filterList.setEnabled(true);
            }
        }
    }

    // These flags record the intended panel state and change when a slide is requested, not when
    // it ends. At start the filter list counts as shown and the slider panel as hidden.
    public boolean filterListShown = true;
    public boolean seekBarShown = false;
    public ObjectAnimator seekBarAnimator;
    public ObjectAnimator filterListAnimator;

    // Slides the filter list along translationY between 0 and its own height over 150 ms. It
    // returns early when the list is already in the requested state.
    private void animateFilterList(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65550, this, show) == null) {
            if (filterList == null) {
                return;
            }
            if (show) {
                if (filterListShown) {
                    return;
                }
                // If the opposite slide is still running, it is reversed from its current offset
                // instead of starting a new animator that would jump to an end value. For example,
                // a hide that is halfway done plays back to 0.
                if (filterListAnimator != null && filterListAnimator.isRunning()) {
                    filterListAnimator.reverse();
                    filterListShown = true;
                    return;
                }
                filterListAnimator = ObjectAnimator.ofFloat(filterList, "translationY", filterList.getHeight(), 0);
                filterListShown = true;
            } else {
                if (!filterListShown) {
                    return;
                }
                if (filterListAnimator != null && filterListAnimator.isRunning()) {
                    filterListAnimator.reverse();
                    filterListShown = false;
                    return;
                }
                filterListAnimator = ObjectAnimator.ofFloat(filterList, "translationY", 0, filterList.getHeight());
                filterListShown = false;
            }
            filterListAnimator.setDuration(150);
            filterListAnimator.start();
        }
    }

    // Works like animateFilterList for the slider panel, with the same 150 ms slide and the same
    // way of reversing a running animation.
    private void animateSeekBarRoot(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65551, this, show) == null) {
            if (seekBarRoot == null) {
                return;
            }
            if (show) {
                if (seekBarShown) {
                    return;
                }
                if (seekBarAnimator != null && seekBarAnimator.isRunning()) {
                    seekBarAnimator.reverse();
                    seekBarShown = true;
                    return;
                }
                seekBarAnimator = ObjectAnimator.ofFloat(seekBarRoot, "translationY", seekBarRoot.getHeight(), 0);
                seekBarShown = true;
            } else {
                if (!seekBarShown) {
                    return;
                }
                if (seekBarAnimator != null && seekBarAnimator.isRunning()) {
                    seekBarAnimator.reverse();
                    seekBarShown = false;
                    return;
                }
                seekBarAnimator = ObjectAnimator.ofFloat(seekBarRoot, "translationY", 0, seekBarRoot.getHeight());
                seekBarShown = false;
            }
            // The panel is made visible before its first slide so that the animation can be seen.
            if (seekBarRoot.getVisibility() != View.VISIBLE) {
                seekBarRoot.setVisibility(View.VISIBLE);
            }
            seekBarAnimator.setDuration(150);
            seekBarAnimator.start();
        }
    }

    public ImageFilterController presenter;

    // Reference rectangle of the crop view, captured the first time either mapping needs it, when
    // width or height is still 0. Caching it keeps both mappings on one base after the crop frame
    // has been moved.
    public float frameWidth = 0;
    public float frameHeight = 0;
    public float frameLeft = 0;
    public float frameTop = 0;
    public Animation animation;

    // Handles the three bottom buttons: share exports the crop, params shows the sliders, and
    // filter shows the preset list.
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override
        public void onClick(View v) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
                int id = v.getId();
                if (id == R.id.fax_process_share) {
                    showLoadingView();
                    // The crop frame as it is now, in view coordinates; it is compared against the
                    // cached reference frame.
                    final RectF rectF = cropImageView.getFrameRect();
                    // Without a detection box the frame is where the picture is placed.
                    if (frameWidth == 0 || frameHeight == 0) {
                        frameWidth = rectF.width();
                        frameHeight = rectF.height();
                        frameLeft = rectF.left;
                        frameTop = rectF.top;
                    }
                    // Converts view coordinates to bitmap pixels. For example, with a 2000x1500
                    // bitmap, a reference frame of 1000x750 at (40,100) and a crop at (140,150)
                    // sized 500x300, the scale is 2 and the crop rect becomes (200,100,1200,700).
                    float scaleW = imageWidth / frameWidth;
                    float scaleH = imageHeight / frameHeight;
                    float left = (rectF.left - frameLeft) * scaleW;
                    float top = (rectF.top - frameTop) * scaleH;
                    float right = left + rectF.width() * scaleW;
                    float bottom = top + rectF.height() * scaleH;
                    final RectF cropRect = new RectF(left, top, right, bottom);

                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            R.string.fax_preparing);
                    // The rendering and saving run on a worker thread, and the results come back
                    // through mHandler.
                    TaskExecutor2.executeTask(new Runnable() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        @Override
                        public void run() {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                if (mBitmap == null || mHandler == null || presenter == null) {
                                    return;
                                }
                                try {
                                    // The full bitmap is drawn through the presenter's current
                                    // color filter into a new ARGB_8888 bitmap, so the export
                                    // carries the filter the presenter holds at this moment.
                                    Bitmap filterBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(filterBitmap);
                                    Paint paint = new Paint();
                                    paint.setColorFilter(presenter.getColorFilter());
                                    canvas.drawBitmap(mBitmap, 0f, 0f, paint);

                                    // The crop coordinates are cut to int here. If the rect falls
                                    // outside the bitmap, Bitmap.createBitmap throws
                                    // IllegalArgumentException, and the catch below handles it.
                                    Bitmap savedBitmap = Bitmap.createBitmap(filterBitmap, (int) cropRect.left, (int) cropRect.top,
                                            (int) cropRect.width(), (int) cropRect.height());
                                    ImageSaver.saveBitmapAsImage(savedBitmap, outputPath,
                                            2048, false);
                                    // On the main thread, hides the spinner, opens the popup menu
                                    // for the saved file, and shows the shadow; the dismiss
                                    // listener clears the shadow.
                                    mHandler.post(new Runnable() {
                                        public static Interceptable $ic;
                                        public transient FieldHolder $fh;

                                        @Override
                                        public void run() {
                                            Interceptable interceptable = $ic;
                                            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                                hideLoadingView();
                                                BusinessServiceHub
                                                        .getInstance()
                                                        .getWenkuBusinessManager()
                                                        .showPopupMenu(DigitalFaxProcessActivity.this, rootView, outputPath,
                                                                new PopupWindow.OnDismissListener() {
                                                                    public static Interceptable $ic;
                                                                    public transient FieldHolder $fh;

                                                                    @Override
                                                                    public void onDismiss() {
                                                                        Interceptable interceptable = $ic;
                                                                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                                                            showShadow(false);
                                                                        }
                                                                    }
                                                                }, 7);
                                                showShadow(true);
                                            }
                                        }
                                    });

                                } catch (Throwable th) {
                                    th.printStackTrace();
                                    mHandler.post(new Runnable() {
                                        public static Interceptable $ic;
                                        public transient FieldHolder $fh;

                                        @Override
                                        public void run() {
                                            Interceptable interceptable = $ic;
                                            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                                hideLoadingView();
                                                showShadow(false);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else if (id == R.id.fax_process_params) {
                    // The params and filter buttons swap which of the two panels is visible, using
                    // the same slide logic.
                    animateSeekBarRoot(true);
                    animateFilterList(false);

                } else if (id == R.id.fax_process_filter) {
                    animateSeekBarRoot(false);
                    animateFilterList(true);
                }
            }
        }
    };

    // Choosing a preset resets the sliders and then applies that preset's matrix to the crop view
    // through the presenter.
    public FilterAdapter.FilterItemListener filterItemListener = new FilterAdapter.FilterItemListener() {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override
        public void onItemSelected(int position, FilterMatrixBean bean) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeIL(1048576, this, position, bean) == null) {
                if (presenter == null || cropImageView == null) {
                    return;
                }
                // setProgress fires onProgressChanged when the value changes, so each reset here
                // re-runs applyAdjustments before the preset matrix is applied last. 100 is the
                // neutral midpoint when a bar's max is 200.
                hueSeekBar.setProgress(100);
                saturationSeekBar.setProgress(100);
                luminanceSeekBar.setProgress(100);
                contrastSeekBar.setProgress(100);

                presenter.applyColorMatrix(bean.getMatrix(), cropImageView);
            }
        }
    };

    // Finishes the activity for an empty path. If the file does not exist, no loading view is
    // shown and mBitmap stays null.
    private void loadBitmap() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65544, this) == null) {
            if (TextUtils.isEmpty(imageUrl)) {
                finish();
                return;
            }

            final File file = new File(imageUrl);
            if (file.exists()) {
                showLoadingView();
                TaskExecutor2.executeTask(new Runnable() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void run() {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                            // Two-pass decode: the first pass reads only the dimensions, and the
                            // second decodes with a sample size computed from them. imageWidth and
                            // imageHeight then take the decoded (sampled) size, which the crop maps onto.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // First pass: with inJustDecodeBounds set, decodeFile only fills
                            // outWidth and outHeight and allocates no pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageUrl, options);

                            imageWidth = options.outWidth;
                            imageHeight = options.outHeight;
                            // ImageSaver computes the sample size from the full size and a
                            // 4096x4096 bound.
                            options.inSampleSize = ImageSaver.computeSampleSize(imageWidth, imageHeight,
                                    4096, 4096);
                            // Second pass: decodes the pixels at the chosen sample size.
                            options.inJustDecodeBounds = false;

                            mBitmap = BitmapFactory.decodeFile(imageUrl, options);
                            // After the real decode, outWidth and outHeight hold the sampled size.
                            // For example, an 8000x6000 file with a sample size of 2 gives
                            // 4000x3000, and both coordinate mappings use that size.
                            imageWidth = options.outWidth;
                            imageHeight = options.outHeight;
                            // The check is case-sensitive, so a path ending in ".PNG" takes the
                            // .jpg branch.
                            if (imageUrl.endsWith(".png")) {
                                tempPath = ReaderSettings.digitalFaxDir + File.separator + "fax_temp.png";
                                outputPath = ReaderSettings.digitalFaxDir + File.separator + "fax.png";
                                File tempFile = new File(tempPath);
                                // Any temp file left from an earlier run is deleted before the new
                                // copy is written to the same name.
                                if (tempFile.exists()) {
                                    FileUtils2.deleteFileSafely(tempFile);
                                }
                                ImageSaver.saveBitmapAsImage(mBitmap, tempPath,
                                        2048, true);
                            } else {
                                tempPath = ReaderSettings.digitalFaxDir + File.separator + "fax_temp.jpg";
                                outputPath = ReaderSettings.digitalFaxDir + File.separator + "fax.jpg";
                                File tempFile = new File(tempPath);
                                if (tempFile.exists()) {
                                    FileUtils2.deleteFileSafely(tempFile);
                                }
                                ImageSaver.saveBitmapAsImage(mBitmap, tempPath,
                                        2048, false);
                            }

                            // Posted only after the temp file has been written, so the presenter
                            // gets tempPath once the save call has returned; the view shows the
                            // bitmap before the filter is applied.
                            mHandler.post(new Runnable() {
                                public static Interceptable $ic;
                                public transient FieldHolder $fh;

                                @Override
                                public void run() {
                                    Interceptable interceptable = $ic;
                                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                        cropImageView.setImageBitmap(mBitmap);
                                        hideLoadingView();
                                        presenter.applyFilter(tempPath);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // Half of the hue bar's max, set in initViews; every slider mapping divides by it.
    public float seekBarMidValue;

    // One listener serves all four bars and tells them apart by view id. Each change recomputes
    // only that bar's value but passes all four values to the presenter.
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeCommon(1048576, this,
                    new Object[]{seekBar, Integer.valueOf(progress), Boolean.valueOf(fromUser)}) == null) {
                int id = seekBar.getId();
                if (id == R.id.fax_process_seek_bar_hue) {
                    // Maps progress to degrees from -180 to 180 around the midpoint. With a
                    // midpoint of 100, progress 150 gives (150-100)/100*180 = 90, and progress 0
                    // gives -180.
                    hue = (progress - seekBarMidValue) * 1f / seekBarMidValue * 180;

                } else if (id == R.id.fax_process_seek_bar_saturation) {
                    // Maps progress to a factor where the midpoint is 1. With a midpoint of 100,
                    // progress 50 gives 0.5 and progress 200 gives 2.
                    saturation = progress * 1f / seekBarMidValue;

                } else if (id == R.id.fax_process_seek_bar_lum) {
                    luminance = progress * 1f / seekBarMidValue;

                } else if (id == R.id.fax_process_seek_bar_contrast) {
                    contrast = progress * 1f / seekBarMidValue;
                }

                // Runs on every change, including programmatic setProgress calls made by the
                // preset listener.
                presenter.applyAdjustments(hue, saturation, luminance, contrast, cropImageView);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                interceptable.invokeL(1048577, this, seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After a manual drag, the adapter's checked status is reset so that no preset stays
            // marked as chosen.
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048578, this, seekBar) == null) {
                if (filterAdapter != null) {
                    filterAdapter.resetCheckedStatus();
                }
            }
        }
    };

    // Neutral starting values that match the slider midpoint: no hue shift and factors of 1.
    public float hue = 0, saturation = 1, luminance = 1, contrast = 1;

    @Override
    public void refreshBitmap(ObjectDetectBean.ResultBean result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, result) == null) {
            if (presenter == null || filterAdapter == null) {
                return;
            }
            // Read before the worker starts, so the preset applied at the end is the one chosen
            // when the result arrived.
            final FilterMatrixBean currentBean = filterAdapter.getCurrentBean();
            if (result == null) {
                endAnim();
                if (currentBean != null) {
                    presenter.applyColorMatrix(currentBean.getMatrix(), cropImageView);
                }
                return;
            }
            TaskExecutor2.executeTask(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        try {
                            // 获取裁剪框的四个顶点位置
                            if (frameWidth == 0 || frameHeight == 0) {
                                frameWidth = cropImageView.getFrameRect().width();
                                frameHeight = cropImageView.getFrameRect().height();
                                frameLeft = cropImageView.getFrameRect().left;
                                frameTop = cropImageView.getFrameRect().top;
                            }

                            // The inverse of the share mapping, from bitmap pixels to view
                            // coordinates. With a 1000x750 frame at (40,100) and a 2000x1500
                            // bitmap, the scale is 0.5, so a box at (200,100) sized 1000x600
                            // becomes (140,150,640,450).
                            float scaleFrame2ImageW = frameWidth / imageWidth;
                            float scaleFrame2ImageH = frameHeight / imageHeight;

                            float left = frameLeft + result.left * scaleFrame2ImageW;
                            float top = frameTop + result.top * scaleFrame2ImageH;
                            float right = left + result.width * scaleFrame2ImageW;
                            float bottom = top + result.height * scaleFrame2ImageH;

                            RectF rectF = new RectF(left, top, right, bottom);
                            cropImageView.setRectF(rectF);
                        } catch (Throwable throwable) {
                            // A failure while mapping is logged only, and the main-thread step
                            // below still ends the scan.
                            throwable.printStackTrace();
                        }

                        mHandler.post(new Runnable() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            @Override
                            public void run() {
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                                    // Ends the scan and reapplies the preset captured before the
                                    // worker started.
                                    endAnim();
                                    if (currentBean != null) {
                                        presenter.applyColorMatrix(currentBean.getMatrix(), cropImageView);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
