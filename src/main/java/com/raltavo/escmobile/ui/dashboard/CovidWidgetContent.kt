/*
 * Shows a dashboard card for optional COVID status data. The card starts empty and expands with an
 * animation once data is present. It then uses ConstraintLayout to place an icon beside a subject
 * and body text, with an action button underneath. Clicks on the card and on the button both go to
 * the same onClicked callback. The card's click is turned off for enrollment-type data, and the
 * button is shown only for start-type data.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.covid.CovidData
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorGreyLight

@Composable
fun CovidWidgetContent(
    covidData: CovidData?,
    elevation: Dp,
    backgroundColor: Color,
    onClicked: () -> Unit
) {
    // The click is enabled when covidData is null or not enrollment-type, so the empty card can
    // still be tapped before data arrives; for example, a null covidData gives enabled = true.
    Card(modifier = Modifier
        .padding(horizontal = 8.dp, vertical = 4.dp)
        .fillMaxWidth()
        .clickable(
            enabled = covidData == null || !covidData.isEnrollmentType,
            onClick = { onClicked.invoke() }
        )
        .shadow(elevation = elevation),
        backgroundColor = backgroundColor) {
        ExpandAnimatedVisibility(visible = covidData != null) {
            // The let re-checks for null inside the content lambda and gives a non-null it to work
            // with; when the data is null, nothing is laid out inside the card.
            covidData?.let {
                ConstraintLayout(modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()) {

                    val (icon, subject, body, button) = createRefs()

                    AsyncImage(model = it.iconUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .constrainAs(icon) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                // Linking the icon's bottom to the body's bottom centres it
                                // vertically across the subject and body together, not just the
                                // subject line.
                                bottom.linkTo(body.bottom)
                            }
                    )

                    Text(modifier = Modifier.constrainAs(subject) {
                        width = Dimension.fillToConstraints
                        start.linkTo(icon.end, margin = 16.dp)
                        top.linkTo(parent.top)
                    }, text = it.subject, style = MaterialTheme.typography.subtitle2)

                    Text(modifier = Modifier.constrainAs(body) {
                        width = Dimension.fillToConstraints
                        // Starting the body at the subject's start lines both texts up after the
                        // icon's 16dp margin.
                        start.linkTo(subject.start)
                        top.linkTo(subject.bottom)
                        end.linkTo(parent.end)
                    }, text = it.body, style = MaterialTheme.typography.body2.copy(color = colorGreyLight))

                    ActionButton(
                        modifier = Modifier.constrainAs(button) {
                            width = Dimension.fillToConstraints
                            start.linkTo(parent.start)
                            top.linkTo(body.bottom, margin = 16.dp)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            // A Gone button takes up no space in ConstraintLayout, so for
                            // non-start data the card ends just below the body.
                            visibility = if(it.isStartType) Visibility.Visible else Visibility.Gone
                        },
                        text = stringResource(id = R.string.covid_status_button_text),
                        backgroundColor = buttonOrange,
                    ) {
                        // This calls the same onClicked as the card itself.
                        onClicked.invoke()
                    }
                }
            }
        }
    }
}
