package com.raltavo.escmobile.ui.timeoff

// Items have no explicit key, so the lazy list keys them by position.
public object NullItemKey : Function1<Any?, Any?> {
    /**
     * Returning null for every item means no item ever gets its own key.
     */
    public override operator fun invoke(item: Any?): Any? = null
}
