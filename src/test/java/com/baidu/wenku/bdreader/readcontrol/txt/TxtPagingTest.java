package com.baidu.wenku.bdreader.readcontrol.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.wenku.bdreader.base.util.charset.EncodingDetector;
import com.baidu.wenku.bdreader.readcontrol.txt.model.TxtChunkReader;
import com.baidu.wenku.bdreader.readcontrol.txt.model.WkTxtBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import component.toolkit.utils.App;

@RunWith(RobolectricTestRunner.class)
public class TxtPagingTest {

    /**
     * As TxtReadControl lays out a local txt book: the encoding is detected from its head, the
     * chunk reader cuts it into pages on character boundaries, the offsets are kept in the
     * book's section file and read back on the next open.
     */
    @Test
    public void txtBookIsPagedOnCharacterBoundariesAndOffsetsAreKept() throws Exception {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < 40000; i++) {
            sb.append("第").append(i).append("段 阅读器分页测试文字。\n");
        }
        String text = sb.toString();
        byte[] bytes = text.getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "book.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();

        String encoding = EncodingDetector.detectCharset(Arrays.copyOf(bytes, 512)).getCharsetName();
        TxtChunkReader reader = new TxtChunkReader(file.getPath(), encoding);
        int pages = (bytes.length + 51199) / 51200;
        WkTxtBook book = new WkTxtBook(pages, "local-book");
        book.mUri = file.getPath();
        int[] offsets = reader.computePageOffsets(book.pmFileSection.length);
        System.arraycopy(offsets, 0, book.pmFileSection, 0, pages);

        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            joined.append(reader.readPage(book.pmFileSection[i], false));
        }
        assertTrue(pages > 1);
        // each page is shown trimmed: only the book's last line break is gone
        assertEquals(text.trim(), joined.toString());

        new File(com.baidu.bdlayout.file.FileUtils2.getWorkPath(), ".log").mkdirs();
        assertTrue(book.writeFileSectionInfo());
        WkTxtBook reopened = new WkTxtBook(pages, "local-book");
        reopened.mUri = file.getPath();
        assertTrue(reopened.readFileSectionInfo());
        assertEquals(Arrays.toString(offsets), Arrays.toString(reopened.pmFileSection));
    }

    /** A Chinese txt book saved in GBK, as most are, is read as GBK. */
    @Test
    public void gbkTxtBookIsDetectedAsGbk() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            sb.append("第").append(i).append("段 阅读器分页测试文字。\n");
        }
        byte[] bytes = sb.toString().getBytes("GBK");

        assertEquals("GBK", EncodingDetector.detectCharset(Arrays.copyOf(bytes, 512)).getCharsetName());
    }
}
