/*
 * Decrypts a protected PDF into a local cache file and serves reads from that cache. open reads
 * the first 10240 bytes, parseHeader decrypts the header with an RSA public key taken from an
 * X.509 certificate embedded in the file, and checkPassword compares the header's hash with the
 * MD5 of the caller's code. decryptFile then AES-decrypts everything after the header into
 * mFilename + ".local", XORing each byte with a per-instance random key. Instances are shared
 * through the static instances map with a reference count, and terminate deletes the cache once
 * the count reaches zero; verifyFile and getPageCount only parse the header.
 */
package com.baidu.wenku.bdreader.plugin.formats.pdf;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密PDF文件的读取
 */
public class EncryptedPdfSource {
    /**
     * Holds the seven underscore-separated values of the decrypted header, in order, plus offset,
     * the byte position where the AES-encrypted content starts.
     */
    public static class PdfFileHeader {
        public String version;
        public String passwordHash;
        public String doc_id;
        public String pageCount;
        public String limit;
        public String page;
        public String aesKey;
        public int offset; //文件偏移

        public PdfFileHeader() {
        }
    }
    /**
     * Maps a source path to its open instance, so repeated open calls share one decrypted cache
     * file.
     */
    public static HashMap<String,EncryptedPdfSource> instances = new HashMap<String, EncryptedPdfSource>();

    /**
     * Counts open calls not yet matched by terminate.
     */
    public int refCount;
    public String mFilename; //源文件路径
    public String localPath; //本地文件路径
    public PdfFileHeader header;

    //标识以正确的offset开始解密
    public int decryptOffset;
    //解密对象
    public Cipher mCipher;

    //缓存到本地文件需要加密
    public byte xorKey = 0x00;

    /**
     * A missing or empty limit counts as unlimited, and so does any negative value such as "-1"; a
     * non-numeric limit throws NumberFormatException here, while getLimit returns -1 for it.
     */
    public boolean isUnlimited() {
        if(header != null && header.limit != null && header.limit.length() > 0) {
            int l = Integer.parseInt(header.limit);
            return l < 0;
        }
        return true;
    }

    public int getLimit() {
        if(header != null && header.limit != null && header.limit.length() > 0) {
            try {
                return Integer.parseInt(header.limit);
            } catch (NumberFormatException e) {

            }
        }
        return -1;
    }

    /**
     * nextDouble is in [0,1), so the key is 0 to 254 stored as a signed byte. Each instance gets a
     * fresh key, so only the instance that wrote a cache file can read it back correctly.
     */
    private EncryptedPdfSource(String f) {
        refCount = 1;
        mFilename = f;
        localPath = f + ".local";

        double ranf = new SecureRandom().nextDouble();
        xorKey = (byte)(ranf * 255f);
    }

