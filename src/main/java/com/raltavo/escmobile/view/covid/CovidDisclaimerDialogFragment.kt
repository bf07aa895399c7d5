/*
 * Shows a disclaimer dialog that can be closed only through its agree button. The companion show()
 * checks the fragment tag first so that a second copy is not added.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.raltavo.escmobile.databinding.FragmentCovidDisclaimerDialogBinding
import com.raltavo.escmobile.util.autoCleared
import dagger.android.support.DaggerAppCompatDialogFragment

class CovidDisclaimerDialogFragment : DaggerAppCompatDialogFragment() {

  private var binding by autoCleared<FragmentCovidDisclaimerDialogBinding>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // The binding is assigned here, before onViewCreated reads agreeButton from it.
    binding = FragmentCovidDisclaimerDialogBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Back presses and taps outside the dialog no longer dismiss it, which leaves the agree button
    // as the only way out.
    isCancelable = false

    binding.agreeButton.setOnClickListener { dismiss() }
  }

  companion object {
    /**
     * This tag is used both when adding the dialog and in the duplicate lookup inside show().
     */
    val TAG = CovidDisclaimerDialogFragment::class.java.simpleName

    fun show(fragmentManager: FragmentManager) {
      if (fragmentManager.findFragmentByTag(TAG) != null) return

      CovidDisclaimerDialogFragment().show(fragmentManager, TAG)
    }
  }
}
