/*
 * Collects the date, and for vaccine steps the vaccine type, for one step of a COVID status flow:
 * first dose, second dose or test result, as picked by the covidViewType navigation argument. The
 * view model is taken from the activity, so its covidStatus outlives this fragment and is the same
 * instance for every fragment of that activity that asks for it. Date pickers write into the view
 * model as soon as a date is chosen. The next button checks that the step's date is set, stores
 * the spinner's vaccine, then opens either the second-dose date step or the photo step.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCovidDateBinding
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.net.gson.CovidVaccine
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.NspCalendarDialogFragment
import com.raltavo.escmobile.view.common.navigateTo
import java.time.LocalDate

class CovidDateFragment : BaseFragment() {

    private var binding by autoCleared<FragmentCovidDateBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = DataBindingUtil.inflate<FragmentCovidDateBinding>(inflater, R.layout.fragment_covid_date, container, false)
        .also {
            // Activity scope means edits made here are still there after navigating to the next
            // step.
            it.viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CovidStatusViewModel::class.java)
            it.covidViewType = CovidDateFragmentArgs.fromBundle(requireArguments()).covidViewType
            it.lifecycleOwner = this
            binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view model, no adapter or click listeners are set up and the screen stays
        // inert.
        val viewModel = binding.viewModel ?: return

        val adapter = VaccineSpinnerAdapter(
            context = requireContext(),
            vaccineItems = when (viewModel.covidStatus.value?.status) {
                // Only Booster and Vaccinated statuses offer Johnson & Johnson; any other status,
                // including a null status, gets Pfizer, Moderna and Other.
                CovidStatus.Booster,
                CovidStatus.Vaccinated,
                -> listOf(CovidVaccine.Pfizer, CovidVaccine.Moderna, CovidVaccine.JohnsonAndJohnson, CovidVaccine.Other)
                else -> listOf(CovidVaccine.Pfizer, CovidVaccine.Moderna, CovidVaccine.Other)
            }
        )
        binding.vaccineSpinner.adapter = adapter
        // Preselects the stored vaccine of the dose being edited; a Test view falls into the else
        // branch and uses the second dose's type.
        binding.vaccineSpinner.setSelection(
            adapter.getPosition(
                if (binding.covidViewType == CovidViewType.FirstDose)
                    viewModel.covidStatus.value?.firstDose?.vaccineType
                else
                    viewModel.covidStatus.value?.secondDose?.vaccineType
            )
        )

        binding.vaccinationFirstDoseDateText.setOnClickListener {
            val currentDate = LocalDate.now()
            // maxDate of today keeps future dates out of the picker.
            NspCalendarDialogFragment.newInstance(
                maxDate = currentDate,
                selectedDate = viewModel.covidStatus.value?.firstDose?.date
            ).setDialogCalendarEventListener { selectedDate ->
                viewModel.covidStatus.value?.firstDose?.vaccineType?.let { type ->
                    viewModel.setFirstVaccineDose(type, selectedDate)
                    // Clears the required-field error that isFormValid may have set.
                    binding.vaccinationFirstDoseDateField.isErrorEnabled = false
                }
            }.show(parentFragmentManager, NspCalendarDialogFragment.TAG)
        }
        binding.vaccinationSecondDoseDateText.setOnClickListener {
            val currentDate = LocalDate.now()
            NspCalendarDialogFragment.newInstance(
                maxDate = currentDate,
                selectedDate = viewModel.covidStatus.value?.secondDose?.date
            ).setDialogCalendarEventListener { selectedDate ->
                viewModel.covidStatus.value?.secondDose?.vaccineType?.let { type ->
                    viewModel.setSecondVaccineDose(type, selectedDate)
                    binding.vaccinationSecondDoseDateField.isErrorEnabled = false
                }
            }.show(parentFragmentManager, NspCalendarDialogFragment.TAG)
        }

        binding.testResultDateText.setOnClickListener {
            NspCalendarDialogFragment.newInstance(
                maxDate = LocalDate.now(),
                selectedDate = viewModel.covidStatus.value?.test?.date
            ).setDialogCalendarEventListener { selectedDate ->
                viewModel.covidStatus.value?.test?.result?.let { result ->
                    viewModel.setTestResults(result, selectedDate)
                    binding.testResultDateField.isErrorEnabled = false
                }
            }.show(parentFragmentManager, NspCalendarDialogFragment.TAG)
        }

        binding.nextButton.setOnClickListener {
            // Stops here with the field error shown when the step's date is missing.
            if (!isFormValid()) return@setOnClickListener

            if (binding.covidViewType != CovidViewType.Test) {
                // The spinner's vaccine replaces the stored type while the dose keeps its date,
                // which isFormValid has just confirmed is set.
                val vaccineType = binding.vaccineSpinner.selectedItem as CovidVaccine
                if (binding.covidViewType == CovidViewType.FirstDose) {
                    viewModel.setFirstVaccineDose(vaccineType, viewModel.covidStatus.value?.firstDose?.date)
                } else {
                    viewModel.setSecondVaccineDose(vaccineType, viewModel.covidStatus.value?.secondDose?.date)
                }
            }

            // A Vaccinated user on the first-dose step with a two-dose vaccine goes on to the
            // second-dose step. Example: Vaccinated with Moderna opens SecondDose, while
            // Vaccinated with Johnson & Johnson takes the else branch to the photo step.
            if (binding.covidViewType == CovidViewType.FirstDose &&
                viewModel.covidStatus.value?.status == CovidStatus.Vaccinated &&
                viewModel.covidStatus.value?.firstDose?.vaccineType != CovidVaccine.JohnsonAndJohnson
            ) {
                // Seeds the second dose with the first dose's vaccine type, because the
                // second-dose picker only saves a date when a type exists.
                if (viewModel.covidStatus.value?.secondDose == null) {
                    viewModel.covidStatus.value?.firstDose?.let { firstDose ->
                        viewModel.setSecondVaccineDose(firstDose.vaccineType)
                    }
                }
                navigateTo(CovidPhotoFragmentDirections.showCovidDate(CovidViewType.SecondDose))
            } else {
                binding.covidViewType?.let { type ->
                    val isSimpleVaccination = viewModel.covidStatus.value?.firstDose?.vaccineType == CovidVaccine.JohnsonAndJohnson
                    // A single-dose vaccine or a Booster status drops any stored second dose
                    // before moving on to the photo step.
                    if (isSimpleVaccination || viewModel.covidStatus.value?.status == CovidStatus.Booster) {
                        viewModel.removeSecondVaccineDose()
                    }
                    navigateTo(CovidDateFragmentDirections.showCovidPhoto(type))
                }
            }
        }
    }

    /**
     * Checks only the date for the current view type and marks that field when the date is
     * missing. Test and a null view type both fall to the else branch and check the test date.
     */
    private fun isFormValid(): Boolean {
        val viewModel = binding.viewModel ?: return false
        when (binding.covidViewType) {
            CovidViewType.FirstDose -> viewModel.covidStatus.value?.firstDose?.date.also {
                if (it == null) {
                    binding.vaccinationFirstDoseDateField.error = resources.getString(R.string.validation_error_required)
                    return false
                } else {
                    binding.vaccinationFirstDoseDateField.isErrorEnabled = false
                }
            }
            CovidViewType.SecondDose -> viewModel.covidStatus.value?.secondDose?.date.also {
                if (it == null) {
                    binding.vaccinationSecondDoseDateField.error = resources.getString(R.string.validation_error_required)
                    return false
                } else {
                    binding.vaccinationSecondDoseDateField.isErrorEnabled = false
                }
            }
            else -> viewModel.covidStatus.value?.test?.date.also {
                if (it == null) {
                    binding.testResultDateField.error = resources.getString(R.string.validation_error_required)
                    return false
                } else {
                    binding.testResultDateField.isErrorEnabled = false
                }
            }
        }

        // Reached only when the checked date is set, with its field's error cleared.
        return true
    }
}
