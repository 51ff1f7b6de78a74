/*
 * Decodes byte ranges of a text file into strings, opening the file afresh for each range through
 * a short-lived RandomAccessFile. The constructor picks the charset and builds two decoders that
 * replace bad input instead of failing. readPage and readText decode one window and strip control
 * characters, while computePageOffsets walks the file from byte 0 and records where each
 * successive window starts. Both paths read bytes at an offset and decode them, and on a reported
 * failure they retry from one to three bytes earlier. The decoder field keeps its state between
 * calls, whereas resetDecoder is reset before each use.
 */
package com.baidu.wenku.bdreader.readcontrol.txt.model;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class TxtChunkReader {
    public String mFilePath = null;
    /**
     * Shared by computePageOffsets and by readText when bReset is false; it is not reset on entry
     * to those calls, so it carries on from whatever state the last decode left.
     */
    public CharsetDecoder decoder = null;
    /**
     * Used only by readText with bReset true, which resets it first, so reads through it leave the
     * decoder field's state untouched.
     */
    public CharsetDecoder resetDecoder = null;
    public String mEncoding = "GBK";
    /**
     * Byte length taken once at construction; window sizes and read offsets are checked against
     * it, so bytes added to the file later are not read.
     */
    public int fileLength = 0;

    public TxtChunkReader(String path, String encoding) {
        this.mFilePath = path;
        // an empty name (no encoding detected) keeps the default
        if (encoding != null && !encoding.isEmpty()) {
            this.mEncoding = encoding;
        }
        File txtFile = new File(this.mFilePath);
        // An unknown encoding name falls back to GBK. Bad or unmappable bytes are replaced
        // rather than failing the decode.
        this.fileLength = (int) txtFile.length();
        try {
            // Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException,
            // both subclasses of IllegalArgumentException, which the catch below handles.
            this.decoder = Charset.forName(this.mEncoding).newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
            this.resetDecoder = Charset.forName(this.mEncoding).newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        } catch (IllegalArgumentException e) {
            this.mEncoding = "GBK";
            this.decoder = Charset.forName(this.mEncoding).newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
            this.resetDecoder = Charset.forName(this.mEncoding).newDecoder()
                    .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        }
    }

    /**
     * Returns word_per_page entries, each the byte offset at which a 51200-byte window starts;
     * entry 0 is 0 and each later entry adds the bytes the decoder consumed from the previous
     * window. Example: if the first window consumes 51199 bytes because its last byte begins an
     * incomplete character, entry 1 is 51199, so that character is decoded at the start of the
     * next page.
     */
    public int[] computePageOffsets(int word_per_page) {
        int[] pages = new int[word_per_page];
        int current_pos = 0;
        CharBuffer buffer = CharBuffer.allocate(51200);
        CharsetDecoder decoder2 = this.decoder;
        // Replacement text for malformed or unmappable bytes under the REPLACE actions set in the
        // constructor.
        decoder2.replaceWith("?");
        int page = 0;
        while (page < word_per_page) {
            pages[page] = current_pos;
            // The char buffer is reused for every window and its contents are discarded; only the
            // consumed byte count is used here.
            current_pos = (current_pos + decodeChunk(decoder2, current_pos, 51200, buffer));
            page++;
        }
        return pages;
    }

    public String readPage(int noffsetPos, boolean bReset) {
        return readText(noffsetPos, 51200, bReset);
    }

    /**
     * Decodes up to byteCount bytes from byteBegin and returns the cleaned text, or null if
     * decoding throws. When bReset is true, resetDecoder is reset and used, so decoding starts
     * from a fresh state; when it is false, decoding continues with the shared decoder.
     */
    public String readText(int byteBegin, int byteCount, boolean bReset) {
        CharsetDecoder decoder2;
        if (bReset) {
            decoder2 = this.resetDecoder;
            decoder2.reset();
        } else {
            decoder2 = this.decoder;
        }
        decoder2.replaceWith("?");
        try {
            return decodeTextAt(decoder2, byteBegin, byteCount);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes one window starting at pos into buffer and returns how many bytes of the read window
     * were consumed, or -1 if all four attempts fail. A window that ends exactly at fileLength is
     * not flagged as end of input, only one that runs past it: for a 30000-byte file, pos 0 gives
     * endPos 30000 and no flag, while pos 100 gives 30100 and sets it.
     */
    private int decodeChunk(CharsetDecoder decoder, int pos, int size, CharBuffer buffer) {
        int byteDecodeOK = -1;
        if (this.fileLength <= size) {
            size = this.fileLength;
        }
        int endPos = pos + size;
        boolean isEndOfInput = endPos > this.fileLength;
        // Step back up to three bytes so decoding can start on a character boundary
        for (int i = 0; i < 4; i++) {
            int fileOffset = pos - i;
            if (fileOffset < 0) {
                fileOffset = 0;
            }
            // A fresh byte buffer for each attempt, because the decoder has already consumed part
            // of the previous one.
            ByteBuffer byteBuffer = ByteBuffer.allocate(size);
            readFileBytes(byteBuffer, this.mFilePath, fileOffset);
            if (decodeBuffer(decoder, byteBuffer, buffer, isEndOfInput)) {
                buffer.position(0);
                // Bytes the decoder took from this attempt's buffer; unconsumed tail bytes, such
                // as an incomplete character, are left for the next window.
                byteDecodeOK = byteBuffer.position();
                break;
            }
            // Clears partial output and decoder state so the next attempt, one byte earlier,
            // starts from nothing.
            buffer.clear();
            decoder.reset();
        }
        return byteDecodeOK;
    }

    /**
     * Uses the same read-and-retry loop as decodeChunk, but returns text: the char buffer holds
     * size chars, and the result passes through cleanText whether or not any attempt succeeded.
     */
    private String decodeTextAt(CharsetDecoder decoder, int offsetPos, int size) {
        int realReadLen = this.fileLength;
        if (this.fileLength > size) {
            realReadLen = size;
        }
        int endPos = offsetPos + realReadLen;
        CharBuffer buffer = CharBuffer.allocate(size);
        boolean isEndOfInput = endPos > this.fileLength;
        // Step back up to three bytes so decoding can start on a character boundary
        for (int i = 0; i < 4; i++) {
            int fileOffset = offsetPos - i;
            if (fileOffset < 0) {
                fileOffset = 0;
            }
            ByteBuffer byteBuffer = ByteBuffer.allocate(realReadLen);
            readFileBytes(byteBuffer, this.mFilePath, fileOffset);
            if (decodeBuffer(decoder, byteBuffer, buffer, isEndOfInput)) {
                // Only the position is rewound, not the limit, so cleanText scans the whole
                // capacity; slots the decoder never wrote hold '\0' and are dropped there.
                buffer.position(0);
                break;
            }
            buffer.clear();
            decoder.reset();
        }
        return cleanText(buffer, size);
    }

    /**
     * Copies the kept characters into a new buffer of the same capacity and returns it trimmed.
     * target.toString() spans from position 0 to the full capacity, so the unfilled tail is NUL
     * characters, and trim removes them together with leading and trailing spaces and line breaks.
     * Example: with 3 kept chars in a 51200 buffer, the string is 51200 long before trim and 3
     * long after.
     */
    private String cleanText(CharBuffer buffer, int size) {
        CharBuffer target = CharBuffer.allocate(size);
        // Drop control characters except tab, CR and LF
        for (int i = 0; i < buffer.length(); i++) {
            char tempChar = buffer.get(i);
            String str = String.valueOf(tempChar);
            if (!(str == null || str.isEmpty() || str.equals("")
                    || (tempChar < ' ' && tempChar != '\t' && tempChar != '\r' && tempChar != '\n'))) {
                target.append(tempChar);
            }
        }
        target.position(0);
        return target.toString().trim();
    }

    /**
     * Runs one decode step and reports whether it neither threw nor returned an error result;
     * under the REPLACE actions from the constructor, bad bytes are replaced rather than reported
     * as errors.
     */
    private boolean decodeBuffer(CharsetDecoder decoder, ByteBuffer byteBuffer, CharBuffer charBuffer,
            boolean bEndOfInput) {
        if (decoder == null || byteBuffer == null || charBuffer == null) {
            return false;
        }
        boolean bDecodeSuccess = true;
        CoderResult result = null;
        try {
            // Serializes decode calls on this reader, whose decoders are shared fields.
            synchronized (this) {
                result = decoder.decode(byteBuffer, charBuffer, bEndOfInput);
            }
        } catch (Exception e) {
            bDecodeSuccess = false;
        }
        if (result == null || result.isError()) {
            bDecodeSuccess = false;
        }
        // After end of input the decoder must be flushed and then reset before it can decode
        // again; the reset in finally runs even when flush throws.
        if (bEndOfInput) {
            try {
                decoder.flush(charBuffer);
            } catch (Exception e2) {
            } finally {
                decoder.reset();
            }
        }
        return bDecodeSuccess;
    }

    /**
     * Opens the file, seeks to offset and reads up to the buffer's remaining space, then flips the
     * buffer so the decoder sees exactly the bytes read, and returns that count. The file is
     * closed on every path, and nothing is read at or past fileLength.
     */
    private int readFileBytes(ByteBuffer byteBuffer, String filePath, long offset) {
        if (byteBuffer == null) {
            return -1;
        }
        int nReadLen = -1;
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(filePath, "r");
            fileChannel = randomAccessFile.getChannel();
            if (this.fileLength > offset) {
                randomAccessFile.seek(offset);
                // The channel position follows the RandomAccessFile pointer, so the read starts at
                // the seeked offset; near the end of the file it may return fewer bytes than
                // requested.
                nReadLen = fileChannel.read(byteBuffer);
                byteBuffer.flip();
            }
        } catch (IOException e) {
            // nothing read; -1 is returned
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
        return nReadLen;
    }
}
