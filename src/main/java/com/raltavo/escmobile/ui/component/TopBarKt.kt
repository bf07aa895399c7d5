/*
 * Draws the app's top bars, a plain title bar and a searchable variant, from action objects that
 * carry icons, titles and click handlers. TopBar sends any SearchAction to the private
 * SearchableTopBar; everything else becomes a TopAppBar with a navigation icon and zero, one or
 * two option buttons drawn by OptionActionContent. Both searchable entry points share
 * SearchableTopBarContent. It keeps the field's visibility and text in remembered state and uses
 * two LaunchedEffects to move focus, clear the text and report an empty query when the field
 * closes. Query changes from typing go through the delayed action, while clearing reports straight
 * away.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorTransparent
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.missingPunchCountBadge

@Composable
fun TopBar(
    navigationAction: IconAction,
    titleContent: @Composable (() -> Unit)? = null,
    optionAction: TopBarAction? = null
) {
    // A SearchAction switches the whole bar to the search layout, so titleContent is not used in
    // that case.
    if (optionAction is SearchAction) {
        SearchableTopBar(navigationAction, optionAction)
    } else {
        TopAppBar(
            title = {
                titleContent?.invoke() ?: run {
                    // The default title comes only from a NavigationAction; any other IconAction
                    // leaves the title empty.
                    val title = (navigationAction as? NavigationAction)?.title ?: ""
                    Text(
                        text = title,
                        style = MaterialTheme.typography.h6.copy(color = colorWhite),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            },
            navigationIcon = {
                IconButton(
                    onClick = navigationAction.onActionClicked,
                    modifier = Modifier.semantics { testTag = "top_bar_navigation" }
                ) {
                    // The navigation button has the test tag "top_bar_navigation", and its option
                    // buttons have "top_bar_option_0" and "top_bar_option_1", so tests can find
                    // them.
                    Icon(navigationAction.icon, "navigationIcon")
                }
            },
            actions = {
                if (optionAction != null) {
                    // A DoubleIconAction draws two buttons, tagged by index, using its firstIcon
                    // and secondIcon as separate TopBarActions. Any other action draws a single
                    // button.
                    if (optionAction is DoubleIconAction) {
                        OptionActionContent(
                            modifier = Modifier.semantics { testTag = "top_bar_option_0" },
                            action = optionAction.firstIcon as TopBarAction
                        )
                        OptionActionContent(
                            Modifier.semantics { testTag = "top_bar_option_1" },
                            action = optionAction.secondIcon as TopBarAction
                        )
                    } else {
                        OptionActionContent(
                            modifier = Modifier.semantics { testTag = "top_bar_option_0" },
                            action = optionAction
                        )
                    }
                }
            },
            backgroundColor = MaterialTheme.colors.primary,
            elevation = 0.dp
        )
    }
}

/**
 * The Box lets the count badge sit on top of the icon button. The button is placed at TopStart,
 * and the badge is aligned to the top-end corner of the same Box.
 */
@Composable
private fun OptionActionContent(
    modifier: Modifier,
    action: TopBarAction
) {
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = action.onActionClicked,
            modifier = modifier
        ) {
            // This when is a statement, so an action that is neither an IconAction nor a
            // TextAction gives an empty button that can still be clicked.
            when (action) {
                is IconAction ->
                    Icon(action.icon, "", tint = colorWhite)
                is TextAction ->
                    Text(
                        text = action.text.uppercase(),
                        style = MaterialTheme.typography.button.copy(
                            fontSize = 14.sp
                        )
                    )
            }
        }
        (action as? IconAction)?.badge?.takeIf { it > 0 }?.let {
            // The badge shows only for an IconAction whose badge is above zero. A null, zero or
            // negative badge shows nothing. Counts above 99 are capped, so 7 shows "7" and 150
            // shows "99".
            Text(
                it.takeIf { it > 99 }?.let { "99" } ?: it.toString(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .size(16.dp)
                    .background(missingPunchCountBadge, CircleShape)
                    .padding(top = 1.dp)
                    .align(Alignment.TopEnd),
                style = MaterialTheme.typography.caption.copy(
                    color = colorWhite,
                    fontSize = 10.sp
                )
            )
        }
    }
}

/**
 * The public search bar opens with the field already visible and no option action. The back arrow
 * therefore runs the navigation click, and the clear button shows whenever there is text.
 */
@Composable
fun SearchableTopBar(
    navigationAction: IconAction,
    onSearchQueryChanged: (String) -> Unit,
    canInteract: Boolean
) {
    SearchableTopBarContent(
        navigationAction = navigationAction,
        onSearchQueryChanged = onSearchQueryChanged,
        initialSearchFieldVisible = true,
        canInteract = canInteract
    )
}

@Composable
private fun SearchableTopBar(navigationAction: IconAction, optionAction: SearchAction) {
    SearchableTopBarContent(
        navigationAction = navigationAction,
        optionAction = optionAction
    )
}

