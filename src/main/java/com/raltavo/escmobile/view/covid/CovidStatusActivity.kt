/*
 * Hosts the COVID status screens: it inflates the activity binding, attaches the
 * CovidStatusViewModel, and shows that view model's snackbar messages over the root view. The
 * lateinit binding field has to be set in onCreate before toolbar or drawerLayout are read,
 * because both getters go through it. When there is no saved COVID data, or the saved data is a
 * start type, the navigation graph is inflated again with the start wizard as its start
 * destination.
 */
package com.raltavo.escmobile.view.covid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.ActivityCovidStatusBinding
import com.raltavo.escmobile.view.common.BaseActivity
import com.raltavo.escmobile.view.common.MessageRes
import com.raltavo.escmobile.view.common.OneTimeGet
import com.raltavo.escmobile.view.common.navController

class CovidStatusActivity : BaseActivity() {
  private lateinit var binding: ActivityCovidStatusBinding

  companion object {
    fun getCallingIntent(context: Context): Intent =
        Intent(context, CovidStatusActivity::class.java)
  }

  override val toolbar: Toolbar? get() = binding.toolbarLayout?.toolbar

  override val drawerLayout: DrawerLayout get() = binding.drawerLayout

  override val viewId: String = "covid_status"

  override val trackerScreen: String = "COVID-19 Status"

  override val titleResource: Int = R.string.covid_status_header_text

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val binding: ActivityCovidStatusBinding = ActivityCovidStatusBinding.inflate(layoutInflater)
    binding.viewModel = ViewModelProvider(
        this, viewModelFactory)[CovidStatusViewModel::class.java]
    binding.lifecycleOwner = this
    binding.pref = preferences
    // The local binding hides the lateinit field. Copying it into the field before setContentView
    // is what lets the toolbar and drawerLayout getters work.
    this@CovidStatusActivity.binding = binding
    setContentView(binding.root)

    // Override start fragment based on whether we have data
    val covidData = preferences.covidData
    // If navController() returns null, this block is skipped and the graph keeps the start
    // destination it already has.
    if (covidData == null || covidData.isStartType) {
      navController()?.apply {
        val startDestination = navInflater.inflate(R.navigation.covid_status)
        startDestination.setStartDestination(R.id.covidStartWizardFragment)
        graph = startDestination
      }
    }

    // Observe snackbar
    binding.viewModel?.snackbar?.observe(this, { message: OneTimeGet<MessageRes> ->
      message.get()?.showSnackbar(binding.root)
    })
  }
}
