/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.ni8.tospino;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ni8.fuouer.permission.C2D_MESSAGE";
    }
}
