/*
 * Declares the app's Compose colors as top-level values. There is a base palette of hues and
 * greys, and there are role aliases for primary, text, buttons, surfaces and alerts that point
 * back at that palette. There are also ordered lists for charts. Each Color literal is ARGB with
 * alpha in the top byte, so 0xff is fully opaque. An alias shares its base value, so changing a
 * base constant also changes every alias tied to it.
 */
package com.raltavo.escmobile.ui.theme

import androidx.compose.ui.graphics.Color

val colorGreen = Color(0xff009639)
val colorGreenLight = Color(0xff84bd00)
val colorGreenLightest = Color(0xffe6f3d9)

val colorBlue = Color(0xff004c97)
val colorBlueSecondary = Color(0xff0072ce)
val colorBlueLight = Color(0xff00a3e0)
val colorBlueLighter = Color(0xff5ba6ca)
val colorBlueDeep = Color(0xff001e60)

val colorPurple = Color(0xff952478)
val colorPurpleLight = Color(0xffab5093)

val colorOrange = Color(0xfffc671f)
val colorOrangeLight = Color(0xfff59059)
val colorYellow = Color(0xfffdb414)
val colorYellowLightest = Color(0xfffff0d0)

val colorTan = Color(0xffe1ddcc)
val colorRed = Color(0xffe73332)


/**
 * colorPrimary and colorPrimaryDark both resolve to colorBlue, and so does alertInfoText through
 * colorPrimaryDark, so the primary color and its dark variant are identical.
 */
val colorPrimary = colorBlue
val colorPrimaryDark = colorPrimary
val colorAccent = colorBlueLight

val colorTransparent = Color(0x00000000)

val colorWhite = Color(0xffffffff)
val colorGreyDark = Color(0xff333333)
val colorGrey = Color(0xff666666)
val colorGreyLight = Color(0xff999999)
val colorGreyLighter = Color(0xffe5e5e5)

val textDefault = colorGreyDark
val colorLightBlack = Color(0xff222222)
val textDisabled = colorGreyLight
val textOrange = Color(0xffff9900)
val textBlue = Color(0xff006595)


/**
 * buttonGrey and buttonGreyLight repeat the values of colorGrey and colorGreyLight as separate
 * literals, so editing one of a pair does not change the other.
 */
val buttonGrey = Color(0xff666666)
val buttonGreyDisabled = Color(0xfff3f3f3)
val buttonGreyLight = Color(0xff999999)
val buttonGreyLighter = Color(0xffcccccc)
val buttonGreyLightest = Color(0xffededed)
val buttonBlue = colorBlueSecondary
val buttonOrange = colorOrange
val buttonPurple = colorPurple
val buttonGreen = colorGreen


val fillGrey = Color(0xfffafafa)
val backgroundGrey = Color(0xffe5e5e5)
val dialogBackground = Color(0xffeeeeee)
/**
 * The alpha byte 0x8a makes this a translucent black rather than an opaque grey.
 */
val dialogMessageText = Color(0x8a000000)

val missingPunchCountBadge = Color(0xfffd0417)

val alertSuccessText = Color(0xff016025)
val alertSuccessBackground = Color(0xffe9fff1)

val alertInfoText = colorPrimaryDark
val alertInfoBackground = Color(0xffecf6ff)

val alertErrorText = Color(0xff920101)
val alertErrorBackground = Color(0xffffd8d8)

val alertWarningBackground = colorYellowLightest

/**
 * This list has three entries in a fixed order: colorGreenLight, then colorAccent (which is
 * colorBlueLight), then colorYellow.
 */
val pieChartColors: List<Color> = listOf(colorGreenLight, colorAccent, colorYellow)

/**
 * This list holds 35 literals in five rows of seven. The first row equals colorBlue,
 * colorBlueSecondary, colorBlueLight, colorGreen, colorGreenLight, colorYellow and colorOrange.
 * Each later row keeps that column order with higher channel values.
 */
val chartCondensedColors = listOf(
    Color(0xff004c97),
    Color(0xff0072ce),
    Color(0xff00a3e0),
    Color(0xff009639),
    Color(0xff84bd00),
    Color(0xfffdb414),
    Color(0xfffc671f),
    Color(0xff316eab),
    Color(0xff318dd7),
    Color(0xff31b4e6),
    Color(0xff31aa5f),
    Color(0xff9cc931),
    Color(0xfffdc241),
    Color(0xfffc844a),
    Color(0xff6492c0),
    Color(0xff64a9e1),
    Color(0xff64c7ec),
    Color(0xff64bf87),
    Color(0xffb4d764),
    Color(0xfffdd170),
    Color(0xfffda277),
    Color(0xff97b6d4),
    Color(0xff97c5eb),
    Color(0xff97d9f2),
    Color(0xff97d4ae),
    Color(0xffcde497),
    Color(0xfffee09f),
    Color(0xfffdc1a4),
    Color(0xffcbdae9),
    Color(0xffcbe2f5),
    Color(0xffcbecf8),
    Color(0xffcbe9d6),
    Color(0xffe6f1cb),
    Color(0xfffeefcf),
    Color(0xfffee0d1),
)

/**
 * This list holds 50 literals in five rows of ten. Dropping the columns headed by colorBlueDeep,
 * 0xff215732 and 0xffd0df00 leaves exactly chartCondensedColors, in the same order.
 */
val chartFullColors = listOf(
    Color(0xff001e60),
    Color(0xff004c97),
    Color(0xff0072ce),
    Color(0xff00a3e0),
    Color(0xff215732),
    Color(0xff009639),
    Color(0xff84bd00),
    Color(0xffd0df00),
    Color(0xfffdb414),
    Color(0xfffc671f),
    Color(0xff31497f),
    Color(0xff316eab),
    Color(0xff318dd7),
    Color(0xff31b4e6),
    Color(0xff4c775a),
    Color(0xff31aa5f),
    Color(0xff9cc931),
    Color(0xffd9e537),
    Color(0xfffdc241),
    Color(0xfffc844a),
    Color(0xff64769e),
    Color(0xff6492c0),
    Color(0xff64a9e1),
    Color(0xff64c7ec),
    Color(0xff789982),
    Color(0xff64bf87),
    Color(0xffb4d764),
    Color(0xffe2eb64),
    Color(0xfffdd170),
    Color(0xfffda277),
    Color(0xff97a3be),
    Color(0xff97b6d4),
    Color(0xff97c5eb),
    Color(0xff97d9f2),
    Color(0xffa4baab),
    Color(0xff97d4ae),
    Color(0xffcde497),
    Color(0xffebf297),
    Color(0xfffee09f),
    Color(0xfffdc1a4),
    Color(0xffcbd1de),
    Color(0xffcbdae9),
    Color(0xffcbe2f5),
    Color(0xffcbecf8),
    Color(0xffd1dcd5),
    Color(0xffcbe9d6),
    Color(0xffe6f1cb),
    Color(0xfff5f8cb),
    Color(0xfffeefcf),
    Color(0xfffee0d1),
)
