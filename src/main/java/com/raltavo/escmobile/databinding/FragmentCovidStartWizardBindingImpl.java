/*
 * Binds the start-wizard layout to the isUpdating flag. The constructor finds the views, clears
 * their lookup tags and marks everything dirty; executeBindings later switches two texts and six
 * button visibilities on that flag. The state shared between calls is the mDirtyFlags bit set,
 * guarded by synchronized(this): setters and invalidateAll add bits, and executeBindings copies
 * and clears the set in one step before reading inputs. Bit 0x1 means isUpdating changed and 0x4
 * means a full refresh; both fall under the 0x5 mask that gates every view update.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.common.BindingAdapters;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public class FragmentCovidStartWizardBindingImpl extends FragmentCovidStartWizardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get slots 8 and 9 in the array that
        // mapBindings fills; slots 0 to 7 hold the views bound by expressions.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusImage, 8);
        sViewsWithIds.put(R.id.disclaimerLabelText, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentCovidStartWizardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the lookup array at 10, one entry for each slot from 0 to 9, before handing it to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCovidStartWizardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing here is observed; each array index puts a view
        // into the matching constructor parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[5]
            );
        // Clears the tags that mapBindings used to find each bound view.
        this.boosterButton.setTag(null);
        this.documentationButton.setTag(null);
        this.fullyVaccinatedButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.noAnswerButton.setTag(null);
        this.partiallyVaccinatedButton.setTag(null);
        this.testingButton.setTag(null);
        // Links the root view to this binding so bind can find it again, then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the full-refresh
                // bit 0x4, which the 0x5 mask in executeBindings always matches.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 5 or 9 returns false, telling the caller that this binding has no such
        // variable.
        if (5 == variableId) {
            setIsUpdating((Boolean) variable);
        }
        else if (9 == variableId) {
            setViewModel((CovidStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsUpdating(@Nullable Boolean IsUpdating) {
        this.mIsUpdating = IsUpdating;
        synchronized(this) {
            // Sets bit 0x1 before notifying listeners and asking for a rebind, so the queued pass
            // sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable CovidStatusViewModel ViewModel) {
        // Only stores the model; executeBindings never reads it, so no dirty bit is set and no
        // rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass adds fresh
        // bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isUpdating = mIsUpdating;
        java.lang.String testingButtonText = null;
        java.lang.String vaccinationText = null;
        boolean isUpdatingBoolean = false;

        // Example: setIsUpdating(true) leaves 0x1 set, so this block runs, safeUnbox gives true
        // and the testing button gets covid_test_results_text; a null Boolean unboxes to false and
        // picks the unvaccinated text instead.
        if ((dirtyFlags & 0x5L) != 0) {

                // read isUpdating
                isUpdatingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isUpdating);

            if((dirtyFlags & 0x5L) != 0) {
                if(isUpdatingBoolean) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }


                // read isUpdating ? @string/covid_test_results_text : @string/covid_unvaccinated_button_text
                testingButtonText = ((isUpdatingBoolean) ? (testingButton.getResources().getString(R.string.covid_test_results_text)) : (testingButton.getResources().getString(R.string.covid_unvaccinated_button_text)));
                // read isUpdating ? @string/covid_vaccination_update_text : @string/covid_vaccination_text
                vaccinationText = ((isUpdatingBoolean) ? (mboundView1.getResources().getString(R.string.covid_vaccination_update_text)) : (mboundView1.getResources().getString(R.string.covid_vaccination_text)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The booster and documentation buttons go through goneUnless while the other three
            // choice buttons go through goneIf, so the two groups take the same flag through
            // opposite adapters.
            BindingAdapters.goneUnless(this.boosterButton, isUpdatingBoolean);
            BindingAdapters.goneUnless(this.documentationButton, isUpdatingBoolean);
            BindingAdapters.goneIf(this.fullyVaccinatedButton, isUpdatingBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vaccinationText);
            BindingAdapters.goneIf(this.noAnswerButton, isUpdatingBoolean);
            BindingAdapters.goneIf(this.partiallyVaccinatedButton, isUpdatingBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testingButton, testingButtonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
