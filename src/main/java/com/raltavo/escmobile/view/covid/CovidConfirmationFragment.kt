/*
 * Runs the covid status confirmation screen: it binds the layout to an activity-scoped
 * CovidStatusViewModel, fills a photo pager from that model's file paths, and lets either button
 * send the status. Once the model reports a successful send, the fragment opens MainActivity and
 * finishes the host activity. The fullscreen icon navigates to a full photo view for the page
 * being shown.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.raltavo.escmobile.databinding.FragmentCovidConfirmationBinding
import com.raltavo.escmobile.repository.resource.Status
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.util.Preferences
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.navigateTo
import com.squareup.picasso.Picasso
import javax.inject.Inject

class CovidConfirmationFragment : BaseFragment() {
    private var binding: FragmentCovidConfirmationBinding? by autoCleared()
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var picasso: Picasso

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCovidConfirmationBinding.inflate(inflater, container, false)
        // Scoping the provider to requireActivity() yields the same CovidStatusViewModel instance
        // that other fragments of this activity get, so the status assembled earlier is visible
        // here.
        binding.viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CovidStatusViewModel::class.java)
        binding.lifecycleOwner = this
        // The local binding shadows the property, so it is stored explicitly; autoCleared manages
        // its release, which is why later code reads it through null checks.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.submitButton.setOnClickListener {
            binding?.viewModel?.sendCovidStatus()
        }
        binding!!.doneButton.setOnClickListener {
            binding?.viewModel?.sendCovidStatus()
        }
        binding!!.covidFullscreenIcon.setOnClickListener {
            // When no file paths were present at view creation the pager has no CovidPhotoAdapter,
            // and the click is silently ignored.
            val adapter = binding!!.viewPager.adapter as? CovidPhotoAdapter ?: return@setOnClickListener
            val directions =
                CovidConfirmationFragmentDirections.showCovidPhotoFull(adapter.getItem(binding!!.viewPager.currentItem))
            navigateTo(directions)
        }


        binding?.viewModel?.covidStatusSent?.observe(viewLifecycleOwner, { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    // MainActivity is started before finishing, so the user lands there instead of
                    // returning to this flow; only SUCCESS acts, other statuses are ignored.
                    activity?.let { it.startActivity(MainActivity.getCallingIntent(it)) }
                    activity?.finish()
                }
                else -> Unit
            }

        })
        // The status value is read once, not observed, so paths that arrive after this point do
        // not populate the pager.
        binding?.viewModel?.covidStatus?.value?.filePaths?.let {
            binding!!.viewPager.adapter = CovidPhotoAdapter(picasso, it)
            // The mediator makes the tab count follow the pager's pages, giving one indicator per
            // photo.
            TabLayoutMediator(binding!!.tabLayoutIndicator, binding!!.viewPager) {tab, position ->
                // Tabs serve only as page indicators and need no configuration
            }.attach()
        }
    }

}
