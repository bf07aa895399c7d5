/*
 * Carries the outcome of an account activation step through Android Parcels: a success flag,
 * per-field input errors and one overall error message. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order: the flag as an int, then the error count, then each
 * error, then the top-level message.
 */
package com.raltavo.escmobile.model.account

import android.os.Parcel
import android.os.Parcelable

open class AccountActivationResult(
    val isSuccess: Boolean = false,
    val errors: List<InputError> = listOf(),
    val topLevelError: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSuccess) 1 else 0)
        // The count goes before the errors so createFromParcel knows how many InputError records
        // to read back; two errors, for example, are written as 2 followed by two tag/code/message
        // groups.
        dest.writeInt(errors.size)
        errors.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(topLevelError)
    }

    companion object CREATOR : Parcelable.Creator<AccountActivationResult> {
        override fun createFromParcel(parcel: Parcel): AccountActivationResult {
            val isSuccess = parcel.readInt() != 0
            val count = parcel.readInt()
            val errors = (0 until count).map { InputError.createFromParcel(parcel) }
            // The !! means a null string in this slot makes createFromParcel throw rather than
            // return a result.
            val topLevelError = parcel.readString()!!

            return AccountActivationResult(isSuccess, errors, topLevelError)
        }

        override fun newArray(size: Int): Array<AccountActivationResult?> {
            return arrayOfNulls(size)
        }
    }

    data class InputError(
        val tag: String,
        val code: Int,
        val message: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Tag, code and message are written in the order CREATOR reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tag)
            dest.writeInt(code)
            dest.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<InputError> {
            override fun createFromParcel(parcel: Parcel): InputError {
                val tag = parcel.readString()!!
                val code = parcel.readInt()
                val message = parcel.readString()!!

                return InputError(tag, code, message)
            }

            override fun newArray(size: Int): Array<InputError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
