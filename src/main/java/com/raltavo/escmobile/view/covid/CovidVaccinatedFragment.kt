/*
 * Runs the vaccine-brand step of the COVID flow. onCreateView inflates the data-bound layout and
 * attaches the same activity-scoped CovidStatusViewModel that the testing screen uses.
 * onViewCreated wires four buttons. Each one records a CovidVaccine as the first dose and then
 * opens the date screen in FirstDose mode. This screen reads no navigation arguments.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCovidVaccinatedBinding
import com.raltavo.escmobile.net.gson.CovidVaccine
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.navigateTo

class CovidVaccinatedFragment : BaseFragment() {

    private var binding by autoCleared<FragmentCovidVaccinatedBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This local val hides the delegated property, so the explicit this.binding assignment
        // below stores it.
        val binding = DataBindingUtil.inflate<FragmentCovidVaccinatedBinding>(
            inflater, R.layout.fragment_covid_vaccinated, container, false
        )
        // requireActivity() scoping shares one view model with the other COVID screens, so the
        // chosen vaccine reaches the date screen.
        binding.viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(CovidStatusViewModel::class.java)
        // The lifecycle owner lets LiveData-bound layout expressions update while this fragment's
        // view is active.
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! depends on onCreateView having stored the binding. Inside the listener, if the
        // binding or view model is null, no dose is recorded but navigation still happens.
        binding!!.pfizerButton.setOnClickListener {
            binding?.viewModel?.setFirstVaccineDose(CovidVaccine.Pfizer)
            navigateTo(CovidVaccinatedFragmentDirections.showCovidDate(CovidViewType.FirstDose))
        }

        binding!!.modernaButton.setOnClickListener {
            binding?.viewModel?.setFirstVaccineDose(CovidVaccine.Moderna)
            navigateTo(CovidVaccinatedFragmentDirections.showCovidDate(CovidViewType.FirstDose))
        }

        binding!!.johnsonButton.setOnClickListener {
            binding?.viewModel?.setFirstVaccineDose(CovidVaccine.JohnsonAndJohnson)
            navigateTo(CovidVaccinatedFragmentDirections.showCovidDate(CovidViewType.FirstDose))
        }

        // The four listeners are identical except for the CovidVaccine value they record.
        binding!!.otherButton.setOnClickListener {
            binding?.viewModel?.setFirstVaccineDose(CovidVaccine.Other)
            navigateTo(CovidVaccinatedFragmentDirections.showCovidDate(CovidViewType.FirstDose))
        }
    }

}
