/*
 * Section names that HealthInsurance matches exactly against InsuranceItem names.
 */
package com.raltavo.escmobile.model.benefit

const val SectionNameMedical = "Medical"

const val SectionNameDental = "Dental"

const val SectionNameVision = "Vision"

const val SectionNameLifeAdd = "Life/ADD"

const val SectionNameDisability = "Disability"
