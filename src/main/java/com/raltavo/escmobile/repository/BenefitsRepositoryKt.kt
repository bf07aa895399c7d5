/*
 * File names in the cache directory for the front and back of medical and dental ID card images.
 */
package com.raltavo.escmobile.repository

internal const val MedicalFrontImageName = "medicalCardFront"

internal const val MedicalBackImageName = "medicalCardBack"

internal const val DentalFrontImageName = "dentalCardFront"

internal const val DentalBackImageName = "dentalCardBack"
