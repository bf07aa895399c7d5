/*
 * Shows one COVID document full screen as a dialog, with a close button in the toolbar. The
 * document is read from the fragment arguments. Images load through the injected Picasso into the
 * single image view while a loading flag is set, and a PDF shows its first-page bitmap. The style
 * is set in onCreate, before the dialog is built, and the window is sized in onViewCreated, once
 * the dialog exists.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCovidPhotoFullBinding
import com.raltavo.escmobile.util.autoCleared
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import dagger.android.support.DaggerAppCompatDialogFragment
import java.io.File
import javax.inject.Inject

class CovidPhotoFullFragment : DaggerAppCompatDialogFragment() {
    @Inject
    lateinit var picasso: Picasso
    private var binding: FragmentCovidPhotoFullBinding? by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it creates the dialog, so this call has to run
        // before onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentCovidPhotoFullBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@CovidPhotoFullFragment
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbarLayout?.toolbar?.setNavigationIcon(R.drawable.ic_close)
        binding?.toolbarLayout?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.attributes?.windowAnimations = R.style.SlideUpDialogAnimation

        // requireArguments throws IllegalStateException if the fragment was opened without an
        // arguments bundle.
        val args = CovidPhotoFullFragmentArgs.fromBundle(requireArguments())
        when (val item = args.covidDocumentType) {
            is CovidDocument.RemoteImage, is CovidDocument.LocalImage -> {
                // NO_CACHE makes Picasso skip the memory cache on both read and write, so each
                // opening decodes the file or URL again. The callbacks read binding with ?., so a
                // load that finishes while binding is null changes nothing.
                binding?.isLoading = true
                (if (item is CovidDocument.RemoteImage) picasso.load(item.url)
                else picasso.load(File((item as CovidDocument.LocalImage).path)))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(binding!!.covidFile, object : Callback {
                        override fun onSuccess() {
                            binding?.isLoading = false
                        }

                        override fun onError(e: Exception?) {
                            binding?.isLoading = false
                        }
                    })
            }
            is CovidDocument.Pdf -> item.getFirstPageBitmap()?.let {
                binding!!.covidFile.setImageBitmap(it)
            }
        }
    }
}
