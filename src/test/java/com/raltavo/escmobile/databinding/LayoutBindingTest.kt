/*
 * Inflates every listed layout through its binding class under a plain Application and checks that
 * each view field the binding holds is non-null. View bindings are inflated by reflection through
 * their static inflate(LayoutInflater) method. Data bindings go through DataBindingUtil, and for
 * those the test also checks that the returned class is the listed Impl. assertViewsFound walks
 * each binding's class chain and reads its View and ViewBinding fields by reflection. A fragment
 * factory hands out plain Fragments for the covid package, so layouts that host those fragments
 * inflate without Dagger.
 */
package com.raltavo.escmobile.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewbinding.ViewBinding
import com.raltavo.escmobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

/**
 * Every layout inflates through its binding class, and every view the binding holds is found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingTest {

    /**
     * Each class here must have a static inflate(LayoutInflater) method; without one, getMethod
     * throws NoSuchMethodException. NspCalendarBinding is left out because it is inflated with a
     * parent below.
     */
    private val viewBindings = listOf(
        CalendarYearSpinnerItemBinding::class.java, ContentSelectorSpinnerBinding::class.java,
        DesignLayoutSnackbarIncludeBinding::class.java, DrawerItemBinding::class.java, DrawerSeparatorBinding::class.java,
        FragmentCalendarDialogBinding::class.java, FragmentCovidDisclaimerDialogBinding::class.java,
        ItemWidgetInboxViewpagerBinding::class.java, NavDrawerBinding::class.java, SdlDatepickerBinding::class.java,
        SdlDialogBinding::class.java, SdlListItemBinding::class.java, SdlListItemMultichoiceBinding::class.java,
        SdlListItemSinglechoiceBinding::class.java, SdlProgressBinding::class.java, SdlTimepickerBinding::class.java,
        SpinnerTextviewBinding::class.java, ToolbarBinding::class.java, ViewChartMarkerBinding::class.java,
        ViewPhotoBottomSheetBinding::class.java, ViewSeparatorBinding::class.java, ViewVaccineSpinnerBinding::class.java,
    )

    /**
     * Each layout id maps to the exact binding class that DataBindingUtil is expected to return
     * for it.
     */
    private val dataBindings = mapOf(
        R.layout.activity_covid_status to ActivityCovidStatusBindingImpl::class.java,
        R.layout.activity_offline to ActivityOfflineBindingImpl::class.java,
        R.layout.fragment_covid_confirmation to FragmentCovidConfirmationBindingImpl::class.java,
        R.layout.fragment_covid_date to FragmentCovidDateBindingImpl::class.java,
        R.layout.fragment_covid_photo to FragmentCovidPhotoBindingImpl::class.java,
        R.layout.fragment_covid_photo_full to FragmentCovidPhotoFullBindingImpl::class.java,
        R.layout.fragment_covid_start_wizard to FragmentCovidStartWizardBindingImpl::class.java,
        R.layout.fragment_covid_status to FragmentCovidStatusBindingImpl::class.java,
        R.layout.fragment_covid_testing to FragmentCovidTestingBindingImpl::class.java,
        R.layout.fragment_covid_vaccinated to FragmentCovidVaccinatedBindingImpl::class.java,
        R.layout.item_inbox to ItemInboxBindingImpl::class.java,
        R.layout.item_inbox_design to ItemInboxDesignBindingImpl::class.java,
        R.layout.item_viewpager_image to ItemViewpagerImageBindingImpl::class.java,
        R.layout.item_widget_inbox_item to ItemWidgetInboxItemBindingImpl::class.java,
        R.layout.view_demo_mode to ViewDemoModeBindingImpl::class.java,
        R.layout.view_error_message to ViewErrorMessageBindingImpl::class.java,
        R.layout.view_footnote to ViewFootnoteBindingImpl::class.java,
        R.layout.view_offline to ViewOfflineBindingImpl::class.java,
        R.layout.view_progress_bar to ViewProgressBarBindingImpl::class.java,
    )

    /** The views a binding holds: its public fields and, for data bindings, the bound views it keeps. */
    private fun assertViewsFound(binding: Any) {
        // The walk starts at the runtime class, so fields declared in the Impl subclass are
        // checked as well as those in its parent.
        var type: Class<*>? = binding.javaClass
        // The walk stops at ViewDataBinding or Object, so the fields of those base classes are
        // never checked. A view binding's walk ends at Object.
        while (type != null && type != ViewDataBinding::class.java && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers)) continue
                // Fields whose type is a ViewBinding, such as included layouts, must be non-null
                // as well.
                if (!View::class.java.isAssignableFrom(field.type) && !ViewBinding::class.java.isAssignableFrom(field.type)) continue
                if (field.name == "mboundView0" && type.simpleName.startsWith("Activity")) continue
                // Binding fields may be private or package-private, so access is opened before the
                // read.
                field.isAccessible = true
                // The failure message names the class and the field, so a missing view can be told
                // apart from the others.
                assertNotNull("${type.simpleName}.${field.name}", field.get(binding))
            }
            type = type.superclass
        }
    }

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // setup() drives the activity to resumed, giving the themed context and fragment manager
        // that layouts holding fragments need.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The covid screens are Dagger fragments; the navigation host gets plain ones here.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Any class name under the covid package gets an empty Fragment; every other class
            // falls back to the default reflective instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.startsWith("com.raltavo.escmobile.view.covid.")) Fragment() else super.instantiate(classLoader, className)
        }
        val inflater = LayoutInflater.from(activity)
        // Each layout is inflated into this one parent without attaching, so the views take their
        // layout params from it but are never added to it.
        val parent = FrameLayout(activity)
        for (type in viewBindings) {
            // invoke(null) works because inflate is static. The cast throws ClassCastException if
            // the returned object is not a ViewBinding.
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(type.simpleName, binding.root)
            assertViewsFound(binding)
        }
        // This binding is inflated with the shared parent through its two-argument inflate.
        NspCalendarBinding.inflate(inflater, parent).let { assertViewsFound(it) }

        for ((layout, impl) in dataBindings) {
            // Only activity_covid_status gets the activity's content view as its parent; every
            // other layout gets the FrameLayout. None of them is attached.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, if (layout == R.layout.activity_covid_status) activity.findViewById(android.R.id.content) else parent, false)
            // Exact class equality is required, so a subclass or a different Impl fails this
            // check.
            assertEquals(impl, binding.javaClass)
            assertViewsFound(binding)
        }
    }
}
