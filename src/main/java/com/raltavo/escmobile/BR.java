/*
 * Integer IDs for Android data-binding variables: _all is 0, and the named variables are numbered
 * from 1 in alphabetical order.
 */
package com.raltavo.escmobile;

public class BR {
   public static final int _all = 0;
   public static final int active = 1;
   public static final int covidViewType = 2;
   public static final int inboxItem = 3;
   public static final int isLoading = 4;
   public static final int isUpdating = 5;
   public static final int message = 6;
   public static final int pref = 7;
   public static final int show = 8;
   public static final int viewModel = 9;
}
