/*
 * Holds one shared string constant whose value equals its own name.
 */
package com.nm.beautyforce;

public class SharedPreferenceConstants {
    public static final String SERVER_STATE = "SERVER_STATE";
}
