/*
 * Declares the binding type for the fragment_covid_date layout. It holds public final view fields
 * assigned once in the constructor, two @Bindable variables for a CovidStatusViewModel and a
 * CovidViewType, and static factories that inflate or bind that layout. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated
 * Object-component overload. That overload hands R.layout.fragment_covid_date to ViewDataBinding
 * to create the binding, whose concrete subclass implements the two abstract setters.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.raltavo.escmobile.R;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;
import com.raltavo.escmobile.view.covid.CovidViewType;

public abstract class FragmentCovidDateBinding extends ViewDataBinding {
    @NonNull
    public final Button nextButton;
    @NonNull
    public final TextInputLayout testResultDateField;
    @NonNull
    public final EditText testResultDateText;
    @NonNull
    public final TextInputLayout vaccinationFirstDoseDateField;
    @NonNull
    public final EditText vaccinationFirstDoseDateText;
    @NonNull
    public final TextInputLayout vaccinationSecondDoseDateField;
    @NonNull
    public final EditText vaccinationSecondDoseDateText;
    // variables
    @Bindable
    protected CovidStatusViewModel mViewModel;
    /**
     * These variables are protected so the subclass setters can store them. The getters only
     * return them and request no rebind.
     */
    @Bindable
    protected CovidViewType mCovidViewType;
    @NonNull
    public final Spinner vaccineSpinner;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views come from
     * the array the subclass builds when mapping the layout.
     */
    protected FragmentCovidDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button nextButton
        , TextInputLayout testResultDateField
        , EditText testResultDateText
        , TextInputLayout vaccinationFirstDoseDateField
        , EditText vaccinationFirstDoseDateText
        , TextInputLayout vaccinationSecondDoseDateField
        , EditText vaccinationSecondDoseDateText
        , Spinner vaccineSpinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.testResultDateField = testResultDateField;
        this.testResultDateText = testResultDateText;
        this.vaccinationFirstDoseDateField = vaccinationFirstDoseDateField;
        this.vaccinationFirstDoseDateText = vaccinationFirstDoseDateText;
        this.vaccinationSecondDoseDateField = vaccinationSecondDoseDateField;
        this.vaccinationSecondDoseDateText = vaccinationSecondDoseDateText;
        this.vaccineSpinner = vaccineSpinner;
    }

    /**
     * Implemented by the subclass, which is expected to store the value and request a rebind.
     */
    public abstract void setViewModel(@Nullable CovidStatusViewModel viewModel);
    @Nullable
    public CovidStatusViewModel getViewModel() {
        return mViewModel;
    }

  @Nullable
  public CovidViewType getCovidViewType() { return mCovidViewType; }

    public abstract void setCovidViewType(@Nullable CovidViewType mCovidViewType);

    @NonNull
    public static FragmentCovidDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component for callers that do not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static FragmentCovidDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot decide the parent used for layout parameters and whether the
        // inflated view is added to it.
        return ViewDataBinding.<FragmentCovidDateBinding>inflateInternal(inflater, R.layout.fragment_covid_date, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCovidDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static FragmentCovidDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return ViewDataBinding.<FragmentCovidDateBinding>inflateInternal(inflater, R.layout.fragment_covid_date, null, false, component);
    }
    @NonNull
    public static FragmentCovidDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static FragmentCovidDateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of a fragment_covid_date layout. The result is cast
        // to this type.
        return (FragmentCovidDateBinding)bind(component, view, R.layout.fragment_covid_date);
    }
}
