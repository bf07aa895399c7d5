/*
 * String tags that AccountActivationIdentifyResult compares with each error's tag.
 */
@file:JvmName("AccountActivationDataKt")

package com.raltavo.escmobile.model.account

internal const val IdentifierTag = "Identifier"

internal const val LastNameTag = "LastName"

internal const val DateOfBirthTag = "DateOfBirth"
