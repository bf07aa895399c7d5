/*
 * Distinguishes a swipe made by the user from a requested item removal.
 */
package com.raltavo.escmobile.ui.dashboard

sealed class InboxSwipeType {
    object UserSwiped : InboxSwipeType()
    object ShouldRemoveItem : InboxSwipeType()
}
