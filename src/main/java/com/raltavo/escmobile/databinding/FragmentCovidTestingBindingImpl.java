/*
 * Binds the covid testing fragment layout by taking the root LinearLayout and three buttons out of
 * the inflated tree. It tracks two variables, a CovidStatusViewModel and an isUpdating Boolean, as
 * bits of one dirty mask. Each setter stores its value, sets its bit, notifies observers under the
 * variable's ID and requests a rebind, and executeBindings consumes the mask. invalidateAll,
 * hasPendingBindings, the setters and executeBindings all touch the mask only while holding the
 * object's lock.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The layout declares its variables but binds no expression to them, so a rebind only clears the
 * dirty flags.
 */
public class FragmentCovidTestingBindingImpl extends FragmentCovidTestingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1, so every bit is set and all bindings count as dirty until the constructor's
     * invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentCovidTestingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root at index 0 and the three buttons at indexes 1 to 3. No
        // included layouts or ID-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCovidTestingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, matching onFieldChange, which observes nothing. The
        // button slots are handed over in the superclass constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding markers that mapBindings read from these views' tags.
        this.mboundView0.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.untestedButton.setTag(null);
        // Links the root view to this binding so that it can be found from the view later.
        setRootTag(root);
        // Sets the 0x4 bit so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full refresh bit, separate from the variable bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a setter or invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only IDs 9 (viewModel) and 5 (isUpdating). Any other ID returns false, so the
        // caller learns this layout has no such variable.
        if (9 == variableId) {
            setViewModel((com.raltavo.escmobile.view.covid.CovidStatusViewModel) variable);
        }
        else if (5 == variableId) {
            setIsUpdating((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.raltavo.escmobile.view.covid.CovidStatusViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Sets bit 0x1 under the lock so that a concurrent executeBindings sees a consistent
            // mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setIsUpdating(@Nullable java.lang.Boolean isUpdating) {
        this.mIsUpdating = isUpdating;
        synchronized(this) {
            // Bit 0x2 marks isUpdating as dirty.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit at once. For example, a mask of 0x3 after both setters drops to 0,
            // and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): isUpdating
        flag 2 (0x4L): null
    flag mapping end*/
}
