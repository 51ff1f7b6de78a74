/*
 * Shows a list of ImageCropBean items as RecyclerView rows, each holding a CropImageView sized to
 * its image's aspect ratio at a fixed display width. One shared CropListener writes each row's
 * frame and image rectangles back into its bean. For position 0 those rectangles are stored
 * shifted up by topMargin, and the load callback in onBindViewHolder shifts them back down. Two
 * flags hold the lock state: one for the first row and one for all the others. getImageData
 * refreshes the given views and then returns a copy of the bean list.
 */
package com.baidu.wenku.importmodule.ai.pic.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.cropimage.CropImageView;
import com.baidu.common.cropimage.callback.SuccessCallback;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;
import com.baidu.wenku.importmodule.ai.pic.view.ImageCropActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 图片裁切Adapter
 */

public class ImageCropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both values are in dp and are converted to pixels once in the constructor.
     */
    private static final float TOP_MARGIN = 50f;
    private static final float BOTTOM_MARGIN = 65f;
    private List<ImageCropBean> mData = new ArrayList<>();
    private ImageCropActivity activity;
    private int firstTopPadding;
    private int topMargin;
    private int bottomMargin;
    private int imageWidth;
    /**
     * The first row has its own lock flag, so unlocking it leaves the other rows locked, and the
     * reverse also holds.
     */
    private boolean lockOthers = true;
    private boolean lockFirst = true;

    /**
     * The same listener instance serves every row; the position passed through setCropListener at
     * bind time picks the bean.
     */
    private CropImageView.CropListener cropListener = new CropImageView.CropListener() {
        @Override
        public void onConfirmStateChanged(boolean canSure) {

        }

        @Override
        public void onRectChanged(RectF rectF, RectF rectF2, int position) {
            // Positions past the end of the list and null rectangles are ignored, so a stale
            // position cannot throw.
            if (mData != null && mData.size() > position && rectF != null && rectF2 != null) {
                if (position == 0) {
                    // Row 0 has topMargin added to its top padding, so its rectangles are stored
                    // without that offset. For example, with topMargin 100px a reported top of 300
                    // is stored as 200, and onSuccess adds the 100 back.
                    mData.get(position).frameRectF = new RectF(rectF.left, rectF.top - topMargin
                            , rectF.right, rectF.bottom - topMargin);
                    mData.get(position).imageRectF = new RectF(rectF2.left, rectF2.top - topMargin
                            , rectF2.right, rectF2.bottom - topMargin);
                } else {
                    mData.get(position).frameRectF = new RectF(rectF.left, rectF.top
                            , rectF.right, rectF.bottom);
                    mData.get(position).imageRectF = new RectF(rectF2.left, rectF2.top
                            , rectF2.right, rectF2.bottom);
                }
            }
        }

        @Override
        public void onUnlock(int position) {
            // Position 0 clears only lockFirst; any other position clears lockOthers for all
            // non-first rows at once.
            if (position == 0) {
                lockFirst = false;
            } else {
                lockOthers = false;
            }
        }

        @Override
        public boolean isLocked(int position) {

            if (position == 0) {
                return lockFirst;
            } else {
                return lockOthers;
            }
        }

        @Override
        public void onImageViewTouch(int position) {
            if (activity != null) {
                activity.onImageViewTouch(position);
            }
        }

        @Override
        public void onCropEdited(int what) {
            if (activity != null) {
                activity.setShowExitDialog(true);
            }
        }
    };

    public ImageCropAdapter(ImageCropActivity activity, boolean lockMode) {
        mData.clear();
        lockOthers = lockMode;
        lockFirst = lockMode;
        this.activity = activity;
        // The application context is used for the dp and display-width values, while the dimension
        // resources come from the activity.
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        float sideMargin = activity.getResources().getDimension(R.dimen.image_crop_item_side_margin);
        float sidePadding = activity.getResources().getDimension(R.dimen.image_crop_item_side_padding);
        firstTopPadding = (int) activity.getResources().getDimension(R.dimen.image_crop_item_top_padding);
        topMargin = DeviceInfoUtils.dp2px(context, TOP_MARGIN);
        bottomMargin = DeviceInfoUtils.dp2px(context, BOTTOM_MARGIN);
        // The image width is the display width minus side margin and padding on both sides. For
        // example, a 1080px display with 16px margin and 8px padding gives 1080 - 48 = 1032.
        imageWidth = (int) (DeviceInfoUtils.getDisplayWidth(context) - (sideMargin + sidePadding) * 2);
    }

    /**
     * Clearing the activity turns the listener's activity callbacks into no-ops; the list is
     * emptied without notifying the RecyclerView.
     */
    public void releaseResource() {
        activity = null;
        if (mData != null) {
            mData.clear();
        }
    }

    /**
     * This replaces the whole list. For null or empty input, the list is left empty, the change is
     * notified, and false is returned.
     */
    public boolean addItems(List<ImageCropBean> items) {
        mData.clear();
        if (items != null && items.size() > 0) {
            mData.addAll(items);
            notifyDataSetChanged();
            return true;
        }
        notifyDataSetChanged();
        return false;
    }

    /**
     * The new bean is appended, and the whole data set is reported as changed rather than one
     * inserted item.
     */
    public void addItem(ImageCropBean bean) {
        if (mData != null) {
            mData.add(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Null entries in the array are skipped; every other view is expected to contain the
     * crop_image_view child.
     */
    public void setLockMode(View[] mViews, boolean lockMode) {
        for (View mView : mViews) {
            if (mView != null) {
                CropImageView cropImageView = mView.findViewById(R.id.crop_image_view);
                cropImageView.setLockMode(lockMode, true);
            }
        }
    }

    public void refreshFrameData(View[] mViews) {
        for (View mView : mViews) {
            if (mView != null) {
                CropImageView cropImageView = mView.findViewById(R.id.crop_image_view);
                cropImageView.refreshFrameData();
            }
        }
    }

    /**
     * The returned list is a new ArrayList, but it holds the same bean objects, so later edits to
     * those beans also show in it.
     */
    public ArrayList<ImageCropBean> getImageData(View[] mViews) {
        refreshFrameData(mViews);
        ArrayList<ImageCropBean> result = new ArrayList<>();
        result.addAll(mData);
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_crop, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataViewHolder) {
            final ImageCropBean bean = mData.get(position);
            // A null bean is hidden rather than bound, and its row keeps its place in the count.
            if (bean == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            holder.itemView.setVisibility(View.VISIBLE);

            //按比例显示，防止变形
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds reads the image size without loading its pixels; a zero
            // width or height ends binding here, which avoids dividing by zero below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bean.sourceImagePath, options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            if (imgHeight == 0 || imgWidth == 0) {
                return;
            }

            int paddingLeft = ((DataViewHolder) holder).cropImageView.getPaddingLeft();
            int paddingRight = ((DataViewHolder) holder).cropImageView.getPaddingRight();
            // Padding depends on the row's position. A single row gets topMargin + firstTopPadding
            // on top, twice topMargin plus firstTopPadding at the bottom, and the crop guide. The
            // first of several rows gets the extra topMargin only on top. The last row gets
            // bottomMargin added at the bottom, and other rows get firstTopPadding on both sides.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            //此处应加上padding值才正确。
            if (position == 0 && position == getItemCount() - 1) {
                ((DataViewHolder) holder).cropImageView.setPadding(paddingLeft, topMargin + firstTopPadding, paddingRight, topMargin * 2 + firstTopPadding);
                ((DataViewHolder) holder).cropImageView.showCropGuide(true);
            } else if (position == 0 && position != getItemCount() - 1) {
                ((DataViewHolder) holder).cropImageView.setPadding(paddingLeft, topMargin + firstTopPadding, paddingRight, firstTopPadding);
            } else if (position == getItemCount() - 1) {
                ((DataViewHolder) holder).cropImageView.setPadding(paddingLeft, firstTopPadding, paddingRight, bottomMargin + firstTopPadding);
            } else {
                ((DataViewHolder) holder).cropImageView.setPadding(paddingLeft, firstTopPadding, paddingRight, firstTopPadding);
            }
            // Integer math scales the image height to imageWidth and then adds the vertical
            // padding. For example, a 3000x4000 image at width 1032 gives 1032 * 4000 / 3000 =
            // 1376 plus padding.
            layoutParams.height = (int) (imageWidth * imgHeight / imgWidth + ((DataViewHolder) holder).cropImageView.getPaddingTop() + ((DataViewHolder) holder).cropImageView.getPaddingBottom());
            ((DataViewHolder) holder).itemView.setLayoutParams(layoutParams);

            // The bitmap is cleared only when a recycled row held a different path, so rebinding
            // the same image keeps it shown while it reloads.
            if (!bean.sourceImagePath.equals(holder.itemView.getTag())) {
                ((DataViewHolder) holder).cropImageView.setImageBitmap(null);
            }

            // The tag records which source path this row last showed, for the comparison above on
            // the next bind.
            holder.itemView.setTag(bean.sourceImagePath);
            ((DataViewHolder)holder).cropImageView.setCropListener(cropListener, position);
            ((DataViewHolder)holder).cropImageView.startLoad(Uri.fromFile(new File(bean.sourceImagePath)), new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // A bean without a saved frame passes null to setRectF. Otherwise a copy is
                    // used so the stored rectangle is not changed, and for the row now at adapter
                    // position 0 topMargin is added back.
                    RectF targetRectF = null;
                    if (bean.frameRectF != null) {
                        targetRectF = new RectF(bean.frameRectF);
                        if (holder.getAdapterPosition() == 0) {
                            targetRectF.top += topMargin;
                            targetRectF.bottom += topMargin;
                        }
                    }

                    ((DataViewHolder) holder).cropImageView.setRectF(targetRectF);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The holder looks up the crop view once, so each bind reuses it instead of searching again.
     */
    private static class DataViewHolder extends RecyclerView.ViewHolder {
        CropImageView cropImageView;

        DataViewHolder(View itemView) {
            super(itemView);
            cropImageView = itemView.findViewById(R.id.crop_image_view);
        }
    }
}
