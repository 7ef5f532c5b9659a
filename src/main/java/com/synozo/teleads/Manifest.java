/*
 * Holds permission name strings as constants in a nested class, referenced by field name.
 */
package com.synozo.teleads;

public final class Manifest
{
    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.synozo.teleads.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.synozo.teleads.permission.MAPS_RECEIVE";

    }

    public Manifest()
    {
    }
}
