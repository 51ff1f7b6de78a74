/*
 * Scores how alike two strings are. editDistance computes the Levenshtein distance with a full
 * dynamic-programming table, and similarity turns that distance into a value from 0 to 1 relative
 * to the longer string.
 */
package com.baidu.wenku.newscanmodule.main.wordmatch;

import java.lang.reflect.Array;

public class StringSimilarity {

    // Levenshtein distance between the two strings
    public static int editDistance(String s1, String s2) {
        int len1 = s1.length();
        int len2 = s2.length();
        // Builds an int table of (len1 + 1) by (len2 + 1). Cell [i][j] holds the distance between
        // the first i chars of s1 and the first j chars of s2.
        int[][] d2 = (int[][]) Array.newInstance(Integer.TYPE, len1 + 1, len2 + 1);
        if (len1 == 0) {
            return len2;
        }
        if (len2 == 0) {
            return len1;
        }
        for (int i = 0; i <= len1; i++) {
            d2[i][0] = i;
        }
        for (int j = 0; j <= len2; j++) {
            d2[0][j] = j;
        }
        for (int i2 = 1; i2 <= len1; i2++) {
            char cStart = s1.charAt(i2 - 1);
            for (int j2 = 1; j2 <= len2; j2++) {
                // Takes the cheapest of deletion, insertion and substitution, where substitution
                // is free when the chars match.
                d2[i2][j2] = minOfThree(d2[i2 - 1][j2] + 1, d2[i2][j2 - 1] + 1, d2[i2 - 1][j2 - 1] + (cStart != s2.charAt(j2 + (-1)) ? 1 : 0));
            }
        }
        return d2[len1][len2];
    }

    public static double similarity(String s1, String s2) {
        int maxLen = Math.max(s1.length(), s2.length());
        if (maxLen == 0) {
            return 1.0d;
        }
        // Example: "kitten" and "sitting" have distance 3 and a longer length of 7, so the result
        // is 1 - 3/7, about 0.571. Two empty strings return 1.0 earlier instead of dividing by
        // zero.
        return 1.0d - ((double) editDistance(s1, s2) / maxLen);
    }

    public static int minOfThree(int a, int b, int c) {
        if (b < a) {
            a = b;
        }
        return c < a ? c : a;
    }
}
