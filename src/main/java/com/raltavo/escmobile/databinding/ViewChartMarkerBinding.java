/*
 * Binds the chart-marker layout, whose root is a single TextView exposed both by getRoot and as
 * markerText. inflate creates the view and passes it to bind, which null-checks and casts it
 * without any child lookup.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltavo.escmobile.R;

public final class ViewChartMarkerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView markerText;

    private ViewChartMarkerBinding(@NonNull TextView rootView, @NonNull TextView markerText) {
        this.rootView = rootView;
        this.markerText = markerText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewChartMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so parent supplies only layout params; the optional
        // add follows.
        View root = inflater.inflate(R.layout.view_chart_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewChartMarkerBinding bind(@NonNull View rootView) {
        // Stops a null view with the message rootView before it can be stored in either field.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than TextView fails here with ClassCastException.
        TextView markerText = (TextView) rootView;

        return new ViewChartMarkerBinding((TextView) rootView, markerText);
    }
}
