/*
 * Orders org levels by ascending depth, so sorting with it puts the shallowest level first.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.OrgLevelList

class OrgLevelDepthComparator : Comparator<OrgLevelList.OrgLevel> {
    override fun compare(first: OrgLevelList.OrgLevel, second: OrgLevelList.OrgLevel): Int {
        return compareValues(first.depth, second.depth)
    }
}
