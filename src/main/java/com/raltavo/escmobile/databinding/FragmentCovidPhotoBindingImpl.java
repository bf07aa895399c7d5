/*
 * Binds the COVID photo fragment layout: it places the inflated views into fields, keeps one
 * dirty-flag word for the three variables (isUpdating, covidViewType, viewModel) and the
 * viewModel's covidStatus LiveData, and recomputes the views in executeBindings. Each setter
 * stores its value, sets its own bit and requests a rebind, while a change to the observed
 * LiveData comes back through onFieldChange and sets bit 0x1. executeBindings takes and clears the
 * flags under the lock, works out which stored file path (vaccine or test) to preview, whether
 * add-photo, remove and next apply, and which prompt to show, then pushes those results into the
 * views. The constructor calls invalidateAll, so the first pass refreshes every bound view.
 */
package com.raltavo.escmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.net.gson.CovidStatusRequest;
import com.raltavo.escmobile.view.common.BindingAdapters;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;
import com.raltavo.escmobile.view.covid.CovidViewType;

public class FragmentCovidPhotoBindingImpl extends FragmentCovidPhotoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 11 go to views that are found by ID only; executeBindings never updates them,
        // and they follow the tagged slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imagePreviewContainer, 9);
        sViewsWithIds.put(R.id.addPhotoImage, 10);
        sViewsWithIds.put(R.id.addPhotoText, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentCovidPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, indices 0 to 11, one past the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCovidPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the only one is the covidStatus LiveData,
        // registered as local field 0 in executeBindings. Each cast index here must agree with the
        // slot mapBindings filled for that view.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        // Once mapBindings has placed each tagged view in its slot, its tag is reset to null; the
        // ID-only views in slots 9 to 11 keep theirs.
        this.addPhotoButton.setTag(null);
        this.documentationTypeSpinner.setTag(null);
        this.imagePreview.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nextButton.setTag(null);
        this.proceedButton.setTag(null);
        this.removeImage.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single invalidate bit
        // before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 falls inside every mask that
                // executeBindings tests (0x1f, 0x16 and 0x12), so this one bit already refreshes
                // every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from a setter, a LiveData change or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // IDs 5, 2 and 9 are the same IDs the three setters pass to notifyPropertyChanged. Any
        // other ID returns false and changes nothing, and a value of the wrong type fails with a
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setIsUpdating((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setCovidViewType((com.raltavo.escmobile.view.covid.CovidViewType) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.raltavo.escmobile.view.covid.CovidStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsUpdating(@Nullable java.lang.Boolean IsUpdating) {
        // A null value is allowed here; executeBindings later unboxes it to false. Bit 0x2 feeds
        // the text, visibility and image masks.
        this.mIsUpdating = IsUpdating;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCovidViewType(@Nullable com.raltavo.escmobile.view.covid.CovidViewType CovidViewType) {
        // Bit 0x4 marks the view type dirty, which reaches the prompt text and the file checks but
        // not the spinner or proceed button.
        this.mCovidViewType = CovidViewType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.raltavo.escmobile.view.covid.CovidStatusViewModel ViewModel) {
        // Bit 0x8 makes the next pass fetch getCovidStatus again from the new model and register
        // that LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the covidStatus LiveData registered in executeBindings,
                // so no other ID needs a case.
                return onChangeViewModelCovidStatus((androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCovidStatus(androidx.lifecycle.LiveData<com.raltavo.escmobile.net.gson.CovidStatusRequest> ViewModelCovidStatus, int fieldId) {
        // Only fieldId 0 marks the status dirty; returning true asks the base class for a rebind,
        // and any other ID returns false with the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Derives text, visibility and image state of the views from the dirty flags and bound variables.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isUpdating = mIsUpdating;
        CovidViewType covidViewType = mCovidViewType;
        CovidStatusViewModel viewModel = mViewModel;
        boolean updating;
        // 0x1f covers every input bit: 0x1 status, 0x2 isUpdating, 0x4 covidViewType, 0x8
        // viewModel and 0x10 invalidateAll. Higher bits exist only inside this pass and choose
        // which later branches run.
        if ((dirtyFlags & 0x1fL) != 0) {
            updating = ViewDataBinding.safeUnbox(isUpdating);
            // 0x40 records updating and 0x20 not updating; 0x20 is what later selects the test or
            // vaccinated prompt.
            if ((dirtyFlags & 0x16L) != 0) {
                if (updating) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x200200000L) != 0) {
                dirtyFlags |= updating ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                // When updating, 0x400 asks for the vaccine-path read just below; otherwise
                // 0x800000000 asks for the FirstDose check.
                dirtyFlags |= updating ? 0x1000000400L : 0x800000200L;
            }
        }
        else {
            updating = false;
        }
        boolean covidViewTypeTest;
        java.lang.String photoText;
        boolean covidViewTypeFirstDose;
        if ((dirtyFlags & 0x8000000a0L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                // When not updating, a Test view type gets tested_photo_text and every other view
                // type gets vaccinated_photo_text.
                covidViewTypeTest = covidViewType instanceof CovidViewType.Test;
                if ((dirtyFlags & 0x20L) != 0) {
                    dirtyFlags |= covidViewTypeTest ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    dirtyFlags |= covidViewTypeTest ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    photoText = mboundView1.getResources()
                            .getString(covidViewTypeTest ? R.string.tested_photo_text : R.string.vaccinated_photo_text);
                }
                else {
                    photoText = null;
                }
            }
            else {
                covidViewTypeTest = false;
                photoText = null;
            }
            if ((dirtyFlags & 0x800000000L) != 0) {
                covidViewTypeFirstDose = covidViewType instanceof CovidViewType.FirstDose;
                if ((dirtyFlags & 0x800000L) != 0) {
                    dirtyFlags |= covidViewTypeFirstDose ? 0x4000000L : 0x2000000L;
                }
            }
            else {
                covidViewTypeFirstDose = false;
            }
        }
        else {
            covidViewTypeTest = false;
            covidViewTypeFirstDose = false;
            photoText = null;
        }
        LiveData<CovidStatusRequest> covidStatus;
        CovidStatusRequest covidStatusValue;
        java.lang.String vaccineFilePath;
        int missingFile;
        // Runs only while updating. missingFile becomes 1 when the model, the LiveData, its value
        // or the vaccine path is null.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            else {
                covidStatus = null;
            }
            // Keeps local field 0 pointed at the current LiveData, so later value changes come
            // back through onFieldChange.
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            else {
                covidStatusValue = null;
            }
            if (covidStatusValue != null) {
                vaccineFilePath = covidStatusValue.getVaccineFilePath();
            }
            else {
                vaccineFilePath = null;
            }
            missingFile = vaccineFilePath == null ? 1 : 0;
        }
        else {
            missingFile = 0;
            covidStatus = null;
            covidStatusValue = null;
            vaccineFilePath = null;
        }
        // While updating, the documentation prompt overrides any text chosen above. When none of
        // 0x2, 0x4 or 0x10 is dirty, photoText is null and the text view is not touched at the
        // end.
        if ((dirtyFlags & 0x16L) != 0) {
            if (updating) {
                photoText = mboundView1.getResources().getString(R.string.documentation_text);
            }
        }
        else {
            photoText = null;
        }
        int updatingWithoutVaccine;
        boolean updatingOrFirstDose;
        if ((dirtyFlags & 0x1fL) != 0) {
            // updatingWithoutVaccine is 1 only when updating with no vaccine path. The OR
            // short-circuits, so the FirstDose result matters only when not updating.
            updatingWithoutVaccine = updating ? missingFile : 0;
            updatingOrFirstDose = updating || covidViewTypeFirstDose;
            dirtyFlags |= updatingWithoutVaccine != 0 ? 0x10000000L : 0x8000000L;
            dirtyFlags |= updatingOrFirstDose ? 0x10000L : 0x8000L;
        }
        else {
            updatingWithoutVaccine = 0;
            updatingOrFirstDose = false;
        }
        boolean covidViewTypeSecondDose;
        // 0x8000 means neither updating nor FirstDose, so SecondDose is tested only in that case.
        if ((dirtyFlags & 0x8000L) != 0) {
            covidViewTypeSecondDose = covidViewType instanceof CovidViewType.SecondDose;
        }
        else {
            covidViewTypeSecondDose = false;
        }
        java.lang.String testFilePath;
        boolean testFileMissing;
        // Reached only when updating with no vaccine file; it checks whether a test file exists
        // instead.
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            if (covidStatusValue != null) {
                testFilePath = covidStatusValue.getTestFilePath();
            }
            else {
                testFilePath = null;
            }
            testFileMissing = testFilePath == null;
        }
        else {
            testFileMissing = false;
            testFilePath = null;
        }
        boolean updatingOrDose;
        boolean noFileSelected;
        if ((dirtyFlags & 0x1fL) != 0) {
            updatingOrDose = updatingOrFirstDose || covidViewTypeSecondDose;
            // noFileSelected is true only when updating and neither the vaccine path nor the test
            // path is set.
            noFileSelected = updatingWithoutVaccine != 0 && testFileMissing;
            dirtyFlags |= updatingOrDose ? 0x40000000L : 0x20000000L;
            dirtyFlags |= noFileSelected ? 0x1000000L : 0x800000L;
        }
        else {
            noFileSelected = false;
            updatingOrDose = false;
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            covidViewTypeFirstDose = covidViewType instanceof CovidViewType.FirstDose;
            dirtyFlags |= covidViewTypeFirstDose ? 0x4000000L : 0x2000000L;
        }
        int hasVaccineFile;
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            if (covidStatusValue != null) {
                vaccineFilePath = covidStatusValue.getVaccineFilePath();
            }
            // Example: not updating, SecondDose, vaccine path "a.jpg": updatingOrDose is true, so
            // hasVaccineFile is 1 and is kept by the check below.
            hasVaccineFile = vaccineFilePath != null ? 1 : 0;
        }
        else {
            hasVaccineFile = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            if (!updatingOrDose) {
                hasVaccineFile = 0;
            }
            // 0x400400000 marks that a vaccine file will be shown; 0x200200000 instead enables the
            // test-file branches further down.
            dirtyFlags |= hasVaccineFile != 0 ? 0x400400000L : 0x200200000L;
        }
        else {
            hasVaccineFile = 0;
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
            covidViewTypeSecondDose = covidViewType instanceof CovidViewType.SecondDose;
        }
        if ((dirtyFlags & 0x400000L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            if (covidStatusValue != null) {
                vaccineFilePath = covidStatusValue.getVaccineFilePath();
            }
        }
        // From here covidViewTypeSecondDose means FirstDose or SecondDose; for those types
        // missingFile is recomputed from the vaccine path, and it is zeroed for every other type.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (covidViewTypeFirstDose) {
                covidViewTypeSecondDose = true;
            }
            dirtyFlags |= covidViewTypeSecondDose ? 0x100000000L : 0x80000000L;
        }
        else {
            covidViewTypeSecondDose = false;
        }
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            if (covidStatusValue != null) {
                vaccineFilePath = covidStatusValue.getVaccineFilePath();
            }
            missingFile = vaccineFilePath == null ? 1 : 0;
        }
        if ((dirtyFlags & 0x800000L) == 0 || !covidViewTypeSecondDose) {
            missingFile = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Having neither file while updating forces the add-photo case; 0x80000 (nothing
            // missing) lets the Test checks below run.
            if (noFileSelected) {
                missingFile = 1;
            }
            dirtyFlags |= missingFile != 0 ? 0x100000L : 0x80000L;
        }
        else {
            missingFile = 0;
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            covidViewTypeTest = covidViewType instanceof CovidViewType.Test;
            if ((dirtyFlags & 0x20L) != 0) {
                dirtyFlags |= covidViewTypeTest ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                dirtyFlags |= covidViewTypeTest ? 0x40000L : 0x20000L;
            }
        }
        boolean updatingOrTest;
        if ((dirtyFlags & 0x200200000L) != 0) {
            // A test file can be shown only while updating or for a Test view type, and only if no
            // vaccine file is shown.
            updatingOrTest = updating || covidViewTypeTest;
            dirtyFlags |= updatingOrTest ? 0x4000000000L : 0x2000000000L;
        }
        else {
            updatingOrTest = false;
        }
        boolean hasTestFile;
        if ((dirtyFlags & 0x4000040000L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            if (covidStatusValue != null) {
                testFilePath = covidStatusValue.getTestFilePath();
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                testFileMissing = testFilePath == null;
            }
            // hasTestFile needs updatingOrTest (0x4000000000) and a non-null test path;
            // testFileMissing is refreshed only for the Test type with nothing else missing.
            hasTestFile = (dirtyFlags & 0x4000000000L) != 0 && testFilePath != null;
        }
        else {
            hasTestFile = false;
        }
        if ((dirtyFlags & 0x80000L) == 0 || !covidViewTypeTest) {
            // Outside the Test type, or when missingFile is already set, testFileMissing is
            // cleared so it cannot repeat the add-photo signal.
            testFileMissing = false;
        }
        if ((dirtyFlags & 0x200200000L) != 0) {
            if (!updatingOrTest) {
                hasTestFile = false;
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                dirtyFlags |= hasTestFile ? 0x1000L : 0x800L;
            }
        }
        else {
            hasTestFile = false;
        }
        boolean imageSelected;
        boolean showAddPhoto;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: not updating, SecondDose, vaccine path null: missingFile is 1,
            // hasVaccineFile is 0 and hasTestFile is false, so showAddPhoto is true and
            // imageSelected is false.
            imageSelected = hasVaccineFile != 0 || hasTestFile;
            showAddPhoto = missingFile != 0 || testFileMissing;
        }
        else {
            imageSelected = false;
            showAddPhoto = false;
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                covidStatus = viewModel.getCovidStatus();
            }
            updateLiveDataRegistration(0, covidStatus);
            if (covidStatus != null) {
                covidStatusValue = covidStatus.getValue();
            }
            if (covidStatusValue != null) {
                testFilePath = covidStatusValue.getTestFilePath();
            }
        }
        java.lang.String imageUri;
        if ((dirtyFlags & 0x1fL) != 0) {
            // The vaccine file wins over the test file; when neither applies, the preview receives
            // null.
            if (hasVaccineFile != 0) {
                imageUri = vaccineFilePath;
            }
            else if ((dirtyFlags & 0x200000L) != 0 && hasTestFile) {
                imageUri = testFilePath;
            }
            else {
                imageUri = null;
            }
        }
        else {
            imageUri = null;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // showAddPhoto drives the add-photo button; imageSelected both enables next and drives
            // the remove button.
            BindingAdapters.goneUnless(this.addPhotoButton, showAddPhoto);
            ImageViewBindingAdapter.setImageUri(this.imagePreview, imageUri);
            this.nextButton.setEnabled(imageSelected);
            BindingAdapters.goneUnless(this.removeImage, imageSelected);
        }
        // 0x12 is isUpdating or invalidateAll; a change of view type or model alone leaves the
        // spinner, mboundView5 and proceed button as they are.
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdapters.goneUnless(this.documentationTypeSpinner, updating);
            BindingAdapters.goneUnless(this.mboundView5, updating);
            BindingAdapters.goneIf(this.proceedButton, updating);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Runs for 0x2, 0x4 or 0x10, the only inputs that change photoText.
            BindingAdapters.textHtml(this.mboundView1, photoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
