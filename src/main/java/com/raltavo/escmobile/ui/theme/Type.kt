package com.raltavo.escmobile.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.raltavo.escmobile.R

/**
 * The material type scale in the app's Noto Sans, the font of res/font.
 */
val typography = Typography(
    defaultFontFamily = FontFamily(
        Font(R.font.noto_sans),
        Font(R.font.noto_sans_bold, FontWeight.Bold),
    ),
)
