/*
 * Integer codes 0 to 2 for a punch's sync state; with source retention, the annotation is gone
 * after compilation.
 */
package com.raltavo.escmobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PunchStatus {
    int NOT_SYNCED_STATUS = 0;
    int SYNCED_STATUS = 1;
    int ARCHIVED_STATUS = 2;
}
