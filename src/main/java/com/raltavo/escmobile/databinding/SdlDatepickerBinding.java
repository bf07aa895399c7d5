/*
 * Wraps the date-picker layout, whose top view is itself a DatePicker, so getRoot and the single
 * public field return the same object. Both inflate overloads end in bind, which does not search
 * children: it null-checks the given view and casts it.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltavo.escmobile.R;

/**
 * Every field is final and set once in the private constructor, so a binding exists only after
 * bind has accepted its view.
 */
public final class SdlDatepickerBinding implements ViewBinding {
    @NonNull
    private final DatePicker rootView;

    @NonNull
    public final DatePicker sdlDatepicker;

    private SdlDatepickerBinding(@NonNull DatePicker rootView,
            @NonNull DatePicker sdlDatepicker) {
        this.rootView = rootView;
        this.sdlDatepicker = sdlDatepicker;
    }

    @Override
    @NonNull
    public DatePicker getRoot() {
        return rootView;
    }

    @NonNull
    public static SdlDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlDatepickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root layout params
        // from parent, while the add itself is left to the next step.
        View root = inflater.inflate(R.layout.sdl_datepicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlDatepickerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a DatePicker fails here with ClassCastException; rootView and
        // sdlDatepicker end up as the same reference.
        DatePicker sdlDatepicker = (DatePicker) rootView;

        return new SdlDatepickerBinding((DatePicker) rootView, sdlDatepicker);
    }
}
