/*
 * Shows a full-screen dialog that lists pay periods under sticky section headers, marks the
 * selected period with a check icon and tags the current period with a badge.
 * PayPeriodSelectDialog draws the frame and top bar, then passes its arguments to
 * PayPeriodSelectContent, which builds the list. Tapping a row reports that item through
 * onPeriodSelected and then closes the dialog through dismissCallback. The caller owns the
 * selection and passes it back in as selectedPeriod.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timesheet.PayPeriod
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textDefault

@Composable
internal fun PayPeriodSelectDialog(
  payPeriods: List<PayPeriod>,
  selectedPeriod: PayPeriod.Item,
  dismissCallback: () -> Unit,
  onPeriodSelected: (PayPeriod.Item) -> Unit
) {
  Dialog(
      onDismissRequest = dismissCallback,
      properties = DialogProperties(usePlatformDefaultWidth = false),
  ) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundGrey),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      // The close action calls the same dismissCallback as a back press or an outside tap, so
      // every way of leaving without a choice looks the same to the caller.
      TopBar(
          CloseAction(
              title = stringResource(R.string.pay_period_dialog_title),
              onActionClicked = dismissCallback
          )
      )
      PayPeriodSelectContent(
          payPeriods,
          selectedPeriod,
          dismissCallback,
          onPeriodSelected
      )
    }
  }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PayPeriodSelectContent(
  payPeriods: List<PayPeriod>,
  selectedPeriod: PayPeriod.Item,
  dismissCallback: () -> Unit,
  onPeriodSelected: (PayPeriod.Item) -> Unit
) {
  // The list state survives recomposition. The effect below is keyed on Unit, so it runs once when
  // this content enters composition and does not scroll again if selectedPeriod changes later.
  val state = rememberLazyListState()

  // Scroll so the entry just above the selected period is at the top
  LaunchedEffect(Unit) {
    // This index works because each element of payPeriods adds exactly one lazy entry, so list
    // positions match. For example, a selected item at index 5 scrolls entry 4 to the top, which
    // may be its section header. indexOf matches items by equals.
    state.scrollToItem(payPeriods.indexOf(selectedPeriod) - 1)
  }

  Card(
      shape = RoundedCornerShape(0.dp),
      elevation = 4.dp
  ) {
    LazyColumn(modifier = Modifier.fillMaxWidth(), state = state) {
      // Sections and items may come in any order. Each item appears under whichever header came
      // before it in the list.
      payPeriods.forEach { payPeriod ->
        when (payPeriod) {
          is PayPeriod.Section -> {
            // The header stays pinned while its items scroll under it. The white background hides
            // the rows passing underneath.
            stickyHeader {
              Text(
                  text = payPeriod.name,
                  modifier =
                  Modifier
                      .fillMaxWidth()
                      .background(color = colorWhite)
                      .padding(16.dp),
                  style =
                  MaterialTheme.typography.subtitle2.copy(color = textDefault))
            }
          }

          is PayPeriod.Item -> {
            item {
              Row(
                  modifier =
                  Modifier
                      .clickable {
                        // The selection is reported before the dismiss call, so the caller gets
                        // the new period before the dialog closes.
                        onPeriodSelected(payPeriod)
                        dismissCallback()
                      }
                      .fillMaxWidth()
                      .sizeIn(minHeight = 48.dp)
                      .padding(horizontal = 16.dp),
                  horizontalArrangement = Arrangement.Start,
                  verticalAlignment = Alignment.CenterVertically
              ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                  // The row is compared to the selection with equals. The 32dp spacer equals the
                  // icon's 24dp plus 4dp padding on each side, so the date text lines up in every
                  // row.
                  if (payPeriod != selectedPeriod) {
                    Spacer(modifier = Modifier.width(32.dp))
                  } else {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(24.dp),
                        contentDescription = "",
                        tint = colorBlueSecondary
                    )
                  }
                  Text(
                      text = payPeriod.payPeriod.date.formattedPayPeriod,
                      modifier = Modifier.padding(horizontal = 8.dp),
                      style = MaterialTheme.typography.body2.copy(color = textDefault)
                  )
                  // The weighted spacer takes up the leftover width and pushes the badge to the
                  // trailing edge.
                  Spacer(modifier = Modifier.weight(1f))
                  // The badge appears only for items whose current flag is true. Other rows end at
                  // the spacer.
                  if(payPeriod.current) Card(
                      shape = RoundedCornerShape(8.dp),
                      border = BorderStroke(1.dp, colorGreyLighter),
                  ) {
                    Text(
                        text = "Current",
                        style = MaterialTheme.typography.caption.copy(color = textDefault),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                  }
                }
              }
            }
          }
        }
      }
    }
  }
}
