/*
 * Shows the saved COVID documents as swipeable photos with an indicator strip, and has buttons to
 * update the status or open the current photo full screen. The view model comes from the
 * activity's scope, so it is the same instance that CovidStatusActivity binds. onViewCreated
 * passes the URLs of the stored documents to processCovidDocuments. The observer then replaces the
 * pager adapter and the tab indicator each time a result arrives that is not LOADING.
 */
package com.raltavo.escmobile.view.covid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.FragmentCovidStatusBinding
import com.raltavo.escmobile.repository.resource.Status
import com.raltavo.escmobile.util.autoCleared
import com.raltavo.escmobile.util.Preferences
import com.raltavo.escmobile.view.common.BaseFragment
import com.raltavo.escmobile.view.common.navigateTo
import com.squareup.picasso.Picasso
import javax.inject.Inject

class CovidStatusFragment : BaseFragment() {

  @Inject lateinit var picasso: Picasso
  @Inject lateinit var preferences: Preferences
  private var binding by autoCleared<FragmentCovidStatusBinding?>()

  override fun onCreateView(inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    val binding: FragmentCovidStatusBinding = DataBindingUtil.inflate(
        inflater, R.layout.fragment_covid_status, container, false)
    binding.viewModel = ViewModelProvider(
        requireActivity(), viewModelFactory)[CovidStatusViewModel::class.java]
    binding.pref = preferences
    binding.lifecycleOwner = this
    this@CovidStatusFragment.binding = binding

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.updateButton.setOnClickListener {
      navigateTo(CovidStatusFragmentDirections.updateCovidStatus(true))
    }
    binding!!.covidFullscreenIcon.setOnClickListener {
      val adapter: CovidPhotoAdapter = binding!!.viewPager.adapter as CovidPhotoAdapter
      // The cast requires that the observer has already set a CovidPhotoAdapter on the pager. The
      // photo opened is the adapter item at the pager's current position.
      navigateTo(CovidConfirmationFragmentDirections.showCovidPhotoFull(
          adapter.getItem(binding!!.viewPager.currentItem)))
    }

    // CovidStatus data
    binding?.viewModel?.covidStatusDocuments?.observe(viewLifecycleOwner, { result ->
      if (result.status == Status.LOADING) return@observe

      // When a result has no data list, the pager gets an empty adapter, so the photos shown
      // earlier are removed.
      binding!!.viewPager.adapter = CovidPhotoAdapter(picasso, result.data ?: listOf())
      // The empty strategy leaves every tab without a label, so the TabLayout acts only as a page
      // indicator. A new mediator is attached together with each new adapter.
      TabLayoutMediator(
          binding!!.tabLayoutIndicator,
          binding!!.viewPager,
          TabLayoutMediator.TabConfigurationStrategy { _, _ -> }).attach()
    })
    // No request is made when there is no saved covidData or its documents list is null. An empty
    // documents list is still passed on as an empty URL list.
    preferences.covidData?.documents?.map {
      it.url
    }?.also {
      binding?.viewModel?.processCovidDocuments(it)
    }
  }
}
