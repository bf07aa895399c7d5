/*
 * Builds the onboarding list view: a scrolling column that shows an enrollment card, and when the
 * client forms state is present, a client forms card as well. OnboardingListScreen reads flags on
 * the OnboardingWidget to set the order of the cards. Only the first card gets true for
 * shouldShowInfoCards, so the due date and assistance cards appear once. Each card shows a header,
 * the current form name, an optional action button, a step counter and one row per document.
 * Button taps and document rows report URLs through onWebLinkClicked, while the portal link and
 * the phone number start activities directly from the Compose context.
 */
package com.raltavo.escmobile.ui.onboarding

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.noRippleClickable
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun OnboardingListScreen(data: OnboardingWidget, onWebLinkClicked: (String) -> Unit) {
  // Three possible layouts for this list view:
  // 1 = client forms card first, then the enrollment card
  // 2 = enrollment card first, then the client forms card
  // 3 = enrollment card by itself
  Column(
      modifier =
          Modifier.fillMaxSize()
              .background(backgroundGrey)
              .verticalScroll(rememberScrollState())
              .padding(8.dp)) {
        // The branches are checked in order, so the first match wins. For example,
        // isEnrollmentSubmitted = false with clientFormsState = "StartNow" fails the first branch
        // and lands in the second, because the state is not null.
        when {
          // && binds the whole parenthesised group, so both alternatives need
          // isEnrollmentSubmitted. A state of "StartNow" qualifies whatever isClientFormsSubmitted
          // is, but "Continue" qualifies only while the client forms are not submitted.
          data.isEnrollmentSubmitted &&
              ((!data.isClientFormsSubmitted && data.clientFormsState == "Continue") ||
                  (data.clientFormsState == "StartNow")) -> {
            // display client forms card before the enrollment card
            ClientFormsCardsContent(data, onWebLinkClicked, true)
            Spacer(modifier = Modifier.height(8.dp))
            // false keeps the info cards from being drawn a second time under the first card.
            EnrollmentCardContent(data, onWebLinkClicked, false)
          }
          // This also covers "Continue" after the client forms are submitted, "StartNow" before
          // enrollment is submitted, and any other non-null state.
          data.clientFormsState != null -> {
            // display enrollment card AND client forms card
            EnrollmentCardContent(data, onWebLinkClicked, true)
            Spacer(modifier = Modifier.height(8.dp))
            ClientFormsCardsContent(data, onWebLinkClicked, false)
          }
          else -> {
            // display enrollment card by itself
            EnrollmentCardContent(data, onWebLinkClicked, true)
          }
        }
      }
}

@Composable
private fun EnrollmentCardContent(
    data: OnboardingWidget,
    onWebLinkClicked: (String) -> Unit,
    shouldShowInfoCards: Boolean
) {
  // The context is read here during composition so the portal click lambda below can start an
  // activity with it.
  val context = LocalContext.current
  Card(modifier = Modifier.fillMaxWidth(), backgroundColor = colorWhite) {
    Column(modifier = Modifier.padding(16.dp)) {
      // Header
      Text(
          text = stringResource(R.string.onboarding_header_text),
          style = MaterialTheme.typography.h6)
      Spacer(modifier = Modifier.height(8.dp))
      // Message header
      val documents = data.documents ?: emptyList()
      // The first document with showContinueButton counts as the current step. Its displayName
      // replaces the message header, and a null documents list behaves as empty, so the header is
      // used instead.
      val currentForm = documents.firstOrNull { it.showContinueButton }
      Text(
          text = currentForm?.displayName ?: data.message.header,
          style = MaterialTheme.typography.body2.copy(color = colorGrey))
      // Message body
      data.message.body?.takeIf { it.isNotEmpty() }?.let { body ->
        Text(
            text = body,
            style = MaterialTheme.typography.body2,
            modifier = Modifier.padding(top = 8.dp))

        // Portal URL link
        if (body.contains("Benefits Enrollment", true)) {
          // The link appears only when the body contains that phrase, and the true argument makes
          // the match ignore case.
          val portalUrl = "https://portal.example?fromMobile=true"
          // The displayed text drops everything from the first "?", but the click still opens the
          // full URL with its query parameter.
          val urlDisplay = portalUrl.substringBefore("?")
          Text(
              text = urlDisplay,
              modifier =
                  Modifier.padding(top = 12.dp).noRippleClickable {
                    // Unlike the action button and document rows, this link bypasses
                    // onWebLinkClicked and opens through an ACTION_VIEW intent.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(portalUrl)))
                  },
              style = MaterialTheme.typography.body2.copy(colorBlueLight),
              textDecoration = TextDecoration.Underline)
        }
      }
      Spacer(modifier = Modifier.height(24.dp))

      // Info cards - due date, assistance number
      if (shouldShowInfoCards) {
        // The due date comes from message.alert, and a null alert hides the due date card.
        OnboardingInfoCardsContent(
            dueDate = data.message.alert, assistanceNumber = data.assistanceNumber)
        Spacer(modifier = Modifier.height(8.dp))
      }

      // Main action button
      val actionUrl = data.buttonInformation.buttonActionUrl
      // No button is drawn when buttonActionUrl is null. it is the URL handed to the callback on
      // tap.
      actionUrl?.let {
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            text =
                stringResource(
                    if (data.buttonInformation.showPrintButton) {
                      R.string.onboarding_view_enrollment_button_text
                    } else {
                      R.string.onboarding_continue_button_text
                    }),
            backgroundColor = buttonBlue,
            onClick = { onWebLinkClicked(it) })
        Spacer(modifier = Modifier.height(32.dp))
      }

      // Step info text
      if (currentForm != null) {
        // indexOf returns the first equal element, which is currentForm's own position unless an
        // earlier document equals it. For example, 4 documents with the continue document at index
        // 2 give stepNum 3 and size 4.
        val stepNum = documents.indexOf(currentForm) + 1
        Text(
            text = stringResource(R.string.onboarding_list_step_text, stepNum, documents.size),
            style = MaterialTheme.typography.caption.copy(color = colorGrey))
        Spacer(modifier = Modifier.height(16.dp))
      }

      // Document step rows
      documents.forEachIndexed { index, documentInfo ->
        ConstraintLayout(
            modifier =
                Modifier.fillMaxWidth()
                    .heightIn(min = if (index == documents.size - 1) 0.dp else 56.dp)) {
              // The last row gets no minimum height and the others get at least 56dp. DocumentRow
              // receives the ConstraintLayout scope and the whole list, and the value it returns
              // is invoked at once.
              DocumentRow(
                  scope = this,
                  changed = 0,
                  onHelpersChanged = {},
                  document = documentInfo,
                  index = index,
                  clientFormsDocuments = documents,
                  onWebLinkClicked = onWebLinkClicked)()
            }
      }
    }
  }
}

