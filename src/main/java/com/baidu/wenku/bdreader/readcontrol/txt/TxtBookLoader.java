/*
 * Prepares a plain-text book for the reader and hands it to BookReaderManager. open stores the
 * book and builds a TxtChunkReader over its local file, using a charset guessed from the first 512
 * bytes. It then fills the book's section offsets, either from the cached .sec file or by
 * computing them. Chapters come from a cached list or are parsed on a background task. Section
 * offsets must be set before parsing, because the parser reads each section starting at its
 * offset. The chapter list is then turned into two JSON strings, titles and per-file flags, which
 * openBook receives along with the controller's night-mode and layout state.
 */
package com.baidu.wenku.bdreader.readcontrol.txt;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.base.util.charset.EncodingDetector;
import com.baidu.wenku.bdreader.base.util.charset.EncodingResult;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.readcontrol.txt.model.TxtChapterList;
import com.baidu.wenku.bdreader.readcontrol.txt.model.TxtChunkReader;
import com.baidu.wenku.bdreader.readcontrol.txt.model.WkTxtBook;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class TxtBookLoader extends ReaderControl {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Charset name from the last detectEncoding call; stays empty when the book has no local path,
     * the read fails or no charset is found.
     */
    public String mEncoding;
    /**
     * Reads text from the book's local file in the detected encoding; it both computes section
     * offsets and reads each section for chapter parsing.
     */
    public TxtChunkReader sectionSplitter;
    /**
     * Holds the chapters, loaded from the cache file or filled in by the background parse; it is
     * built only when a non-null book is given.
     */
    public TxtChapterList chapterList;
    /**
     * Book last passed to open; the background parse compares its mUri against the value captured
     * at the start to notice that a different book was opened.
     */
    public WkTxtBook txtBook;

    public void open(Context context, ArrayList<ChapterEntry> chapters, WkTxtBook txtBook2, int currentPage, int totalPage, boolean updateOption, BaseReaderController readerController) {
        // If the static interceptor is set and returns a result, the rest of the method is
        // skipped; the same guard opens most methods in these files.
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{context, chapters, txtBook2, Integer.valueOf(currentPage), Integer.valueOf(totalPage), Boolean.valueOf(updateOption), readerController}) == null)) {
            return;
        }
        readerController.setData(chapters, txtBook2, txtBook2, 0, 1);
        this.txtBook = txtBook2;
        // The reader is created even for a null book, with an empty path, so sectionSplitter is
        // never null after open.
        this.sectionSplitter = new TxtChunkReader(this.txtBook != null ? this.txtBook.mLocalPath : "", detectEncoding(this.txtBook));
        if (this.txtBook != null) {
            // Creates the .log directory under the work path, where WkTxtBook keeps its .sec
            // offsets file, before initSectionInfo may write to it.
            FileUtils2.makeDir(FileUtils2.getWorkPath() + File.separator + ".log");
            // Section offsets are filled first because the chapter parse reads each section from
            // pmFileSection.
            initSectionInfo();
            this.chapterList = new TxtChapterList(this.txtBook.mUri);
            // A cached chapter file skips parsing; otherwise parsing runs on a background task and
            // this method does not wait, so the JSON built below reflects whatever chapters the
            // list holds at that moment.
            if (!this.chapterList.readChaptersFromFile()) {
                parseChaptersInBackground();
            }
        }
        boolean nightMode = readerController.isNightMode();
        boolean layoutReady = readerController.isLayoutReady();
        BookReaderManager.getInstance().openBook(context, chapters, txtBook2, currentPage, totalPage, buildChapterTitlesJson(), buildChapterFlagsJson(), false, true, updateOption, nightMode, layoutReady, readerController);
    }

    /**
     * Builds a JSON array with one entry per chapter: href is the chapter's file index followed by
     * "-1", title is the escaped chapter name and level is always 1. With zero or one chapter it
     * returns an empty string. Example: chapters "A" at index 0 and "B" at index 2 give
     * [{"href":"0-1","title":"A","level":1},{"href":"2-1","title":"B","level":1}].
     */
    private String buildChapterTitlesJson() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(65539, this)) != null) {
            return (String) intercepted.objValue;
        } else {
            String titles = "";
            ArrayList<ContentChapter> chapters = this.chapterList.getChapters();
            if (chapters != null && chapters.size() > 1) {
                titles = "[";
                for (int i = 0; i < chapters.size(); i++) {
                    ContentChapter chapter = chapters.get(i);
                    titles += "{\"href\":\"";
                    titles += String.valueOf(chapter.mFileIndex) + "-1";
                    titles += "\",\"title\":\"";
                    // Escape the title so quotes or backslashes in the text keep the JSON valid
                    String quotedName = JSONObject.quote(chapter.mChapterName);
                    // JSONObject.quote adds surrounding quotes; they are cut off because the code
                    // already writes its own quotes around the title.
                    titles += quotedName.substring(1, quotedName.length() - 1);
                    titles += "\",\"level\":1}";
                    // Commas go only between entries, so no trailing comma appears before the
                    // closing bracket.
                    if (i != chapters.size() - 1) {
                        titles += ",";
                    }
                }
                titles += "]";
            }
            return titles;
        }
    }

    /**
     * Builds a JSON array of 1 values, one per entry in the book's mFiles rather than per chapter;
     * for three files it returns [1,1,1]. As with the titles, it returns an empty string unless
     * there are at least two chapters.
     */
    private String buildChapterFlagsJson() {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeV(65540, this)) != null) {
            return (String) intercepted.objValue;
        } else {
            String flags = "";
            ArrayList<ContentChapter> chapters = this.chapterList.getChapters();
            if (chapters != null && chapters.size() > 1) {
                int size = this.txtBook.mFiles.length;
                String flags2 = "[";
                for (int i = 0; i < size; i++) {
                    flags2 = flags2 + "1";
                    if (i != size - 1) {
                        flags2 = flags2 + ",";
                    }
                }
                flags = flags2 + "]";
            }
            return flags;
        }
    }

    /**
     * Guesses the file's charset from its first bytes, storing it in mEncoding as well as
     * returning it; a null book, empty path or failure gives an empty string.
     */
    private String detectEncoding(WkTxtBook mBook) {
        Interceptable interceptable = $ic;
        InterceptResult intercepted;
        if (interceptable != null && (intercepted = interceptable.invokeL(65542, this, mBook)) != null) {
            return (String) intercepted.objValue;
        } else {
            // Reset first so a previous book's charset is not reused when this one can't be read.
            this.mEncoding = "";
            if (mBook == null || TextUtils.isEmpty(mBook.mLocalPath)) {
                return this.mEncoding;
            }
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(mBook.mLocalPath, "r");
                byte[] flushB = new byte[512];
                // Only one read is made, so a file shorter than 512 bytes leaves the rest of the
                // buffer as zeros, and those zeros are passed to the detector too.
                raf.read(flushB);
                EncodingResult result = EncodingDetector.detectCharset(flushB);
                if (result != null) {
                    this.mEncoding = result.getCharsetName();
                }
                // Normalizes a null charset name to an empty string.
                if (TextUtils.isEmpty(this.mEncoding)) {
                    this.mEncoding = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return this.mEncoding;
        }
    }

    /**
     * Parses chapters section by section on a TaskExecutor task and saves them to the cache file
     * when done. It does nothing unless the book, reader and chapter list all exist.
     */
    private void parseChaptersInBackground() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65537, this) == null) && this.txtBook != null && this.sectionSplitter != null && this.chapterList != null) {
            TaskExecutor.executeTask(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // java.lang.Runnable
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        // Fields are read once into locals so the loop keeps using this run's
                        // reader, list and book even if open replaces the fields.
                        TxtChunkReader splitter = TxtBookLoader.this.sectionSplitter;
                        TxtChapterList chapterList = TxtBookLoader.this.chapterList;
                        WkTxtBook txtBook = TxtBookLoader.this.txtBook;
                        try {
                            int size = TxtBookLoader.this.txtBook.pmFileSection.length;
                            // The book URI at the start; if open is called for another book, mUri
                            // changes and the loop stops before the next section.
                            String currentId = TxtBookLoader.this.txtBook.mUri;
                            if (txtBook != null && chapterList != null) {
                                for (int i = 0; i < size && currentId.equals(TxtBookLoader.this.txtBook.mUri); i++) {
                                    // Each section i is read starting at its stored offset, and
                                    // the chapters found are tagged with file index i.
                                    chapterList.parseChapters(i, splitter.readPage(txtBook.pmFileSection[i], false));
                                }
                                // Saving is skipped when the book changed, so a partial list is
                                // not cached under the book's key.
                                if (currentId.equals(TxtBookLoader.this.txtBook.mUri)) {
                                    chapterList.saveChaptersToFile();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Makes sure pmFileSection holds a start offset for each section. When readFileSectionInfo
     * accepts the cached .sec file, it has already filled the array. Otherwise the reader computes
     * offsets for pmFileSection.length sections, they are copied in, and a background task writes
     * them back to the cache.
     */
    private void initSectionInfo() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65538, this) == null) && this.sectionSplitter != null && this.txtBook != null && !this.txtBook.readFileSectionInfo()) {
            int pages = this.txtBook.pmFileSection.length;
            int[] pageOffsets = this.sectionSplitter.computePageOffsets(pages);
            for (int i = 0; i < pages; i++) {
                this.txtBook.pmFileSection[i] = pageOffsets[i];
            }
            // Only the file write runs off the calling thread; the new offsets are already in
            // pmFileSection because they were copied in above.
            TaskExecutor.executeTask(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // java.lang.Runnable
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        if (TxtBookLoader.this.txtBook != null) {
                            TxtBookLoader.this.txtBook.writeFileSectionInfo();
                        }
                    }
                }
            });
        }
    }
}
