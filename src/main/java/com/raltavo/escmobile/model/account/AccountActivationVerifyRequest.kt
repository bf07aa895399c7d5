/*
 * Holds the person id and username sent to verify an account activation, and passes them through a
 * Parcel as two strings read back in the order they were written.
 */
package com.raltavo.escmobile.model.account

import android.os.Parcel
import android.os.Parcelable

data class AccountActivationVerifyRequest(
    val masterPersonId: String = "",
    val username: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(masterPersonId)
        dest.writeString(username)
    }

    companion object CREATOR : Parcelable.Creator<AccountActivationVerifyRequest> {
        override fun createFromParcel(parcel: Parcel): AccountActivationVerifyRequest {
            // Both reads use !!, so a null in either slot throws instead of building a request.
            val id = parcel.readString()!!
            val username = parcel.readString()!!

            return AccountActivationVerifyRequest(id, username)
        }

        override fun newArray(size: Int): Array<AccountActivationVerifyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
