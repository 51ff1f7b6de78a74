/*
 * Shows a list of image URLs as a swipeable full-screen gallery, with a header page counter and a
 * footer seek bar that slide in and out together. The URL list arrives through the static
 * passThroughList, which getExtraData copies and then clears. The pager adapter builds one
 * zoomable PhotoView per URL, or a payment page for the sentinel entry "pay". Taps, pinch-zoom and
 * long presses on a page call back into the activity through ImageReaderListener, which retries a
 * failed load, toggles the bars or offers a download, with each view's glide_tag (1 loaded, 0
 * failed) deciding which. After a login succeeds, payForBook refreshes prices for the current book
 * and may open the full reader or start payment.
 */
package com.baidu.wenku.ppt.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.paywizardservicecomponent.payment.PayCallback;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;
import com.baidu.wenku.ppt.view.widget.NotchPhotoView;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class ImageReaderActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ILoginListener {
    /**
     * Intent extra holding the page index to open first; when it is missing, the viewer starts at
     * page 0.
     */
    public static final String INITIALIZE_POSITION = "initialize_position";
    /**
     * Intent extra; when true, images load through createImageTarget so each one is drawn over a
     * filled background.
     */
    public static final String NEED_IMAGE_BACKGROUND = "need_image_background";
    /**
     * One-shot handoff of the image URLs: the caller sets it before starting the activity, and
     * getExtraData copies it into imageList and resets it to null, so a later launch never reuses
     * a stale list.
     */
    public static List<String> passThroughList = null;
    /**
     * Set to the white color in initViews and used by createImageTarget to paint the background
     * beneath each bitmap.
     */
    public Paint paint = new Paint();
    public FixViewPager viewPager;
    public WKTextView pageNumView;
    public LinearLayout headerLayout;
    public SeekBar seekBar;
    public LinearLayout footerLayout;
    public WKTextView exitView;
    public int initPosition;
    /**
     * The adapter keeps a reference to imageList itself, so the pager sees changes to that list
     * after notifyDataSetChanged.
     */
    public ImagePagerAdapter imageAdapter;
    public ArrayList<String> imageList = new ArrayList<>();
    /**
     * Last animators started by toggleHeaderFooter, kept so that a toggle arriving mid-animation
     * can reverse them instead of jumping.
     */
    public ObjectAnimator headerAnimator;
    public ObjectAnimator footerAnimator;
    /**
     * True while header and footer are on screen; they start visible.
     */
    public boolean isHeaderFooterMenuShow = true;
    public CommonDocMenuDialog optionDialog;
    /**
     * The option dialog is built once and reused, so its item listener reads this field to learn
     * which page was pressed most recently.
     */
    private View longPressedView;
    /**
     * Set while the user drags the seek bar, so onPageSelected does not write progress back during
     * the drag.
     */
    public boolean isTrackingTouch = false;
    public boolean needImageBackground = false;
    /**
     * Status bar height in pixels, measured only on notch screens in initViews; elsewhere it stays
     * 0.
     */
    public int statusHeight = 0;
    /**
     * Only the exit button finishes the activity; other views given this listener, such as the
     * seek bar, fall through with no effect.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.image_reader_exit) {
                finish();
            }
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_reader;
    }

    @Override
    public void getExtraData(Intent paramIntent) {
        super.getExtraData(paramIntent);
        this.initPosition = paramIntent.getIntExtra(INITIALIZE_POSITION, 0);
        this.needImageBackground = paramIntent.getBooleanExtra(NEED_IMAGE_BACKGROUND, false);
        // Clearing first means a repeated delivery of extras does not append a second copy of the
        // URLs; nulling the static list afterwards makes the handoff consumed exactly once.
        this.imageList.clear();
        if (passThroughList != null) {
            this.imageList.addAll(passThroughList);
        }
        passThroughList = null;
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // On notch screens the header is pushed down by the saved status bar height in portrait so
        // it clears the cutout; landscape drops the padding.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext())) {
                this.headerLayout.setPadding(0, statusHeight, 0, 0);
            }
        }
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.headerLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        this.viewPager = (FixViewPager) findViewById(R.id.image_reader_viewpager);
        this.exitView = (WKTextView) findViewById(R.id.image_reader_exit);
        this.headerLayout = (LinearLayout) findViewById(R.id.image_reader_header);
        this.seekBar = (SeekBar) findViewById(R.id.image_reader_seek_bar);
        this.pageNumView = (WKTextView) findViewById(R.id.image_reader_page_num);
        this.footerLayout = (LinearLayout) findViewById(R.id.image_reader_footer);
        if (ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // Saved in a field so onConfigurationChanged can restore the same padding after a
            // rotation back to portrait.
            statusHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            this.headerLayout.setPadding(0, statusHeight, 0, 0);
        }
        this.exitView.setOnClickListener(mOnClickListener);
        this.seekBar.setOnClickListener(mOnClickListener);
        paint.setColor(getResources().getColor(R.color.white));
        // Pages never act on their own gestures; they report them through this listener, which
        // decides what each gesture means.
        this.imageAdapter = new ImagePagerAdapter(this, this.imageList, new ImageReaderListener() {
            @Override
            public void onImageClick(View view, int position) {
                // A tag of 0 means the last load of this page failed, so a tap retries the load. A
                // tag of 1, no tag yet, or the pay page, which never gets a tag, falls to the else
                // branch instead.
                if (view.getTag(R.id.glide_tag) instanceof Integer
                        && (Integer) view.getTag(R.id.glide_tag) == 0) {
                    if (view instanceof PhotoView) {
                        // Guards against a position captured when the page was built but no longer
                        // inside the list.
                        if (position < imageList.size()) {
                            if (needImageBackground) {
                                // The retry uses the same loading path as instantiateItem, so the
                                // page is drawn the same way as on its first load.
                                GlideImageLoader.getInstance().loadBitmapIntoTarget(ImageReaderActivity.this,
                                        imageList.get(position), createImageTarget((PhotoView) view));
                            } else {
                                GlideImageLoader.getInstance().loadImageInActivityWithCallback(ImageReaderActivity.this,
                                        imageList.get(position), (PhotoView) view, new ResultCallback() {
                                            @Override
                                            public void onSuccess(int code, Object obj) {
                                                view.setTag(R.id.glide_tag, 1);
                                            }

                                            @Override
                                            public void onError(int code, Object obj) {
                                                view.setTag(R.id.glide_tag, 0);
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    // With a single image no bars are shown, so a tap closes the viewer instead.
                    if (hasMultiplePages()) {// 点击图片区域
                        showMenuDialog();// 显示/隐藏菜单栏
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onScaleChanged(float scaleFactor, float focusX, float focusY) {
                // Zooming hides the bars so they don't cover the enlarged image;
                // toggleHeaderFooter ignores the call when they are already hidden.
                if (hasMultiplePages()) {
                    toggleHeaderFooter(false);//隐藏菜单
                }
            }

            @Override
            public void onImageLongClick(View view, int position) {
                // Stored in a field because the dialog below is created only once, and its item
                // listener must act on the page pressed now rather than the first one.
                longPressedView = view;
                if (optionDialog == null) {
                    optionDialog = new CommonDocMenuDialog(ImageReaderActivity.this);
                    optionDialog.setItems(R.array.ppt_down_cancel, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                            // Item 0 is the download entry; any item then dismisses the dialog.
                            // Download runs only when the pressed page's tag is 1, meaning its
                            // image finished loading, and takes the URL from the pager's current
                            // item.
                            if (i == 0) {
                                if (longPressedView != null && longPressedView.getTag(R.id.glide_tag) instanceof Integer
                                        && (Integer) longPressedView.getTag(R.id.glide_tag) == 1) {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadImage(imageList.get(viewPager.getCurrentItem()));
                                } else {
                                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.image_not_loaded);
                                }
                            }
                            if (optionDialog != null) {
                                optionDialog.dismiss();
                            }
                        }
                    });
                }
                optionDialog.show();
            }
        });
        this.viewPager.setAdapter(this.imageAdapter);
        // Seek bar progress maps one-to-one to page index, so max is size minus 1; for example 5
        // images give progress 0 to 4. An empty list leaves the default max.
        if (this.imageList != null && this.imageList.size() > 0) {
            this.seekBar.setMax(this.imageList.size() - 1);
        }
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setCurrentItem(this.initPosition);
        // Keeps up to 3 pages on each side of the current one alive, so nearby images are not
        // reloaded on short swipes.
        this.viewPager.setOffscreenPageLimit(3);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (imageList != null && viewPager != null) {
                    // Only user drags move the pager, without smooth scrolling, so a long drag
                    // jumps straight to the page. setProgress from onPageSelected arrives with
                    // fromUser false, which prevents a feedback loop.
                    if (progress != viewPager.getCurrentItem() && fromUser) {
                        viewPager.setCurrentItem(progress, false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the page reached when the drag ends, then clears the flag so later
                // swipes sync the seek bar again.
                moveProgressStatistics(viewPager.getCurrentItem());
                isTrackingTouch = false;
            }
        });
        // With one image or none, header and footer are hidden for good, and toggleHeaderFooter
        // never animates them because hasMultiplePages is false.
        if (hasMultiplePages()) {
            updatePageNumber();
        } else {
            footerLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
        // Registered so onLoginSuccess runs after a login started from a pay page; finish removes
        // it again.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
    }

    private boolean hasMultiplePages() {
        // A single image or an empty list counts as false.
        return imageList != null && imageList.size() > 1;
    }

    private void updatePageNumber() {
        // Shows the 1-based current page over the total; for example current item 2 of 7 images
        // fills the ppt_num format with 3 and 7.
        pageNumView.setText(String.format(getString(R.string.ppt_num), viewPager.getCurrentItem() + 1,
                imageList == null ? viewPager.getCurrentItem() + 1 : imageList.size()));
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters the login listener and clears the image loader. Only multi-page viewers send
        // event 41, carrying the index of the page the user ended on.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        GlideImageLoader.getInstance().clear();
        if (hasMultiplePages()) {
            EventDispatcher.getInstance().sendEvent(new Event(41, viewPager.getCurrentItem()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity and any other page listeners from the pager.
        this.viewPager.clearOnPageChangeListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called after login with the login request code as refreshMode. It fetches sale data for the
     * current book into a fresh WenkuBook and copies the three price fields onto the current book.
     * It then either opens the PPT reader when every page lies within the trial, or rebuilds the
     * pay page and, for code 32, starts payment.
     */
    private void payForBook(Activity activity, int refreshMode) {
        WenkuBook wenkuBook = new WenkuBook();
        WenkuBook book = BusinessServiceHub.getInstance().getReaderBookService().getCurrentBook();
        // Built before the null check, but only used when payment is launched below.
        PayCallback payCallback = new PayCallback() {
            @Override
            public Context getContext() {
                return getActivity();
            }

            public Activity getActivity() {
                return activity;
            }

            @Override
            public void paySuccess(final PayRequest payRequest) {
                BusinessServiceHub.getInstance().getReaderBookService().openBook(getActivity(), wenkuBook);
            }

            @Override
            public void payFailed(PayRequest payRequest) {
                // Clears the PaymentManager listener after failure or cancel, so it no longer
                // points at this callback.
                PaymentManager.getInstance().setListener(null);
                if (payRequest != null && !TextUtils.isEmpty(payRequest.getErrorMessage())) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), payRequest.getErrorMessage());
                }
            }

            @Override
            public void payCancel(PayRequest payRequest) {
                PaymentManager.getInstance().setListener(null);
            }
        };
        // Without a current book there is nothing to price or pay for.
        if (book == null) {
            return;
        }
        BusinessServiceHub.getInstance().getReaderBookService().requestDocExtSale(book.mWkId, new ParamsBaseListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (obj != null && obj instanceof JSONObject) {
                    BusinessServiceHub.getInstance().getReaderBookService().fillBookFromJson(wenkuBook, (JSONObject) obj);
                    book.mOriginPrice = wenkuBook.mOriginPrice;
                    book.mConfirmPrice = wenkuBook.mConfirmPrice;
                    book.mConfirmPriceWord = wenkuBook.mConfirmPriceWord;
                    // For example a trial of 20 pages with mPageNum 20 means the whole document
                    // can be read, so the PPT reader opens instead of payment.
                    if (wenkuBook.getTrialPageCount() >= wenkuBook.mPageNum) {
                        PPTReaderActivity.startPptActivity(activity, wenkuBook);
                    } else {
                        // The pay page is a RelativeLayout, for which getItemPosition returns
                        // POSITION_NONE, so this rebuilds it with the prices just copied onto the
                        // current book.
                        imageAdapter.notifyDataSetChanged();
                        // 32 is the request code that the pay page's onLoginRequired passes to
                        // openLoginForResult, so payment starts only after a login made in order
                        // to pay.
                        if (refreshMode == 32) {
                            PaymentManager.getInstance().setListener(payCallback);
                            PayOrder payOrder = new PayOrder(wenkuBook.mWkId, "302", "");
                            payOrder.setContext(ImageReaderActivity.this);
                            payOrder.setReferSource(WKConfig.getInstance().referSource);
                            PayLauncher.launch(payOrder, payCallback, 0);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, Object obj) {
            }
        });
    }

    /**
     * Target that gives the page an opaque background. It shows default_bg while loading and
     * ic_loading_fail on error, and sets glide_tag to 0 or 1 so later taps and long presses know
     * the outcome.
     */
    private BitmapImageViewTarget createImageTarget(PhotoView view) {
        return new BitmapImageViewTarget(view) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                view.setImageResource(R.drawable.default_bg);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                view.setTag(R.id.glide_tag, 0);
                view.setImageResource(R.drawable.ic_loading_fail);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                Bitmap newBitmap = null;
                try {
                    // Drawing needs a separate mutable bitmap of the same size; allocation can
                    // fail with OutOfMemoryError, which is caught here.
                    newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError | Exception e) {
                    LogUtils2.e(e.getMessage());
                }
                if (newBitmap != null) {
                    Canvas canvas = new Canvas(newBitmap);
                    // Filling the whole bitmap with the paint color first and drawing the image at
                    // 0,0 on top makes transparent pixels show that color.
                    canvas.drawRect(0, 0, newBitmap.getWidth(), newBitmap.getHeight(), paint);
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    super.onResourceReady(newBitmap, transition);
                } else {
                    // Without the copy the original bitmap is shown unchanged, so a memory failure
                    // loses only the background.
                    super.onResourceReady(bitmap, transition);
                }
                // Set on both branches, since either way the image is now displayed.
                view.setTag(R.id.glide_tag, 1);
            }
        };
    }

    private void showMenuDialog() {
        if (isHeaderFooterMenuShow) { // 隐藏菜单
            toggleHeaderFooter(false);
        } else { // 显示菜单
            toggleHeaderFooter(true);
        }
    }

    private void toggleHeaderFooter(boolean mTopAndMenuShown) {
        if (!hasMultiplePages()) {
            return;
        }
        // A header height of 0 means the header has not been laid out yet; animating then would
        // use zero distances, so the call is dropped.
        if (footerLayout == null || headerLayout == null
                || headerLayout.getHeight() == 0) {
            return;
        }
        if (mTopAndMenuShown) {
            // Already in the requested state, so repeated show or hide requests from zoom or page
            // changes do nothing.
            if (isHeaderFooterMenuShow) {
                return;
            }
            // If the previous toggle is still animating, reversing both animators returns the bars
            // from their current offsets instead of snapping to a start value.
            if (headerAnimator != null && footerAnimator != null
                    && headerAnimator.isRunning() && footerAnimator.isRunning()) {
                headerAnimator.reverse();
                footerAnimator.reverse();
                isHeaderFooterMenuShow = true;
                return;
            }
            // The header slides down from one full height above; for example a 120 px header
            // animates translationY from -120 to 0. The footer starts twice its own height below
            // its resting place.
            headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY",
                    -headerLayout.getHeight(), 0f);
            footerAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY",
                    2 * footerLayout.getHeight(), 0f);
            isHeaderFooterMenuShow = true;
        } else {
            if (!isHeaderFooterMenuShow) {
                return;
            }
            if (headerAnimator != null && footerAnimator != null
                    && headerAnimator.isRunning() && footerAnimator.isRunning()) {
                headerAnimator.reverse();
                footerAnimator.reverse();
                isHeaderFooterMenuShow = false;
                return;
            }
            // Mirror of the show case: the header rises by its height and the footer drops by
            // twice its height.
            headerAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY",
                    0f, -headerLayout.getHeight());
            footerAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY",
                    0f, 2 * footerLayout.getHeight());
            isHeaderFooterMenuShow = false;
        }
        // Both bars move over the same 350 ms, so they arrive together.
        headerAnimator.setDuration(350);
        headerAnimator.start();
        footerAnimator.setDuration(350);
        footerAnimator.start();
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        // The login request code becomes refreshMode; only code 32 leads on to payment.
        payForBook(this, requestCode);
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        // The counter always refreshes. The seek bar moves, and the bars hide, only when no drag
        // is in progress and progress differs; during a drag the page follows the thumb, so the
        // bars stay visible.
        updatePageNumber();
        if (imageList.size() > 0 && !isTrackingTouch && seekBar.getProgress() != paramInt) {
            seekBar.setProgress(paramInt);
            toggleHeaderFooter(false);
        }
    }

    private void moveProgressStatistics(int prePos) {

    }

    /**
     * Callbacks from adapter-built pages to the activity; position is the page index captured when
     * the page was created.
     */
    interface ImageReaderListener {
        void onImageClick(View view, int position);

        void onScaleChanged(float scaleFactor, float focusX, float focusY);

        void onImageLongClick(View view, int position);
    }

    /**
     * Builds one page per URL: the "pay" sentinel becomes a centered ReaderPayView inside a
     * full-size RelativeLayout, and any other entry a NotchPhotoView loaded from that URL.
     */
    class ImagePagerAdapter extends PagerAdapter {
        public List<String> imageUrls;
        public Context mContext;
        public ImageReaderListener listener;
        /**
         * One listener shared by every pay page this adapter builds.
         */
        public ReaderPayView.ReaderPayListener payListener;

        public ImagePagerAdapter(Context c, List<String> urls, final ImageReaderListener listener) {
            this.mContext = c;
            this.imageUrls = urls;
            this.listener = listener;
            payListener = new ReaderPayView.ReaderPayListener() {
                @Override
                public void onLoginRequired(Activity activity, int version) {
                    // Opens login with request code 32, which comes back through onLoginSuccess to
                    // payForBook and triggers payment.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 32);
                }

                @Override
                public void onPaySuccess() {
                    if (mContext != null) {
                        WenkuBook book = BusinessServiceHub.getInstance().getReaderBookService().getCurrentBook();
                        // Sets the page count to the real page count before reopening, so the paid
                        // book opens with all of its pages.
                        book.mPageNum = book.mRealPageNum;
                        BusinessServiceHub.getInstance().getReaderBookService().openBook(mContext, book);
                    }
                }
            };
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return paramView == paramObject;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pay pages are rebuilt on each notifyDataSetChanged so they pick up new prices; image
            // pages stay in place and are not reloaded.
            if (object instanceof RelativeLayout) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed in every case; only ImageViews are also handed to the image
            // loader's recycleView, and pay layouts are just removed.
            container.removeView((View) object);
            if (object instanceof ImageView) {
                GlideImageLoader.getInstance().recycleView((ImageView) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String url = imageUrls.get(position);
            // The literal "pay" in the list marks a payment page, not an image URL.
            if ("pay".equals(url)) { // 展现付费页
                RelativeLayout payLayout = new RelativeLayout(mContext);
                payLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(payLayout);
                WenkuBook book = BusinessServiceHub.getInstance().getReaderBookService().getCurrentBook();
                ReaderPayView payView = new ReaderPayView(mContext, payListener);
                if (book != null) {
                    // Pro documents get the PD view. Other books show one price when confirm and
                    // origin prices match, or both prices when they differ; if either is empty no
                    // price is set. A null book adds an unconfigured pay view.
                    if (book.isProDoc()) {
                        //绘PPT付费页
                        payView.showPDView(ReaderFlags.isNightMode, false);
                    } else {
                        if (!TextUtils.isEmpty(book.mConfirmPrice) && !TextUtils.isEmpty(book.mOriginPrice)) {
                            if (book.mConfirmPrice.equals(book.mOriginPrice)) {
                                payView.setCurrentPrice(book.mConfirmPriceWord,
                                        book.mOriginPrice, book.mWkId, "302", "");
                            } else {
                                payView.setCurrentAndOriginalPrice(book.mConfirmPriceWord,
                                        book.mOriginPrice, book.mWkId, "302", "");
                            }
                        }
                        payView.setColorMode(false, book.isPageEqual());
                        payView.setPagePadding();
                        payView.setBackgroundResource(R.color.pay_view_background);
                    }
                }
                payLayout.addView(payView);
                // RelativeLayout supplies layout params during addView, so this adjustment must
                // come after adding: full width, wrapped height, centered in the page.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) payView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // A tap on the pay page reaches onImageClick; with no glide tag it toggles the
                // bars or finishes.
                payLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onImageClick(view, position);
                        }
                    }
                });
                return payLayout;
            }
            // The final position parameter is captured by each listener below, so callbacks report
            // the index this page was built for.
            PhotoView view = new NotchPhotoView(mContext);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(v, position);
                    }
                }
            });
            view.setOnScaleChangeListener(new OnScaleChangedListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    if (listener != null) {
                        listener.onScaleChanged(scaleFactor, focusX, focusY);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onImageLongClick(v, position);
                    }
                    // Returning false leaves the long press reported as not consumed.
                    return false;
                }
            });

            // The loading path follows the activity flag; both paths record the result in
            // glide_tag, 1 on success and 0 on failure.
            if (needImageBackground) {
                GlideImageLoader.getInstance().loadBitmapIntoTarget(ImageReaderActivity.this, url,
                        createImageTarget(view));
            } else {
                GlideImageLoader.getInstance().loadImageInActivityWithCallback(ImageReaderActivity.this, url, view, new ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object obj) {
                        view.setTag(R.id.glide_tag, 1);
                    }

                    @Override
                    public void onError(int code, Object obj) {
                        view.setTag(R.id.glide_tag, 0);
                    }
                });
            }
            return view;
        }
    }
}
