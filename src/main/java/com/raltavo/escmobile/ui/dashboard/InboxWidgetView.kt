/*
 * Builds an inbox widget around a ViewPager2 that shows its cards as a stack, with upcoming cards
 * drawn behind and above the current one by the class's own page transformer. Swipes are handled
 * once the pager settles. Depending on the pager's tag, the swiped card is either removed from the
 * adapter and passed to onItemRead, or only reported through trackItemSwiped. The pager then jumps
 * back to page 0 when two or fewer cards remain ahead. The page-change callback is registered only
 * while a lifecycle attached through setLifecycleOwner is started, so that call is needed before
 * any swipe is processed.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.inbox.InboxItem
import kotlin.math.abs

/**
 * lifecycleOwner and onItemClicked are only handed to the adapter, while onItemRead and
 * trackItemSwiped are kept for the swipe callback.
 */
class InboxWidgetView(private val context: Context,
                      lifecycleOwner: LifecycleOwner,
                      onItemClicked: (InboxItem) -> Unit,
                      private val onItemRead: (InboxItem) -> Unit,
                      private val trackItemSwiped: (String) -> Unit) :
    ViewPager2.PageTransformer {

    val viewPager: ViewPager2 = LayoutInflater.from(context).inflate(
        R.layout.item_widget_inbox_viewpager, null, false
    ).findViewById(R.id.viewPager)

    val adapter: InboxWidgetAdapter

    init {
        adapter = InboxWidgetAdapter(lifecycleOwner, onItemClicked)
        viewPager.setPageTransformer(this)
        // Keeps two pages on each side laid out, so the cards stacked behind the current one exist
        // and can be transformed.
        viewPager.offscreenPageLimit = 2
    }

    /**
     * Registers the callback on start and unregisters it on stop, then detaches itself on destroy
     * so the observer does not outlive the owner.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        }

        override fun onStop(owner: LifecycleOwner) {
            viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            owner.lifecycle.removeObserver(this)
        }
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            when {
                state == ViewPager2.SCROLL_STATE_IDLE -> {
                    // Page 0 means no swipe happened, so only the input toggle below applies;
                    // otherwise the card just swiped away sits one index back.
                    if (viewPager.currentItem != 0) {
                        val newIndex = viewPager.currentItem - 1
                        // The tag is read as a nullable InboxSwipeType, and its value decides
                        // whether the swiped card is deleted or only tracked.
                        if (viewPager.tag as InboxSwipeType? == InboxSwipeType.ShouldRemoveItem) {
                            val removedItem = adapter.removeItem(newIndex)
                            onItemRead(removedItem)
                            adapter.notifyItemRemoved(newIndex)

                            // With fewer than three cards the padding may need to move to a
                            // smaller bucket in setViewPagerPadding.
                            if (adapter.itemCount < 3) {
                                setViewPagerPadding()
                            }
                        }
                        else {
                            if (adapter.getItem(newIndex).type == "performancenote") {
                                trackItemSwiped("Performance")
                            }
                            else {
                                trackItemSwiped("Announcement")
                            }
                        }

                        // After a removal, every later card has shifted down one index, so the
                        // position is corrected before counting the cards that remain.
                        val currentIndex = if (viewPager.tag is InboxSwipeType.ShouldRemoveItem) {
                            viewPager.currentItem - 1
                        } else {
                            viewPager.currentItem
                        }

                        // Example: with 5 cards and currentIndex 3, 2 cards remain, which is at
                        // most InboxItem (2), so the pager jumps to page 0.
                        if (adapter.itemCount - currentIndex <= InboxItem) {
                            // Reset to the first page. Make sure there's no animation.
                            viewPager.setCurrentItem(FillerItem - 1, false)
                        }

                        // Resetting the tag makes the next swipe tracked, not removed, unless
                        // ShouldRemoveItem is set again.
                        viewPager.tag = InboxSwipeType.UserSwiped
                    }

                    // Disable swiping if user can't find more than single item.
                    viewPager.isUserInputEnabled = adapter.itemCount > InboxItem
                }
            }
        }
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    fun removeLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Zero or one card gets no padding, two cards get a quarter margin above and below, and three
     * or more get a full margin on top.
     */
    fun setViewPagerPadding() {
        val quarterMargin = context.resources.getDimensionPixelOffset(R.dimen.quarter_margin)
        val fullMargin = context.resources.getDimensionPixelOffset(R.dimen.full_margin)

        when {
            adapter.itemCount <= FillerItem -> viewPager.setPadding(0, 0, 0, 0)
            adapter.itemCount == InboxItem -> viewPager.setPadding(0, quarterMargin, 0, quarterMargin)
            else -> viewPager.setPadding(0, fullMargin, 0, quarterMargin)
        }
    }

    // Stacks the upcoming cards behind the current one, shifted upwards and scaled down.
    override fun transformPage(page: View, position: Float) {
        // premarginPx and postmarginPx are fractions of the page width: for a 400px page they
        // total 0.06, which is subtracted from every card's scaleX.
        val pageMarginPx = 32.0f
        val viewPagerWidth = page.width
        val premarginPx = 16.0f / viewPagerWidth
        val postmarginPx = 8.0f / viewPagerWidth

        when {
            // The current page and pages already passed stay in place at full opacity.
            position <= 0f -> {
                page.alpha = 1.0f
                page.translationX = 0f
                page.translationY = 0f
                page.translationZ = 0f
                page.scaleX = 1 - (premarginPx + postmarginPx)
                page.scaleY = 1f
            }

            // Pages up to two positions ahead are pulled back over the current one by cancelling
            // their horizontal offset, raised 32px per position and placed behind it with negative
            // Z.
            position <= InboxItem -> {
                // Alpha falls from 0.8 at position 1 to 0 at position 1.8.
                page.alpha = 1.8f - position
                page.translationX = (page.width * -position)
                page.translationY = -pageMarginPx * abs(position)
                page.translationZ = -position
                // For a 400px page: at position 1 this gives 0.9 - 0.06 = 0.84, and at position 2
                // it gives 0.8 - 0.06 = 0.74.
                page.scaleX = MinScale + (1 - abs(position)) * (1 - MinScale) - (premarginPx + postmarginPx)
                page.scaleY = 1f
            }

            else -> page.alpha = 0f
        }
    }
}

/**
 * FillerItem and InboxItem serve as card counts and page positions in the thresholds above;
 * MinScale is the base scaleX one position ahead.
 */
private const val FillerItem = 1
private const val InboxItem = 2
private const val MinScale = 0.9f
