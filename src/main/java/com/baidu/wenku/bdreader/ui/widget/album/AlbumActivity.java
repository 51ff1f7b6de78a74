/*
 * Shows a swipeable album of images that arrive as a JSON string in the intent's "data" extra,
 * with a description and an "n/total" counter below the picture. onCreate parses that string into
 * items and picUrls before the base class's creation runs. initViews connects the pager, whose
 * positions run one ahead of item indexes, to the listener classes, which call back through the
 * static accessors. The download button passes the displayed bitmap to SaveImageTask, which writes
 * it to DCIM off the UI thread and reports the outcome through toasts. While the activity is
 * resumed and auto-rotate is on, an orientation listener follows the device's tilt.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ui.widget.album.widget.AlbumImage;
import com.baidu.wenku.bdreader.ui.widget.album.widget.AlbumPager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.exception.SDCardNotMountedException;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AlbumActivity extends BaseActivity {
    /**
     * When set, the lifecycle, view and data methods first pass their call here, and a non-null
     * result replaces the local body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LinearLayout bottomLayout;
    public ImageButton downloadButton;
    /**
     * Parsed album entries, indexed from 0. They stay null when the reader_kernel_switcher
     * preference is off or parsing fails; showItem and saveCurrentImage check for null before use.
     */
    public List<ImageUrlPair> items;
    public ScrollView descriptionScroll;
    public WKTextView descriptionText;
    public WKTextView indicatorText;
    public AlbumPager pager;
    /**
     * Picture URLs copied from items in the same order and given to AlbumAdapter. This list is
     * null whenever items is null.
     */
    public List<String> picUrls;

    public OrientationEventListener mOrientationEventListener;

    /**
     * These listeners are built as fields, so they already exist when initViews attaches them.
     */
    public View.OnClickListener mOnClickListener = new AlbumActivity$1(this);
    public ViewPager.OnPageChangeListener mOnPageChangeListener = new AlbumActivity$2(this);

    public AlbumActivity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    /**
     * Static accessors like this one let the AlbumActivity$ listener classes reach the activity's
     * fields and private methods through an instance passed in.
     */
    public static ImageButton getDownloadButton(AlbumActivity activity) {
        return activity.downloadButton;
    }

    public static void selectItem(AlbumActivity activity, int position) {
        activity.showItem(position);
    }

    public static void showErrorToast(AlbumActivity activity, String message) {
        activity.showToast(message);
    }

    public static void startSaveImage(AlbumActivity activity) {
        activity.saveCurrentImage();
    }

    public static void showSaveSuccessToast(AlbumActivity activity, String message) {
        activity.showToast(message);
    }

    public static AlbumPager getPager(AlbumActivity activity) {
        return activity.pager;
    }

    public static void showSaveFailedToast(AlbumActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Returns the field itself, not a copy.
     */
    public static List getItems(AlbumActivity activity) {
        return activity.items;
    }

    /**
     * Each array element must be an object holding an array "c". Element 0 gives "src" as the
     * picture URL, and element 1 gives "c" as the second ImageUrlPair value. "[]" yields an empty
     * list, and any missing key or index throws JSONException.
     */
    public ArrayList<ImageUrlPair> parseData(String data) throws JSONException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048581, this, data);
            if (result != null) {
                return (ArrayList<ImageUrlPair>) result.objValue;
            }
        }
        ArrayList<ImageUrlPair> list = new ArrayList<>();
        JSONArray arr = new JSONArray(data);
        // Example: [{"c":[{"src":"a.jpg"},{"c":"caption"}]}] yields one pair, with a.jpg as the
        // picture URL and caption as the second value.
        for (int i = 0; i < arr.length(); i++) {
            JSONArray c;
            c = arr.getJSONObject(i).getJSONArray("c");
            String picUrl = c.getJSONObject(0).getString("src");
            String thumUrl = c.getJSONObject(1).getString("c");
            list.add(new ImageUrlPair(picUrl, thumUrl));
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, savedInstanceState) == null) {
            // initDatas runs before super.onCreate so that items and picUrls are filled when the
            // base class's creation runs. If parsing fails, finish() is requested, but creation
            // still continues.
            initDatas();
            super.onCreate(savedInstanceState);
            // The listener is only created here and
            // is enabled in onResume.
            mOrientationEventListener = new AlbumActivity$3(this, this, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.intValue;
            }
        }
        // This layout must contain every id that initViews looks up.
        return R.layout.activity_album;
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            super.onResume();
            // ACCELEROMETER_ROTATION is 0 when system auto-rotate is off, and 0 is also the
            // fallback when the setting is missing. In that case the listener stays disabled.
            if (android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                return;
            }
            // canDetectOrientation is false when no usable sensor exists, so enabling is skipped
            // there.
            if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
                mOrientationEventListener.enable();
            }
        }
    }

    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            super.onPause();

            // This pairs with enable in onResume, so tilt changes are ignored while the activity
            // is paused.
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
        }
    }


    private void initDatas() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65547, this) == null) {
            // When the preference is off (it defaults to on), nothing is read and items stays
            // null.
            if (SharedPreferenceCache.getInstance(this).getBoolean("reader_kernel_switcher", true)) {
                String data;
                try {
                    // A missing extras bundle makes this call throw. That error, and any other,
                    // falls back to an empty string, which parseData rejects.
                    data = this.getIntent().getExtras().getString("data");
                } catch (Exception e) {
                    e.printStackTrace();
                    data = "";
                }
                try {
                    items = parseData(data);
                } catch (Exception e) {
                    // Any exception during parsing, not only JSONException, lands here. finish()
                    // only schedules closing; the method carries on, and items stays null.
                    this.finish();
                }
            }
            if (items != null) {
                picUrls = new ArrayList<>();
                for (ImageUrlPair item : items) {
                    picUrls.add(item.mPicUrl);
                }
            }
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The three views that showItem(0) uses are bound before it runs, so it can fill the
            // first item's description and counter before the pager is configured.
            downloadButton = (ImageButton) this.findViewById(R.id.ib_download);
            downloadButton.setOnClickListener(mOnClickListener);
            descriptionScroll = (ScrollView) this.findViewById(R.id.scroll_description);
            descriptionText = (WKTextView) this.findViewById(R.id.tv_description);
            indicatorText = (WKTextView) this.findViewById(R.id.tv_indicator);

            showItem(0);

            bottomLayout = (LinearLayout) this.findViewById(R.id.ll_bottom);
            bottomLayout.setOnTouchListener(new AlbumActivity$4(this));
            pager = (AlbumPager) this.findViewById(R.id.viewpager);
            // Leaves 16 dp of space between pages, converted to pixels for the screen's density.
            pager.setPageMargin((int) ScreenUtils2.dipToPx(this, 16.0F));
            pager.setAdapter(new AlbumAdapter(this, picUrls));
            pager.setOnPageChangeListener(mOnPageChangeListener);
            pager.setOnClickListener(mOnClickListener);
            // Starts on page 1, which holds item 0, because page 0 is an edge page.
            pager.setCurrentItem(1);
        }
    }

    private void showItem(int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65546, this, position) == null) {
            // A null items list, or a position at or past the end, leaves the texts unchanged.
            if (items != null && position < items.size()) {
                ImageUrlPair item = items.get(position);
                // Resets the description scroll to the top, so a long previous caption does not
                // leave the new one scrolled down.
                descriptionScroll.scrollTo(0, 0);
                descriptionText.setText(item.thumbUrl);
                // The counter is one-based: position 0 of 5 items shows "1/5".
                indicatorText.setText((position + 1) + "/" + items.size());
            }
        }
    }

    private void showToast(String message) {
        WenkuToast.showShort(this, message);
    }

    private void saveCurrentImage() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            if (pager == null) {
                return;
            }
            if (items == null) {
                return;
            }
            // Pager positions are shifted by one against the item list
            int pagerItem = pager.getCurrentItem();
            // Example: on pager page 3 the URL comes from items.get(2).
            ImageUrlPair item = items.get(pagerItem - 1);
            String imageUrl = item.mPicUrl;
            // The saved pixels come from the view the pager is showing; the URL only determines
            // the file name.
            AlbumImage currentImage = (AlbumImage) pager.getSelectedView();
            if (currentImage == null) {
                return;
            }

            Bitmap imageBitmap = currentImage.getImageBitmap();
            // Without a bitmap nothing is saved, and the image_not_loaded message is shown
            // instead.
            if (imageBitmap != null) {
                SaveImageTask saveTask = new SaveImageTask(AlbumActivity.this, imageUrl);
                saveTask.execute(imageBitmap);
            } else {
                showToast(getString(R.string.image_not_loaded));
            }
        }
    }

    /**
     * Takes a bitmap as input, uses String progress values as error messages, and returns a
     * Boolean for success. doInBackground runs on a worker thread, while onProgressUpdate and
     * onPostExecute run on the UI thread, where the toasts are shown.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, String, Boolean> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Derived from the image URL, so the same picture always gets the same name.
         */
        public String fileName;
        public Context mContext;

        public SaveImageTask(Context context, String url) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                Object[] args = new Object[3];
                initContext.initArgs = args;
                args[0] = AlbumActivity.this;
                args[1] = context;
                args[2] = url;
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int maskedFlag = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            this.mContext = context;
            try {
                // BigInteger with signum 1 reads the 16-byte digest as a positive number.
                // toString(16) drops leading zeros, so the hex part can be shorter than 32
                // characters. The name is the fixed prefix, then the hex, then ".jpeg".
                fileName = "BaiduYuedu" + new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                        url.getBytes())).toString(16) + ".jpeg";
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Boolean doInBackground(Bitmap... bitmaps) {
            return saveBitmap(bitmaps);
        }

        public Boolean saveBitmap(Bitmap... bitmaps) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeL(1048576, this, bitmaps);
                if (result != null) {
                    return (Boolean) result.objValue;
                }
            }

            // Only the first bitmap is used; saveCurrentImage passes exactly one.
            Bitmap bm = bitmaps[0];

            // Starts false, so a storage exception still leads to a false result after its message
            // is published.
            Boolean flag = false;
            try {
                flag = StorageUtils.saveImage2DCIM(mContext, fileName, bm);
            } catch (SDCardNotMountedException e) {
                LogUtils2.e("AlbumActivity", e.getMessage());
                // publishProgress delivers the message to onProgressUpdate on the UI thread.
                // onPostExecute then also shows the failure toast, so the user sees two messages.
                publishProgress(getString(R.string.sdcard_not_found));
            } catch (NoEnoughMemoryException e) {
                LogUtils2.e("AlbumActivity", e.getMessage());
                publishProgress(getString(R.string.sdcard_no_enough_memory));
            }
            return flag;
        }

        @Override
        public void onProgressUpdate(String... values) {
            showError(values);
        }

        public void showError(String... params) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048578, this, params) == null) {
                // Only the first value is shown; each publishProgress call in this task passes one
                // string.
                String string = params[0];
                showErrorToast(AlbumActivity.this, string);
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048579, this, result) == null) {
                // This is true only when saveImage2DCIM reported success; either storage exception
                // leaves it false.
                if (result) {
                    showSaveSuccessToast(AlbumActivity.this,
                            getString(R.string.yuedu_image_save_success));
                } else {
                    showSaveFailedToast(AlbumActivity.this,
                            getString(R.string.wenku_image_save_failed));
                }
            }
        }

    }
}
