/*
 * Renders the dashboard card for onboarding: a title, then either an error text or the enrollment
 * status with step progress, info cards and an action button. The card appears only when there is
 * error text or onboarding data, and clicks on the card or button go back to the caller through
 * onClicked and onButtonClicked. The enrollment documents are checked first; the client forms step
 * is considered only when no enrollment document is current. StepProgressIndicator is shared by
 * both the enrollment and client forms paths.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.component.launchFullSite
import com.raltavo.escmobile.ui.onboarding.OnboardingInfoCardsContent
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGrey

/**
 * Dashboard onboarding widget, shown when there is onboarding data or an error to display.
 */
@Composable
fun OnboardingWidgetContent(
  data: DashboardData,
  genericError: String,
  elevation: Dp,
  color: Color,
  onClicked: () -> Unit,
  onButtonClicked: (String) -> Unit
) {
  val context = LocalContext.current
  val message = data.onboardingWidgetData?.message?.message
  // Holds the text to show in place of the status: the server message if present, else
  // genericError when Widget.Onboarding is listed in widgetWithErrors, else null. It is recomputed
  // only when message or widgetWithErrors change.
  val hasError by
    remember(message, data.widgetWithErrors) { mutableStateOf(message ?: if (Widget.Onboarding in
      data.widgetWithErrors) genericError else null) }
  // If there is neither text in hasError nor onboarding data, the widget collapses entirely.
  ExpandAnimatedVisibility(visible = hasError != null ||
    data.onboardingWidgetData?.data != null) {
    // The card is clickable only when hasError is null, data is present and enrollmentState is not
    // "Error". That matches the button being hidden in the "Error" state further down.
    Card(
      modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).fillMaxWidth()
        .clickable(hasError == null && data.onboardingWidgetData?.data != null &&
          data.onboardingWidgetData.data.enrollmentState != "Error", onClick = onClicked)
        .shadow(elevation = elevation),
      backgroundColor = color
    ) {
      Column(modifier = Modifier.padding(16.dp)) {
        val buttonData = data.onboardingWidgetData?.data?.buttonInformation
        // When the API asks for either the enroll-now or opt-in button, a large centered image and
        // a bold centered title are shown; otherwise there is just a plain h6 title.
        if (buttonData != null && (buttonData.showEnrollNowButton || buttonData.showOptInButton)) {
          Image(
            painter = painterResource(id = R.drawable.onboarding_thank_you),
            contentDescription = null,
            modifier = Modifier.then(Modifier.size(
              150.dp)).align(Alignment.CenterHorizontally)
          )
          Text(
            text = stringResource(Widget.Onboarding.labelRes),
            modifier = Modifier.align(
              Alignment.CenterHorizontally
            ),
            style = MaterialTheme.typography.h5.copy(
              color = colorBlue, fontWeight = FontWeight.Bold
            )
          )
        } else {
          Text(
            text = stringResource(
              Widget.Onboarding.labelRes),
            style = MaterialTheme.typography.h6
          )
        }
        // A non-null hasError replaces the whole status body, so no progress, info cards or button
        // appear with an error.
        hasError?.let { error ->
          Text(
            text = error,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.body2
          )
        } ?: run {
          Box(modifier = Modifier.padding(top = 8.dp)) {
            data.onboardingWidgetData?.data?.let { onboardingData ->
              Column {
                // The current enrollment document is the first one whose showContinueButton is
                // set. A null or empty documents list gives null here, which selects the message
                // and client forms branch.
                onboardingData.documents.orEmpty().find { it.showContinueButton }
                  .let { currentEnrollmentDocument ->
                    // Without a current enrollment document, show the enrollment message and
                    // any client forms step; otherwise show the enrollment progress.
                    if (currentEnrollmentDocument == null) {
                      Text(
                        text = onboardingData.message.header,
                        style = MaterialTheme.typography.body2
                      )
                      val currentClientFormsDocument = onboardingData.clientFormsDocuments.orEmpty().find {
                        it.showContinueButton
                      }
                      // The client forms header is chosen only if it is non-empty, enrollment is
                      // submitted, and the forms state is "StartNow" or a client forms document is
                      // current. Otherwise a non-empty message body is used, else null. Example:
                      // header "Sign forms", submitted true, state "StartNow" gives the header;
                      // with submitted false, the body is used instead.
                      val currentClientFormsStep = onboardingData.clientFormsMessage?.header?.takeIf {
                        it.isNullOrEmpty().not() &&
                          onboardingData.isEnrollmentSubmitted &&
                          (onboardingData.clientFormsState ==
                            "StartNow" || currentClientFormsDocument != null)
                      } ?: onboardingData.message.body.takeIf { it.isNullOrEmpty().not() }
                      if (currentClientFormsStep != null) {
                        Text(
                          text = currentClientFormsStep,
                          modifier = Modifier.padding(top = 8.dp),
                          style = MaterialTheme.typography.body2
                        )
                        // The match is case-insensitive, so "benefits enrollment" in any casing
                        // also adds the link.
                        if (currentClientFormsStep.contains("Benefits Enrollment", true)) {
                          // Only the part before the first "?" is displayed as the link text. The
                          // click itself opens the full site through launchFullSite with the
                          // "onboarding" key, not this string.
                          val portalUrl = "https://portal.example?fromMobile=true".substringBefore("?")
                          Text(
                            text = portalUrl, modifier = Modifier.padding(top = 12.dp)
                              // Clickable without a ripple indication.
                              .composed {
                                clickable(
                                  interactionSource = remember { MutableInteractionSource() },
                                  indication = null
                                ) {
                                  context.launchFullSite(
                                    "onboarding"
                                  )
                                }
                              }, textDecoration = TextDecoration.Underline,
                            style = MaterialTheme.typography.body2.copy(color = colorBlueLight)
                          )
                        }
                      }
                      // The header equality check means progress is shown only when the step text
                      // came from the client forms header rather than the message body fallback,
                      // and a current client forms document exists to count from.
                      if (currentClientFormsStep != null &&
                        currentClientFormsStep == onboardingData.clientFormsMessage?.header &&
                        currentClientFormsDocument != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        StepProgressIndicator(
                          currentClientFormsDocument, onboardingData.clientFormsDocuments.orEmpty(),
                          onboardingData.clientFormsCompletionRatio
                        )
                      }
                    } else {
                      // The enrollment progress counts against the full documents list and uses
                      // the enrollment ratio, not the client forms one.
                      StepProgressIndicator(
                        currentEnrollmentDocument, onboardingData.documents.orEmpty(),
                        onboardingData.enrollmentCompletionRatio
                      )
                    }
                  }
                Spacer(Modifier.height(16.dp))
                // The alert and assistance number are shown on every data path, including the
                // "Error" enrollment state.
                OnboardingInfoCardsContent(
                  onboardingData.message.alert,
                  onboardingData.assistanceNumber
                )
                // In the "Error" enrollment state there is no action button, just as the card
                // itself is not clickable.
                if (onboardingData.enrollmentState != "Error") {
                  Spacer(Modifier.height(16.dp))
                  val buttonModifier = Modifier.fillMaxWidth()
                  ActionButton(
                    modifier = buttonModifier,
                    text = stringResource(id = onboardingData.getButtonStringRes),
                    backgroundColor =
                    if (onboardingData.isButtonStarting) buttonOrange else buttonBlue
                  ) {
                    // The button opens its action URL through onButtonClicked when one exists;
                    // otherwise it falls back to the same onClicked as the card.
                    onboardingData.getButtonActionUrl?.let { url -> onButtonClicked(url) }
                      ?: run { onClicked() }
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

/**
 * Shows "step N of M", the step's display name and a green progress bar. N is the 1-based position
 * of curStep in documents, found by indexOf (equality), so a step at index 2 in a list of 5 reads
 * as 3 of 5. Callers pass a step taken from the same list, so N is at least 1. The progress is
 * passed straight to LinearProgressIndicator, which draws values from 0 to 1.
 */
@Composable
private fun StepProgressIndicator(
  curStep: OnboardingWidget.Document,
  documents: List<OnboardingWidget.Document>, progress: Float
) {
  Spacer(Modifier.height(4.dp))
  Text(
    text = stringResource(
      R.string.onboarding_list_step_text,
      documents.indexOf(curStep) + 1, documents.size
    ),
    style = MaterialTheme.typography.caption.copy(
      color = colorGrey,
      fontWeight = FontWeight.SemiBold
    )
  )
  Text(
    text = curStep.displayName,
    modifier = Modifier.padding(vertical = 4.dp),
    style = MaterialTheme.typography.body2.copy(color = colorGrey)
  )
  LinearProgressIndicator(
    progress = progress, modifier = Modifier.fillMaxWidth(),
    color = colorGreen
  )
}
