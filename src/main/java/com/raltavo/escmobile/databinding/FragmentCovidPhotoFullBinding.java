/*
 * Declares the binding for the full-screen COVID photo layout: the touch-zoom image view, the root
 * container and the nested toolbar binding, plus one bindable isLoading value whose setter a
 * subclass supplies. Every static inflate and bind overload ends in inflateInternal or bind with
 * R.layout.fragment_covid_photo_full and casts the result, using DataBindingUtil's default
 * component when none is passed.
 */
package com.raltavo.escmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltavo.escmobile.R;

public abstract class FragmentCovidPhotoFullBinding extends androidx.databinding.ViewDataBinding {
    // fields
    @NonNull
    public final com.ortiz.touchview.TouchImageView covidFile;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout covidPhotoFullContainer;
    @NonNull
    public final com.raltavo.escmobile.databinding.ToolbarBinding toolbarLayout;
    // variables
    @androidx.databinding.Bindable
    protected java.lang.Boolean mIsLoading;

    /**
     * localFieldCount goes to the base class as the number of observed fields; the view references
     * are assigned once here and stay final.
     */
    protected FragmentCovidPhotoFullBinding(@NonNull Object bindingComponent, @NonNull View root,
        int localFieldCount
        , @NonNull com.ortiz.touchview.TouchImageView covidFile
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout covidPhotoFullContainer
        , @NonNull com.raltavo.escmobile.databinding.ToolbarBinding toolbarLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.covidFile = covidFile;
        this.covidPhotoFullContainer = covidPhotoFullContainer;
        this.toolbarLayout = toolbarLayout;
    }

    //getters and setters
    @SuppressWarnings("unused")
    public abstract void setIsLoading(@Nullable java.lang.Boolean IsLoading);
    @SuppressWarnings("unused")
    @Nullable
    public java.lang.Boolean getIsLoading() {
        // Returns the raw Boolean, so it stays null until setIsLoading has been called.
        return this.mIsLoading;
    }

    @NonNull
    public static FragmentCovidPhotoFullBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with the default component, with no parent and no attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCovidPhotoFullBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToParent false, the root comes back detached; the cast
        // relies on this layout producing this binding type.
        return (FragmentCovidPhotoFullBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_covid_photo_full, null, false, bindingComponent);
    }

    public static FragmentCovidPhotoFullBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Same as the two-argument form, but the caller's parent and attach flag are passed
        // through.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCovidPhotoFullBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Passing a parent without attaching lets the inflater read the root's layout parameters
        // against that parent.
        return (FragmentCovidPhotoFullBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_covid_photo_full, parent, attachToParent, bindingComponent);
    }

    public static FragmentCovidPhotoFullBinding bind(@NonNull View view) {
        // Binds an already-inflated view of this layout using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCovidPhotoFullBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view having been inflated from fragment_covid_photo_full.
        return (FragmentCovidPhotoFullBinding)bind(bindingComponent, view, R.layout.fragment_covid_photo_full);
    }
}
