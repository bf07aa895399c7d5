/*
 * Binds the list-row layout whose root is a single TextView, exposed both by getRoot and as
 * sdlText. inflate creates the view and passes it to bind, which only null-checks and casts it.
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

public final class SdlListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView sdlText;

    private SdlListItemBinding(@NonNull TextView rootView, @NonNull TextView sdlText) {
        this.rootView = rootView;
        this.sdlText = sdlText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SdlListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the row parent's layout params; the
        // optional add follows.
        View root = inflater.inflate(R.layout.sdl_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlListItemBinding bind(@NonNull View rootView) {
        // A null view is rejected here with the message rootView; otherwise the cast below would
        // pass null into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the view is not a TextView.
        TextView sdlText = (TextView) rootView;

        return new SdlListItemBinding((TextView) rootView, sdlText);
    }
}
