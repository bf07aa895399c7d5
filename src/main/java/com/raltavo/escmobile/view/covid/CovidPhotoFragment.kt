/*
 * Lets the user attach a photo of a COVID document, either taken with the camera or picked from
 * storage, and stores the resulting file path in a CovidStatusViewModel shared across the
 * activity. The add-photo button opens a bottom sheet. Taking a photo requests camera and write
 * permissions, creates a temp file and launches the camera with a FileProvider URI. Picking a
 * photo requests read permission and then opens a content picker. Each result goes to
 * setCovidFile, keyed by the spinner position when isUpdating is true and by covidViewType
 * otherwise. The next and proceed buttons then route to testing or confirmation based on the
 * vaccination status.
 */
package com.raltavo.escmobile.view.covid

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCovidPhotoBinding
import com.raltavo.escmobile.databinding.ViewPhotoBottomSheetBinding
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.util.Preferences
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.navigateTo
import com.raltavo.escmobile.view.common.visible
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

class CovidPhotoFragment : BaseFragment() {
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var dataStore: AppDataStore

    companion object {
        const val VACCINE_CARD_ITEM = 0
        const val TEST_RECORD_ITEM = 1
    }

    private var binding: FragmentCovidPhotoBinding? by autoCleared()
    /**
     * Kept so the photo result callbacks can close the sheet once a file has been set; each
     * showBottomSheetDialog call replaces it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    private val cameraWritePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val cameraReadPermissions = Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * TakePicture only reports success as a boolean, so the target file must be remembered here
     * between launching the camera and handling its result.
     */
    private var tempFile: File? = null

