/*
 * Shows a vertical list of images to be cropped, lets the user add more from the gallery or camera
 * up to ten, and starts recognition of the cropped frames through CropPresenter. initViews builds
 * the views and the adapter first and only then calls initData, so the presenter's callbacks
 * (onDataReturn, addGalleryImage, setProgressText, startEditActivity, onRecognitionFailed) always
 * find the adapter in place. The scroll listener, the touch listener and the delayed scroll tasks
 * share scrollPending, autoScrollEnabled and currentPosition to decide which item views are locked
 * once scrolling stops. During recognition a scan overlay with a progress counter covers the list,
 * and scrolling stays disabled until recognition fails, is cancelled, or hands off to
 * AiPicEditionActivity.
 */
package com.baidu.wenku.importmodule.ai.pic.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.cropimage.util.ImageUtils;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.pic.crop.CropPresenter;
import com.baidu.wenku.importmodule.ai.pic.crop.RecognitionResultStore;
import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;
import com.baidu.wenku.importmodule.ai.pic.view.adapter.ImageCropAdapter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.PermissionInfo;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.documentreader.view.adapter.ScrollableLinearLayoutManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.List;

public class ImageCropActivity extends BaseActivity implements PicImportView {

    /**
     * Intent extra carrying a single image path; when present, initViews builds the adapter with
     * its flag set to true.
     */
    public static final String IMAGE_PATH = "image_path";
    /**
     * Intent extra carrying an initial item index; the presenter reads the intent and reports the
     * index back through onDataReturn.
     */
    public static final String IMAGE_POSITION = "image_position";
    public RecyclerView recyclerView;
    public LinearLayout statusBarView;
    public ImageCropAdapter adapter;
    public ScrollableLinearLayoutManager layoutManager;
    public WKTextView titleText;
    public WKTextView leftText;
    public View header;
    public View headerLine;
    public View rootView;
    public MessageDialog exitDialog = null;
    public CommonDocMenuDialog listDialog;
    public CropPresenter presenter;
    public String imageFileName;
    public Animation animation;
    public WKImageView scanBackground;
    public WKTextView cancelButton;
    public WKTextView progressText;
    /**
     * Set just before a programmatic scroll so the next idle scroll state runs lockItemAtPosition
     * once; the idle handler clears it again.
     */
    public boolean scrollPending = false;
    /**
     * When false, the back button and back key finish at once without a confirmation dialog; only
     * setShowExitDialog changes it.
     */
    public boolean exitDialogEnabled = false;
    /**
     * Chooses which item lockItemAtPosition targets: true picks the last visible item, false picks
     * currentPosition; it is reset to true after each idle state.
     */
    public boolean autoScrollEnabled = true;
    public boolean exitDialogFirstShow = true;
    /**
     * Index of the item last scrolled to by onDataReturn; startEditActivity falls back to it when
     * no recognition index is given.
     */
    public int currentPosition = 0;
    /**
     * Stays 0 until initViews reads the title dimension, and onScrolled skips the header fade
     * while it is 0, which also prevents a division by zero.
     */
    public int titleHeight = 0;
    /**
     * Next number shown by setProgressText; startAnim resets it to 1, and each call shows the
     * value and then increments it.
     */
    public int progressCount = 1;
    /**
     * Menu row picked in the add-image dialog, kept until the dialog's dismiss listener has read
     * it; -1 means nothing is pending.
     */
    public int pendingPosition = -1;
    public static final int REQUEST_CODE_IMAGE = 1;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 121;
    public static final int PERMISSION_REQUEST_ALBUM_CODE = 122;

    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A stopped scroll unlocks one item if a scroll was pending; any other scroll state
            // (dragging or settling) locks every visible item so none is edited mid-scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrollPending) {
                    lockItemAtPosition(autoScrollEnabled);
                }
                // Both flags go back to their defaults after every idle state, so a later user
                // scroll never triggers an unlock meant for a programmatic scroll.
                autoScrollEnabled = true;
                scrollPending = false;
            } else {
                lockAllVisibleItems();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int verticalOffset = recyclerView.computeVerticalScrollOffset();
            if (titleHeight != 0) {
                // Fade equals offset divided by the title height; with a height of 120 px, an
                // offset of 60 gives alpha 0.5, while 150 gives 1.25, which is clamped to 1 and
                // shows the divider line.
                float alpha = verticalOffset * 1000.0f / titleHeight / 1000.0f;
                if (alpha >= 1.0f) {
                    alpha = 1.0f;
                    headerLine.setVisibility(View.VISIBLE);
                } else {
                    headerLine.setVisibility(View.GONE);
                }
                header.setAlpha(alpha);
                statusBarView.setAlpha(alpha);
            }
            if (layoutManager == null || adapter == null || titleText == null) {
                return;
            }
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstCompVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // Once the last item is fully visible, the title reports the item count for both
            // arguments; otherwise it uses the middle of the visible range.
            if (lastCompVisibleItem == adapter.getItemCount() - 1) {
                titleText.setText(String.format(getString(R.string.image_crop_title),
                        adapter.getItemCount(), adapter.getItemCount()));
            } else if (firstCompVisibleItem != -1 && lastCompVisibleItem != -1) {
                // Middle of the fully visible items, one-based: with items 2 to 4 fully visible,
                // (2 + 4) / 2 + 1 = 4.
                titleText.setText(String.format(getString(R.string.image_crop_title),
                        (firstCompVisibleItem + lastCompVisibleItem) / 2 + 1, adapter.getItemCount()));
            } else {
                // Used when no item is fully visible (both completely-visible positions are -1),
                // for example a single tall item; it falls back to the partly visible range.
                titleText.setText(String.format(getString(R.string.image_crop_title),
                        (firstVisibleItem + lastVisibleItem) / 2 + 1, adapter.getItemCount()));
            }
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch on the list or the root locks all visible items; returning false lets the
            // touch continue to normal scrolling and clicks.
            lockAllVisibleItems();
            return false;
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.image_crop_btn_left) {
                if (adapter != null && !isFinishing()) {
                    // The ten-image limit is checked here on each click; updateLeftText only greys
                    // the button and does not disable it.
                    if (adapter.getItemCount() >= 10) {
                        WenkuToast.showShort(ImageCropActivity.this, "最多只能添加10张图片");
                    } else {
                        showAddImageDialog();
                    }
                }
            } else if (i == R.id.image_crop_right) {
                onConfirmBtnClick();
            } else if (i == R.id.image_crop_back) {
                showExitDialog();
            } else if (i == R.id.recognition_cancel) {
                // The cancel button passes true so onRecognitionFailed also cancels the
                // presenter's request.
                onRecognitionFailed(true);
            } else if (i == R.id.recognition_scan_background) {
                // The scan overlay takes clicks so taps do not reach the list underneath while
                // recognition runs.
                LogUtils2.d("单纯是为了吃掉点击事件");
            }
        }
    };

    /**
     * Rejects a null or empty path with IllegalArgumentException before building the intent.
     */
    public static void startImageCropActivity(Context context, String imagePath) {
        if (imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("图片地址不能为空");
        }
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(IMAGE_PATH, imagePath);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen with an item index instead of a path; no image path extra is set, so the
     * adapter is built with false.
     */
    public static void startImageCropActivity(Context context, int position) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(IMAGE_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_photo_crop;
    }

    @Override
    public void onResume() {
        super.onResume();
        // layoutManager and adapter are assigned together in initViews, so this check skips the
        // refresh before they exist; re-enabling scroll undoes the lock set during recognition.
        if (layoutManager != null) {
            adapter.notifyDataSetChanged();
            layoutManager.setScrollEnabled(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            // Intents delivered to an already running instance, such as a gallery path passed to
            // startImageCropActivity, are handed to the presenter to add an image.
            presenter.addGalleryImageFromIntent(intent);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Passing the "none" animation for both directions removes the window transition when this
        // screen opens.
        overridePendingTransition(R.anim.none, R.anim.none);
        rootView = findViewById(R.id.image_crop_activity_root);
        header = findViewById(R.id.image_crop_header);
        headerLine = findViewById(R.id.image_crop_header_line);
        recyclerView = findViewById(R.id.image_crop_list);
        scanBackground = findViewById(R.id.recognition_scan_background);
        WKImageView back = findViewById(R.id.image_crop_back);
        View left = findViewById(R.id.image_crop_btn_left);
        View right = findViewById(R.id.image_crop_right);
        statusBarView = findViewById(R.id.crop_status_bar);
        titleText = findViewById(R.id.image_crop_title);
        leftText = findViewById(R.id.image_crop_text_left);
        cancelButton = findViewById(R.id.recognition_cancel);
        progressText = findViewById(R.id.recognition_progress_text);

        back.setOnClickListener(mOnClickListener);
        left.setOnClickListener(mOnClickListener);
        right.setOnClickListener(mOnClickListener);
        cancelButton.setOnClickListener(mOnClickListener);
        scanBackground.setOnClickListener(mOnClickListener);

        layoutManager = new ScrollableLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter's flag is true only when the launching intent carries a non-empty image
        // path.
        if (TextUtils.isEmpty(getIntent().getStringExtra(IMAGE_PATH))) {
            adapter = new ImageCropAdapter(this, false);
        } else {
            adapter = new ImageCropAdapter(this, true);
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The touch listener goes on both the list and the root so touches anywhere on the screen
        // lock visible items.
        recyclerView.setOnTouchListener(touchListener);
        rootView.setOnTouchListener(touchListener);

        titleHeight = (int) getResources().getDimension(R.dimen.common_title_height);
        // On KitKat and later, the placeholder view is sized to the status bar height; onScrolled
        // fades it together with the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = statusBarHeight;
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.VISIBLE);
        }
        // Runs last because the presenter created in initData calls back into views and the
        // adapter set up above.
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_CODE:
                // An empty grantResults array (for example an interrupted request) falls to the
                // else branch; takePic and selectPic check permissions again, so a denial only
                // leads to another request.
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相机和存储权限");
                } else {
                    takePic();
                }
                break;
            case PERMISSION_REQUEST_ALBUM_CODE:
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启存储权限");
                } else {
                    selectPic();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; a bean is created for the camera branch in
        // advance.
        if (resultCode == RESULT_OK) {
            final ImageCropBean bean = new ImageCropBean();
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    Uri originalUri = data.getData();
                    if (originalUri == null || adapter == null) {
                        return;
                    }
                    String fileUrl = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), originalUri);
                    if (!TextUtils.isEmpty(fileUrl)) {
                        final String s = fileUrl;
                        // An image with EXIF rotation 0 is passed on at once; otherwise its
                        // orientation is fixed on a worker thread and the screen reopens on the UI
                        // thread only if this activity is still alive.
                        if (ImageUtils.getExifRotation(new File(fileUrl)) == 0) {
                            // A picked image goes through the same path-based entry point used
                            // from outside; when the intent reaches this instance, onNewIntent
                            // hands it to the presenter.
                            startImageCropActivity(this, s);
                        } else {
                            TaskExecutor2.executeTask(new Runnable() {
                                public void run() {
                                    ImageUtils.fixOrientation(s);
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        public void run() {
                                            if (!isFinishing()) {
                                                startImageCropActivity(ImageCropActivity.this, s);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // The camera wrote into the file named by takePic, so this relies on
                    // imageFileName having been set by takePic in this same instance.
                    final String s2 = ImportDraftUtils.aiDir + File.separator + imageFileName;
                    if (ImageUtils.getExifRotation(new File(s2)) == 0) {
                        // No rotation: the photo is added at once, and 400 ms later the list
                        // scrolls to the new last item with scrollPending set so the idle handler
                        // unlocks it.
                        bean.sourceImagePath = s2;
                        adapter.addItem(bean);
                        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                            public void run() {
                                scrollPending = true;
                                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                                // When the tenth image arrives the add button is greyed.
                                if (adapter.getItemCount() >= 10) {
                                    updateLeftText(false);
                                }
                            }
                        }, 400L);
                        presenter.saveImageToGallery(s2);
                        break;
                    } else {
                        // Rotated photo: the file is fixed in the background first; the adding,
                        // scrolling and gallery save then run on the UI thread, as in the branch
                        // above.
                        TaskExecutor2.executeTask(new Runnable() {
                            public void run() {
                                ImageUtils.fixOrientation(s2);
                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    public void run() {
                                        bean.sourceImagePath = s2;
                                        adapter.addItem(bean);
                                        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                                            public void run() {
                                                scrollPending = true;
                                                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                                                if (adapter.getItemCount() >= 10) {
                                                    updateLeftText(false);
                                                }
                                            }
                                        }, 400L);
                                        presenter.saveImageToGallery(s2);
                                    }
                                });
                            }
                        });
                        break;
                    }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Lets the adapter release whatever it holds, and removes the scroll listener so no
            // callbacks arrive after destruction.
            adapter.releaseResource();
        }
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Every back key event is consumed; the dialog opens only on ACTION_DOWN, so one press
        // shows it once and not again on ACTION_UP.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                showExitDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initData() {
        presenter = new CropPresenter(this);
        // The presenter reads the launch intent and replies through onDataReturn; the add button
        // starts in its enabled look.
        presenter.loadImagesFromIntent(getIntent());
        updateLeftText(true);
    }

    @Override
    public void onDataReturn(final List<ImageCropBean> data, final int position) {
        // A null or empty list leaves the screen unchanged.
        if (data != null && data.size() > 0) {
            titleText.setText(String.format(getString(R.string.image_crop_title), data.size(), data.size()));
            if (adapter != null) {
                adapter.addItems(data);
                if (data.size() == 1) {
                    // With one image, the scroll waits for the first layout pass; the listener
                    // removes itself so it runs only once, then scrolls and unlocks the last
                    // visible item.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            recyclerView.scrollToPosition(position);
                            lockItemAtPosition(true);
                        }
                    });
                } else {
                    // With several images, the scroll is delayed 400 ms; autoScrollEnabled false
                    // makes the idle handler unlock currentPosition rather than the last visible
                    // item.
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        public void run() {
                            scrollPending = true;
                            autoScrollEnabled = false;
                            currentPosition = position;
                            // At position 0 no scroll happens, so no idle state would follow; the
                            // idle handler is called directly to run the unlock and reset the
                            // flags.
                            if (currentPosition == 0) {
                                mOnScrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                            } else {
                                recyclerView.smoothScrollToPosition(position);
                            }
                            // Title shows the one-based position: position 2 in a list of 5 gives
                            // 3 with 5 as the count.
                            titleText.setText(String.format(getString(R.string.image_crop_title),
                                    currentPosition + 1, data.size()));
                            if (adapter.getItemCount() >= 10) {
                                updateLeftText(false);
                            }
                        }
                    }, 400L);
                }
            }
        }
    }

    @Override
    public void addGalleryImage(ImageCropBean imageCropBean) {
        // Same add, delayed scroll and limit check as a camera photo, done on the UI thread.
        if (adapter != null && recyclerView != null) {
            adapter.addItem(imageCropBean);
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                public void run() {
                    scrollPending = true;
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    if (adapter.getItemCount() >= 10) {
                        updateLeftText(false);
                    }
                }
            }, 400L);
        }
    }

    @Override
    public void startEditActivity(int constant, int recognizePages, int recognizeIndex) {
        if (!isFinishing()) {
            // Results are sorted by position before the editor opens; this screen then finishes.
            RecognitionResultStore.getInstance().sortByPosition();
            // -1 means the presenter supplied no index, so the item last scrolled to by
            // onDataReturn is used.
            if (recognizeIndex == -1) {
                recognizeIndex = currentPosition;
            }
            AiPicEditionActivity.startPicRecognitionActivity(this, false, constant, recognizePages, recognizeIndex);
            finish();
        }
    }

    @Override
    public void setProgressText() {
        if (progressText != null && adapter != null && scanBackground != null) {
            // The counter only updates while the scan overlay is visible; with three images,
            // successive calls after startAnim show 1, 2 and 3 against a total of 3.
            if (scanBackground.getVisibility() == View.VISIBLE) {
                progressText.setVisibility(View.VISIBLE);
                progressText.setText(String.format(getString(R.string.recognition_progress_text),
                        progressCount++, adapter.getItemCount()));
            }
        }
    }

    @Override
    public void onRecognitionFailed(boolean clickCanceled) {
        // Removes the overlay and cancel button and re-enables scrolling; only a cancel click also
        // cancels the presenter's request, since a reported failure has already ended it.
        if (cancelButton != null && !isFinishing()) {
            endAnim();
            cancelButton.setVisibility(View.GONE);
            layoutManager.setScrollEnabled(true);
            if (clickCanceled) {
                presenter.cancelRequest();
            }
        }
    }

    /**
     * Enables or disables the confirmation dialog used by showExitDialog.
     */
    public void setShowExitDialog(boolean show) {
        exitDialogEnabled = show;
        if (exitDialogFirstShow) {
            exitDialogFirstShow = false;
        }
    }

    /**
     * Locks every visible item view except the touched one; the array has last minus first slots,
     * one fewer than the visible count, which fits because the touched item is skipped.
     */
    public void onImageViewTouch(int position) {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int total = lastVisibleItem - firstVisibleItem;
        // With a single visible item there is nothing else to lock.
        if (total == 0) {
            return;
        }
        View[] unTouchViews = new View[total];
        int index = 0;
        while (firstVisibleItem <= lastVisibleItem) {
            // Example: items 3 to 5 visible and item 4 touched gives two slots, filled with the
            // views of items 3 and 5.
            if (firstVisibleItem != position) {
                View recyleView = layoutManager.findViewByPosition(firstVisibleItem);
                if (recyleView != null && index < total) {
                    unTouchViews[index] = recyleView;
                    index++;
                }
            }
            firstVisibleItem++;
        }
        adapter.setLockMode(unTouchViews, true);
    }

    /**
     * Only changes the look (text color and icon) of the add button; the click handler enforces
     * the ten-image limit on its own.
     */
    private void updateLeftText(boolean enable) {
        if (enable) {
            leftText.setTextColor(getResources().getColor(R.color.color_777777));
            leftText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.add_image), null, null, null);
        } else {
            leftText.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            leftText.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.add_image_unclickable), null, null, null);
        }
        leftText.setIncludeFontPadding(false);
        // Icon spacing is 7 dp converted to pixels through the app context.
        leftText.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(
                ServiceLocator.getInstance().getAppService().getAppContext(), 7.0f));
    }

    private void lockAllVisibleItems() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // The array holds one slot per visible position and is filled by child index from 0; a
        // missing child leaves its slot null.
        View[] viewArray = new View[lastVisibleItem - firstVisibleItem + 1];
        for (int i = 0; i < viewArray.length; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                viewArray[i] = view;
            }
        }
        adapter.setLockMode(viewArray, true);
    }

    /**
     * true targets the last visible item and false targets currentPosition; the chosen view goes
     * to setLockMode with false, the opposite flag to lockAllVisibleItems.
     */
    private void lockItemAtPosition(boolean isLastItem) {
        int position;
        if (isLastItem) {
            position = layoutManager.findLastVisibleItemPosition();
        } else {
            position = currentPosition;
        }
        View[] viewArray = new View[1];
        View view = layoutManager.findViewByPosition(position);
        // If the target item has no view laid out, nothing is changed.
        if (view != null) {
            viewArray[0] = view;
            adapter.setLockMode(viewArray, false);
        }
    }

    private void startAnim() {
        // The scan animation is loaded the first time it is needed and reused on later runs.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_ai_scan);
        }
        scanBackground.setVisibility(View.VISIBLE);
        scanBackground.startAnimation(animation);
        // Resetting the counter here makes the first progress text read 1.
        progressCount = 1;
        setProgressText();
    }

    private void endAnim() {
        // The animation is cancelled only if it was ever loaded; the overlay and progress text are
        // hidden in every case.
        if (animation != null) {
            animation.cancel();
            scanBackground.clearAnimation();
        }
        scanBackground.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    private void onConfirmBtnClick() {
        // Overlay, locking and scroll disabling come before the views are collected, so the set of
        // visible children stays fixed while their frames are read.
        startAnim();
        lockAllVisibleItems();
        cancelButton.setVisibility(View.VISIBLE);
        layoutManager.setScrollEnabled(false);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        View[] list = new View[lastVisibleItem - firstVisibleItem + 1];
        for (int i = 0; i < list.length; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                list[i] = view;
            }
        }
        // The adapter turns the visible item views into beans; recognition starts only when at
        // least one bean comes back.
        List<ImageCropBean> dataList = adapter.getImageData(list);
        if (dataList != null && dataList.size() > 0) {
            presenter.startRecognition(this, dataList);
        }
    }

    /**
     * Locks visible items, then passes their views to the adapter so it refreshes its frame data
     * before the add-image dialog opens.
     */
    public void refreshFrameData() {
        lockAllVisibleItems();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        View[] viewArray = new View[lastVisibleItem - firstVisibleItem + 1];
        for (int i = 0; i < viewArray.length; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                viewArray[i] = view;
            }
        }
        adapter.refreshFrameData(viewArray);
    }

    private void showAddImageDialog() {
        refreshFrameData();
        listDialog = new CommonDocMenuDialog(this);
        listDialog.setItemsWithDismissListener(R.array.ai_pic_import, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the gallery straight away; row 1 only dismisses the dialog, leaving
                // pendingPosition for the dismiss listener.
                pendingPosition = position;
                switch (position) {
                    case 0:
                        selectPic();
                        listDialog.dismiss();
                        onPhotoEnd();
                        break;
                    case 1:
                        listDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }, new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // taking a photo starts only after the menu is gone
                if (pendingPosition == 1) {
                    takePic();
                    onPhotoStart();
                }
                // Cleared on every dismiss, so closing the dialog without a choice never starts
                // the camera later.
                pendingPosition = -1;
            }
        });
        listDialog.show();
    }

    private void showExitDialog() {
        // Any running recognition request is cancelled before the screen leaves or asks for
        // confirmation.
        presenter.cancelRequest();
        if (!exitDialogEnabled) {
            // Stored recognition results are kept only when the editor is on top of the stack;
            // otherwise they are cleared before finishing.
            if (!(ActivityStack.getInstance().getTopActivity() instanceof AiPicEditionActivity)) {
                RecognitionResultStore.getInstance().clearData();
            }
            finish();
            return;
        }
        // The dialog is built once and reused; the negative button repeats the clear-and-finish
        // path, and the positive button does nothing here, so editing continues.
        if (exitDialog == null) {
            exitDialog = new MessageDialog(this);
            exitDialog.setListener(new MessageDialog.NegativeClickListener() {
                public void onNegativeClick() {
                    if (!(ActivityStack.getInstance().getTopActivity() instanceof AiPicEditionActivity)) {
                        RecognitionResultStore.getInstance().clearData();
                    }
                    finish();
                }

                public void onPositiveClick() {
                }
            });
        }
        exitDialog.setMessageText(getString(R.string.image_crop_exit_title), getString(R.string.abandon),
                getString(R.string.continue_edit));
        exitDialog.show();
    }

    public void takePic() {
        // If camera or storage access is denied, permission is requested and the method returns;
        // the grant comes back through onRequestPermissionsResult, which calls takePic again.
        if (PermissionsChecker.getInstance().isAnyItemDenied(new PermissionInfo("android.permission.CAMERA", "android:camera"), new PermissionInfo("android.permission.READ_EXTERNAL_STORAGE", "android:read_external_storage"))) {
            // From Jelly Bean on, the request asks for camera and storage with tip texts; older
            // versions ask for the camera only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String[] textArray = new String[]{
                        getString(R.string.permission_tips_camera_header),
                        getString(R.string.permission_tips_camera_content)
                };
                PermissionsChecker.getInstance().requestPermissionsForResult(this, textArray, PERMISSION_REQUEST_CAMERA_CODE,
                        new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"});
            } else {
                PermissionsChecker.getInstance().requestPermissionsForResult(this, null, PERMISSION_REQUEST_CAMERA_CODE,
                        new String[]{"android.permission.CAMERA"});
            }
            return;
        }
        File dir = new File(ImportDraftUtils.aiDir);
        if (!dir.exists()) {
            // mkdir creates only the last folder of the path, so the parent folders must already
            // exist.
            dir.mkdir();
        }
        // The name uses whole seconds, so two captures in the same second share a name and the
        // existing file is deleted and recreated.
        imageFileName = String.valueOf(System.currentTimeMillis() / 1000L) + ".jpg";
        File myCaptureFile = new File(dir, imageFileName);
        try {
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            myCaptureFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PackageManager packageManager = getPackageManager();
            // Without a camera feature nothing is launched and no message is shown.
            if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                Uri u;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    u = FileProvider.getUriForFile(ServiceLocator.getInstance().getAppService().getAppContext(),
                            "com.baidu.student.fileProvider", myCaptureFile);
                } else {
                    u = Uri.fromFile(myCaptureFile);
                }
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent2, REQUEST_CODE_CAMERA);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while launching the camera, including a missing capture app, shows a
            // toast instead of crashing.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "系统相机异常");
        }
    }

    public void selectPic() {
        // Storage permission is requested only when it is denied and the device runs Jelly Bean or
        // later; the result resumes through onRequestPermissionsResult.
        if (PermissionsChecker.getInstance()
                .isPermissionDeniedWithOp("android.permission.READ_EXTERNAL_STORAGE", "android:read_external_storage") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PermissionsChecker.getInstance().requestPermissionsForResult(this, null,
                    PERMISSION_REQUEST_ALBUM_CODE, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            return;
        }
        try {
            // A pick intent limited to images from external media; the result comes back as
            // REQUEST_CODE_IMAGE.
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } catch (Exception e) {
            // Reached when no app can handle the pick intent; the user gets a toast.
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    private void onPhotoStart() {
    }

    private void onPhotoEnd() {
    }
}
