/*
 * Shows a vertical list of recognition results. Each row decodes a cropped image from disk into a
 * mutable bitmap, paints translucent boxes over every recognized word location, then displays it.
 * addItems replaces the whole list and refreshes it, and onBindViewHolder picks shadow visibility
 * and top margin from the row's place in the list. getTrueDataPosition maps a list index back to
 * the position stored in each bean. The paint and decode options are created once and shared by
 * every bind.
 */
package com.baidu.wenku.importmodule.ai.pic.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.model.AiPicBean;
import com.baidu.wenku.importmodule.ai.pic.model.RecognitionResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 扫描识别结果列表适配器
 */
public class ScanResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<RecognitionResultBean> mData = new ArrayList<>();
    public Paint highlightPaint; // 文字高亮框画笔
    public int firstItemMargin = 0;
    public BitmapFactory.Options decodeOptions; // 解码为可变位图，以便在其上绘制文字框

    public ScanResultAdapter() {
        mData.clear();
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#331cb584"));
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inMutable = true;
    }

    /**
     * Always clears the old rows and refreshes the list. Returns true only when non-null,
     * non-empty data was copied in, so null or an empty list leaves the adapter empty and returns
     * false.
     */
    public boolean addItems(List<RecognitionResultBean> data) {
        mData.clear();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
            return true;
        } else {
            notifyDataSetChanged();
            return false;
        }
    }

    /**
     * 根据position获取真实的数据源（origin position）
     *
     * @param position position
     * @return 真实的数据源的position
     */
    public int getTrueDataPosition(int position) {
        // For an index at or past the end of the list the fallback is 0, so callers cannot tell
        // that case from a row whose stored position is 0.
        if (mData != null && mData.size() > position) {
            return mData.get(position).position;
        }
        return 0;
    }

    /**
     * Used as a top margin on the first row only; while it stays 0, binding never touches the
     * margins at all.
     */
    public void setFirstItemMargin(int margin) {
        firstItemMargin = margin;
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_result, parent, false);
        return new DataViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHolder) {
            RecognitionResultBean data = mData.get(position);
            if (data != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) ((DataViewHolder) holder).resultImage.getLayoutParams();
                // The image is read from disk on every bind; inMutable from the shared options is
                // what lets the Canvas below draw onto it.
                Bitmap bitmap = BitmapFactory.decodeFile(data.croppedImagePath, decodeOptions);
                // On a failed decode the row is hidden, so a recycled holder shows nothing stale.
                if (bitmap == null) {
                    holder.itemView.setVisibility(View.GONE);
                    return;
                }

                // With three rows, position 0 hides the upper shadow and shows the lower one,
                // position 1 shows both, and position 2 shows only the upper one; a single row
                // shows neither.
                if (position == 0 && position == this.getItemCount() - 1) { // 只有一个item
                    ((DataViewHolder) holder).shadowAbove.setVisibility(View.GONE);
                    ((DataViewHolder) holder).shadowBelow.setVisibility(View.GONE);
                    if (firstItemMargin != 0) {
                        params.setMargins(0, firstItemMargin, 0, 0);
                    }
                } else if (position == 0 && position != this.getItemCount() - 1) { // 第一个有更多
                    ((DataViewHolder) holder).shadowAbove.setVisibility(View.GONE);
                    ((DataViewHolder) holder).shadowBelow.setVisibility(View.VISIBLE);
                    if (firstItemMargin != 0) {
                        params.setMargins(0, firstItemMargin, 0, 0);
                    }
                } else if (position == this.getItemCount() - 1) { // 最后一个
                    ((DataViewHolder) holder).shadowAbove.setVisibility(View.VISIBLE);
                    ((DataViewHolder) holder).shadowBelow.setVisibility(View.GONE);
                    // Holders are recycled, so rows other than the first reset the margin to zero
                    // to drop a top margin left from an earlier first-row bind.
                    if (firstItemMargin != 0) {
                        params.setMargins(0, 0, 0, 0);
                    }
                } else { // 中间项
                    ((DataViewHolder) holder).shadowAbove.setVisibility(View.VISIBLE);
                    ((DataViewHolder) holder).shadowBelow.setVisibility(View.VISIBLE);
                    if (firstItemMargin != 0) {
                        params.setMargins(0, 0, 0, 0);
                    }
                }

                Canvas canvas = new Canvas(bitmap);
                // Each location is given as left, top, width and height, converted here to a right
                // and bottom corner; for example left 10, top 20, width 50, height 30 gives the
                // rectangle from (10,20) to (60,50).
                for (AiPicBean.WordsResultEntity wordsResultEntity : data.aiPicBean.mWordsResult) {
                    AiPicBean.WordsResultEntity.LocationEntity locationEntity = wordsResultEntity.mLocation;
                    canvas.drawRect(
                            locationEntity.mLeft, locationEntity.mTop, locationEntity.mLeft + locationEntity.mWidth,
                            locationEntity.mTop + locationEntity.mHeight, highlightPaint
                    );
                }
                ((DataViewHolder) holder).resultImage.setImageBitmap(bitmap);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the two shadow views and the image view, looked up once from the inflated row layout.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public View shadowAbove;
        public WKImageView resultImage;
        public View shadowBelow;

        public DataViewHolder(View itemView) {
            super(itemView);
            this.shadowAbove = itemView.findViewById(R.id.image_shadow_above);
            this.resultImage = (WKImageView) itemView.findViewById(R.id.item_recognition_result_image);
            this.shadowBelow = itemView.findViewById(R.id.image_shadow_below);
        }
    }

}
