/*
 * Maps a lazy-list index to the key of the contact at that position; out-of-range indexes throw.
 */
package com.raltavo.escmobile.ui.contact

import com.raltavo.escmobile.model.contact.EmployeeContact

class ContactItemKey(
    private val key: (Any) -> Any,
    private val items: List<EmployeeContact>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
