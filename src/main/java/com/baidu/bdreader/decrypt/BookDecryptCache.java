/*
 * Parses the header of an encrypted book file, decrypts the AES body into a sidecar ".local" file
 * masked with a random one-byte XOR key, and serves reads from that file by unmasking them.
 * parseHeader reads a version tag and two reordered Base64 segments: an X.509 certificate whose
 * public key RSA-decrypts the second segment into underscore-separated Header fields, including
 * the AES key. open shares one instance per source path through a static map with a reference
 * count, and terminate releases a reference, deleting the local file and map entry at zero. Most
 * methods first ask the static Titan interceptor, and a non-null result from it replaces the
 * method's own body.
 */
package com.baidu.bdreader.decrypt;

import android.util.Base64;

import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BookDecryptCache {
    public static Interceptable $ic;
    /**
     * Keyed by source file path; open adds an entry only after the whole file decrypted without an
     * exception, and terminate removes it when the count drops to zero or below.
     */
    public static HashMap<String, BookDecryptCache> instances;
    public transient FieldHolder $fh;
    public String mFilename;
    public Header header;
    /**
     * Source path with ".local" appended; holds the decrypted body, each byte XORed with xorKey.
     */
    public String localPath;
    /**
     * Set to 1 by the constructor, raised by each repeat open of the same path and lowered by
     * terminate.
     */
    public int refCount;
    /**
     * Chosen per instance; the same byte masks in writeLocalChunk and unmasks in readLocalChunk,
     * and XOR applied twice restores the original for any key value.
     */
    public byte xorKey;
    /**
     * Bytes of the source file consumed so far; open resets it to 0, and decryptWholeFile advances
     * it by each chunk's read count.
     */
    public int decryptedOffset;
    /**
     * Built lazily on the first chunk and reused for later chunks so one ECB cipher handles the
     * whole body; terminate clears it.
     */
    public Cipher mCipher;

    public static class Header {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Raw text of the seventh payload field; decryptWholeFile pads its bytes to a multiple of
         * 16 before using them as the AES key.
         */
        public String mAESKey;

        public String author;
        public int mBookVersion;

        /**
         * True only when checkUser matched the current account name against userMd5.
         */
        public boolean userMatched;
        public String mDocId;
        /**
         * Byte offset in the header buffer just past the second segment, where the header data
         * ends.
         */
        public int mOffset;
        public String mPage;
        public String mVersion;
        public String publisher;
        public String userMd5;
        public int pageSize;

        /**
         * Returns the stored value so callers can set and test the flag in one expression.
         */
        public static boolean setUserMatched(Header header, boolean z) {
            header.userMatched = z;
            return z;
        }

        /**
         * When the interceptor reports flag bit 1, it runs the constructor body in place of this
         * class.
         */
        public Header() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }

        public String getak() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048576, this);
                if (invokeV != null) {
                    return (String) invokeV.objValue;
                }
            }
            return this.mAESKey;
        }

        @Override
        public String toString() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult invokeV = interceptable.invokeV(1048577, this);
                if (invokeV != null) {
                    return (String) invokeV.objValue;
                }
            }
            // The first nine values follow the field order that parseHeader splits out, followed
            // by mOffset and userMatched.
            return String.format("%s_%s_%s_%s_%s_%s_%s_%s_%s_%s_%s", new Object[]{this.mVersion, this.userMd5, this.mDocId, this.publisher, this.author, this.mPage, this.mAESKey, Integer.valueOf(this.mBookVersion), Integer.valueOf(this.pageSize), Integer.valueOf(this.mOffset), Boolean.valueOf(this.userMatched)});
        }
    }

    /**
     * Reads up to i2 bytes of decrypted content starting at position i of the local file into
     * bArr, returning the count or -1 at or past the end.
     */
    public int read(byte[] bArr, int i, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLII = interceptable.invokeLII(1048576, this, bArr, i, i2);
            return invokeLII != null ? invokeLII.intValue : readLocalChunk(bArr, i, i2);
        }
        return readLocalChunk(bArr, i, i2);
    }

    /**
     * Releases one reference; only the release that brings refCount to zero or below deletes the
     * local file, drops the cipher and removes the shared map entry.
     */
    public void terminate() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            int i = this.refCount - 1;
            this.refCount = i;
            if (i <= 0) {
                File file = new File(this.localPath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                this.mCipher = null;
                instances.remove(this.mFilename);
            }
        }
    }

    /**
     * Returns null for a null header or path; a repeat open of a path returns the existing
     * instance and ignores the new header.
     */
    public static BookDecryptCache open(Header header, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65540, null, header, str);
            if (invokeLL != null) {
                return (BookDecryptCache) invokeLL.objValue;
            }
        }
        if (str == null || header == null) {
            return null;
        } else {
            BookDecryptCache bookDecryptCache = instances.get(str);
            if (bookDecryptCache != null) {
                bookDecryptCache.refCount++;
                return bookDecryptCache;
            } else {
                BookDecryptCache bookDecryptCache2 = new BookDecryptCache(str);
                bookDecryptCache2.header = header;
                if (header == null) {
                    return null;
                }
                // A user mismatch only clears userMatched; decryption still goes ahead.
                if (!checkUser(ServiceLocator.getInstance().getAccountService().getUserName(), bookDecryptCache2.header)) {
                    Header.setUserMatched(header, false);
                }
                // Deleted first because writeLocalChunk appends at the file's current length, so
                // leftover bytes from an earlier run would shift every chunk.
                File file = new File(bookDecryptCache2.localPath);
                if (file.exists()) {
                    file.delete();
                }
                bookDecryptCache2.decryptedOffset = 0;
                // On any exception the instance is not registered and the caller gets null,
                // leaving any partial local file in place.
                try {
                    bookDecryptCache2.decryptWholeFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                instances.put(str, bookDecryptCache2);
                return bookDecryptCache2;
            }
        }
    }

    /**
     * True only when the header has a non-empty userMd5 equal, ignoring case, to HashUtils.md5 of
     * the given name.
     */
    public static boolean checkUser(String str, Header header) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65541, null, str, header);
            return invokeLL != null ? invokeLL.booleanValue : header != null && header.userMd5 != null && header.userMd5.length() > 0 && header.userMd5.equalsIgnoreCase(HashUtils.md5(str));
        }
        return header != null && header.userMd5 != null && header.userMd5.length() > 0 && header.userMd5.equalsIgnoreCase(HashUtils.md5(str));
    }

    private BookDecryptCache(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{str};
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // Starts at one reference, the one held by the open call that creates the instance.
        this.refCount = 1;
        this.mFilename = str;
        this.localPath = str + ".local";
        // nextInt(255) yields 0 to 254, cast to a byte.
        this.xorKey = (byte) new SecureRandom().nextInt(255);
    }

    // Decrypts the source file chunk by chunk into the XOR-masked local file.
    private void decryptWholeFile() throws Exception {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65549, this) == null) {
            // File length is narrowed to int, and the loop stops once decryptedOffset reaches it.
            int i = (int) new File(this.mFilename).length();
            // Chunk size of 131072 bytes, a multiple of the 16-byte AES block, so each full chunk
            // decrypts to whole blocks.
            byte[] bArr = new byte[131072];
            File file = new File(this.localPath);
            if (file.exists() && file.isFile()) {
                file.delete();
                LogUtils2.d("YueDuDecrypt", "decryptWholeFile deleteExist file");
            }
            do {
                // Reads the window from decryptedOffset up to 131072 bytes further, clamped to the
                // file end by readFile.
                int readFile = readFile(bArr, this.mFilename, this.decryptedOffset, this.decryptedOffset + 131072);
                // readFile returns -1 at the end of the file or on an I/O error, which ends
                // decryption without writing anything more.
                if (readFile > 0) {
                    this.decryptedOffset += readFile;
                    if (this.mCipher == null) {
                        // Mode 2 below is Cipher.DECRYPT_MODE; the key is the padded bytes of the
                        // header's AES key text, for example 10 characters padded to a 16-byte
                        // key, or 16 characters padded to 32.
                        SecretKeySpec secretKeySpec = new SecretKeySpec(pkcs7Pad(this.header.mAESKey.getBytes(), 16), "AES/ECB/NoPadding");
                        this.mCipher = Cipher.getInstance("AES/ECB/NoPadding");
                        this.mCipher.init(2, secretKeySpec);
                    }
                    byte[] update = this.mCipher.update(bArr, 0, readFile);
                    // A short chunk is taken as the last one and has its padding removed; for a
                    // 300000-byte source the reads are 131072, 131072 and 37856, and only the
                    // third is unpadded.
                    if (readFile < 131072) {
                        update = pkcs7Unpad(update, update.length, 16);
                    }
                    writeLocalChunk(update, update.length);
                } else {
                    return;
                }
            } while (this.decryptedOffset < i);
        }
    }

    private int readLocalChunk(byte[] bArr, long j, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65538, this, new Object[]{bArr, Long.valueOf(j), Integer.valueOf(i)});
            if (invokeCommon != null) {
                return invokeCommon.intValue;
            }
        }
        // Reads the byte range from j to j + i of the local file into bArr from index 0.
        int readFile = readFile(bArr, this.localPath, j, j + i);
        if (bArr != null) {
            // XOR with the instance key undoes the mask that writeLocalChunk applied.
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) (bArr[i2] ^ this.xorKey);
            }
        }
        return readFile;
    }

    // Masks the decrypted bytes with the XOR key and appends them to the local file.
    private void writeLocalChunk(byte[] bArr, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(65543, this, bArr, i) == null) {
            File file = new File(this.localPath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Masks the caller's array in place, so the bytes passed in are changed.
            for (int i2 = 0; i2 < i; i2++) {
                bArr[i2] = (byte) (bArr[i2] ^ this.xorKey);
            }
            // Writes at the current file length, so successive chunks land in the order they were
            // decrypted.
            writeFile(this.localPath, bArr, i, file.length());
        }
    }

    // Checks for a version of the form "digit.digit".
    public static boolean isVersionString(byte[] bArr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65550, null, bArr);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Needs at least three bytes; byte 0 and byte 2 must fall in the ASCII digit range and
        // byte 1 must be the ASCII period.
        if (bArr[0] >= 48 && bArr[0] <= 57) {
            if (bArr[1] != 46) {
                return false;
            }
            if (bArr[2] >= 48 && bArr[2] <= 57) {
                return true;
            }
        }
        return false;
    }

    // Little-endian int stored right after the version bytes.
    public static int readHeaderLength(byte[] bArr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65551, null, bArr);
            if (invokeL != null) {
                return invokeL.intValue;
            }
        }
        // Fewer than 7 bytes gives 0; otherwise bytes 3 to 6 hold the length, so bytes 10 00 00 00
        // give 16.
        if (bArr.length < 7) {
            return 0;
        }
        int high = bArr[6] << 24 | bArr[5] << 16 | bArr[4] << 8;
        return bArr[3] & 0xff | high;
    }

    // Little-endian int at the given offset.
    public static int readIntAt(byte[] bArr, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65546, null, bArr, i);
            if (invokeLI != null) {
                return invokeLI.intValue;
            }
        }
        // Returns 0 when fewer than four bytes remain at i; bytes 2C 01 00 00 at i give 300.
        if (bArr.length < i + 4) {
            return 0;
        }
        int high = bArr[i + 3] << 24 | bArr[i + 2] << 16 | bArr[i + 1] << 8;
        return bArr[i] & 0xff | high;
    }

    // Copies a segment whose first i3 bytes and remaining bytes are each stored reversed.
    public static byte[] readSegment(byte[] bArr, int i, int i2, int i3) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLIII = interceptable.invokeLIII(65544, null, bArr, i, i2, i3);
            if (invokeLIII != null) {
                return (byte[]) invokeLIII.objValue;
            }
        }
        // A zero length gives null, which rsaDecrypt then treats as missing input.
        if (i2 == 0) {
            return null;
        }
        int end = i + i2;
        if (bArr.length < end) {
            return null;
        }
        byte[] segment = new byte[i2];
        // With i2 = 5 and i3 = 3, source bytes a b c d e become c b a e d: the first three
        // reversed, then the last two reversed.
        for (int j = 0; j < i2; j++) {
            if (j < i3) {
                segment[j] = bArr[i + i3 - j - 1];
            } else {
                segment[j] = bArr[end - (j - i3) - 1];
            }
        }
        return segment;
    }

    // Decrypts Base64 data with the certificate's public key and strips everything up to the last zero byte.
    public static byte[] rsaDecrypt(byte[] bArr, byte[] bArr2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65545, null, bArr, bArr2);
            if (invokeLL != null) {
                return (byte[]) invokeLL.objValue;
            }
        }
        byte[] result = null;
        if (bArr != null && bArr2 != null) {
            // The first argument is Base64 ciphertext and the second is a Base64 X.509 certificate
            // that supplies the public key.
            byte[] encrypted = base64Decode(bArr);
            try {
                PublicKey publicKey = getPublicKey(bArr2);
                if (encrypted != null && publicKey != null) {
                    // Decrypting with a public key recovers data produced with the matching
                    // private key.
                    Cipher cipher = Cipher.getInstance("RSA");
                    cipher.init(2, publicKey);
                    byte[] plain = cipher.doFinal(encrypted);
                    int length = plain.length;
                    // Scans back from the end for the last zero byte at index 1 or above and keeps
                    // only what follows it; for 00 01 FF 00 '2' '.' '0' the result is "2.0", and
                    // with no such zero the result stays null.
                    for (int i = length - 1; i > 0; i--) {
                        if (plain[i] == 0) {
                            int resultLength = length - i - 1;
                            result = new byte[resultLength];
                            System.arraycopy(plain, i + 1, result, 0, resultLength);
                            return result;
                        }
                    }
                    return result;
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Adds between 1 and blockSize bytes, a full extra block when the length is already a
     * multiple, and fills every added byte with blockSize itself, so 10 bytes become 16 and 16
     * become 32.
     */
    public static byte[] pkcs7Pad(byte[] data, int blockSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65547, null, data, blockSize);
            if (invokeLI != null) {
                return (byte[]) invokeLI.objValue;
            }
        }

        int paddingLength = blockSize - (data.length % blockSize);
        byte[] paddedBytes = new byte[data.length + paddingLength];

        // 将原始数据复制到 paddedBytes
        System.arraycopy(data, 0, paddedBytes, 0, data.length);

        // 添加填充
        for (int i = 0; i < paddingLength; i++) {
            paddedBytes[data.length + i] = (byte) blockSize; // 使用填充块大小作为填充值
        }

        return paddedBytes;
    }

    // Removes trailing padding bytes when they are consistent with the block size.
    public static byte[] pkcs7Unpad(byte[] data, int length, int blockSize) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLII = interceptable.invokeLII(65548, null, data, length, blockSize);
            if (invokeLII != null) {
                return (byte[]) invokeLII.objValue;
            }
        }
        // The last byte is taken as the pad count; after this mask a byte with its high bit set
        // stays far above blockSize, so such data is returned unchanged.
        int paddingLength = data[length - 1] & 0xfffffff;
        if (paddingLength > 0 && paddingLength <= blockSize) {
            int count;
            // Counts how many trailing bytes equal the pad count, stopping at the first byte that
            // differs.
            for (count = 0; count < paddingLength && data[length - count - 1] == paddingLength; count++) {
            }
            if (count == paddingLength) {
                int unpaddedLength = length - paddingLength;
                // The pad count must also equal the gap to the next block boundary: for length 32
                // ending in four 04 bytes, 16 - 28 % 16 = 4, so 28 bytes are kept.
                if (blockSize - unpaddedLength % blockSize == paddingLength) {
                    byte[] unpadded = new byte[unpaddedLength];
                    System.arraycopy(data, 0, unpadded, 0, unpaddedLength);
                    data = unpadded;
                }
            }
        }
        return data;
    }

    /**
     * Layout: 3-byte version, 4-byte length, certificate segment, 4-byte length, payload segment;
     * each segment is reordered by readSegment with a split of 3.
     */
    public static Header parseHeader(byte[] bArr) {
        String str;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65552, null, bArr);
            if (invokeL != null) {
                return (Header) invokeL.objValue;
            }
        }
        // Ten bytes is the shortest buffer accepted, and only the tags "1.0" and "2.0" pass the
        // check below.
        if (bArr.length < 10) {
            return null;
        } else {
            byte[] bArr2 = new byte[3];
            System.arraycopy(bArr, 0, bArr2, 0, 3);
            if (!isVersionString(bArr2)) {
                return null;
            }
            try {
                str = new String(bArr2, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                str = null;
            }
            if (str == null || (!str.equalsIgnoreCase("2.0") && !str.equalsIgnoreCase("1.0"))) {
                return null;
            }
            // With a length of 100 at bytes 3 to 6, the certificate spans bytes 7 to 106 and the
            // payload length is read at 107.
            int keyLength = readHeaderLength(bArr);
            byte[] keySegment = readSegment(bArr, 7, keyLength, 3);
            int i = keyLength + 7;
            int dataLength = readIntAt(bArr, i);
            byte[] dataSegment = readSegment(bArr, i + 4, dataLength, 3);
            // Offset after the payload: with lengths 100 and 200 this is 7 + 100 + 4 + 200 = 311,
            // stored as mOffset.
            int i2 = i + 4 + dataLength;
            byte[] decrypted = rsaDecrypt(dataSegment, keySegment);
            if (decrypted == null) {
                return null;
            }
            String str2;
            try {
                str2 = new String(decrypted, "utf-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                str2 = null;
            }
            if (str2 == null) {
                return null;
            }
            // Indexes 0 to 8 are read, so the payload must hold at least nine fields, and no field
            // can contain an underscore; field 0 must repeat the version tag.
            String[] split = str2.split("_");
            if (split == null || split.length <= 0 || !split[0].equalsIgnoreCase(str)) {
                return null;
            }
            Header header = new Header();
            header.mVersion = split[0];
            header.userMd5 = split[1];
            header.mDocId = split[2];
            header.publisher = split[3];
            header.author = split[4];
            header.mPage = split[5];
            header.mAESKey = split[6];
            header.mBookVersion = StringUtils2.str2Int(split[7], 1);
            header.pageSize = StringUtils2.str2Int(split[8], 0);
            header.mOffset = i2;
            // Matched against the currently signed-in account name.
            Header.setUserMatched(header, checkUser(ServiceLocator.getInstance().getAccountService().getUserName(), header));
            return header;
        }
    }

    public static PublicKey getPublicKey(byte[] bArr) throws Exception {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65553, null, bArr);
            if (invokeL != null) {
                return (PublicKey) invokeL.objValue;
            }
        }
        // The bytes are Base64 text of a DER certificate; only its public key is returned.
        byte[] certBytes = base64Decode(bArr);
        return ((X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certBytes))).getPublicKey();
    }

    public static byte[] base64Decode(byte[] bArr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65554, null, bArr);
            if (invokeL != null) {
                return (byte[]) invokeL.objValue;
            }
        }
        // Uses Android's Base64 with default flags, which accepts line breaks in the input.
        return Base64.decode(bArr, Base64.DEFAULT);
    }

    public static boolean writeFile(String str, byte[] bArr, int i, long j) {
        FileNotFoundException e;
        IOException e2;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65542, null, new Object[]{str, bArr, Integer.valueOf(i), Long.valueOf(j)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Returns false without touching the file for a null path, null data or an empty array.
        if (str == null || bArr == null || bArr.length <= 0) {
            return false;
        }
        try {
            File file = new File(str);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened read-write and positioned at j, so bytes before j and any past the written
            // range stay in place.
            RandomAccessFile randomAccessFile = new RandomAccessFile(str, "rw");
            randomAccessFile.seek(j);
            randomAccessFile.write(bArr, 0, i);
            randomAccessFile.close();
            return true;
        } catch (FileNotFoundException e3) {
            e = e3;
            e.printStackTrace();
            LogUtils2.d("YueDuDecrypt", "writeFile FileNotFoundException dest:" + str);
            return false;
        } catch (IOException e4) {
            e2 = e4;
            e2.printStackTrace();
            LogUtils2.d("YueDuDecrypt", "writeFile IOException dest:" + str);
            return false;
        }
    }

    public static int readFile(byte[] bArr, String str, long j, long j2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65539, null, new Object[]{bArr, str, Long.valueOf(j), Long.valueOf(j2)});
            if (invokeCommon != null) {
                return invokeCommon.intValue;
            }
        }
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(str, "r");
            // Returns -1 when the start position is at or past the end of the file.
            if (randomAccessFile.length() <= j) {
                randomAccessFile.close();
                return -1;
            }
            randomAccessFile.seek(j);
            // Clamps the end position to the file length, so a window past the end reads only what
            // exists.
            if (j2 > randomAccessFile.length()) {
                j2 = randomAccessFile.length();
            }
            // Fills bArr from index 0 and may return fewer bytes than requested; with a
            // 300000-byte file and the window 262144 to 393216, up to 37856 bytes are read.
            int read = randomAccessFile.read(bArr, 0, (int) (j2 - j));
            randomAccessFile.close();
            return read;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e2) {
            e2.printStackTrace();
            return -1;
        }
    }

    static {
        // Installs the class interceptor when one is registered; if it reports flag bit 1, the
        // block exits before the instances map is created.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(268635711, "Lcom/baidu/bdreader/f/a;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(268635711, "Lcom/baidu/bdreader/f/a;");
                        break clinit;
                    }
                }
            }
            instances = new HashMap<>();
        }
    }
}
