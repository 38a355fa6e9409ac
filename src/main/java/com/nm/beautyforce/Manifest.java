/*
 * Exposes the package's C2D_MESSAGE permission name as a constant for code references.
 */
package com.nm.beautyforce;

public final class Manifest {
        public static final class permission {
                public static final String C2D_MESSAGE = "com.nm.beautyforce.permission.C2D_MESSAGE";
        }
}
