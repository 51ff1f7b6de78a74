/*
 * Decodes a string of hexadecimal digit pairs into characters, one character for each two-digit
 * pair.
 */
package component.net.util;

import android.text.TextUtils;

public class ConvertUtil {
    public ConvertUtil() {
    }

    /**
     * HexToString.
     */
    public static String hexToString(String hs) {
        if (TextUtils.isEmpty(hs)) {
            return hs;
        }
        StringBuilder sb = new StringBuilder();
        // Reads the digits in pairs, so an odd trailing digit is ignored (length 5 gives pairs at
        // 0 and 2). A pair that is not valid hex throws NumberFormatException.
        for (int i = 0; i < hs.length() - 1; i += 2) {
            String output = hs.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }

}
