/*
 * Computes MD5 digests with a fresh MessageDigest per call and formats bytes as hex strings. toMd5
 * hands formatting to toHexString, which can upper-case and separate bytes. encodeHex is a
 * table-based lowercase encoder, and the two encode overloads pad each byte to two lowercase
 * digits themselves. Only toMd5 throws when MD5 is unavailable; encode returns an empty string
 * instead.
 */
package component.toolkit.utils.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要及十六进制编码工具
 */

public class MD5Utils {
    private MD5Utils() {
    }

    public static String toMd5(byte[] bytes, boolean toUpperCase) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            byte[] messageDigest = algorithm.digest();
            return toHexString(messageDigest, "", toUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHexString(byte[] bytes, String separator,
            boolean toUpperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(0xFF & aByte);
            if (toUpperCase) {
                hex = hex.toUpperCase();
            }
            // Single-digit values are padded, so 0x0A gives "0a". The separator follows every byte
            // including the last, so {0x0A, 0xFF} with ":" gives "0a:ff:".
            if (hex.length() == 1) {
                hexString.append("0");
            }
            hexString.append(hex).append(separator);
        }
        return hexString.toString();
    }

    public static String encodeHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        int l = bytes.length;
        // Each byte yields two characters, so the capacity is twice the length.
        StringBuilder out = new StringBuilder(l << 1);
        int high, low;
        for (int i = 0; i < l; i++) {
            // 两位一组，表示一个16进制数
            high = (bytes[i] & 0xf0) >>> 4;
            low = bytes[i] & 0x0f;
            out.append(DIGITS_LOWER[high]);
            out.append(DIGITS_LOWER[low]);
        }
        return out.toString();
    }

    public static String encode(String text) {
        try {
            // Provider lookup matches algorithm names case-insensitively, so "md5" selects the MD5
            // digest. The text is encoded with the platform default charset.
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] md5Byte = md5.digest(text.getBytes());
            StringBuilder md5code = new StringBuilder();
            // 每个字节使用两个16进制位表示，如果是一个16进制位，需要在前面补0
            for (byte aMd5Byte : md5Byte) {
                int temp = aMd5Byte & 0xFF;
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

    public static String encode(byte[] srcBytes) {
        byte[] secretBytes;
        try {
            // Uses the same digest and padding as encode(String), starting from raw bytes instead
            // of text.
            secretBytes = MessageDigest.getInstance("MD5").digest(srcBytes);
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
            return "";
        }
    }
}
