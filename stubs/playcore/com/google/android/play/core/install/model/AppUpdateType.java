// Stand-in for Play Core's AppUpdateType (not served by the registry).
package com.google.android.play.core.install.model;

/**
 * Play Core also defines IMMEDIATE, as 1.
 */
public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
}
