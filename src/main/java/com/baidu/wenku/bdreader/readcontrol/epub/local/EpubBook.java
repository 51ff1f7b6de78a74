/*
 * Loads an EPUB archive's structure from a file path. The constructor parses the OPF package file
 * into an OpfHandler, and loadChapters then parses the NCX table of contents it references into
 * ContentChapter entries. Each entry is mapped to its position in the spine. readChapterText later
 * uses the same spine and ZipTextReader to pull a chapter's raw text out of the archive. When the
 * path is empty, the file is missing or the OPF fails to parse, the object keeps an empty chapter
 * list and opfContent stays null.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import android.text.TextUtils;

import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.readcontrol.epub.parser.EpubUtils;
import com.baidu.wenku.bdreader.readcontrol.epub.parser.NcxParser;
import com.baidu.wenku.bdreader.readcontrol.epub.parser.OpfHandler;
import com.baidu.wenku.bdreader.readcontrol.epub.parser.SaxXmlReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class EpubBook {

    // ZIP文件读取器，用于读取书籍内章节文件的文本
    public ZipTextReader archive = null;

    /**
     * Null until the OPF parses; hasContent reports this.
     */
    public OpfHandler opfContent = null;

	public String bookUri = null;

    public File mFile = null;

    /**
     * Always the same list object: loadChapters clears and refills it, and getChapters hands out
     * this reference.
     */
    public ArrayList<ContentChapter> chapters = new ArrayList<ContentChapter>();

    public EpubBook(String path, String bookUri) {
        // With an empty path every other field stays null or empty.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        archive = ZipTextReader.getInstance();

        this.bookUri = bookUri;

        mFile = new File(path);
        if (mFile.exists()) {
            opfContent = parseOpf(path);

            if (opfContent == null)
                return;

            loadChapters();
        }
    }

    public boolean hasContent() {
        return (this.opfContent != null);
    }

    public boolean hasIdentifier() {
        // Assumes opfContent is non-null. Returns true only when tocHref is present, non-empty and
        // not the literal text null in any letter case.
        String tocHref = opfContent.tocHref;

        if (null != tocHref && !tocHref.isEmpty() && !tocHref.equalsIgnoreCase("null"))
            return true;
        else
            return false;
    }

    public ArrayList<ContentChapter> getChapters() {
        return chapters;
    }

    /**
     * 根据章节position返回章节文件内容字符串
     *
     * @param iChapterPos 章节位置索引（0开始）
     * @return 章节文件内容
     */
    public String readChapterText(int iChapterPos) {
        // Indexes at or past the spine size return null. A negative index reaches List.get.
        if (iChapterPos < opfContent.spineItems.size()){
            String textFileName = opfContent.spineItems.get(iChapterPos);
            if (opfContent.opfContent != null)
                textFileName = opfContent.opfContent + textFileName;

            try {
                String chapterContent = archive.readEntryText(mFile, textFileName);
                if (chapterContent != null && chapterContent.length() != 0) {
                    return chapterContent;
                } else {
                    // 尝试按压缩包方向斜杠，重新取一次
                    textFileName = textFileName.replace("/", "\\");
                    chapterContent = archive.readEntryText(mFile, textFileName);
                }
                // The second attempt's result is returned even when it is null or empty. An
                // IOException from either read ends in null.
                return chapterContent;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将book对应的opf文件构造成OpfHandler类
     *
     * @param opfFilePath
     * @return opf handler
     */
    private OpfHandler parseOpf(String opfFilePath) {
        // Reads the OPF from the archive opened on mFile. opfFilePath is only passed to the
        // handler.
        OpfHandler opfHandler = null;
        try {
            // 通过opfInputStream得到opf文件的inputStream
            InputStream opfInputStream = EpubUtils.openOpfStream(mFile);
            if (opfInputStream != null) {
                InputStreamReader reader = EpubUtils.createXmlReader(new BufferedInputStream(opfInputStream));
                try {
                    InputSource inSource = new InputSource(reader);
                    OpfHandler contentHandler = new OpfHandler(opfFilePath);
                    SaxXmlReader xmlReader = new SaxXmlReader();
                    xmlReader.setContentHandler(contentHandler);
                    xmlReader.parse(inSource);
                    // Assigned only after parse returns, so any exception leaves the result null.
                    opfHandler = contentHandler;
                } finally {
                    reader.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opfHandler;
    }

    /**
     * Turns top-level NCX nav points into chapters whose mFileIndex is the matching spine
     * position.
     */
    private void loadChapters() {
        if (opfContent == null || mFile == null)
            return;

        String ncxFileName = opfContent.tocHref;
        if (opfContent.opfContent != null) {
            ncxFileName = opfContent.opfContent + ncxFileName;
        }
        NcxParser ncxParser = null;
        try {
            // Parse the tocFile and handle its NavPoint objects
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xmlReader = sp.getXMLReader();
            // 禁止加载外部实体
            try {
                // External entities are turned off before parsing. A parser that rejects the
                // feature still goes on to parse.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // 解析器不支持该特性时忽略
            }

            InputStream opfInputStream = EpubUtils.openZipEntry(mFile, ncxFileName, false);
            InputStreamReader reader = EpubUtils.createXmlReader(new BufferedInputStream(opfInputStream));
            try {
                InputSource inSource = new InputSource(reader);

                // Assigned before parse runs, so if parsing throws partway, the nav points
                // collected so far are still used below.
                ncxParser = new NcxParser();
                xmlReader.setContentHandler(ncxParser);
                xmlReader.parse(inSource);
            } finally {
                reader.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        ArrayList<ContentChapter> chapters = new ArrayList<ContentChapter>();

        if (ncxParser != null) {
            Map<Integer, NcxParser.NavPoint> map = ncxParser.getNavPoints();

            if (!map.isEmpty()) {
                for (NcxParser.NavPoint point : map.values()) {
                    // Only depth-0 nav points become chapters, so nested sections are left out.
                    if (point.depth != 0) {
                        continue;
                    }

                    ContentChapter chapter = new ContentChapter();

                    if (point.label != null) {
                        chapter.mChapterName = new String(point.label);
                    } else {
                        chapter.mChapterName = "...";
                    }

                    if (point.contentSrc != null) {
                        String str = point.contentSrc;
                        int j = str.indexOf("#");
                        // Strips a fragment. For example, text/ch1.xhtml#sec2 becomes
                        // text/ch1.xhtml. A # at index 0 is kept, so the whole string must then
                        // match a spine item.
                        if (j > 0) {
                            str = str.substring(0, j);
                        }
                        int i = indexOfFile(str);
                        if (i == -1) {
                            // Nav points whose file is not in the spine are dropped. Points
                            // without contentSrc are kept with the default mFileIndex.
                            continue;
                        }

                        chapter.mFileIndex = i;
                    }

                    chapter.mBookUri = bookUri;
                    chapter.mParagraph = "1";
                    chapter.mOffset = "1";

                    chapters.add(chapter);
                }
            }
        }

        // The lock is held on the shared list while its contents are swapped.
        synchronized (this.chapters) {
            this.chapters.clear();
            this.chapters.addAll(chapters);
        }
    }

    /**
     * Exact, case-sensitive comparison against the spine. Returns the first matching position, or
     * -1.
     */
    private int indexOfFile(String fileName) {
        if (opfContent != null) {
            int i = 0;
            for (String filePath : opfContent.spineItems) {
                if (filePath.equals(fileName)) {
                    return i;
                }

                i++;
            }
        }

        return -1;
    }

    public ArrayList<String> getSpineFiles() {
        // Returns the handler's own list, not a copy.
        return (opfContent == null ? null : opfContent.spineItems);
    }
}
