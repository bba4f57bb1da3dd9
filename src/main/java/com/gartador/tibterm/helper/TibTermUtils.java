/*
 * Holds the lowercase a to z table for the day's word; the home test indexes it with midnight's
 * epoch milliseconds modulo 26.
 */
package com.gartador.tibterm.helper;

public class TibTermUtils {
    /**
     * The letters the word of the day is picked from, indexed 0 to 25, in the case of the terms.
     */
    public static final String[] alphabets = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k",
            "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
}
