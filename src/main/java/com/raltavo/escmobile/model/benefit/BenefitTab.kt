/*
 * Defines the fixed set of benefit tabs, each a singleton pairing a string resource label with a
 * drawable icon. The parent is sealed and Parcelable, and every tab is a @Parcelize object, so
 * tabs can travel in bundles and be matched exhaustively.
 */
package com.raltavo.escmobile.model.benefit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.raltavo.escmobile.R
import kotlinx.parcelize.Parcelize

sealed class BenefitTab(
    val label: Int,
    @DrawableRes val icon: Int
) : Parcelable {
    @Parcelize
    data object MedicalTab : BenefitTab(label = R.string.medical_menu_text, icon = R.drawable.ic_medical_bag)
    @Parcelize
    data object DentalTab : BenefitTab(label = R.string.dental_vision_menu_text, icon = R.drawable.ic_tooth)
    @Parcelize
    data object FsaTab : BenefitTab(label = R.string.fsa_menu_text, icon = R.drawable.ic_currency_usd)
    @Parcelize
    data object AdditionalTab : BenefitTab(
        label = R.string.additional_benefits_menu_text,
        icon = R.drawable.ic_file_document_box_plus_outline
    )
}
