package com.baidu.bdreader.helper.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdreader.ad.BottomAdManager;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.helper.BookEntityHelper;
import com.baidu.bdreader.helper.StaticPageStore;
import com.baidu.bdreader.model.ModelTypeUtil;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CommonConfEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BookPreloader extends BaseBookActionHandler {
    /**
     * These four flags hold the results of the last handle run. They are written from the
     * background task, so reading them right after handle returns may still show the old values.
     */
    public boolean coverLoaded = false;
    public boolean copyrightLoaded = false;
    public boolean recommendLoaded = false;
    public boolean chapterBuyLoaded = false;

    // 异步加载静态页面
    @Override
    public boolean handle(final Context context, final BookEntity layoutInitParam, final Bundle args) {
        // The work runs on TaskExecutor2, so handle returns true as soon as the task is queued,
        // whether or not the book later opens.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = args;
                // When args is given, bundle is that same object, so the keys set below are added
                // to the caller's Bundle.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                coverLoaded = loadCover(layoutInitParam);
                BookEntityHelper.setHasCoverPage(coverLoaded);

                copyrightLoaded = loadCopyright();
                BookEntityHelper.setHasCopyrightPage(copyrightLoaded);

                ArrayList<ContentChapter> chapterList = getChapterList(layoutInitParam);
                ArrayList<Boolean> flags = null;
                // Flags are built only for supported publish types that have at least one chapter;
                // otherwise null is stored. The buy-page checks below treat null as having no
                // unpaid chapters.
                if (ModelTypeUtil.isSupportedType(layoutInitParam.pmBookPublishType) && chapterList != null && chapterList.size() > 0) {
                    flags = buildPaidFlags(chapterList, layoutInitParam.pmBookPage, layoutInitParam.pmBookFreePage);
                }
                BookEntityHelper.setChapterFlags(flags);

                chapterBuyLoaded = checkChapterBuyPage(context, layoutInitParam, flags);
                BookEntityHelper.setHasBuyPage(chapterBuyLoaded);

                recommendLoaded = checkRecommendPage(context, layoutInitParam, flags);
                BookEntityHelper.setHasRecommendPage(recommendLoaded);

                BookEntityHelper.buildDictFiles(layoutInitParam,chapterList);

                WKBook wkBook = null;
                try {
                    wkBook = BookEntityHelper.toWKBook(layoutInitParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the conversion fails or gives null, the task stops here without opening the
                // book, but the page flags set above remain set.
                if (wkBook == null) {
                    return;
                }

                // loadAdConfig runs first so that the read_ad_type value read next comes from the
                // latest commonConf file. The default is 0 when nothing has been stored.
                loadAdConfig();
                int readAdType = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("read_ad_type", 0);

                bundle.putInt("adAddType", readAdType);
                bundle.putInt("layoutType", 2);
                bundle.putInt("layoutState", 1);
                bundle.putInt("fileType", 0);
                bundle.putInt("bookType", 1);

                if (args != null) {
                    bundle.putSerializable("gotoPage", (WKBookmark) args.getSerializable("gotoPage"));
                }

                // For a probation book, pmParamFreePage holds "file-paragraph". For example, "3-2"
                // gives mEndFileIndex = 3 + getFirstPageIndex() - 1 and mEndParaIndex = 1. A
                // paragraph of 0 is clamped to 0. If there is only one part, or a part is
                // non-numeric, the end indices are left unset while mProbation stays true.
                if (checkShowBuyPage(layoutInitParam, flags)) {
                    wkBook.mProbation = true;
                    String probationIndex = layoutInitParam.pmParamFreePage;
                    if (!TextUtils.isEmpty(probationIndex)) {
                        try {
                            String[] indexArr = probationIndex.split("-");
                            if (indexArr != null && indexArr.length > 1) {
                                wkBook.mEndFileIndex = Integer.valueOf(indexArr[0]) + BookEntityHelper.getFirstPageIndex() - 1;
                                int index = Integer.valueOf(indexArr[1]) - 1;
                                wkBook.mEndParaIndex = index < 0 ? 0 : index;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        wkBook.mProbation = false;
                    }
                } else {
                    wkBook.mProbation = false;
                }

                BookEntityHelper.unusedCount = 0;
                // initDictInfo is called before openBook2 so that the reader has the dict
                // information when the book opens.
                ReaderController.getInstance().initDictInfo(BookEntityHelper.getDictFileInfo());

                ReaderController.getInstance().openBook2(context, wkBook, layoutInitParam, bundle);
            }
        });

        return true;
    }

    /**
     * 加载广告配置信息
     */
    private void loadAdConfig() {
        try {
            // Each failure here is caught and printed, including a missing file or a parse error.
            // reloadSettings still runs afterwards, using whatever values were stored before.
            String json = ApkFileUtils.readUpdateFile(ServiceLocator.getInstance().getAppService().getAppContext(), "commonConf", false);
            if (!TextUtils.isEmpty(json)) {
                CommonConfEntity commonConfEntity = JSON.parseObject(json, CommonConfEntity.class);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("read_ad_type", commonConfEntity.mProReadAdType);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("read_ad_bottom_switch", commonConfEntity.mProReadAdBottomSwitch);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("read_ad_bottom_interval", commonConfEntity.mProReadAdBottomInterval);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("read_ad_bottom_repeat_interval", commonConfEntity.mProReadAdBottomRepeatInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BottomAdManager.getInstance().reloadSettings();
    }

    public ArrayList<ContentChapter> getChapterList(BookEntity bookEntity) {
        return ((CatalogModel) bookEntity.pmCatalogModel).getBDReaderCatalogList(bookEntity);
    }

    /**
     * Gives one flag per page: true for pages of free chapters, and the chapter's mHasPaid == 1
     * otherwise. A chapter is free when its start page is at or before freePage. Each chapter
     * spans from its mFileIndex up to the next chapter's mFileIndex, exclusive. A paid last
     * chapter runs through totalPage inclusive. For example, with chapter starts 0, 5 and 12,
     * totalPage 20 and freePage 4, this gives 5 true flags, then 7 and 9 paid flags, for 21 in
     * all. Returns null for a null or empty list.
     */
    public static ArrayList<Boolean> buildPaidFlags(ArrayList<ContentChapter> chapterList, int totalPage, int freePage) {
        if (chapterList != null && chapterList.size() > 0) {
            int endPageIndex;
            ArrayList<Boolean> chapterBuyFlags = new ArrayList<Boolean>();
            for (int i = 0; i < chapterList.size(); i++) {
                int startPageIndex = chapterList.get(i).mFileIndex; // 当前章节起始页

                boolean isEnd = false;
                if (i == chapterList.size() - 1) {
                    endPageIndex = totalPage;
                    isEnd = true;
                } else {
                    endPageIndex = chapterList.get(i + 1).mFileIndex;
                }

                if (startPageIndex <= freePage) { // 不收费章节

                    for (int j = startPageIndex; j < endPageIndex; j++) {
                        chapterBuyFlags.add(true);
                    }
                } else {
                    boolean hasPaid = isEnd ? (chapterList.get(i).mHasPaid == 1) : (chapterList.get(i).mHasPaid == 1);
                    if (isEnd) {
                        for (int j = startPageIndex; j <= endPageIndex; j++) {
                            chapterBuyFlags.add(hasPaid);
                        }
                    } else {
                        for (int j = startPageIndex; j < endPageIndex; j++) {
                            chapterBuyFlags.add(hasPaid);
                        }
                    }
                }
            }
            return chapterBuyFlags;
        }

        return null;
    }

    /**
     * Returns false when the book has no cover image URL. Otherwise the cover template is read
     * from assets only once per StaticPageStore. The result is true if it was already stored or if
     * the asset read was non-empty.
     */
    private boolean loadCover(BookEntity layoutInitParam) {
        boolean ret = false;

        if (!TextUtils.isEmpty(layoutInitParam.pmCoverImageUrl)) {
            // wk存的是json格式
        } else {
            return ret;
        }

        if (!StaticPageStore.hasCoverPage()) {
            ret = true;
            String coverContent = getFromAssets(ServiceLocator.getInstance().getAppService().getAppContext(), "coverpage.json");
            if (TextUtils.isEmpty(coverContent)) {
                ret = false;
            } else {
                StaticPageStore.setCoverPage(coverContent);
            }
        } else {
            ret = true;
        }

        return ret;
    }

    private boolean loadCopyright() {
        boolean ret;
        if (!StaticPageStore.hasCopyrightPage()) {
            ret = true;
            String copyrightContent = getFromAssets(ServiceLocator.getInstance().getAppService().getAppContext(), "copyright.json");
            if (!TextUtils.isEmpty(copyrightContent)) {
                StaticPageStore.setCopyrightPage(copyrightContent);
            } else {
                ret = false;
            }
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Reads the whole asset, read by read until its end. Returns null if the asset cannot be
     * opened.
     */
    private String getFromAssets(Context context, String fileName) {
        InputStream input = null;
        String result = null;
        try {
            input = context.getResources().getAssets().open(fileName);
            // 获取文件的字节数
            int lenght = input.available();
            // 创建byte数组
            ByteArrayOutputStream output = new ByteArrayOutputStream(lenght);
            byte[] chunk = new byte[8192];
            int count;
            while ((count = input.read(chunk)) != -1) {
                output.write(chunk, 0, count);
            }
            byte[] buffer = output.toByteArray();
            try {
                // If UTF-8 is reported unsupported, the bytes are decoded with the platform
                // default charset. Any earlier exception leaves result null.
                result = new String(buffer, 0, buffer.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                result = new String(buffer, 0, buffer.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 确保关闭文件
            closeIO(input);
        }
        return result;
    }

    /**
     * hasBuy becomes false only when pmCanReadWhole is 0 and either the type is supported with
     * non-null flags and not all chapters flagged, or the type is unsupported. The template is
     * copied once into <bdef dir>/<bookId>_<newestVersion>/. Returns true only when hasBuy is
     * false and the copy did not fail; a file that already exists counts as success.
     */
    public static boolean checkChapterBuyPage(Context context, BookEntity layoutInitParam, ArrayList<Boolean> chapterFlags) {
        boolean ret = true;

        boolean hasBuy = true;
        if (layoutInitParam.pmCanReadWhole == 0) {
            if (ModelTypeUtil.isSupportedType(layoutInitParam.pmBookPublishType)) {
                if (chapterFlags != null && !BookEntityHelper.isAllChaptersFlagged(layoutInitParam)) {
                    hasBuy = false;
                }
            } else if (layoutInitParam.pmCanReadWhole == 0) {
                hasBuy = false;
            }
        }

        String realPath = ReaderSettings.getReaderDirByType("bdef");
        String bookIdStr = layoutInitParam.pmBookId + "_" + layoutInitParam.pmNewestVersion;
        String path = realPath + File.separator + bookIdStr + File.separator + "chapterbuypage.json";

        // The per-book directory must exist before FileOutputStream can create the json file in
        // it.
        if (!FileUtils2.isFileExist(new File(realPath + File.separator + bookIdStr))) {
            FileUtils2.makeDir(realPath + File.separator + bookIdStr);
        }

        if (!FileUtils2.isFileExist(new File(path))) {  // 不存在
            Exception exception = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                is = context.getAssets().open("chapterbuypage.json");
                os = new FileOutputStream(path);
                byte[] buff = new byte[1024];
                int lenIn = 0;
                while ((lenIn = is.read(buff)) != -1) {
                    os.write(buff, 0, lenIn);
                }
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            } finally {
                closeIO(is, os);
            }

            // A failed copy can leave a partial file behind. Because the code checks only that the
            // file exists, a later call will skip the copy.
            if (exception != null) {
                ret = false;
            }
        }
        if (hasBuy == false) {
            return ret;
        } else {
            return false;
        }
    }

    /**
     * chapterFlags is not read here. The result does not depend on purchase state: it is true if
     * recommendpage.json already exists or bdjsonRecommendPage.json copies without an exception.
     */
    public static boolean checkRecommendPage(Context context, BookEntity layoutInitParam, ArrayList<Boolean> chapterFlags) {
        boolean ret = true;

        String realPath = ReaderSettings.getReaderDirByType("bdef");
        String bookIdStr = layoutInitParam.pmBookId + "_" + layoutInitParam.pmNewestVersion;
        String path = realPath + File.separator + bookIdStr + File.separator + "recommendpage.json";

        if (!FileUtils2.isFileExist(new File(realPath + File.separator + bookIdStr))) {
            FileUtils2.makeDir(realPath + File.separator + bookIdStr);
        }

        if (!FileUtils2.isFileExist(new File(path))) {  // 不存在
            Exception exception = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                is = context.getAssets().open("bdjsonRecommendPage.json");
                os = new FileOutputStream(path);
                byte[] buff = new byte[1024];
                int lenIn = 0;
                while ((lenIn = is.read(buff)) != -1) {
                    os.write(buff, 0, lenIn);
                }
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            } finally {
                closeIO(is, os);
            }

            if (exception != null) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Returns false for a fully readable book. Otherwise it is true when a supported type has
     * non-null flags and not all chapters flagged, or when an unsupported type has pmCanReadWhole
     * exactly 0. handle uses this to decide whether to set the probation range.
     */
    public static boolean checkShowBuyPage(BookEntity layoutInitParam, ArrayList<Boolean> chapterFlags) {
        if (layoutInitParam.pmCanReadWhole == 1) {
            return false;
        }

        boolean ret = false;
        if (ModelTypeUtil.isSupportedType(layoutInitParam.pmBookPublishType)) {
            if (chapterFlags != null && !BookEntityHelper.isAllChaptersFlagged(layoutInitParam)) {
                ret = true;
            }
        } else if (layoutInitParam.pmCanReadWhole == 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * Each stream is closed independently, so an IOException on one still lets the rest close.
     * Null entries and a null array are skipped.
     */
    public static void closeIO(Closeable... closeable) {
        if (closeable == null) return;
        for (Closeable cb : closeable) {
            try {
                if (cb != null) {
                    cb.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
