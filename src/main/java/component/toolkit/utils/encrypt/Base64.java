package component.toolkit.utils.encrypt;

import java.nio.charset.Charset;

/**
 * 字符串的 Base64 编码 (UTF-8, 不换行).
 */
public class Base64 {

    private Base64() {
    }

    /**
     * null 编码为 "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return android.util.Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
    }
}