    public static EncryptedPdfSource open(String filename, String code) {
        if(filename == null) {
            return null;
        }
        EncryptedPdfSource ins = null;
        // An existing instance is returned with refCount raised; code is not consulted on this
        // path.
        if((ins = instances.get(filename)) != null){
            ins.refCount += 1;
            return ins;
        } else {
            ins = new EncryptedPdfSource(filename);
            //加密头数据只有 < 10k
            byte[] buf = new byte[10240];
            int length;
            byte[] temp;
            // readRange returns -1 for an empty or unreadable file, which makes open return null.
            if((length = readRange(buf, filename, 0, 10240)) > 0) {
                temp = new byte[length];
                System.arraycopy(buf, 0, temp, 0, temp.length);
            } else {
                return null;
            }
            // The whole 10240-byte buffer is passed on, including zero bytes past length when the
            // file is shorter.
            PdfFileHeader header = parseHeader(buf);
            ins.header = header;
            if(header != null) {
                if(!checkPassword(code, header)) {
                    return null;
                }
                //本地文件已存在 , 删除该文件
                File localfile = new File(ins.localPath);
                if(localfile.exists()){
                    localfile.delete();
                }
                ins.decryptOffset = header.offset;
                try {
                   // Any failure, such as a bad key or a write error, returns null and leaves the
                   // instance unregistered.
                   ins.decryptFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // The instance is registered only after the whole file has been decrypted.
                instances.put(filename, ins);
                return ins;
            } else {
                return null;
            }
        }
    }

    /**
     * pos is an offset in the cache file, not an index into buffer; the data always starts at
     * buffer[0].
     */
    public int readBytes(byte[] buffer, int pos, int length) {
        return read(buffer, pos, length);
    }

    /**
     * Each open needs one terminate. The last one deletes the cache, drops the cipher and removes
     * the map entry, so the next open decrypts the file again.
     */
    public void terminate() {
        if(--refCount <= 0) {
            File localFile = new File(localPath);
            if(localFile.exists() && localFile.isFile()){
                localFile.delete();
            }
            mCipher = null;
            instances.remove(mFilename);
        }
    }

    /**
     * The comparison ignores case because toHexString emits upper-case digits. A null code makes
     * md5Hex catch the exception and return null, which compares false.
     */
    public static boolean checkPassword(String code, PdfFileHeader header) {
        if(header != null && header.passwordHash != null && header.passwordHash.length() > 0) {
            return header.passwordHash.equalsIgnoreCase(md5Hex(code));
        }
        return false;
    }

    /**
     * 校验文件口令
     * @param filename 文件名
     * @param code 校验口令
     * @return 校验结果
     */
    public static boolean verifyFile(String filename, String code) {
        // The instance is built only to carry the parsed header; it is not registered and no cache
        // file is created.
        if(!TextUtils.isEmpty(filename) && !TextUtils.isEmpty(code)) {
            EncryptedPdfSource ins = new EncryptedPdfSource(filename);
            //加密头数据只有 < 10k
            byte[] buf = new byte[10240];
            int length;
            byte[] temp;
            if((length = readRange(buf, filename, 0, 10240)) > 0) {
                temp = new byte[length];
                System.arraycopy(buf, 0, temp, 0, temp.length);
            } else {
                return false;
            }
            PdfFileHeader header = parseHeader(buf);
            ins.header = header;
            if(header != null) {
                return checkPassword(code, header);
            }
        }

        return false;
    }


    /**
     * Returns 0 when the file is unreadable, the header is invalid, or pageCount is missing or
     * non-numeric.
     */
    public static int getPageCount(String filename, String code) {
        EncryptedPdfSource ins = new EncryptedPdfSource(filename);
        //加密头数据只有 < 10k
        byte[] buf = new byte[10240];
        int length;
        byte[] temp;
        if((length = readRange(buf, filename, 0, 10240)) > 0) {
            temp = new byte[length];
            System.arraycopy(buf, 0, temp, 0, temp.length);
        } else {
            return 0;
        }
        PdfFileHeader header = parseHeader(buf);
        ins.header = header;
        if(header != null && header.pageCount != null && header.pageCount.length() > 0) {
            try {
                return Integer.parseInt(header.pageCount);
            } catch (NumberFormatException e) {
                return  0;
            }
        }
        return 0;
    }

    /**
     * Encodes with the platform default charset; on any failure it returns input unchanged.
     */
    public static String md5Hex(String input) {
        try{
            java.security.MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] in = md.digest(input.getBytes());
            return toHexString(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }
    /**
     * Writes each byte as two upper-case hex digits, high nibble first; for example 0x3C gives
     * "3C", and -1 gives "FF" because the masks drop the sign bits.
     */
    public static String toHexString(byte[] in) {
        char[] hex = new char[] {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        StringBuilder sb = new StringBuilder(in.length*2);
        for(int i = 0; i < in.length; i++) {
            sb.append(hex[(in[i] & 0xf0) >>> 4]);
            sb.append(hex[in[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Seeking past the end extends the file. Returns false for a null or empty buffer and for any
     * IO error.
     */
    public static boolean writeAt(String filename, byte[] buffer, int length, long offset) {
        if(filename == null || buffer == null || buffer.length <= 0) {
            return false;
        }
        try {
            File localfile = new File(filename);
            if(!localfile.exists()){
                localfile.createNewFile();
            }
            RandomAccessFile oldfile = new RandomAccessFile(filename, "rw");
            try {
                oldfile.seek(offset);
                oldfile.write(buffer, 0, length);
            } finally {
                oldfile.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the ciphertext in 10240-byte chunks from decryptOffset to end of file, decrypts each
     * with AES/ECB/NoPadding, strips padding from the final short chunk and appends the result to
     * the cache. The key is header.aesKey padded by pkcs7Pad to a multiple of 16: a 10-character
     * key gives 16 bytes, and a 16- or 20-character key gives 32.
     */
    private void decryptFile() throws Exception {
        String file = mFilename;
        File oldfile = new File(file);
        //需要解密的长度
        int length = (int) oldfile.length();
        byte[] buf = new byte[10240];
        int temp;
        int bytesRead;
        int bytesDecrypted;
        do{
            // The end offset is exclusive, and readRange clamps it to the file end.
            temp = readRange(buf, mFilename, decryptOffset, decryptOffset + buf.length);
            if(temp > 0) {
                bytesRead = temp;
            } else {
                break;
            }
            decryptOffset += bytesRead;

            // The cipher is created on the first chunk and kept, so each update continues the same
            // decryption; 10240 is a multiple of 16, so full chunks leave no partial block behind.
            if(mCipher == null) {
                byte[] aesContent = header.aesKey.getBytes();
                byte[] keyContent = pkcs7Pad(aesContent, 16);
                SecretKeySpec key = new SecretKeySpec(keyContent, "AES/ECB/NoPadding");
                mCipher = Cipher.getInstance("AES/ECB/NoPadding");
                mCipher.init(Cipher.DECRYPT_MODE, key);
            }

            //将数据解码
            byte[] out = mCipher.update(buf, 0, bytesRead);
            bytesDecrypted = out.length;
            //最后一次解密 删除填充位(当长度小于缓冲区>10k)
            if(bytesRead < buf.length) {
                byte[] unpadding = pkcs7Unpad(out, out.length, 16);
                bytesDecrypted = unpadding.length;
                out = unpadding;
            }

            writeChunk(out, bytesDecrypted);

        }while (decryptOffset < length);
    }

    /**
     * 从本地缓存文件读取数据
     */
    private int read(byte[] buf, int pos, int bufsize) {
        // The XOR here reverses the one applied in writeChunk, because XORing twice with the same
        // key restores each byte.
        int bytesRead = readRange(buf, localPath, pos, pos + bufsize);
        if(buf != null) {
            for(int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (buf[i] ^ xorKey);
            }
        }
        return bytesRead;
    }

    /**
     * 向本地文件中写数据
     */
    private void writeChunk(byte[] chunk, int bytesDecrypted) {
        //将解码的的数据块写入新文件中
        File localfile = new File(localPath);
        try {
            if(!localfile.exists()){
                localfile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // XOR is applied in place, so the caller's array is changed.
        for(int i = 0; i < bytesDecrypted; i++) {
            chunk[i] = (byte) (chunk[i] ^ xorKey);
        }
        // Appending at the current length keeps the chunks in order. A failed write throws, and
        // open turns that into a null result.
        if(!writeAt(localPath, chunk, bytesDecrypted, localfile.length())) {
            throw new IllegalStateException("write local file failed");
        }
    }

    /**
     * V_SIZE is the byte count of the "d.d" version text; AES_LEN is used as the width of each
     * 4-byte little-endian length field.
     */
    final static int V_SIZE = 3;
    final static int AES_LEN = 4;

    /**
     * Accepts an ASCII digit, '.', digit, such as "1.0"; head must hold at least 3 bytes.
     */
    public static boolean startsWithVersion(byte[] head) {
        if(head[0] >= 0x30 && head[0] <= 0x39//数字0-9
                && head[1] == 0x2e//小数点
                && head[2] >= 0x30 && head[2] <= 0x39//数字0-9
                ) {
            return true;
        }
        return false;
    }

    //读取证书数据长度
    public static int readHeaderLength(byte[] buffer) {
        // Returns the certificate length stored at bytes 3 to 6, or 0 when the buffer is shorter
        // than 7 bytes.
        if(buffer.length < 3 + AES_LEN) {
            return 0;
        }
        return readInt(buffer, V_SIZE);
    }

    /**
     * Reads little-endian, so byte pos is the least significant: bytes 0x10, 0x02, 0x00, 0x00 give
     * 0x0210 = 528. Returns 0 when fewer than 4 bytes remain.
     */
    public static int readInt(byte[] buffer, int pos) {
        if(buffer.length < (pos + 4)) {
            return 0;
        }
        return (buffer[pos+3] << 24)
                | (buffer[pos+2] << 16)
                | (buffer[pos+1]) << 8
                | (buffer[pos] & 0xff);
    }

    /**
     * Reverses the first version bytes and the remaining size - version bytes separately. With
     * size 5, version 3 and source bytes a b c d e, the result is c b a e d. Returns null for size
     * 0 or when the range runs past the buffer.
     */
    public static byte[] extractBytes(byte[] buffer, int offset, int size, int version) {
        if(size == 0) {
            return null;
        }
        int bufferLen = buffer.length;
        if(bufferLen < (size+offset)) {
            return null;
        }
        byte[] kItem = new byte[size];
        for(int i = 0; i < size; i++) {
            if(i < version) {
                kItem[i] = buffer[(version - i - 1) + offset];
            } else {
                kItem[i] = buffer[(size - (i - version) - 1) + offset];
            }
        }

        return kItem;
    }

    /**
     * 构造header信息
     * @param buffer 文件头数据
     * @return header信息
     * <p/>
     * 注：数据块的字节顺序需要特殊处理
     * 1. length >= 10
     * 2. v:[0,3), 版本号
     * 3. size:[3,7), 证书数据的长度
     * 4. 证书数据:[7,7+size), Base64编码的X.509证书, 前3字节与其余字节分别逆序
     * 5. int n:[7+size,11+size), RSA加密的头信息长度
     * 6. 头信息:[11+size,11+size+n), Base64编码, 前3字节与其余字节分别逆序
     */
    public static PdfFileHeader parseHeader(byte[] buffer) {
        if(buffer.length < 10) {
            return null;
        }

        //开始读header信息
        PdfFileHeader header = null;

        byte[] v = new byte[V_SIZE];
        System.arraycopy(buffer, 0, v, 0, v.length);
        String version = null;

        if(!startsWithVersion(v)) {
            return null;
        } else {
            try {
                version = new String(v, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only version "1.0" is accepted; params[0] must later match it too.
            if(version == null || !version.equalsIgnoreCase("1.0")) {
                return null;
            }
        }

        int pos = V_SIZE;
        //读取证书数据长度
        int size = readHeaderLength(buffer);

        int offset = pos + AES_LEN;//3+4

        //开始读取证书数据
        byte[] rawRsaKey = buffer;
        // A zero size makes rsaKey null, so rsaDecrypt returns null and parsing fails.
        byte[] rsaKey = extractBytes(buffer, offset, size, V_SIZE);

        //加密头信息长度
        offset = offset + size;//7+size
        int certSize = readInt(buffer, offset);
        offset += AES_LEN;
        // certKey holds the encrypted header text and rsaKey holds the certificate, following the
        // layout above.
        byte[] certKey = extractBytes(rawRsaKey, offset, certSize, V_SIZE);

        // offset now marks the start of the AES content. For example, size 1200 and n 344 give 11
        // + 1200 + 344 = 1555.
        offset += certSize;//11+size+n

        String enHeader = null;
        byte[] deHeader = rsaDecrypt(certKey, rsaKey);
        if(null == deHeader)
            return null;
        try {
            enHeader = new String(deHeader, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String[] params = enHeader == null ? null : enHeader.split("_");

        if(params != null) {
            // Exactly 7 fields are required, so an underscore inside any field changes the count
            // and rejects the header.
            if(params.length != 7
                    || !params[0].equalsIgnoreCase(version)){
                return null;
            }
            header = new PdfFileHeader();
            header.version = params[0];
            header.passwordHash = params[1];
            header.doc_id = params[2];
            header.pageCount = params[3];
            header.limit = params[4];
            header.page = params[5];
            header.aesKey = params[6];
            header.offset = offset;
        }

        return header;
    }

    /**
     * Base64-decodes the ciphertext, decrypts it with the certificate's public key, and returns
     * the bytes after the last zero byte, scanning from the end down to index 1. If no zero is
     * found, the result stays null. Decoded input of 0x00 0x01 0xFF … 0x00 "1.0_…" yields "1.0_…".
     */
    public static byte[] rsaDecrypt(byte[] encrypted, byte[] encryptkey)
    {
        if(encryptkey == null || encrypted == null)
            return null;
        byte[] bs = base64Decode(encrypted);
        byte[] rs = null;
        try
        {
            PublicKey publicKey = loadPublicKey(encryptkey);
            if(bs == null || publicKey == null)
                return rs;

            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decrypt = cipher.doFinal(bs);
            int pos = decrypt.length;
            for(int i = pos - 1; i > 0; i--){
                if(0 == decrypt[i]){
                    byte[] decryptNoLast = new byte[decrypt.length - i - 1];
                    System.arraycopy(decrypt, i + 1, decryptNoLast, 0, decryptNoLast.length);
                    rs = decryptNoLast;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return rs;
    }

    //_pkcs7_padd(data, size) pkcs7标准填充
    public static byte[] pkcs7Pad(byte[] code, int blockSize) {
        // Always adds 1 to blockSize bytes, and each added byte holds blockSize rather than the
        // count. For example, 10 bytes get 6 bytes of 0x10 to reach 16, and 16 bytes get 16 more
        // to reach 32.
        int delta = blockSize - (code.length % blockSize);
        byte[] text = new byte[code.length + delta];
        System.arraycopy(code, 0, text, 0, code.length);
        for (int i = 0; i < delta; ++i) {
            text[code.length + i] = (byte) blockSize;
        }

        return text;
    }

    //去除pkcs7标准填充
    public static byte[] pkcs7Unpad(byte[] code, int inEnd, int blockSize) {
        byte[] text = code;
        // A last byte with its high bit set becomes a value far above blockSize after the mask and
        // fails the validity test.
        int padSize = (int) (code[inEnd - 1] & 0xfffffff);
        boolean validity = padSize <= blockSize && padSize > 0;
        int dup = 0;
        while (validity && dup < padSize) {
            if (code[inEnd - dup - 1] != padSize) {
                break;
            }
            ++dup;
        }
        // Strips the padding only when the last padSize bytes all equal padSize and they exactly
        // complete the final block. With inEnd 32 and four trailing 0x04 bytes, 28 % 16 = 12 and
        // 16 - 12 = 4, so 28 bytes are returned; otherwise the original array is returned.
        boolean pad = dup == padSize && ((blockSize - ((inEnd - padSize) % blockSize)) == padSize);
        if (pad) {
            byte[] content = new byte[inEnd - padSize];
            System.arraycopy(code, 0, content, 0, content.length);
            text = content;
        }
        return text;
    }

    /**
     * Load the Public Key from a Base64 encoded X.509 certificate
     */
    public static PublicKey loadPublicKey(byte[] stored)
            throws Exception
    {
        // stored is Base64 text of a certificate; parse errors propagate, and rsaDecrypt turns
        // them into null.
        byte[] data = base64Decode(stored);
        ByteArrayInputStream fis = new ByteArrayInputStream(data);
        CertificateFactory fact = CertificateFactory.getInstance("X.509");
        X509Certificate cer = (X509Certificate) fact.generateCertificate(fis);
        return cer.getPublicKey();
    }

    public static byte[] base64Decode(byte[] input)
    {
        return Base64.decode(input, Base64.DEFAULT);
    }

    /**
     * 读取文件的指定区间
     * @param buf 读取的缓冲区
     * @param file 文件路径
     * @param start 起始位置
     * @param end 结束位置
     */
    public static int readRange(byte[] buf, String file, long start, long end) {
        // Copies up to end - start bytes, clamped to the file length, into buf from index 0, and
        // returns the count from a single read call. Returns -1 when start is at or past the end
        // of the file, or on IO errors.
        try {
            int read = -1;
            RandomAccessFile oldfile = new RandomAccessFile(file, "r");
            if (oldfile.length() <= start) {
                oldfile.close();
                return read;
            }
            oldfile.seek(start);
            int len = 0;
            if (end > oldfile.length()) {
                end = oldfile.length();
            }
            len = (int) (end - start);
            read = oldfile.read(buf, 0, len);
            oldfile.close();
            return read;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
