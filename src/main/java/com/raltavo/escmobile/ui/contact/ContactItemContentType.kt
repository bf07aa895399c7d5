/*
 * Maps a lazy-list index to the content type of the contact at that position, via the given
 * function.
 */
package com.raltavo.escmobile.ui.contact

import com.raltavo.escmobile.model.contact.EmployeeContact

class ContactItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<EmployeeContact>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
