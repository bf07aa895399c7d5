/*
 * Binds the confirmation screen's views to a CovidStatusViewModel. The constructor finds the
 * layout's views once, each change is recorded as bits in mDirtyFlags, and executeBindings
 * recomputes every text and visibility from the view model's covidStatus LiveData. Three bits
 * start a pass: 0x1 when that LiveData reports a change through onFieldChange, 0x2 when
 * setViewModel supplies a view model, and 0x4 from invalidateAll. Each of these requests a rebind,
 * and executeBindings takes and clears the bits under the object's lock before reading data, so a
 * change arriving mid-pass schedules another pass instead of being lost.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

@SuppressWarnings("unchecked")
public class FragmentCovidConfirmationBindingImpl extends FragmentCovidConfirmationBinding {

    /**
     * Null because no included layout takes part in binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression get array slots after the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The tagged views occupy slots 0 to 21, so these id-only views take slots 22 to 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageContainer, 22);
        sViewsWithIds.put(R.id.viewPager, 23);
        sViewsWithIds.put(R.id.covidFullscreenIcon, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public FragmentCovidConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the total number of slots: 22 tagged views plus the 3 id-only views registered in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentCovidConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, namely the covidStatus LiveData watched
        // in slot 0. The views handed up become the superclass's public fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[24]
            , (android.widget.Button) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[22]
            , (android.widget.Button) bindings[19]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[23]
        );
        // Clears the layout tag each bound view carried so that mapBindings could place it in the
        // array.
        this.doneButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.submitButton.setTag(null);
        this.tabLayoutIndicator.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind so the views show data before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing whatever bits were set. Bit 0x4 is also the
                // only trigger for the data-collection notice text at the end of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind was requested but executeBindings has not yet taken
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id that setViewModel also announces through notifyPropertyChanged. Any other id
        // returns false, telling the caller this layout has no such variable. A value of another
        // type fails the cast with ClassCastException.
        if (9 == variableId) {
            setViewModel((com.raltavo.escmobile.view.covid.CovidStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.raltavo.escmobile.view.covid.CovidStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, so the next pass re-reads covidStatus from it and
            // moves the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the LiveData that executeBindings registers through
            // updateLiveDataRegistration(0, ...).
            case 0 :
                return onChangeViewModelCovidStatus((androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCovidStatus(androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest> ViewModelCovidStatus, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty. Returning true lets the base class schedule
            // a rebind; other ids are ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every derived flag starts false and every text null. A missing view model, LiveData or
        // value therefore leaves all of them false or built from nulls.
        long dirtyFlags = 0;
        androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest> viewModelCovidStatus = null;
        com.raltavo.escmobile.net.gson.CovidStatusRequest viewModelCovidStatusValue = null;
        com.raltavo.escmobile.net.gson.CovidStatus status = null;
        com.raltavo.escmobile.net.gson.CovidStatusRequest.TestResults test = null;
        boolean statusIsBooster = false;
        boolean hasStatus = false;
        boolean statusIsVaccinated = false;
        boolean statusIsPartiallyVaccinated = false;
        boolean hasFirstDose = false;
        boolean hasSecondDose = false;
        boolean hasTest = false;
        boolean filePathsEmpty = false;
        boolean hasFilePaths = false;
        boolean hasMultipleFiles = false;
        boolean noStatus = false;
        boolean vaccinatedOrBooster = false;
        boolean showDoneButton = false;
        boolean showSubmitButton = false;
        boolean showStatusText = false;
        boolean vaccinatedOrTested = false;
        boolean vaccinationConfirmed = false;
        boolean notVaccinatedOrTested = false;
        boolean mboundView3Visible = false;
        boolean mboundView4Visible = false;
        boolean vaccinatedConfirmation = false;
        String doseLabelText = null;
        String firstDoseVaccineText = null;
        String firstDoseDateText = null;
        String secondDoseVaccineText = null;
        String secondDoseDateText = null;
        String testResultText = null;
        String testDateText = null;
        String statusHtml = null;
        String confirmationText = null;
        String thankYouText = null;

        synchronized(this) {
            // Snapshot and clear under the lock. Bits set after this point belong to the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltavo.escmobile.view.covid.CovidStatusViewModel viewModel = mViewModel;

        // 0x7 covers all three triggers. With none set, the whole computation and all view updates
        // are skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            com.raltavo.escmobile.net.gson.CovidStatusRequest.VaccineDose firstDose = null;
            java.util.List<com.raltavo.escmobile.view.covid.CovidDocument> filePaths = null;
            com.raltavo.escmobile.net.gson.CovidStatusRequest.VaccineDose secondDose = null;
            java.time.LocalDate firstDoseDate = null;
            com.raltavo.escmobile.net.gson.CovidVaccine firstDoseVaccine = null;
            int filePathsSize = 0;
            com.raltavo.escmobile.net.gson.TestResult testResult = null;
            java.time.LocalDate testDate = null;
            java.time.LocalDate secondDoseDate = null;
            com.raltavo.escmobile.net.gson.CovidVaccine secondDoseVaccine = null;

            if (viewModel != null) {
                // read viewModel.covidStatus
                viewModelCovidStatus = viewModel.getCovidStatus();
            }
            // Registers the current LiveData in slot 0, so its later changes reach onFieldChange
            // as local field 0.
            updateLiveDataRegistration(0, viewModelCovidStatus);

            if (viewModelCovidStatus != null) {
                // read viewModel.covidStatus.getValue()
                viewModelCovidStatusValue = viewModelCovidStatus.getValue();
            }

            // A null value leaves status, doses, test and file list all null.
            if (viewModelCovidStatusValue != null) {
                status = viewModelCovidStatusValue.getStatus();
                firstDose = viewModelCovidStatusValue.getFirstDose();
                filePaths = viewModelCovidStatusValue.getFilePaths();
                test = viewModelCovidStatusValue.getTest();
                secondDose = viewModelCovidStatusValue.getSecondDose();
            }
            statusIsBooster = status instanceof com.raltavo.escmobile.net.gson.CovidStatus.Booster;
            // instanceof against the declared type is true exactly when status is non-null.
            hasStatus = status instanceof com.raltavo.escmobile.net.gson.CovidStatus;
            statusIsVaccinated = status instanceof com.raltavo.escmobile.net.gson.CovidStatus.Vaccinated;
            hasFirstDose = firstDose != null;
            hasTest = test != null;
            hasSecondDose = secondDose != null;

            // the flag bits select which dependent expressions get evaluated below
            if ((dirtyFlags & 0x7L) != 0) {
                // From here on, each condition ORs one bit for true and another for false into the
                // local dirtyFlags only, never into mDirtyFlags. Later blocks test these bits to
                // decide whether a dependent value needs evaluating. For example, 0x10010000 is
                // set only for an empty file list, and 0x200 only when that list is empty and the
                // status is not Vaccinated.
                dirtyFlags |= hasStatus ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= statusIsVaccinated ? 0x101000100L : 0x80800080L;
            }

            if (firstDose != null) {
                firstDoseDate = firstDose.getDate();
                firstDoseVaccine = firstDose.getVaccineType();
            }
            if (filePaths != null) {
                // A null list leaves filePathsEmpty false. In that case hasFilePaths becomes true,
                // and the image container is passed as visible.
                filePathsEmpty = filePaths.isEmpty();
                filePathsSize = filePaths.size();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= filePathsEmpty ? 0x10010000L : 0x8008000L;
            }
            if ((dirtyFlags & 0x10010000L) != 0) {
                // 0x400 or 0x200 splits the empty-list case by whether the status is Vaccinated.
                // Only 0x200 leads to the partially-vaccinated-with-test check further down.
                dirtyFlags |= statusIsVaccinated ? 0x400L : 0x200L;
            }
            if (test != null) {
                testResult = test.getResult();
                testDate = test.getDate();
            }
            if (secondDose != null) {
                secondDoseDate = secondDose.getDate();
                secondDoseVaccine = secondDose.getVaccineType();
            }

            noStatus = !hasStatus;
            // Picks the fully or partially vaccinated wording from the Vaccinated check alone. Any
            // other status, including none, gets the partial wording.
            String statusText = this.mboundView8.getResources().getString(statusIsVaccinated
                    ? R.string.confirmation_fully_vaccinated_text
                    : R.string.confirmation_partially_vaccinated_text);
            boolean firstDoseIsJohnsonAndJohnson = firstDoseVaccine instanceof com.raltavo.escmobile.net.gson.CovidVaccine.JohnsonAndJohnson;
            hasFilePaths = !filePathsEmpty;
            // The tab indicator needs at least two documents. A list of 0 or 1, or a null list,
            // gives false.
            hasMultipleFiles = filePathsSize > 1;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= noStatus ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= firstDoseIsJohnsonAndJohnson ? 0x40000000L : 0x20000000L;
            }

            // Formats the date as two-digit month, two-digit day and four-digit year separated by
            // slashes. A null date yields a null string.
            String firstDoseDateString = firstDoseDate != null ? firstDoseDate.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) : null;
            String firstDoseVaccineString = firstDoseVaccine != null ? firstDoseVaccine.toString() : null;
            String testResultString = testResult != null ? testResult.toString() : null;
            String testDateString = testDate != null ? testDate.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) : null;
            String secondDoseDateString = secondDoseDate != null ? secondDoseDate.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")) : null;
            String secondDoseVaccineString = secondDoseVaccine != null ? secondDoseVaccine.toString() : null;

            statusHtml = "Status: " + statusText;
            doseLabelText = this.mboundView10.getResources().getString(firstDoseIsJohnsonAndJohnson
                    ? R.string.confirmation_dose_text
                    : R.string.confirmation_first_dose_text);
            // String concatenation turns a null part into the text null. Absent dose and test
            // entries are instead kept off screen through hasFirstDose, hasSecondDose and hasTest
            // below.
            firstDoseDateText = this.mboundView12.getResources().getString(R.string.date_label_text) + firstDoseDateString;
            testDateText = this.mboundView18.getResources().getString(R.string.date_label_text) + testDateString;
            secondDoseDateText = this.mboundView15.getResources().getString(R.string.date_label_text) + secondDoseDateString;
            // Replaces every case-sensitive And in the vaccine's toString. For example, a name
            // written XAndY becomes X & Y.
            String firstDoseVaccineName = firstDoseVaccineString != null ? firstDoseVaccineString.replace("And", " & ") : null;
            String testResultName = testResultString != null ? testResultString.toUpperCase() : null;
            String secondDoseVaccineName = secondDoseVaccineString != null ? secondDoseVaccineString.replace("And", " & ") : null;
            firstDoseVaccineText = this.mboundView11.getResources().getString(R.string.vaccine_label_text) + firstDoseVaccineName;
            testResultText = this.mboundView17.getResources().getString(R.string.result_label_text) + testResultName;
            secondDoseVaccineText = this.mboundView14.getResources().getString(R.string.vaccine_label_text) + secondDoseVaccineName;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The done button needs both no status and a non-null, empty file list.
            showDoneButton = noStatus && filePathsEmpty;
            vaccinatedOrBooster = statusIsVaccinated || statusIsBooster;
            // True when there is a status or when the list is non-empty or null.
            showSubmitButton = hasStatus || hasFilePaths;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= vaccinatedOrBooster ? 0x40L : 0x20L;
            }
        }
        // 0x80000000 is set whenever the status is not Vaccinated, so the PartiallyVaccinated
        // check runs only in that case. It re-reads the status from the LiveData.
        if ((dirtyFlags & 0x80000200L) != 0) {
            if (viewModel != null) {
                // read viewModel.covidStatus
                viewModelCovidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, viewModelCovidStatus);

            if (viewModelCovidStatus != null) {
                viewModelCovidStatusValue = viewModelCovidStatus.getValue();
            }
            if (viewModelCovidStatusValue != null) {
                status = viewModelCovidStatusValue.getStatus();
            }
            statusIsPartiallyVaccinated = status instanceof com.raltavo.escmobile.net.gson.CovidStatus.PartiallyVaccinated;
            if ((dirtyFlags & 0x200L) != 0) {
                // 0x1000 marks partially vaccinated within the empty-list, not-Vaccinated case.
                // 0x40000 marks partially vaccinated within the not-Vaccinated-nor-Booster case.
                // Both gate reading the test below.
                dirtyFlags |= statusIsPartiallyVaccinated ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= statusIsPartiallyVaccinated ? 0x40000L : 0x20000L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Since the partial check runs only when the status is not Vaccinated, this is true
            // for a Vaccinated or a PartiallyVaccinated status.
            showStatusText = statusIsVaccinated || statusIsPartiallyVaccinated;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Repeats the check for the not-Vaccinated-nor-Booster case. The status read earlier
            // is unchanged, so the result and the bits it sets are the same.
            statusIsPartiallyVaccinated = status instanceof com.raltavo.escmobile.net.gson.CovidStatus.PartiallyVaccinated;
            if ((dirtyFlags & 0x200L) != 0) {
                dirtyFlags |= statusIsPartiallyVaccinated ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= statusIsPartiallyVaccinated ? 0x40000L : 0x20000L;
            }
        }
        // Reads the test entry only for the two partially vaccinated cases marked by 0x1000 or
        // 0x40000.
        if ((dirtyFlags & 0x41000L) != 0) {
            if (viewModel != null) {
                // read viewModel.covidStatus
                viewModelCovidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, viewModelCovidStatus);

            if (viewModelCovidStatus != null) {
                viewModelCovidStatusValue = viewModelCovidStatus.getValue();
            }
            if (viewModelCovidStatusValue != null) {
                test = viewModelCovidStatusValue.getTest();
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                hasTest = test != null;
            }
            // Holds here only for a PartiallyVaccinated status that is neither Vaccinated nor
            // Booster and has no test.
            vaccinationConfirmed = (dirtyFlags & 0x40000L) != 0 && test == null;
        }
        // True here only for an empty file list, a status that is not Vaccinated, a
        // PartiallyVaccinated status and a present test.
        vaccinatedOrTested = (dirtyFlags & 0x200L) != 0 && statusIsPartiallyVaccinated && hasTest;
        if ((dirtyFlags & 0x20L) == 0 || !statusIsPartiallyVaccinated) {
            vaccinationConfirmed = false;
        }
        // Combining these steps, vaccinationConfirmed ends up true for Vaccinated, for Booster, or
        // for PartiallyVaccinated with no test. When no trigger bit is set, it is forced false.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vaccinatedOrBooster) {
                vaccinationConfirmed = true;
            }
            dirtyFlags |= vaccinationConfirmed ? 0x4000000L : 0x2000000L;
        }
        else {
            vaccinationConfirmed = false;
        }
        // With an empty list, vaccinatedOrTested ends up true for Vaccinated or for
        // PartiallyVaccinated with a test, and notVaccinatedOrTested is its opposite. A non-empty
        // or null list forces both false.
        if ((dirtyFlags & 0x10010000L) != 0) {
            if (statusIsVaccinated) {
                vaccinatedOrTested = true;
            }
            notVaccinatedOrTested = (dirtyFlags & 0x10000000L) != 0 && !vaccinatedOrTested;
        }
        else {
            vaccinatedOrTested = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With an empty list, exactly one of views 3 and 4 is passed as visible. With a
            // non-empty or null list, neither is. For example, PartiallyVaccinated with a test and
            // no files selects view 4.
            mboundView3Visible = filePathsEmpty && notVaccinatedOrTested;
            mboundView4Visible = filePathsEmpty && vaccinatedOrTested;

            // Having no status also selects the vaccinated texts. PartiallyVaccinated with a test
            // gives false here, because vaccinationConfirmed is false, so it gets the tested
            // confirmation and the plain thank-you text.
            vaccinatedConfirmation = noStatus || vaccinationConfirmed;
            dirtyFlags |= vaccinatedConfirmation ? 0x500000L : 0x280000L;
            confirmationText = this.mboundView6.getResources().getString(vaccinatedConfirmation
                    ? R.string.confirmation_text
                    : R.string.confirmation_tested_text);
            thankYouText = this.mboundView5.getResources().getString(vaccinatedConfirmation
                    ? R.string.confirmation_vaccinated_thank_you_text
                    : R.string.confirmation_thank_you_text);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Every pass with any trigger reapplies all texts and visibilities, not just the ones
            // whose inputs changed.
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.doneButton, showDoneButton);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView1, hasFilePaths);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, doseLabelText);
            // A Booster status hides the dose label, whichever text was chosen for it.
            com.raltavo.escmobile.view.common.BindingAdapters.goneIf(this.mboundView10, statusIsBooster);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, firstDoseVaccineText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, firstDoseDateText);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView13, hasSecondDose);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, secondDoseVaccineText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, secondDoseDateText);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView16, hasTest);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, testResultText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, testDateText);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView21, showSubmitButton);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView3, mboundView3Visible);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView4, mboundView4Visible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, thankYouText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, confirmationText);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView7, hasStatus);
            // The same view gets both the status HTML and its visibility.
            com.raltavo.escmobile.view.common.BindingAdapters.textHtml(this.mboundView8, statusHtml);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView8, showStatusText);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.mboundView9, hasFirstDose);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.submitButton, showSubmitButton);
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.tabLayoutIndicator, hasMultipleFiles);
        }
        // Set only on a full invalidation, never on a LiveData or view model change, because the
        // notice text depends on no data.
        if ((dirtyFlags & 0x4L) != 0) {
            com.raltavo.escmobile.view.common.BindingAdapters.textHtml(this.mboundView21, this.mboundView21.getResources().getString(R.string.covid_data_collection_notice_text));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
