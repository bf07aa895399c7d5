/*
 * Shows an editable list of dashboard widget settings: each row has the widget's label, a switch
 * that turns it on or off, and a handle that drags it to a new position. The rows live in a local
 * state list. Drag moves reorder that list, and the list goes to onWidgetListChanged when a drag
 * ends or a switch changes. When the list is empty, a tinted mark appears instead.
 */
package com.raltavo.escmobile.ui.setting

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Reorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorWhite
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.ReorderableItem

@Composable
fun DashboardSetupScreen(
    widgetSettings: List<WidgetSetting>,
    onWidgetListChanged: (List<WidgetSetting>) -> Unit,
) {
    // The copy is made only on first composition because remember has no key, so a later,
    // different widgetSettings argument does not reset the list shown here.
    val widgetList = remember { widgetSettings.toMutableStateList() }
    // Each move takes the item out and reinserts it at the target index. For example, [A, B, C]
    // moved from 0 to 2 becomes [B, C] and then [B, C, A].
    val listState = rememberReorderableLazyListState(onMove = { from, to ->
        widgetList.add(to.index, widgetList.removeAt(from.index))
    }, onDragEnd = { _, _ ->
        onWidgetListChanged(widgetList)
    })

    // The list is never shrunk here, so the empty view appears only when the incoming settings
    // were empty.
    if (widgetList.isNotEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorWhite)
                .reorderable(listState),
            state = listState.listState,
        ) {
            // Keys come from the widget's ordinal, so each widget may appear at most once; Compose
            // rejects duplicate keys. The ReorderableItem key must match so the reorder state can
            // track the same row.
            items(widgetList, key = { it.widget.ordinal }) { item ->
                ReorderableItem(
                    listState,
                    key = item.widget.ordinal
                ) { isDragging ->
                    val alpha by animateFloatAsState(if (isDragging) 0.5f else 1f)
                    // While a row is dragged, it fades to half opacity and gains a slight shadow.
                    // Both animate back when the row is dropped.
                    val elevation by animateDpAsState(if (isDragging) 1.dp else 0.dp)

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(alpha)
                            .shadow(elevation)
                            .padding(horizontal = 16.dp)
                        ,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            modifier = Modifier
                                .weight(1f),
                            text = stringResource(id = item.widget.labelRes),
                            style = MaterialTheme.typography.body2,
                        )
                        // The switch shows the enabled flag of the item captured for this
                        // composition; a change is written back into widgetList below.
                        Switch(
                            checked = item.enabled,
                            onCheckedChange = { checked ->
                            if (checked != item.enabled) {
                                // The entry is replaced rather than mutated so the state list sees
                                // a change and recomposes. Matching by widget keeps the row in its
                                // current position.
                                widgetList.replaceAll {
                                    if (it.widget == item.widget) it.copy(enabled = checked) else it
                                }
                                // Unlike reordering, which reports once per drag, each toggle
                                // reports right away.
                                onWidgetListChanged(widgetList)
                            }
                        })

                        // Only this handle starts a drag, so touches on the label or the switch do
                        // not reorder rows.
                        Icon(
                            imageVector = Icons.Filled.Reorder,
                            contentDescription = null,
                            modifier = Modifier.detectReorder(listState),
                        )
                    }
                    // The divider sits inside the reorderable item, so it moves with its row.
                    Divider(color = backgroundGrey)
                }
            }
        }
    }
    else{
        // The whole area fills with white and centers the mark.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorWhite),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_raltavo_mark),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorBlueSecondary),
                modifier = Modifier.wrapContentSize(),
            )
        }
    }
}
