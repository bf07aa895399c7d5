/*
 * Integer codes for punch modes, 0 to 2; with source retention, the annotation is gone after
 * compilation.
 */
package com.raltavo.escmobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PunchMode {
    int NO_PUNCH_MODE = 0;
    int PUNCH_ONLINE_MODE = 1;
    int PUNCH_OFFLINE_MODE = 2;
}
