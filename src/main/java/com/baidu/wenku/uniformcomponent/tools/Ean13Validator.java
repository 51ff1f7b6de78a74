/*
 * Checks that a 13-character string is an EAN-13 code by recomputing its check digit from the
 * first twelve characters.
 */
package com.baidu.wenku.uniformcomponent.tools;

public class Ean13Validator {
    // Checks the EAN-13 check digit: odd positions weigh 1, even positions weigh 3
    public static boolean isValidEan13(String code) {
        if (code == null || code.length() != 13) {
            return false;
        }
        int digitSumA = 0;
        int digitSumB = 0;

        for (int index = 0; index < 12; index += 2) {
            digitSumA += code.charAt(index) - 48;
            digitSumB += code.charAt(index + 1) - 48;
        }

        // For "4006381333931" the sums are 20 and 23; 20+69=89 and 10-9=1 matches the last digit,
        // while the outer modulo turns 10 into 0.
        int checkDigit = (10 - ((digitSumA + digitSumB * 3) % 10)) % 10;
        return (code.charAt(12) - 48) == checkDigit;
    }
}
