/*
 * Binds the time-picker layout, whose top view is a TimePicker; getRoot and the field
 * sdlDatepicker return that same object. bind does not search children: it null-checks the given
 * view and casts it.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltavo.escmobile.R;

/**
 * Both fields are final and refer to one view, set together by the private constructor.
 */
public final class SdlTimepickerBinding implements ViewBinding {
    @NonNull
    private final TimePicker rootView;

    @NonNull
    public final TimePicker sdlDatepicker;

    private SdlTimepickerBinding(@NonNull TimePicker rootView,
            @NonNull TimePicker sdlDatepicker) {
        this.rootView = rootView;
        this.sdlDatepicker = sdlDatepicker;
    }

    @Override
    @NonNull
    public TimePicker getRoot() {
        return rootView;
    }

    @NonNull
    public static SdlTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlTimepickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout params; attachToParent
        // decides the add below.
        View root = inflater.inflate(R.layout.sdl_timepicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlTimepickerBinding bind(@NonNull View rootView) {
        // Rejects a null view with the message rootView before the cast, which would otherwise let
        // null into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a TimePicker throws ClassCastException here.
        TimePicker sdlDatepicker = (TimePicker) rootView;

        return new SdlTimepickerBinding((TimePicker) rootView, sdlDatepicker);
    }
}
