/*
 * Carries the security questions returned for account activation through Android Parcels. The
 * outer result writes the question count and then each SecurityQuestion's single string. CREATOR
 * reads the count and rebuilds that many questions in the same order, so an empty list round-trips
 * as a lone zero.
 */
package com.raltavo.escmobile.model.account

import android.os.Parcel
import android.os.Parcelable

data class AccountActivationSecurityResult(
    val questions: List<SecurityQuestion> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questions.size)
        questions.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AccountActivationSecurityResult> {
        override fun createFromParcel(parcel: Parcel): AccountActivationSecurityResult {
            val count = parcel.readInt()
            // Each call reads the next question string from the shared parcel position, so
            // questions come back in the order they were written.
            val questions = (0 until count).map { SecurityQuestion.createFromParcel(parcel) }
            return AccountActivationSecurityResult(questions)
        }

        override fun newArray(size: Int): Array<AccountActivationSecurityResult?> {
            return arrayOfNulls(size)
        }
    }

    data class SecurityQuestion(
        val question: String = ""
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(question)
        }

        companion object CREATOR : Parcelable.Creator<SecurityQuestion> {
            override fun createFromParcel(parcel: Parcel): SecurityQuestion {
                // The !! makes a null string here throw instead of building a question.
                val question = parcel.readString()!!
                return SecurityQuestion(question)
            }

            override fun newArray(size: Int): Array<SecurityQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
