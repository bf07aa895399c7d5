/*
 * Binds the progress layout: a LinearLayout root holding a TextView with id sdl_message and a
 * ProgressBar with id sdl_progress. inflate builds the tree and passes it to bind. bind looks the
 * two ids up in order, message first, and throws a NullPointerException naming the first one
 * missing. Otherwise it returns a binding that holds all three views.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltavo.escmobile.R;

public final class SdlProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sdlMessage;

    @NonNull
    public final ProgressBar sdlProgress;

    /**
     * Private so a binding is made only by bind, after both children have been found.
     */
    private SdlProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView sdlMessage,
            @NonNull ProgressBar sdlProgress) {
        this.rootView = rootView;
        this.sdlMessage = sdlMessage;
        this.sdlProgress = sdlProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SdlProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so parent contributes only layout params; the add
        // happens below when requested.
        View root = inflater.inflate(R.layout.sdl_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlProgressBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported
        int id;
        missingId: {
            // If both views are missing, only sdl_message is reported, because the block breaks at
            // the first null.
            id = R.id.sdl_message;
            TextView sdlMessage = ViewBindings.findChildViewById(rootView, id);
            if (sdlMessage == null) {
                break missingId;
            }

            id = R.id.sdl_progress;
            // Reaching this line means sdl_message was found; id switches here so a failure now
            // names sdl_progress instead.
            ProgressBar sdlProgress = ViewBindings.findChildViewById(rootView, id);
            if (sdlProgress == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, matching getRoot's declared type.
            return new SdlProgressBinding((LinearLayout) rootView, sdlMessage, sdlProgress);
        }
        // Runs only after a break; the resource name of the last assigned id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