@Composable
private fun SearchableTopBarContent(
    navigationAction: IconAction,
    optionAction: SearchAction? = null,
    onSearchQueryChanged: ((String) -> Unit)? = null,
    initialSearchFieldVisible: Boolean = false,
    canInteract: Boolean = true
) {
    // remember reads initialSearchFieldVisible only on the first composition. Changing the
    // argument later does not reopen or close the field.
    var searchFieldVisible: Boolean by remember {
        mutableStateOf(initialSearchFieldVisible)
    }
    var searchFieldText: String by remember {
        mutableStateOf("")
    }

    // The returned delayed runner is remembered, so every keystroke goes through the same runner
    // built from this scope with the value 400.
    val coroutineScope = rememberCoroutineScope()
    val keyboardFocusRequester = FocusRequester()
    val delayedKeyboardAction: (suspend () -> Unit) -> Unit = remember {
        coroutineScope.delayedAction(400)
    }

    if (optionAction != null) {
        // This effect runs again whenever resetSearch changes, and also on first composition. When
        // resetSearch is true, it hides the field, which then sets off the clearing branch of the
        // visibility effect below.
        LaunchedEffect(optionAction.resetSearch) {
            if (optionAction.resetSearch) {
                searchFieldVisible = false
            }
        }
    }

    // This effect runs on first composition and on every visibility change. When the field opens,
    // it takes focus. When the field closes, the text is emptied and the SearchAction's callback
    // receives "". That callback also receives "" at start if the bar begins closed.
    LaunchedEffect(searchFieldVisible) {
        if (searchFieldVisible) {
            keyboardFocusRequester.requestFocus()
        } else {
            searchFieldText = ""
            optionAction?.onSearchQueryChanged?.invoke("")
        }
    }

    TopAppBar(
        title = {
            if (searchFieldVisible) {
                TextField(
                    value = searchFieldText,
                    modifier = Modifier.focusRequester(keyboardFocusRequester),
                    onValueChange = { newValue ->
                        if (canInteract) {
                            // Newlines are removed, so pasted multi-line text becomes one line:
                            // "a\nb" becomes "ab". When canInteract is false, edits are dropped
                            // and the field keeps its previous text.
                            searchFieldText = newValue.replace("\n", "")
                            delayedKeyboardAction {
                                when {
                                    // The SearchAction's callback is used in preference to the
                                    // parameter callback. The block reads searchFieldText when it
                                    // runs, so it reports the latest text, not the text of the
                                    // keystroke that scheduled it.
                                    optionAction?.onSearchQueryChanged != null ->
                                        optionAction.onSearchQueryChanged.invoke(searchFieldText)

                                    onSearchQueryChanged != null ->
                                        onSearchQueryChanged(searchFieldText)
                                }
                            }
                        }
                    },
                    textStyle = TextStyle(
                        color = colorWhite,
                        fontSize = 18.sp
                    ),
                    placeholder = {
                        Text("Search")
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = colorWhite,
                        disabledTextColor = colorTransparent,
                        backgroundColor = colorTransparent,
                        cursorColor = colorBlueLight,
                        focusedIndicatorColor = colorTransparent,
                        unfocusedIndicatorColor = colorTransparent
                    )
                )
            } else {
                val title = (navigationAction as? NavigationAction)?.title ?: ""
                Text(
                    text = title,
                    style = MaterialTheme.typography.h6.copy(color = colorWhite)
                )
            }
        },
        navigationIcon = {
            if (searchFieldVisible) {
                // While searching, the back arrow closes the field when there is a SearchAction.
                // Without one, it runs the navigation click instead.
                IconButton(onClick = {
                    if (optionAction == null) {
                        navigationAction.onActionClicked()
                    } else {
                        searchFieldVisible = !searchFieldVisible
                    }
                }) {
                    Icon(Icons.Filled.ArrowBack, "", tint = colorWhite)
                }
            } else {
                IconButton(onClick = navigationAction.onActionClicked) {
                    Icon(navigationAction.icon, "navigationIcon")
                }
            }
        },
        actions = {
            if (optionAction != null) {
                // The button obeys the SearchAction's enabled flag. It runs the action's click
                // handler and then toggles the field, so its icon switches between Search and
                // Close.
                IconButton(
                    enabled = optionAction.enabled,
                    onClick = {
                        optionAction.onActionClicked()
                        searchFieldVisible = !searchFieldVisible
                    }
                ) {
                    val icon = when (searchFieldVisible) {
                        true -> Icons.Filled.Close
                        else -> Icons.Filled.Search
                    }
                    Icon(icon, "", tint = colorWhite)
                }
            } else {
                // The clear button belongs only to the public variant. It fades in when the text
                // has non-whitespace characters, so "   " keeps it hidden.
                AnimatedVisibility(
                    visible = searchFieldText.isNotBlank(),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Clearing reports "" at once, without going through the delayed runner, and
                    // leaves the field open.
                    IconButton(onClick = {
                        searchFieldText = ""
                        onSearchQueryChanged?.invoke("")
                    }) {
                        Icon(Icons.Filled.Close, "", tint = colorWhite)
                    }
                }
            }
        },
        backgroundColor = MaterialTheme.colors.primary,
        elevation = 0.dp
    )
}
