/*
 * Runs the step of the COVID status flow that asks for a test result. onCreateView inflates the
 * data-bound layout, attaches the activity-scoped CovidStatusViewModel and passes in the
 * isUpdating navigation argument. onViewCreated then wires three buttons. Negative and positive
 * store a TestResult and open the date screen in Test mode. Untested may clear the status, opens
 * the confirmation screen and logs a tracking event.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCovidTestingBinding
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.net.gson.TestResult
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.navigateTo

class CovidTestingFragment : BaseFragment() {

    private var binding by autoCleared<FragmentCovidTestingBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This local val hides the delegated property, so the explicit this.binding assignment
        // below is what stores it for onViewCreated.
        val binding = DataBindingUtil.inflate<FragmentCovidTestingBinding>(
            inflater, R.layout.fragment_covid_testing, container, false
        )
        // The view model comes from requireActivity(), so every fragment in the same activity gets
        // this instance, and values set here are read by later screens.
        binding.viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(CovidStatusViewModel::class.java)
        // This is false when the argument is absent, because fromBundle falls back to false.
        binding.isUpdating = CovidTestingFragmentArgs.fromBundle(requireArguments()).isUpdating
        // Without a lifecycle owner, LiveData used in layout expressions would not refresh the
        // views.
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding or its view model is null here, no click listeners are attached.
        binding?.viewModel?.also { vm ->
            binding!!.negativeButton.setOnClickListener {
                vm.setTestResults(TestResult.Negative)
                navigateTo(
                    CovidTestingFragmentDirections.showCovidDate(CovidViewType.Test)
                )
            }

            binding!!.positiveButton.setOnClickListener {
                vm.setTestResults(TestResult.Positive)
                navigateTo(
                    CovidTestingFragmentDirections.showCovidDate(CovidViewType.Test)
                )
            }

            binding!!.untestedButton.setOnClickListener {
                // A PartiallyVaccinated status is kept. Any other status, including a null one, is
                // reset to null before moving on.
                if (vm.covidStatus.value?.status != CovidStatus.PartiallyVaccinated) {
                    vm.setCovidStatus(null)
                }
                navigateTo(CovidTestingFragmentDirections.showCovidConfirmation())
                // The event is logged after navigation is requested, for each untested tap.
                tracker.trackEvent("COVID-19 Status", "Status", "No Test")
            }
        }
    }

}
