/*
 * Binds the single-choice list-row layout: a CheckableLinearLayout root with a TextView child
 * whose id is sdl_text. Both inflate overloads feed the new view to bind. bind resolves the child
 * by id and either returns a binding of root and text, or throws a NullPointerException naming the
 * missing id.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.avast.android.dialogs.util.CheckableLinearLayout;
import com.raltavo.escmobile.R;

public final class SdlListItemSinglechoiceBinding implements ViewBinding {
    @NonNull
    private final CheckableLinearLayout rootView;

    @NonNull
    public final TextView sdlText;

    private SdlListItemSinglechoiceBinding(@NonNull CheckableLinearLayout rootView,
            @NonNull TextView sdlText) {
        this.rootView = rootView;
        this.sdlText = sdlText;
    }

    @Override
    @NonNull
    public CheckableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdlListItemSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlListItemSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation; attaching is a separate step
        // controlled by attachToParent.
        View root = inflater.inflate(R.layout.sdl_list_item_singlechoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlListItemSinglechoiceBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the message after the block can resolve it to a name.
        int id;
        // A missing child breaks out here, bypassing the constructor call and reaching the throw.
        missingId: {
            id = R.id.sdl_text;
            TextView sdlText = ViewBindings.findChildViewById(rootView, id);
            if (sdlText == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a CheckableLinearLayout; any other
            // type throws ClassCastException.
            return new SdlListItemSinglechoiceBinding((CheckableLinearLayout) rootView, sdlText);
        }
        // getResourceName gives the full name of sdl_text, so the failure reads as a named view
        // rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
