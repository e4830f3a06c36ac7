/*
 * Packs a boolean array into an int, with the first flag in the highest used bit.
 */
package com.pelnotix.socialpad.networking.utils;

public class NetworkingUtils {
    public static int booleansToInt(boolean[] input) {
        int result = 0;

        for (boolean flag : input) {
            // Example: {true, false, true} gives binary 101, which is 5; an empty array gives 0,
            // and past 32 flags the earliest ones shift out.
            result <<= 1;
            result |= flag ? 1 : 0;
        }

        return result;
    }
}
