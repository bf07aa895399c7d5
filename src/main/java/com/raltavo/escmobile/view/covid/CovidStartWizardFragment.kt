/*
 * Shows the first step of the COVID-19 status wizard and turns each button press into a status
 * choice plus a navigation. onCreateView inflates the layout, binds it to the activity-scoped
 * CovidStatusViewModel and copies the isUpdating argument into it. onViewCreated then wires the
 * buttons, and each writes a status, or null, to that shared view model before navigating. Tracker
 * events record the start, the no-answer choice and opening the disclaimer.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.raltavo.escmobile.databinding.FragmentCovidStartWizardBinding
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.navigateTo

class CovidStartWizardFragment : BaseFragment() {

  /**
   * onViewCreated dereferences this with !!, so it relies on onCreateView having assigned it
   * first.
   */
  private var binding by autoCleared<FragmentCovidStartWizardBinding?>()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val binding = FragmentCovidStartWizardBinding.inflate(inflater, container, false).apply {
      // Because this is scoped to requireActivity() and not to this fragment, the status set here
      // lives in the instance that every fragment of this activity gets from the same provider
      // call.
      val parentViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
          .get(CovidStatusViewModel::class.java)
      viewModel = parentViewModel

      val args = CovidStartWizardFragmentArgs.fromBundle(requireArguments())
      isUpdating = args.isUpdating

      lifecycleOwner = this@CovidStartWizardFragment
    }
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The three vaccinated buttons lead to the same destination, and only the status written to
    // the view model tells them apart.
    binding!!.fullyVaccinatedButton.setOnClickListener {
      binding?.viewModel?.setCovidStatus(CovidStatus.Vaccinated)
      navigateTo(CovidStartWizardFragmentDirections.showCovidVaccinated())
    }

    binding!!.partiallyVaccinatedButton.setOnClickListener {
      binding?.viewModel?.setCovidStatus(CovidStatus.PartiallyVaccinated)
      navigateTo(CovidStartWizardFragmentDirections.showCovidVaccinated())
    }

    binding!!.boosterButton.setOnClickListener {
      binding?.viewModel?.setCovidStatus(CovidStatus.Booster)
      navigateTo(CovidStartWizardFragmentDirections.showCovidVaccinated())
    }

    binding!!.testingButton.setOnClickListener {
      binding?.viewModel?.setCovidStatus(CovidStatus.Tested)

      // Falls back to false if the binding has already been cleared.
      val isUpdating = binding?.isUpdating ?: false
      navigateTo(CovidStartWizardFragmentDirections.showCovidTesting(isUpdating))
    }

    binding!!.documentationButton.setOnClickListener {
      binding?.viewModel?.setCovidStatus(null)
      // The documentation path always opens the photo screen in update mode, whatever isUpdating
      // this screen received.
      val isUpdating = true
      navigateTo(CovidStartWizardFragmentDirections.showCovidPhoto(isUpdating = isUpdating))
    }

    binding!!.noAnswerButton.setOnClickListener {
      binding?.viewModel?.setCovidStatus(null)
      navigateTo(CovidStartWizardFragmentDirections.showNoAnswerConfirmation())
      tracker.trackEvent("COVID-19 Status", "Status", "No Answer")
    }

    binding!!.disclaimerLabelText.setOnClickListener {
      CovidDisclaimerDialogFragment.show(parentFragmentManager)
      tracker.trackEvent("COVID-19 Status", "Disclaimer")
    }

    // This is logged on every view creation, so returning to this screen after its view was
    // destroyed logs Start again.
    tracker.trackEvent("COVID-19 Status", "Progress", "Start")
  }
}
