/*
 * Serves one book from an EncryptedPdfSource: loadBook opens or reuses the shared source for the
 * book's file path and the current account uid, reads its first 1024 decrypted bytes to guess a
 * text encoding, and records the paid flag on the book. Call close afterwards to release the
 * source reference and delete any temp file. The other queries either read the open source or
 * parse the file header again without keeping any state.
 */
package com.baidu.wenku.bdreader.plugin.formats.pdf;

import com.baidu.wenku.bdreader.base.util.charset.EncodingDetector;
import com.baidu.wenku.bdreader.base.util.charset.EncodingResult;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EncryptedPdfFileReader {
    public WenkuBook mBook;
    public EncryptedPdfSource source;
    public String tempFilePath;

    public int BUF_SIZE = 10240;

    public void loadBook(WenkuBook book) throws FileNotFoundException {
        try {
            mBook = book;
            LogUtils2.d("EncryptPdfFileReader",book.getFile().getAbsolutePath());
            // open returns null when the header can't be parsed or the uid's hash doesn't match;
            // the method then returns early, and the GBK fallback below is not applied.
            source = EncryptedPdfSource.open(book.getFile().getAbsolutePath(), ServiceLocator.getInstance().getAccountService().getUid());
            if(source == null) {
                return;
            }

            byte[] array = new byte[1024];

            source.readBytes(array, 0, 1024);
            // mHasPaid is true when the header's limit is missing, empty or negative.
            mBook.mHasPaid = source.isUnlimited();

            EncodingResult encodingResult = EncodingDetector.detectCharset(array);
            if (encodingResult != null) {
                mBook.mEncoding= encodingResult.getCharsetName();
                return;
            }
        } catch (IOException e) {
            LogUtils2.e("EncryptPdfFileReader",e.getMessage());
        }

        // Reached after an IOException or when no charset was detected; GBK is set only if the
        // book had no encoding before.
        if (mBook.mEncoding == null) {
            mBook.mEncoding = "GBK";
        }
    }

    public void close() throws IOException {
        if(source != null)
            source.terminate();
        if(tempFilePath != null) {
            File file = new File(tempFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public boolean isUnlimited() {
        if(source != null) {
            return source.isUnlimited();
        }
        return false;
    }

    public int getLimit() {
        if(source != null) {
            return source.getLimit();
        }
        return -1;
    }

    public boolean verifyBook(WenkuBook book) {
        return EncryptedPdfSource.verifyFile(book.getFile().getAbsolutePath(), ServiceLocator.getInstance().getAccountService().getUid());
    }

    public int getPageCount(WenkuBook book) {
        return EncryptedPdfSource.getPageCount(book.getFile().getAbsolutePath(), ServiceLocator.getInstance().getAccountService().getUid());
    }
}