/**
 * Mirrors the enrollment card, but reads the clientForms fields of the widget and has no message
 * body or portal link.
 */
@Composable
private fun ClientFormsCardsContent(
    data: OnboardingWidget,
    onWebLinkClicked: (String) -> Unit,
    shouldShowInfoCards: Boolean
) {

  Card(modifier = Modifier.fillMaxWidth(), backgroundColor = colorWhite) {
    Column(modifier = Modifier.padding(16.dp)) {
      // Header
      Text(
          text = stringResource(R.string.onboarding_client_forms_header_text),
          style = MaterialTheme.typography.h6)
      Spacer(modifier = Modifier.height(8.dp))
      // Message header
      val clientFormsDocuments = data.clientFormsDocuments ?: emptyList()
      val currentForm = clientFormsDocuments.firstOrNull { it.showContinueButton }
      // The name falls back from the current form's displayName to clientFormsMessage.header, then
      // to an empty string, so the Text always gets a value.
      val currentFormName =
          currentForm?.displayName
              ?: data.clientFormsMessage?.header ?: ""
      Text(
          text = currentFormName,
          style = MaterialTheme.typography.body2.copy(color = colorGrey))
      Spacer(modifier = Modifier.height(24.dp))

      // Info cards - due date, assistance number
      if (shouldShowInfoCards) {
        // This card also shows message.alert, the enrollment message's alert, as its due date.
        OnboardingInfoCardsContent(
            dueDate = data.message.alert, assistanceNumber = data.assistanceNumber)
        Spacer(modifier = Modifier.height(8.dp))
      }

      // Main action button
      val enrollmentButton = data.clientFormsButton
      // clientFormsButton is nullable, so a missing button or a missing URL both skip the action
      // button.
      val actionUrl = enrollmentButton?.buttonActionUrl
      actionUrl?.let {
        // A "StartNow" state overrides showPrintButton and turns the button orange.
        val startNowButton = data.clientFormsState == "StartNow"
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            text =
                stringResource(
                    if (startNowButton) {
                      R.string.onboarding_start_client_forms_button_text
                    } else {
                      // The comparison is with true because enrollmentButton is nullable here.
                      if (enrollmentButton?.showPrintButton == true) {
                        R.string.onboarding_view_client_forms_button_text
                      } else {
                        R.string.onboarding_continue_button_text
                      }
                    }),
            backgroundColor = if (startNowButton) buttonOrange else buttonBlue,
            onClick = { onWebLinkClicked(it) })
        Spacer(modifier = Modifier.height(32.dp))
      }

      // Step info text
      if (currentForm != null) {
        // The step is counted the same way as on the enrollment card, but within the client forms
        // documents.
        val stepNum = clientFormsDocuments.indexOf(currentForm) + 1
        Text(
            text =
                stringResource(
                    R.string.onboarding_list_step_text, stepNum, clientFormsDocuments.size),
            style = MaterialTheme.typography.caption.copy(color = colorGrey))
        Spacer(modifier = Modifier.height(16.dp))
      }

      // Form step rows
      data.clientFormsDocuments?.let { completeList ->
        if (completeList.isNotEmpty()) {
          // This extra 32dp gap appears only when rows follow, and the enrollment card has no such
          // gap.
          Spacer(modifier = Modifier.height(32.dp))
          // Iterates data.clientFormsDocuments directly, which is the same list as
          // clientFormsDocuments whenever it is not null.
          completeList.forEachIndexed { index, documentInfo ->
            ConstraintLayout(
                modifier =
                    Modifier.fillMaxWidth()
                        .heightIn(min = if (index == completeList.size - 1) 0.dp else 56.dp)) {
                  // Each row gets the full client forms list, so it can relate its index to the
                  // other documents.
                  DocumentRow(
                      scope = this,
                      changed = 0,
                      onHelpersChanged = {},
                      document = documentInfo,
                      index = index,
                      clientFormsDocuments = completeList,
                      onWebLinkClicked = onWebLinkClicked)()
                }
          }
        }
      }
    }
  }
}

