// Stand-in for the styled-dialogs library's simple dialog (com.avast.android.dialogs), which Maven Central
// doesn't serve: a dialog that shows what its subclass puts in the Builder.
package com.avast.android.dialogs.fragment

import com.avast.android.dialogs.core.BaseDialogFragment

open class SimpleDialogFragment : BaseDialogFragment() {
    override fun build(builder: Builder): Builder = builder
}
