/*
 * Names the groups of Android permissions that the app asks for together at run time.
 */
package com.synozo.teleads.constants;

import android.Manifest;

/**
 * Permission groups asked for at run time.
 */
public interface IConstant {

    String[] PERMISSIONS_GET_ACCOUNTS = {Manifest.permission.GET_ACCOUNTS};
    /**
     * Fine and coarse location are asked for in one request.
     */
    String[] ACCESS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    String[] PERMISSIONS_SMS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
}
