/*
 * Holds the views of the footer row in the PPT list and recolours them for the current reader
 * theme. The constructor looks up each child view once by id. setColorMode then reads the global
 * night flag and the theme's background colour, and writes one of two fixed palettes onto the tool
 * bar, the separator lines, the expand text, the percent lines, the ad area and the pay view. Two
 * static helpers answer questions about a WenkuBook: whether its extended info forbids download,
 * and whether a file for it already sits in the original-download directory. The holder keeps no
 * state besides its view references.
 */
package com.baidu.wenku.ppt.view.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.io.File;

/**
 * ppt 底部列表类
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are public so code outside the holder can bind them directly; none is
     * reassigned after the constructor.
     */
    public WKTextView readerExpandText;
    public WKTextView readerPercentText;
    public View readerPercentTextLineOne;
    public View readerPercentTextLineTwo;
    public ReaderPayView readerPayView;
    public WKTextView readerRecommendHead;
    public View bottomView;

    //工具栏
    public View readerToolView;
    public View readerToolBottomLine;
    public View readerToolTopLine;
    public View readerToolLine1;
    public View readerToolLine2;
    public WKTextView readerToolText;
    public WKTextView readerToolAnalyze;//解读
    public WKTextView readerToolScan;//随扫
    public WKTextView readerToolQuestion;//提问

    public FrameLayout adsLayout;//广告
    public FrameLayout corpusLayout;//语料精选部分页面
    public FrameLayout mVipCardLayout;//VIP权益

    /**
     * Each lookup runs once per holder, so a recycled row reuses these references instead of
     * searching the view tree again. findViewById yields null for an id missing from the layout,
     * and setColorMode uses most of these fields without null checks, so the inflated layout must
     * contain them. Only readerPayView is null-checked, in setReaderPayListener.
     */
    public FooterViewHolder(View view) {
        super(view);
        readerExpandText = (WKTextView) view.findViewById(R.id.reader_footer_expand_text);
        readerPercentText = (WKTextView) view.findViewById(R.id.reader_footer_percent);
        readerPercentTextLineOne = (View) view.findViewById(R.id.reader_footer_percent_line_one);
        readerPercentTextLineTwo = (View) view.findViewById(R.id.reader_footer_percent_line_two);
        readerPayView = (ReaderPayView) view.findViewById(R.id.reader_footer_page_pay_layout);
        readerRecommendHead = (WKTextView) view.findViewById(R.id.reader_footer_recommend_head);
        bottomView = view.findViewById(R.id.reader_footer_bottom_extra);
        readerToolView = view.findViewById(R.id.reader_footer_tool_root);
        readerToolBottomLine = view.findViewById(R.id.reader_footer_tool_line_bottom);
        readerToolTopLine = view.findViewById(R.id.reader_footer_tool_line_top);
        readerToolLine1 = view.findViewById(R.id.reader_footer_tool_line_1);
        readerToolLine2 = view.findViewById(R.id.reader_footer_tool_line_2);
        readerToolText = (WKTextView) view.findViewById(R.id.reader_footer_tool_text);
        readerToolAnalyze = (WKTextView) view.findViewById(R.id.reader_footer_tool_analyze);
        readerToolScan = (WKTextView) view.findViewById(R.id.reader_footer_tool_scan);
        readerToolQuestion = (WKTextView) view.findViewById(R.id.reader_footer_tool_question);
        adsLayout = (FrameLayout) view.findViewById(R.id.reader_footer_ads_layout);
        corpusLayout = (FrameLayout) view.findViewById(R.id.footer_corpus_layout);
        mVipCardLayout = (FrameLayout) view.findViewById(R.id.ppt_footer_vip_card);
    }

    /**
     * 夜间模式切换
     */
    public void setColorMode(Context context, boolean isDrawable) {
        // background color 4 is shown with the night palette
        if (ReaderFlags.isNightMode || ReaderThemeManager.getInstance().getBackgroundColor() == 4) {
            // Night palette. Every view this branch touches is also set in the else branch, so a
            // recycled holder switching mode in either direction keeps no colour from the previous
            // mode.
            readerRecommendHead.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolText.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolAnalyze.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolScan.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolQuestion.setTextColor(context.getResources().getColor(R.color.grey_text_night));

            readerToolTopLine.setBackgroundColor(context.getResources().getColor(R.color.separate_line_night_color));
            readerToolBottomLine.setBackgroundColor(context.getResources().getColor(R.color.separate_line_night_color));
            readerToolLine1.setBackgroundColor(context.getResources().getColor(R.color.separate_line_night_color));
            readerToolLine2.setBackgroundColor(context.getResources().getColor(R.color.separate_line_night_color));

            readerExpandText.setTextColor(context.getResources().getColor(R.color.color_858585));
            // The expand arrow goes in the right-hand compound slot at its intrinsic size, with
            // the same 5.0f padding value as the day branch.
            Drawable mOption = context.getResources().getDrawable(R.drawable.reader_expand_icon_night_cartoon);
            readerExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, mOption, null);
            readerExpandText.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(context, 5.0f));

            // The pay view gets true for night and the caller's isDrawable unchanged; what
            // isDrawable does is left to ReaderPayView.
            readerPayView.setColorMode(true, isDrawable);
            readerPercentTextLineOne.setBackgroundColor(context.getResources().getColor(R.color.color_525252));
            readerPercentTextLineTwo.setBackgroundColor(context.getResources().getColor(R.color.color_525252));
            // The ad area is transparent at night but uses color_f5f5f5 by day.
            adsLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            // Day palette, matching the night branch view for view.
            readerRecommendHead.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolText.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolAnalyze.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolScan.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolQuestion.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolTopLine.setBackgroundColor(context.getResources().getColor(R.color.color_f1f1f1));
            readerToolBottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_f1f1f1));
            readerToolLine1.setBackgroundColor(context.getResources().getColor(R.color.color_f1f1f1));
            readerToolLine2.setBackgroundColor(context.getResources().getColor(R.color.color_f1f1f1));


            readerExpandText.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            Drawable mOption = context.getResources().getDrawable(R.drawable.reader_expand_icon_cartoon);
            readerExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, mOption, null);
            readerExpandText.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(context, 5.0f));
            readerPayView.setColorMode(false, isDrawable);
            readerPercentTextLineOne.setBackgroundColor(context.getResources().getColor(R.color.color_e7e7e7));
            readerPercentTextLineTwo.setBackgroundColor(context.getResources().getColor(R.color.color_e7e7e7));
            adsLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));

        }
    }

    /**
     * Forwards the listener to the pay view; a null readerPayView makes this a no-op rather than
     * an exception.
     */
    public void setReaderPayListener(ReaderPayView.ReaderPayListener readerPayListener) {
        if (readerPayView != null) {
            readerPayView.setReaderPayListener(readerPayListener);
        }
    }

    /**
     * 是否禁止下载
     */
    public static boolean isDisableDownload(WenkuBook mBook) {
        // Only the exact string "1" disables download. A null book, null extended info, a null
        // flag or any other value such as "0" returns false.
        return mBook != null && mBook.mExtInfo != null && "1".equals(mBook.mExtInfo.disableDownload);
    }

    /**
     * 原文是否下载
     */
    public static boolean checkSourceDocFile(WenkuBook mBook) {
        // Scans the original-download directory for a file name containing title-wkId or
        // title-copyDocId. For a title Plan and wkId 42, a file named Plan-42.ppt matches, and so
        // does Plan-42(1).pptx, because contains is a substring test. The result is false for a
        // null book, a path that is not a directory, or an empty listing. listFiles returns null
        // on an I/O error, and that case is also treated as no file.
        boolean exist = false;
        if (mBook != null) {
            // java.io.File drops the trailing separator, so the slash does not change which
            // directory is listed.
            String path = ReaderSettings.originalDownloadDir + "/";
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    int count = files.length;
                    for (int i = 0; i < count; i++) {
                        String fileName = files[i].getName();
                        if (fileName.contains(mBook.mTitle + "-" + mBook.mWkId)
                                || fileName.contains(mBook.mTitle + "-" + mBook.mCopyDocId)) {
                            exist = true;
                        }
                        // Stop at the first match, since later files cannot change the result.
                        if (exist) {
                            break;
                        }
                    }
                }
            }
        }
        return exist;
    }
}
