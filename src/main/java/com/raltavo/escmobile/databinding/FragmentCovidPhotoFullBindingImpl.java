/*
 * Concrete binding for the full-screen photo layout: it places four slots of views, wraps the
 * toolbar view in its own binding and holds the included progress-bar binding as a child.
 * setIsLoading marks bit 0x1, invalidateAll marks 0x2, and executeBindings turns either into a
 * setShow call on the progress bar before running the child's own bindings. Pending work,
 * invalidation and the lifecycle owner are all passed on to the child, so parent and child stay in
 * step.
 */
package com.raltavo.escmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltavo.escmobile.R;

public class FragmentCovidPhotoFullBindingImpl extends FragmentCovidPhotoFullBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the four slots; slot 0, the root, holds an include of view_progress_bar whose
        // binding is placed in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"view_progress_bar"}
            , new int[] {2}
            , new int[] {R.layout.view_progress_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar and the image view are found by ID into slots 1 and 3.
        sViewsWithIds.put(R.id.toolbarLayout, 1);
        sViewsWithIds.put(R.id.covidFile, 3);
    }
    // views
    @NonNull
    private final com.raltavo.escmobile.databinding.ViewProgressBarBinding mboundView0;

    public FragmentCovidPhotoFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCovidPhotoFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since isLoading is a plain value; the toolbar's view is wrapped by
        // ToolbarBinding.bind only when mapBindings found it.
        super(bindingComponent, root, 0
            , (com.ortiz.touchview.TouchImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[1] != null) ? com.raltavo.escmobile.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.covidPhotoFullContainer.setTag(null);
        this.mboundView0 = (com.raltavo.escmobile.databinding.ViewProgressBarBinding) bindings[2];
        // Registers the progress-bar binding as a child of this binding, so it is handled together
        // with this one.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the next pass always calls setShow; the child
                // is invalidated as well so its own views refresh.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending for the parent, even when this binding's own flags are
        // clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ID 4 is handled; any other ID returns false, and a non-Boolean value fails at the
        // cast.
        if (4 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // Bit 0x1 is one of the two bits executeBindings checks before calling setShow.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included progress-bar binding observes under the same
        // lifecycle as this one.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here, so no change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        boolean androidDatabindingViewDataBindingSafeUnboxMIsLoading = false;

        // 0x3 means isLoading changed or everything was invalidated; a null isLoading unboxes to
        // false, which hides the progress bar through setShow.
        if ((dirtyFlags & 0x3L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isLoading)
                androidDatabindingViewDataBindingSafeUnboxMIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setShow(androidDatabindingViewDataBindingSafeUnboxMIsLoading);
        }
        // Runs the child's pending bindings in this same pass, after its show flag has been set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
