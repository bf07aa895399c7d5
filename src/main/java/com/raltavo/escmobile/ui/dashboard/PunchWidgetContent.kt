/*
 * Renders a tappable dashboard card that summarizes the most recent punch from a nullable
 * PunchWidget. The card itself always draws, but its body expands in through
 * ExpandAnimatedVisibility only while the widget is non-null. Inside, a ConstraintLayout stacks a
 * date and title header, puts the widget time on the title's baseline, then a divider and
 * subtitle. The last row has two mutually exclusive forms chosen by whether punchDetail is null:
 * the punch time, category and optional comment icon, or a no-recent hint. No state is kept; every
 * value is read from the arguments on each recomposition.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChatBubble
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.PunchWidget
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.textBlue

/**
 * onClicked fires for taps anywhere on the card, even when the body is collapsed because
 * punchWidget is null.
 */
@Composable
fun PunchWidgetContent(
    punchWidget: PunchWidget?,
    elevation: Dp, backgroundColor: Color, onClicked: () -> Unit
) {
    // Padding comes before clickable and shadow in the chain, so the touch area and shadow cover
    // the area inside the 8 dp by 4 dp margin.
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable(onClick = onClicked)
            .shadow(elevation = elevation),
        backgroundColor = backgroundColor
    ) {
        ExpandAnimatedVisibility(visible = punchWidget != null) {
            // The visible flag is only a Boolean, so this check is what lets the body below read
            // punchWidget as non-null.
            if (punchWidget != null) {
                ConstraintLayout(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                ) {
                    // The destructuring yields exactly nine references, one for each child
                    // constrained below.
                    val (date, title, time, divider, subtitle, noRecentHint, punchTime, category, chatIcon) = createRefs()
                    // The category column starts at 30% of the layout's width, so its start
                    // position does not depend on how wide the punch time text is.
                    val punchTypeGuideline = createGuidelineFromStart(0.3f)

                    Text(text = punchWidget.formattedDate,
                        modifier = Modifier.constrainAs(date) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        },
                        style = MaterialTheme.typography.caption.copy(color = colorGreyLight)
                    )

                    Text(text = stringResource(Widget.Punch.labelRes),
                        modifier = Modifier.constrainAs(title) {
                            start.linkTo(parent.start)
                            top.linkTo(date.bottom)
                        },
                        style = MaterialTheme.typography.h6
                    )

                    Text(text = punchWidget.formattedTime,
                        modifier = Modifier.constrainAs(time) {
                            // Baseline linking keeps the time on the same text line as the title.
                            baseline.linkTo(title.baseline)
                            end.linkTo(parent.end)
                        },
                        style = MaterialTheme.typography.h6.copy(color = textBlue)
                    )

                    Divider(
                        modifier = Modifier.constrainAs(divider) {
                            // With both top and bottom linked, the divider sits between the title
                            // and the subtitle, whose own top links back to the divider's bottom.
                            top.linkTo(title.bottom, margin = 8.dp)
                            bottom.linkTo(subtitle.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }, color = backgroundGrey
                    )
                    Text(text = stringResource(R.string.last_punch_text),
                        modifier = Modifier.constrainAs(subtitle) {
                            top.linkTo(divider.bottom, margin = 8.dp)
                            start.linkTo(parent.start)
                        },
                        style = MaterialTheme.typography.body2
                    )

                    Text(text = stringResource(R.string.punch_no_recent_hint_text),
                        modifier = Modifier.constrainAs(noRecentHint) {
                            top.linkTo(subtitle.bottom, margin = 8.dp)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                            // This hint and punchTime share the same constraints with opposite
                            // visibility, so exactly one of them fills the row under the subtitle
                            // and anchors the layout's bottom.
                            visibility =
                                if (punchWidget.punchDetail != null) Visibility.Gone else Visibility.Visible
                        },
                        style = MaterialTheme.typography.body2
                    )

                    // The row is shown whenever punchDetail exists, so a null formatted time in
                    // that case displays as an empty line.
                    Text(text = punchWidget.punchFormattedTime ?: "",
                        modifier = Modifier.constrainAs(punchTime) {
                            top.linkTo(subtitle.bottom, margin = 8.dp)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                            visibility =
                                if (punchWidget.punchDetail == null) Visibility.Gone else Visibility.Visible
                        },
                        style = MaterialTheme.typography.body2
                    )

                    Text(text = punchWidget.punchDetail?.punchCategory?.description ?: "",
                        modifier = Modifier.constrainAs(category) {
                            // Because it follows punchTime's baseline, the category becomes Gone
                            // under the same condition as punchTime.
                            baseline.linkTo(punchTime.baseline)
                            start.linkTo(punchTypeGuideline)
                            visibility =
                                if (punchWidget.punchDetail == null) Visibility.Gone else Visibility.Visible
                        },
                        style = MaterialTheme.typography.body2.copy(color = colorBlueSecondary)
                    )

                    Icon(
                        imageVector = Icons.Rounded.ChatBubble,
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .constrainAs(chatIcon) {
                                end.linkTo(parent.end)
                                top.linkTo(punchTime.top)
                                bottom.linkTo(punchTime.bottom)
                                // A null detail, punch or comment makes the chain yield null,
                                // which isNullOrBlank counts as blank, so the icon appears only
                                // for a comment with non-whitespace text.
                                visibility =
                                    if (punchWidget.punchDetail?.punch?.comment.isNullOrBlank().not()) Visibility.Visible else Visibility.Gone
                            },
                        tint = textBlue
                    )
                }
            }
        }
    }
}