/**
 * The assistance card is always shown, and the due date card only when dueDate is not null.
 */
@Composable
fun OnboardingInfoCardsContent(dueDate: String?, assistanceNumber: String) {
  // Info cards - due date, assistance number
  val context = LocalContext.current
  val configuration = LocalConfiguration.current
  // A width of 320dp or less uses a column, so 320 stacks and 360 lays the cards side by side.
  if (configuration.screenWidthDp <= 320) {
    // If screen is too small, stack the cards vertically instead
    dueDate?.let {
      // The due date card has no click action. Its spacer sits inside the let, so there is no gap
      // when the date is absent.
      InfoCard(
          modifier = Modifier.fillMaxWidth(),
          iconRes = R.drawable.ic_enrollment_due,
          headerRes = R.string.onboarding_list_due_date_text,
          valueText = it,
          valueColor = colorRed,
          onValueClicked = null)

      Spacer(modifier = Modifier.height(12.dp))
    }
    InfoCard(
        modifier = Modifier.fillMaxWidth(),
        iconRes = R.drawable.ic_enrollment_phone,
        headerRes = R.string.onboarding_list_assistance_text,
        valueText = assistanceNumber,
        valueColor = colorBlueSecondary,
        onValueClicked = {
          context.startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$assistanceNumber")))
        })
  } else {
    // The weights are 0.9 and 1, so 376dp of width minus the 16dp spacer splits about 170dp to
    // 190dp. Without a due date, the assistance card is the only weighted child and takes the full
    // width.
    Row(modifier = Modifier.fillMaxWidth()) {
      dueDate?.let {
        InfoCard(
            modifier = Modifier.weight(0.9f),
            iconRes = R.drawable.ic_enrollment_due,
            headerRes = R.string.onboarding_list_due_date_text,
            valueText = it,
            valueColor = colorRed,
            onValueClicked = null)

        // The spacer width is taken off before the weights share out the remaining space.
        Spacer(modifier = Modifier.width(16.dp))
      }
      InfoCard(
          modifier = Modifier.weight(1f),
          iconRes = R.drawable.ic_enrollment_phone,
          headerRes = R.string.onboarding_list_assistance_text,
          valueText = assistanceNumber,
          valueColor = colorBlueSecondary,
          onValueClicked = {
            context.startActivity(
                Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$assistanceNumber")))
          })
    }
  }
}

/**
 * The icon sits at top-start, the header is top-aligned with the icon, and the value sits below
 * the header, 8dp after the icon. Because the header's start is linked to the value's start, the
 * two texts share a left edge.
 */
@Composable
private fun InfoCard(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    @StringRes headerRes: Int,
    valueText: String,
    valueColor: Color,
    onValueClicked: (() -> Unit)? = null
) {
  ConstraintLayout(modifier = modifier) {
    val (icon, value, header) = createRefs()
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier =
            Modifier.constrainAs(icon) {
              top.linkTo(parent.top)
              start.linkTo(parent.start)
            })
    Text(
        text = valueText,
        modifier =
            Modifier.noRippleClickable(onValueClicked != null) { onValueClicked?.invoke() }
                .constrainAs(value) {
                  top.linkTo(header.bottom)
                  start.linkTo(icon.end, 8.dp)
                },
        style = MaterialTheme.typography.body1.copy(valueColor))
    Text(
        text = stringResource(headerRes).uppercase(),
        modifier =
            Modifier.constrainAs(header) {
              top.linkTo(icon.top)
              start.linkTo(value.start)
            },
        style = MaterialTheme.typography.caption)
  }
}
