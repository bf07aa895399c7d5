/*
 * Pushes a COVID date-entry screen's state into its views: a CovidViewType picks which date field
 * shows, and a CovidStatusViewModel's covidStatus LiveData supplies the vaccine type, status and
 * dates. The setters and the LiveData callback only OR bits into mDirtyFlags and request a rebind
 * (0x1 status value, 0x2 view type, 0x4 view model, 0x8 everything). executeBindings later takes
 * and clears those bits, derives visibility, the date label, the warning and MM/dd/yyyy date
 * strings, and writes them through BindingAdapters. Bits from 0x10 upward exist only in
 * executeBindings' local copy and record which branch each derived value took.
 */
package com.raltavo.escmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.net.gson.CovidStatus;
import com.raltavo.escmobile.net.gson.CovidStatusRequest;
import com.raltavo.escmobile.net.gson.CovidVaccine;
import com.raltavo.escmobile.view.common.BindingAdapters;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;
import com.raltavo.escmobile.view.covid.CovidViewType;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@SuppressWarnings("unchecked")
public class FragmentCovidDateBindingImpl extends FragmentCovidDateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only nextButton is looked up by id; mapBindings puts it in slot 12, which the
        // constructor casts to the Button passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nextButton, 12);
    }

    /**
     * These five views have no field in the superclass and are kept here because executeBindings
     * writes to them directly.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout vaccineContainer;
    @NonNull
    private final android.widget.TextView warningText;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.TextView dateLabelText;

    /**
     * Starts with every bit set; the constructor's closing invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentCovidDateBindingImpl(@Nullable final DataBindingComponent bindingComponent,
                                        @NonNull final View root) {
        // 13 is the slot count for mapBindings; the private constructor reads indices 0 through 12
        // from the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentCovidDateBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
                                         @NonNull final Object[] bindings) {
        // The 1 is the local field count: the one observable is the covidStatus LiveData, tracked
        // as local field 0; the cast slots become the superclass's public view fields.
        super(bindingComponent, root, 1,
                (android.widget.Button) bindings[12],
                (com.google.android.material.textfield.TextInputLayout) bindings[10],
                (android.widget.EditText) bindings[11],
                (com.google.android.material.textfield.TextInputLayout) bindings[6],
                (android.widget.EditText) bindings[7],
                (com.google.android.material.textfield.TextInputLayout) bindings[8],
                (android.widget.EditText) bindings[9],
                (android.widget.Spinner) bindings[3]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vaccineContainer = (android.widget.LinearLayout) bindings[1];
        this.vaccineContainer.setTag(null);
        this.warningText = (android.widget.TextView) bindings[2];
        this.warningText.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        this.dateLabelText = (android.widget.TextView) bindings[5];
        this.dateLabelText.setTag(null);
        this.testResultDateField.setTag(null);
        this.testResultDateText.setTag(null);
        this.vaccinationFirstDoseDateField.setTag(null);
        this.vaccinationFirstDoseDateText.setTag(null);
        this.vaccinationSecondDoseDateField.setTag(null);
        this.vaccinationSecondDoseDateText.setTag(null);
        this.vaccineSpinner.setTag(null);
        setRootTag(root);
        // Called last so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because 0x8 lies inside every mask
            // executeBindings tests (0xa, 0xd, 0xf), so all derived values are recomputed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit, including one set by a setter after the last binding pass, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2 and 9 are the ones setCovidViewType and setViewModel pass to
        // notifyPropertyChanged; any other id changes nothing and returns false.
        if (2 == variableId) {
            setCovidViewType((com.raltavo.escmobile.view.covid.CovidViewType) variable);
        } else if (9 == variableId) {
            setViewModel((com.raltavo.escmobile.view.covid.CovidStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCovidViewType(@Nullable com.raltavo.escmobile.view.covid.CovidViewType CovidViewType) {
        this.mCovidViewType = CovidViewType;
        synchronized (this) {
            // 0x2 reaches the visibility block (mask 0xa) and the label and warning (mask 0xf),
            // but not the date texts, whose mask 0xd lacks it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.raltavo.escmobile.view.covid.CovidStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 makes executeBindings read covidStatus from the new view model and re-register
            // the LiveData, refreshing dates and label; visibility is untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the covidStatus LiveData registered in executeBindings; no other local
        // field is observed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCovidStatus((androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCovidStatus(androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest> ViewModelCovidStatus, int fieldId) {
        // Only fieldId 0 marks 0x1; returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CovidViewType covidViewType = mCovidViewType;
        CovidStatusViewModel viewModel = mViewModel;
        boolean isTest;
        boolean isFirstDose;
        boolean isSecondDose;
        // 0xa is view type or full invalidate; otherwise the three type flags default to false and
        // are re-read further down only where the label needs them.
        if ((dirtyFlags & 0xaL) != 0) {
            isTest = covidViewType instanceof CovidViewType.Test;
            isFirstDose = covidViewType instanceof CovidViewType.FirstDose;
            isSecondDose = covidViewType instanceof CovidViewType.SecondDose;
            if ((dirtyFlags & 0x100L) != 0) {
                if (isFirstDose) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (isSecondDose) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            isSecondDose = false;
            isTest = false;
            isFirstDose = false;
        }
        // Any of the four low bits means the covidStatus value may differ, so the LiveData is read
        // again.
        long statusDirty = dirtyFlags & 0xfL;
        CovidStatusRequest viewModelCovidStatusValue;
        boolean isJohnsonAndJohnson;
        String firstDoseDateText;
        String testResultDateTextValue;
        String secondDoseDateText;
        if (statusDirty != 0) {
            LiveData<CovidStatusRequest> viewModelCovidStatus;
            if (viewModel != null) {
                // read viewModel.covidStatus
                viewModelCovidStatus = viewModel.getCovidStatus();
            } else {
                viewModelCovidStatus = null;
            }
            // Registering on each such pass moves observation to the current view model's
            // LiveData, so its later value changes arrive through onFieldChange as local field 0.
            updateLiveDataRegistration(0, viewModelCovidStatus);
            if (viewModelCovidStatus != null) {
                viewModelCovidStatusValue = viewModelCovidStatus.getValue();
            } else {
                viewModelCovidStatusValue = null;
            }
            CovidStatusRequest.VaccineDose viewModelCovidStatusFirstDose;
            if (viewModelCovidStatusValue != null) {
                viewModelCovidStatusFirstDose = viewModelCovidStatusValue.getFirstDose();
            } else {
                viewModelCovidStatusFirstDose = null;
            }
            // False whenever the status, its first dose or that dose's vaccine type is null.
            isJohnsonAndJohnson = (viewModelCovidStatusFirstDose != null
                    ? viewModelCovidStatusFirstDose.getVaccineType() : null) instanceof CovidVaccine.JohnsonAndJohnson;
            if (statusDirty != 0) {
                if (isJohnsonAndJohnson) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // 0xd is status value, view model or full invalidate; a view-type-only change skips
            // the dates, and the text block below uses the same mask so the null defaults are
            // never written.
            long datesDirty = dirtyFlags & 0xdL;
            if (datesDirty != 0) {
                LocalDate viewModelCovidStatusFirstDoseDate;
                if (viewModelCovidStatusFirstDose != null) {
                    viewModelCovidStatusFirstDoseDate = viewModelCovidStatusFirstDose.getDate();
                } else {
                    viewModelCovidStatusFirstDoseDate = null;
                }
                if (viewModelCovidStatusFirstDoseDate != null) {
                    firstDoseDateText = viewModelCovidStatusFirstDoseDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
                } else {
                    firstDoseDateText = null;
                }
            } else {
                firstDoseDateText = null;
            }
            if (datesDirty != 0) {
                CovidStatusRequest.TestResults viewModelCovidStatusTest;
                CovidStatusRequest.VaccineDose viewModelCovidStatusSecondDose;
                if (viewModelCovidStatusValue != null) {
                    viewModelCovidStatusTest = viewModelCovidStatusValue.getTest();
                    viewModelCovidStatusSecondDose = viewModelCovidStatusValue.getSecondDose();
                } else {
                    viewModelCovidStatusTest = null;
                    viewModelCovidStatusSecondDose = null;
                }
                LocalDate viewModelCovidStatusTestResultsDate;
                if (viewModelCovidStatusTest != null) {
                    viewModelCovidStatusTestResultsDate = viewModelCovidStatusTest.getDate();
                } else {
                    viewModelCovidStatusTestResultsDate = null;
                }
                LocalDate viewModelCovidStatusSecondDoseDate;
                if (viewModelCovidStatusSecondDose != null) {
                    viewModelCovidStatusSecondDoseDate = viewModelCovidStatusSecondDose.getDate();
                } else {
                    viewModelCovidStatusSecondDoseDate = null;
                }
                testResultDateTextValue = viewModelCovidStatusTestResultsDate != null
                        ? viewModelCovidStatusTestResultsDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) : null;
                secondDoseDateText = viewModelCovidStatusSecondDoseDate != null
                        ? viewModelCovidStatusSecondDoseDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) : null;
            } else {
                testResultDateTextValue = null;
                secondDoseDateText = null;
            }
        } else {
            viewModelCovidStatusValue = null;
            firstDoseDateText = null;
            testResultDateTextValue = null;
            secondDoseDateText = null;
            isJohnsonAndJohnson = false;
        }
        // After a status-only or view-model-only change isFirstDose was defaulted to false above;
        // for a J&J vaccine it is re-read here so isJohnsonFirstDose reflects the real view type.
        if ((dirtyFlags & 0x2000L) != 0) {
            isFirstDose = covidViewType instanceof CovidViewType.FirstDose;
            if ((dirtyFlags & 0x100L) != 0) {
                if (isFirstDose) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        long johnsonFirstDoseDirty = dirtyFlags & 0xfL;
        // J&J vaccine and first dose view
        boolean isJohnsonFirstDose;
        // isJohnsonFirstDose is true only for a J&J first dose shown in the FirstDose view; the
        // 0x800 or 0x4000 bit it sets decides below whether isNotBooster is computed.
        if (johnsonFirstDoseDirty != 0) {
            if (isJohnsonAndJohnson) {
                isJohnsonFirstDose = isFirstDose;
            } else {
                isJohnsonFirstDose = false;
            }
            if (johnsonFirstDoseDirty != 0) {
                dirtyFlags |= isJohnsonFirstDose ? 0x8800L : 0x4400L;
            }
        } else {
            isJohnsonFirstDose = false;
        }
        boolean useSingleDoseLabel;
        boolean isNotBooster;
        // useSingleDoseLabel starts as whether the status is Booster; isNotBooster is only needed
        // in the J&J first-dose case (0x800), where it gates the warning.
        if ((0x4800L & dirtyFlags) != 0) {
            useSingleDoseLabel = (viewModelCovidStatusValue != null
                    ? viewModelCovidStatusValue.getStatus() : null) instanceof CovidStatus.Booster;
            if ((0x800L & dirtyFlags) != 0) {
                isNotBooster = !useSingleDoseLabel;
            } else {
                isNotBooster = false;
            }
        } else {
            useSingleDoseLabel = false;
            isNotBooster = false;
        }
        long warningDirty = dirtyFlags & 0xfL;
        boolean showWarning;
        if (warningDirty != 0) {
            // Example: J&J first dose in the FirstDose view with a non-Booster status gives
            // showWarning true and the single-dose label; with a Booster status the label stays
            // single-dose but no warning shows. In every other case the single-dose label is used
            // only for a Booster status.
            showWarning = isJohnsonFirstDose ? isNotBooster : false;
            if (isJohnsonFirstDose) {
                useSingleDoseLabel = true;
            }
            if (warningDirty != 0) {
                if (useSingleDoseLabel) {
                    // 0x100 means the per-view-type label still has to be chosen below; 0x200
                    // skips that work.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            useSingleDoseLabel = false;
            showWarning = false;
        }
        long firstDoseLabelDirty = dirtyFlags & 0x100L;
        if (firstDoseLabelDirty != 0) {
            // Re-read for the same reason as above: after a status-only change isFirstDose was
            // defaulted to false.
            isFirstDose = covidViewType instanceof CovidViewType.FirstDose;
            if (firstDoseLabelDirty != 0) {
                if (isFirstDose) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        long secondDoseLabelDirty = dirtyFlags & 0x10L;
        String dateLabel;
        if (secondDoseLabelDirty != 0) {
            // Reached only when the label is needed and the view is not FirstDose: SecondDose gets
            // its own label, any other type, including Test and null, gets the testing label.
            isSecondDose = covidViewType instanceof CovidViewType.SecondDose;
            if (secondDoseLabelDirty != 0) {
                dirtyFlags |= isSecondDose ? 0x80L : 0x40L;
            }
            dateLabel = dateLabelText.getResources()
                    .getString(isSecondDose ? R.string.vaccinated_second_dose_date_label_text
                    : R.string.covid_testing_date_label_text);
        } else {
            dateLabel = null;
        }
        // Without 0x100 the single-dose label wins, so dateLabel is discarded; with it a FirstDose
        // view gets the first-dose label instead of the null left above.
        if ((dirtyFlags & 0x100L) != 0) {
            if (isFirstDose) {
                dateLabel = dateLabelText.getResources().getString(R.string.vaccinated_first_dose_date_label_text);
            }
        } else {
            dateLabel = null;
        }
        long labelDirty = dirtyFlags & 0xfL;
        // Example: a non-J&J SecondDose with a non-Booster status sets 0x4400, then 0x100,
        // isFirstDose false sets 0x10, and the second-dose label is shown.
        String dateLabelValue = labelDirty != 0
                ? useSingleDoseLabel
                        ? dateLabelText.getResources().getString(R.string.vaccinated_single_dose_label_text)
                        : dateLabel
                : null;

        // Visibility depends only on the view type, so it is written only for 0x2 or 0x8: Test
        // hides the vaccine container and divider and shows the test date field, and each dose
        // view shows only its own date field.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.goneIf(this.vaccineContainer, isTest);
            BindingAdapters.goneIf(this.divider, isTest);
            BindingAdapters.goneUnless(this.testResultDateField, isTest);
            BindingAdapters.goneUnless(this.vaccinationFirstDoseDateField, isFirstDose);
            BindingAdapters.goneUnless(this.vaccinationSecondDoseDateField, isSecondDose);
        }
        if (labelDirty != 0) {
            // Warning and spinner are exclusive: when the warning shows, the vaccine spinner is
            // gone.
            BindingAdapters.goneUnless(this.warningText, showWarning);
            BindingAdapters.textHtml(this.dateLabelText, dateLabelValue);
            BindingAdapters.goneIf(this.vaccineSpinner, showWarning);
        }
        // Uses the same 0xd mask under which the texts were computed, so a view-type change alone
        // never overwrites them with null.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.testResultDateText, testResultDateTextValue);
            TextViewBindingAdapter.setText(this.vaccinationFirstDoseDateText, firstDoseDateText);
            TextViewBindingAdapter.setText(this.vaccinationSecondDoseDateText, secondDoseDateText);
        }
    }
}