    /**
     * On failure or cancellation nothing is stored and the bottom sheet stays open.
     */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess && tempFile != null) {
            val file = tempFile!!
            // When updating, the file is stored for the slot currently chosen in the spinner;
            // otherwise it goes to the slot given by the navigation argument covidViewType.
            if (binding?.isUpdating == true) {
                binding?.viewModel?.setCovidFile(
                    binding!!.documentationTypeSpinner.selectedItemPosition,
                    file.path
                )
            } else {
                binding?.viewModel?.setCovidFile(
                    binding?.covidViewType,
                    file.path
                )
            }
            bottomSheetDialog?.dismiss()
        }
    }

    /**
     * GetContent yields null when the user backs out of the picker; a chosen Uri is turned into a
     * file path by the view model before it is stored.
     */
    private val selectPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
        if (result != null) {
            if (binding?.isUpdating == true) {
                binding?.viewModel?.setCovidFile(
                    binding!!.documentationTypeSpinner.selectedItemPosition,
                    binding?.viewModel?.getFilePathFromUri(requireContext(), result)
                )
            } else {
                binding?.viewModel?.setCovidFile(
                    binding?.covidViewType,
                    binding?.viewModel?.getFilePathFromUri(requireContext(), result)
                )
            }
            bottomSheetDialog?.dismiss()
        }
    }

    private val requestCameraWritePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                tempFile = binding?.viewModel?.createTempFile(requireContext())
                // createTempFile returns a nullable File; if it is null, the camera is not
                // launched.
                tempFile?.let {
                    takePhoto.launch(
                        FileProvider.getUriForFile(
                            requireContext(),
                            "com.raltavo.escmobile.provider",
                            it
                        )
                    )
                }
            }

            // Recorded whatever the outcome, so later clicks can tell a first request from a
            // repeated one.
            lifecycleScope.launch {
                dataStore.setHasRequestedCameraWritePermissions()
            }
        }

    private val requestCameraReadPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { value ->
            if (value) {
                // The MIME filter limits the picker to images.
                selectPhoto.launch("image/*")
            }
            lifecycleScope.launch {
                dataStore.setHasRequestedCameraReadPermissions()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentCovidPhotoBinding>(
            inflater,
            R.layout.fragment_covid_photo,
            container,
            false
        )

        // Scoping to requireActivity gives every fragment in the same activity one shared view
        // model instance, so the chosen files and status persist across screens.
        binding.viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CovidStatusViewModel::class.java)
        binding.covidViewType = CovidPhotoFragmentArgs.fromBundle(requireArguments()).covidViewType
        binding.isUpdating = CovidPhotoFragmentArgs.fromBundle(requireArguments()).isUpdating

        val documentationTypeSpinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_textview,
            resources.getStringArray(R.array.documentation_types)
        )
        documentationTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.documentationTypeSpinner.adapter = documentationTypeSpinnerAdapter
        // Changing the document type asks the view model to update the stored file for the new
        // position.
        binding.documentationTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                onDocumentationTypeChanged(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Needed so LiveData used in the layout's bindings updates the views.
        binding.lifecycleOwner = this
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the stored file for the current slot, using the same slot rule as the photo
        // results.
        binding!!.removeImage.setOnClickListener {
            if (binding?.isUpdating == true) {
                binding?.viewModel?.setCovidFile(
                    binding!!.documentationTypeSpinner.selectedItemPosition,
                    null
                )
            } else {
                binding?.viewModel?.setCovidFile(
                    binding?.covidViewType,
                    null
                )
            }
        }

        binding!!.addPhotoButton.setOnClickListener {
            showBottomSheetDialog()
        }

        binding!!.nextButton.setOnClickListener {
            determineNavigationPath()
        }

        // Unlike removeImage, this always clears the slot given by covidViewType, even when
        // updating, and then navigates.
        binding!!.proceedButton.setOnClickListener {
            binding?.viewModel?.setCovidFile(binding?.covidViewType, null)
            determineNavigationPath()
        }
    }

    private fun showBottomSheetDialog() {
        val dialog = BottomSheetDialog(requireContext())
        val bottomSheetBinding = ViewPhotoBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(bottomSheetBinding.root)

        // The take-photo option is hidden when the device reports no camera or the view model is
        // missing.
        bottomSheetBinding.takePhotoButton.visible = binding?.viewModel?.hasCamera(requireContext()) ?: false

        bottomSheetBinding.takePhotoButton.setOnClickListener {
            // Permissions that were denied without a rationale to show can only be granted from the app settings
            if (preferences.hasRequestedCameraWritePermissions &&
                cameraWritePermissions.any {
                    // All three conditions must hold for settings to open. For example: the flag
                    // is set, CAMERA is still denied, and no rationale is offered. If any one of
                    // them fails, the system permission request is shown again.
                    ContextCompat.checkSelfPermission(dialog.context, it) != PackageManager.PERMISSION_GRANTED
                } &&
                cameraWritePermissions.none { shouldShowRequestPermissionRationale(it) }
            ) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity?.packageName, null))
                activity?.startActivity(intent)
            } else {
                requestCameraWritePermissions.launch(cameraWritePermissions)
            }
        }

        bottomSheetBinding.selectPhotoButton.setOnClickListener {
            // && binds tighter than ||. The request is made if neither flag has been set, the
            // permission is already granted, or a rationale can be shown. Otherwise app settings
            // open. Example: the read flag is set, the permission is denied, and there is no
            // rationale, so settings open.
            if (!preferences.hasRequestedCameraReadPermissions && !preferences.hasRequestedCameraWritePermissions ||
                ContextCompat.checkSelfPermission(dialog.context, cameraReadPermissions) == PackageManager.PERMISSION_GRANTED ||
                shouldShowRequestPermissionRationale(cameraReadPermissions)
            ) {
                requestCameraReadPermission.launch(cameraReadPermissions)
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity?.packageName, null))
                activity?.startActivity(intent)
            }
        }

        bottomSheetBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
        // Assigned after show so the result callbacks can dismiss whichever sheet is currently
        // open.
        bottomSheetDialog = dialog
    }

    private fun onDocumentationTypeChanged(position: Int) {
        binding?.viewModel?.updateCovidFile(position)
    }

    private fun determineNavigationPath() {
        // Status is null if the view model or its value is absent, and then the confirmation
        // screen is chosen.
        val status = binding?.viewModel?.covidStatus?.value?.status
        // Only a partially vaccinated user on the first-dose screen is sent on to testing; every
        // other combination goes to confirmation.
        if (status == CovidStatus.PartiallyVaccinated &&
            binding?.covidViewType == CovidViewType.FirstDose
        ) {
            navigateTo(CovidPhotoFragmentDirections.showCovidTesting())
        } else {
            navigateTo(CovidPhotoFragmentDirections.showCovidConfirmation())
        }
    }
}
