/*
 * Lays out the navigation drawer header as children of a ConstraintLayout scope. A 64 dp circular
 * photo sits at the start edge, centred vertically, with the name to its right and the email below
 * the name. A null DrawerMenu still draws all three children, with the avatar drawable and empty
 * texts.
 */
package com.raltavo.escmobile.ui.drawer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.main.DrawerMenu
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * The drawer header inside its card: the user's photo (the avatar when there is none), with the
 * name and email beside it.
 */
@Composable
fun ConstraintLayoutScope.ConstraintLayoutBody(drawerMenu: DrawerMenu?) {
    // One reference per child; the name is placed against the photo and the email against the
    // name, so moving the photo moves both texts.
    val (photo, name, email) = createRefs()
    // The avatar drawable covers loading, a failed load and a null URL, so the circle shows an
    // image in all three cases.
    AsyncImage(
        model = drawerMenu?.photoUrl,
        contentDescription = drawerMenu?.name,
        placeholder = painterResource(R.drawable.ic_avatar),
        error = painterResource(R.drawable.ic_avatar),
        fallback = painterResource(R.drawable.ic_avatar),
        modifier = Modifier
            .size(64.dp)
            .clip(CircleShape)
            .constrainAs(photo) {
                start.linkTo(parent.start, margin = 16.dp)
                centerVerticallyTo(parent)
            },
    )
    Text(
        text = drawerMenu?.name.orEmpty(),
        style = MaterialTheme.typography.h6.copy(color = colorWhite),
        modifier = Modifier.constrainAs(name) {
            // The name starts 16 dp after the photo's end. Its top is pinned to the photo's top
            // and its bottom keeps 8 dp from the parent's bottom, so the text is placed between
            // those two anchors.
            start.linkTo(photo.end, margin = 16.dp)
            bottom.linkTo(parent.bottom, margin = 8.dp)
            top.linkTo(photo.top)
        },
    )
    // The 4 dp top padding comes before constrainAs, so it adds space inside the email's own
    // bounds below the name.
    Text(
        text = drawerMenu?.email.orEmpty(),
        style = MaterialTheme.typography.body2.copy(color = colorWhite),
        modifier = Modifier
            .padding(top = 4.dp)
            .constrainAs(email) {
                // The email shares the name's start edge and hangs from its bottom, so the two
                // texts stay left-aligned.
                start.linkTo(name.start)
                top.linkTo(name.bottom)
            },
    )
}
