/*
 * Binds the multiple-choice list-row layout, whose root is a CheckableLinearLayout containing a
 * TextView with id sdl_text. inflate builds the row and hands it to bind. bind finds that child
 * and throws a NullPointerException naming the id if it is absent; otherwise it returns a binding
 * holding both views.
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

public final class SdlListItemMultichoiceBinding implements ViewBinding {
    @NonNull
    private final CheckableLinearLayout rootView;

    @NonNull
    public final TextView sdlText;

    private SdlListItemMultichoiceBinding(@NonNull CheckableLinearLayout rootView,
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
    public static SdlListItemMultichoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlListItemMultichoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so parent only supplies layout params, then adds the
        // row only on request.
        View root = inflater.inflate(R.layout.sdl_list_item_multichoice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlListItemMultichoiceBinding bind(@NonNull View rootView) {
        // id is assigned before the lookup so the error path after the block can name the view
        // that was not found.
        int id;
        // Breaking out of this block skips the return and falls through to the error report.
        missingId: {
            id = R.id.sdl_text;
            TextView sdlText = ViewBindings.findChildViewById(rootView, id);
            if (sdlText == null) {
                break missingId;
            }

            // The root is cast without a check, so a root of another type throws
            // ClassCastException even when sdl_text exists.
            return new SdlListItemMultichoiceBinding((CheckableLinearLayout) rootView, sdlText);
        }
        // Resolves the numeric id to its resource name, ending in id/sdl_text, for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
