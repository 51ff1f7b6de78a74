/*
 * Lists font choices in a RecyclerView and lets the user switch to one, downloading it first when
 * it is not yet on disk. Each row shows a preview image plus either a download icon or a check
 * icon, depending on whether the font exists locally. A tap on an unselected row either applies
 * the font straight away or downloads a zip into the font directory, unzips it there and then
 * applies it. selectedPosition tracks the checked row, and mMap records which font types have a
 * download in flight so repeat taps start nothing new. Applying sets the font id, moves the
 * checked flag, rebinds all rows, reports a stat, sends event 132 and recreates the host activity
 * when it is a MySkinActivity.
 */
package com.baidu.wenku.usercenter.skin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.fonts.FontManager;
import com.baidu.wenku.base.view.widget.CircleProgressView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.FontStyleData;
import com.baidu.wenku.usercenter.request.FontRequest;
import com.baidu.wenku.usercenter.skin.view.MySkinActivity;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.toast.WenkuToast;

import java.util.List;
import java.util.Map;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontStyleViewHolder> {

    /**
     * Set only while binding a checked item, so it holds the position of the last checked row
     * bound and is 0 before any bind; applyFont uses it to uncheck the old row.
     */
    private int selectedPosition;
    private Context mContext;
    /**
     * Keyed by font type, true while that font's download runs; downloadFont unboxes the value, so
     * every font type that can be downloaded needs an entry here.
     */
    private Map<String, Boolean> mMap;
    private List<FontStyleData> mList;

    public FontStyleAdapter(Context context, List<FontStyleData> list, Map<String, Boolean> map) {
        mContext = context;
        mList = list;
        mMap = map;
    }

    @Override
    public FontStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_font_style_layout,
                parent, false);
        return new FontStyleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final FontStyleViewHolder holder, final int position) {
        if (mList != null) {
            final FontStyleData data = mList.get(position);
            // Recording the checked row here is what lets the click handler ignore taps on the row
            // already in use.
            if (data.mIsChecked) {
                selectedPosition = position;
            }
            holder.fontPreview.setBackgroundResource(data.mResourceId);
            holder.checkIcon.setBackgroundResource(R.drawable.bg_radio_skin_cartoon_selector);
            holder.checkIcon.setSelected(data.mIsChecked);
            // The last row has no divider below it.
            holder.mDivider.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
            // Exactly one of the download icon and the check icon is visible, chosen by whether
            // the font is on disk.
            holder.downloadIcon.setVisibility(data.mIsLocalExit ? View.GONE : View.VISIBLE);
            holder.checkIcon.setVisibility(data.mIsLocalExit ? View.VISIBLE : View.GONE);
            holder.fontItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the current selection does nothing.
                    if (selectedPosition != position) {
                        if (data.mIsLocalExit) {
                            applyFont(data);
                        } else {
                            downloadFont(holder, data);
                        }
                    }
                }
            });
        }

    }

    /**
     * Maps four known font ids to short stat labels; any other id is not reported.
     */
    private void reportFontType(String fontId) {
        if (TextUtils.isEmpty(fontId)) {
            return;
        }
        if ("font_hy_run_yuan".equals(fontId)) {
            CtjManager.getInstance().addAct("50377", "act_id", "50377", "fontType", "hyry");
        } else if ("font_hk_wwt".equals(fontId)) {
            CtjManager.getInstance().addAct("50377", "act_id", "50377", "fontType", "hkwwt");
        } else if ("font_fz_lan".equals(fontId)) {
            CtjManager.getInstance().addAct("50377", "act_id", "50377", "fontType", "fzlty");
        } else if ("font_normal".equals(fontId)) {
            CtjManager.getInstance().addAct("50377", "act_id", "50377", "fontType", "default");
        }
    }

    private void applyFont(FontStyleData data) {
        FontManager.getInstance().setFontId(data.mFontType);
        // The old row is unchecked before the new one is checked; the following rebind then sets
        // selectedPosition to the new row.
        mList.get(selectedPosition).mIsChecked = false;
        // Set so that a freshly downloaded font's row shows the check icon instead of the download
        // icon.
        data.mIsLocalExit = true;
        data.mIsChecked = true;
        notifyDataSetChanged();
        WenkuToast.show(mContext.getResources().getString(R.string.user_center_font_switch_font_success));
        reportFontType(data.mFontType);
        // 切换字体，通知外面更新字体
        EventDispatcher.getInstance().sendEvent(new Event(132, null));
        // Recreation is skipped for other hosts or when the activity is already finishing.
        if (mContext instanceof MySkinActivity && !((MySkinActivity) mContext).isFinishing()) {
            ((MySkinActivity) mContext).reCreateActivity();
        }
    }

    private void downloadFont(final FontStyleViewHolder holder, final FontStyleData data) {
        String fontArchiveName = FontManager.getInstance().getFontArchiveName(data.mFontType);
        // Proceeds only when no download for this font is running and an archive name exists.
        if (!mMap.get(data.mFontType) && !TextUtils.isEmpty(fontArchiveName)) {
            // Marked busy before the request starts, so taps during the download are ignored.
            mMap.put(data.mFontType, true);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            // 下载并且下载文件到相应目录
            FontRequest builder = new FontRequest(fontArchiveName);
            // The zip is saved as FONT_DATA.zip in the font directory and later unpacked into the
            // same directory.
            HttpRequestManager.getInstance().downloadFileAsyncTagged(this, builder.buildRequestUrl(),
                    FontManager.getInstance().getFontDirectory(mContext),
                    "FONT_DATA.zip",
                    false, new BaseStringCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            boolean success = FileUtils2.unzip(filePath, FontManager.getInstance().getFontDirectory(mContext));
                            LogUtils2.d("FontStyleAdapter", "下载的离线资源路径 success " +
                                    " ：" + filePath + " Success" + success);
                            if (success) {
                                applyFont(data);
                            } else {
                                holder.downloadIcon.setVisibility(View.VISIBLE);
                                holder.progressView.setVisibility(View.GONE);
                                WenkuToast.show(mContext.getResources().getString(R.string.user_center_font_download_failed));
                            }
                            // The busy flag is cleared whether or not unzipping worked, so a
                            // failed font can be tried again.
                            mMap.put(data.mFontType, false);
                        }

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                            // Progress is a fraction of the total: 512 of 2048 bytes gives 0.25;
                            // because the division is done in float, a totalSize of 0 gives a
                            // non-finite value instead of throwing.
                            holder.progressView.setProgress(bytesWritten * 1f / totalSize);
                        }

                        @Override
                        public void onFailure(int errorNo, String message) {
                            holder.downloadIcon.setVisibility(View.VISIBLE);
                            holder.progressView.setVisibility(View.GONE);
                            WenkuToast.show(mContext.getResources().getString(R.string.user_center_font_download_failed));
                            // Restores the download icon and clears the busy flag so the user can
                            // retry.
                            mMap.put(data.mFontType, false);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the row's views; the preview height is set once from its measured width.
     */
    public static class FontStyleViewHolder extends RecyclerView.ViewHolder {

        LinearLayout fontItemLayout;
        ImageView fontPreview;
        ImageView downloadIcon;
        ImageView checkIcon;
        View mDivider;
        CircleProgressView progressView;

        public FontStyleViewHolder(View itemView) {
            super(itemView);
            fontItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_font);
            fontPreview = (ImageView) itemView.findViewById(R.id.iv_font_resource);
            ViewTreeObserver viewTreeObserver = fontPreview.getViewTreeObserver();
            // The height can only be derived after layout, when the preview's width is known.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the resize runs once per holder rather than on every layout
                    // pass.
                    fontPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //初始化控件大小
                    int fontPreviewWidth = fontPreview.getWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fontPreview.getLayoutParams();
                    // Keeps the preview at a 641:44 width-to-height ratio; a width of 1282 px
                    // gives a height of 88 px.
                    layoutParams.height = (int) (fontPreviewWidth * 44.0F / 641.0F);
                    fontPreview.setLayoutParams(layoutParams);
                }
            });

            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            mDivider = itemView.findViewById(R.id.vw_divider);
            progressView = (CircleProgressView) itemView.findViewById(R.id.circle_progress);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
        }
    }
}
