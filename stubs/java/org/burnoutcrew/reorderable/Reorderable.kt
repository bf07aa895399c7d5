// Stand-in for org.burnoutcrew.composereorderable, whose Android build no registry here serves:
// only the members DashboardSetupScreen and the dashboard list call. A drag from a detectReorder handle moves its row
// past the neighbours it crosses, calling onMove for each step and onDragEnd once at the end.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

class ItemPosition(val index: Int, val key: Any?)

class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
    private val onDragEnd: ((Int, Int) -> Unit)?
) {
    var draggingKey by mutableStateOf<Any?>(null)
        private set
    var offset by mutableStateOf(0f)
        private set
    private var startIndex = 0

    private fun itemOf(key: Any?) = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }

    internal fun start(key: Any?) {
        val item = itemOf(key) ?: return
        draggingKey = key
        startIndex = item.index
        offset = 0f
    }

    internal fun dragBy(delta: Float) {
        val item = itemOf(draggingKey ?: return) ?: return
        offset += delta
        val center = item.offset + offset + item.size / 2
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != item.key && center >= it.offset && center < it.offset + it.size
        } ?: return
        onMove(ItemPosition(item.index, item.key), ItemPosition(target.index, target.key))
        // The row now stands in the target's slot, so its drawn offset is measured from there.
        offset += item.offset - target.offset
    }

    internal fun end() {
        val endIndex = itemOf(draggingKey)?.index ?: startIndex
        draggingKey = null
        offset = 0f
        onDragEnd?.invoke(startIndex, endIndex)
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    onDragEnd: ((Int, Int) -> Unit)? = null
): ReorderableLazyListState {
    val listState = rememberLazyListState()
    return remember(listState) { ReorderableLazyListState(listState, onMove, onDragEnd) }
}

/** The list side needs nothing more: the handles carry the gestures. */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = this

private val LocalItemKey = staticCompositionLocalOf<Any?> { null }

/** Drags the row of the enclosing ReorderableItem. */
fun Modifier.detectReorder(state: ReorderableLazyListState): Modifier = composed {
    val key = LocalItemKey.current
    pointerInput(state, key) {
        detectDragGestures(
            onDragStart = { state.start(key) },
            onDragEnd = { state.end() },
            onDragCancel = { state.end() },
            onDrag = { change, amount ->
                change.consume()
                state.dragBy(amount.y)
            }
        )
    }
}

@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any?,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    val dragging = state.draggingKey == key
    Column(Modifier.zIndex(if (dragging) 1f else 0f).graphicsLayer { translationY = if (dragging) state.offset else 0f }) {
        CompositionLocalProvider(LocalItemKey provides key) { content(dragging) }
    }
}
