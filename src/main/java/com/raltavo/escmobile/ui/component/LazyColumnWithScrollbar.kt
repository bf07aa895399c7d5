/*
 * Wraps a LazyColumn in a full-size Box and overlays a draggable vertical thumb that both follows
 * and drives the list's scroll position. The thumb's length comes from the measured container
 * height compared with an estimated list height, which is the first visible item's size times the
 * item count. Its position comes from the first visible index as a fraction of the items that are
 * off screen. While the user is not dragging, a LaunchedEffect moves the thumb to follow the list.
 * While dragging, the drag moves the thumb and jumps the list to the matching item. The thumb
 * fades in during scrolling or dragging and fades out after a pause once both stop.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorWhite
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Fade timings in milliseconds: fade-in is 150 ms and starts at once, while fade-out waits 1000 ms
 * and then runs for 500 ms.
 */
private const val FadeInAnimationDurationMs = 150

private const val FadeOutAnimationDurationMs = 500

private const val FadeOutAnimationDelayMs = 1000

/**
 * Floor for the thumb length, so very long lists still leave a thumb that can be grabbed.
 */
private val ScrollbarMinHeight = 40.dp

/**
 * LazyColumn with custom scrollbar
 */
@Composable
fun LazyColumnWithScrollbar(
    content: LazyListScope.() -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        val scrollState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()

        // derivedStateOf makes readers recompose only when the count itself changes, not on every
        // layout pass.
        val totalItemsCount by remember { derivedStateOf { scrollState.layoutInfo.totalItemsCount } }

        // Every item is assumed to be as tall as the first visible one, so 100 items of 60 px give
        // 6000 px. The value is 0 while nothing is visible.
        val lazyListItemHeight by remember {
            derivedStateOf {
                val itemSize =
                    scrollState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
                (itemSize * totalItemsCount)
            }
        }

        // Number of items not currently on screen, for example 100 total minus 10 visible gives
        // 90.
        val hiddenItemsCount by remember {
            derivedStateOf { (totalItemsCount - scrollState.layoutInfo.visibleItemsInfo.size).toFloat() }
        }

        // The zero check avoids dividing by zero when every item fits on screen. For example,
        // first visible index 45 over 90 hidden items gives 0.5.
        val currentLazyListPercent by remember {
            derivedStateOf {
                if (hiddenItemsCount == 0f) {
                    0f
                } else {
                    (scrollState.firstVisibleItemIndex / hiddenItemsCount).coerceIn(0f, 1f)
                }
            }
        }

        // Starts at 0, so the scrollbar Box is composed as soon as any list height is estimated.
        // It is then kept or dropped once onGloballyPositioned reports the real height.
        var scrollBarContainerHeight by remember { mutableStateOf(0f) }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorWhite),
            state = scrollState,
            content = content,
        )

        // Scrollbar Drawing Logic

        if (lazyListItemHeight.toFloat() > scrollBarContainerHeight) {
            // The vertical padding keeps the thumb off the edges, and zIndex draws it above the
            // list. The measured height feeds every calculation below.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 8.dp)
                    .zIndex(1f)
                    .onGloballyPositioned { scrollBarContainerHeight = it.size.height.toFloat().coerceAtLeast(0f) }
            ) {
                // Thumb distance in pixels from the top of the padded container.
                var offsetY by remember { mutableStateOf(0f) }
                var isDragging by remember { mutableStateOf(false) }

                // The thumb length is proportional to the visible share of the list. A 1000 px
                // container over a 6000 px list gives about 166.7 px, raised to 40 dp in pixels if
                // it comes out shorter.
                val scrollBarHeight = LocalDensity.current.run {
                    remember {
                        derivedStateOf {
                            val baseScrollBarHeight =
                                (scrollBarContainerHeight * scrollBarContainerHeight) / lazyListItemHeight

                            val scrollBarHeightInPx = ScrollbarMinHeight.toPx()

                            return@derivedStateOf when {
                                baseScrollBarHeight >= scrollBarHeightInPx -> baseScrollBarHeight
                                else -> scrollBarHeightInPx
                            }
                        }
                    }
                }

                val scrollBarHeightDp by LocalDensity.current.run {
                    derivedStateOf { scrollBarHeight.value.toDp() }
                }

                // Travel range of the thumb's top edge, for example 1000 − 166.7 = 833.3 px.
                val maxAllowedYOffset by remember {
                    derivedStateOf { (scrollBarContainerHeight - scrollBarHeight.value) }
                }

                val currentScrollBarPercent by remember {
                    derivedStateOf { (offsetY / maxAllowedYOffset).coerceIn(0f, 1f) }
                }

                // Target position from the list, for example 833.3 × 0.5 ≈ 416.7 px.
                val updatedOffset by remember {
                    derivedStateOf {
                        maxAllowedYOffset * currentLazyListPercent
                    }
                }

                // Skipping the update while dragging stops the list-driven position from fighting
                // the finger.
                LaunchedEffect(key1 = updatedOffset) {
                    if (!isDragging) {
                        offsetY = updatedOffset
                    }
                }

                val lazyListScrollInProgress = scrollState.isScrollInProgress
                // The thumb counts as idle only when neither a drag nor a list scroll is in
                // progress.
                val isInactive = !isDragging && !lazyListScrollInProgress

                val alpha by animateFloatAsState(
                    targetValue = if (isInactive) 0f else 1f,
                    animationSpec = tween(
                        durationMillis = if (isInactive) FadeOutAnimationDurationMs else FadeInAnimationDurationMs,
                        delayMillis = if (isInactive) FadeOutAnimationDelayMs else 0
                    ),
                )

                // The lambda form of offset reads offsetY at placement, so moving the thumb does
                // not need recomposition.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .wrapContentSize()
                        .offset { IntOffset(0, offsetY.roundToInt()) }
                        .pointerInput(Unit) {
                            // These flags drive the thumb colour, the fade and the LaunchedEffect
                            // guard.
                            detectVerticalDragGestures(
                                onDragStart = { isDragging = true },
                                onDragEnd = { isDragging = false },
                                onDragCancel = { isDragging = false }
                            ) { change, dragAmount ->
                                change.consume()
                                val toBeUpdated = offsetY + dragAmount
                                // Clamping keeps the thumb inside the track even if the finger
                                // leaves it.
                                offsetY = toBeUpdated.coerceIn(0f, maxAllowedYOffset)

                                // The thumb fraction is scaled by the total count, so a fraction
                                // of 0.5 with 100 items scrolls to index 50.
                                coroutineScope.launch {
                                    scrollState.scrollToItem(
                                        index = (totalItemsCount * currentScrollBarPercent).roundToInt()
                                    )
                                }
                            }
                        },
                ) {
                    // A 4 dp wide rounded bar that turns blue while it is being dragged.
                    Card(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .size(width = 4.dp, height = scrollBarHeightDp)
                            .alpha(alpha),
                        shape = RoundedCornerShape(4.dp),
                        backgroundColor = if (isDragging) colorBlueLight else colorGrey
                    ) {
                    }
                }
            }
        }
    }
}
