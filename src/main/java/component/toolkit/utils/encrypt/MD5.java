/*
 * Computes MD5 digests of files, strings and byte arrays and renders each as 32 lowercase hex
 * characters. The file and string paths share the single static digest created in the static
 * block, so each holds the class lock while it updates and reads it. The byte-array path builds
 * its own digest and pads each byte itself. bufferToHex turns each byte into two characters
 * through hexDigits.
 */
package component.toolkit.utils.encrypt;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public final class MD5 {
    /**
     * These are the masks and the shift that appendHexPair uses to split a byte into its high and
     * low nibble.
     */
    public static final int HEX_OXFO = 0xF0;
    public static final int HEX_OXOF = 0x0F;
    public static final int MOVE_BIT_NUM = 4;
    public static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static MessageDigest messageDigest = null;
    static {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private MD5() {

    }

    public static String getFileMD5String(File file) throws IOException {
        // The lock is held because the shared digest keeps state between update and digest;
        // digest() also resets it for the next caller.
        synchronized (MD5.class) {
            FileInputStream in = new FileInputStream(file);
            try {
                FileChannel ch = in.getChannel();
                // Maps the whole file read-only into memory, from offset 0 to its current length.
                MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                messageDigest.update(byteBuffer);
                return bufferToHex(messageDigest.digest());
            } finally {
                in.close();
            }
        }
    }

    public static String md5(String srcStr) {
        synchronized (MD5.class) {
            try {
                // Encodes with the platform default charset; a null srcStr throws here, is logged,
                // and the method returns an empty string.
                byte[] strTemp = srcStr.getBytes();
                messageDigest.update(strTemp);
                return bufferToHex(messageDigest.digest());
            }catch (Exception e){
                LogUtils2.e("Md5", e.getMessage());
            }
        }
        return "";
    }

    public static String md5(final byte[] bytes) {
        synchronized (MD5.class) {
            byte[] secretBytes = null;
            try {
                secretBytes = MessageDigest.getInstance("MD5").digest(bytes);
                StringBuffer md5code = new StringBuffer();
                for (int i = 0; i < secretBytes.length; i++) {
                    int temp = secretBytes[i] & 0xFF;
                    if (temp < 0x10) {
                        md5code.append("0");
                    }
                    md5code.append(Integer.toHexString(temp));
                }
                return md5code.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    public static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * m is the start index and n is the count, so bytes m to m+n-1 are written.
     */
    public static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        for (int l = m; l < m + n; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    public static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // For byte 0xAB (-85), widening and the 0xF0 mask leave 0xA0, and shifting by 4 gives 10,
        // which is 'a'; the low mask gives 11, which is 'b'.
        char c0 = hexDigits[(bt & HEX_OXFO) >> MOVE_BIT_NUM];
        char c1 = hexDigits[bt & HEX_OXOF];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }
}
