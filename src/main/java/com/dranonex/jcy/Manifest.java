/*
 * Exposes one permission name as a constant in the nested permission class.
 */
package com.dranonex.jcy;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.dranonex.jcy.permission.JPUSH_MESSAGE";
    }
}
