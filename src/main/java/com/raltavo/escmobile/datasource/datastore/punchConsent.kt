package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.punch.PunchConsent

// <summary>
// Returns a granted consent when signedOut is set, otherwise the current consent
// <summary>
internal val punchConsent: (suspend (punchConsent: PunchConsent, signedOut: Boolean) -> PunchConsent) = { current, signedOut ->
    if (signedOut) PunchConsent(true, null) else current
}
