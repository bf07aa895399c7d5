/*
 * Feeds a list of CovidVaccine items to a spinner, using the view_vaccine_spinner layout for the
 * closed view and the platform's simple drop-down layout for the open list. Both views show the
 * item's string form with "And" rewritten as " & ".
 */
package com.raltavo.escmobile.view.covid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.raltavo.escmobile.R
import com.raltavo.escmobile.net.gson.CovidVaccine

class VaccineSpinnerAdapter(
    context: Context,
    vaccineItems: List<CovidVaccine>
) : ArrayAdapter<CovidVaccine>(context, R.layout.view_vaccine_spinner, vaccineItems) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        // The label comes from the item's toString, so "FooAndBar" becomes "Foo & Bar". The match
        // is case-sensitive, so a lowercase "and" is left unchanged.
        view.text = "${getItem(position)}".replace("And", " & ")
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.apply {
            visibility = if (position == count) View.GONE else View.VISIBLE
            text = "${getItem(position)}".replace("And", " & ")
        }
        return view
    }
}
