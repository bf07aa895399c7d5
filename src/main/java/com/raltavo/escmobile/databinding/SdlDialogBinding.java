/*
 * Binds the dialog layout: a LinearLayout root holding a title, a scrollable message, a list, a
 * custom content frame, spacer views and two button groups named default and stacked, each with
 * positive, negative and neutral buttons. inflate builds the view tree and hands it to bind. bind
 * looks up sixteen child ids in a fixed order and fails on the first one that is absent. The
 * finished binding keeps a direct reference to every view, so callers never repeat the lookups.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltavo.escmobile.R;

/**
 * Every public field is final and non-null, so a SdlDialogBinding exists only when all sixteen
 * views were found under one root.
 */
public final class SdlDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View sdlButtonDivider;

    @NonNull
    public final Button sdlButtonNegative;

    @NonNull
    public final Button sdlButtonNegativeStacked;

    @NonNull
    public final Button sdlButtonNeutral;

    @NonNull
    public final Button sdlButtonNeutralStacked;

    @NonNull
    public final Button sdlButtonPositive;

    @NonNull
    public final Button sdlButtonPositiveStacked;

    @NonNull
    public final View sdlButtonsBottomSpace;

    @NonNull
    public final RelativeLayout sdlButtonsDefault;

    @NonNull
    public final LinearLayout sdlButtonsDefaultRight;

    @NonNull
    public final LinearLayout sdlButtonsStacked;

    @NonNull
    public final FrameLayout sdlCustom;

    @NonNull
    public final ListView sdlList;

    @NonNull
    public final TextView sdlMessage;

    @NonNull
    public final ScrollView sdlMessageScrollview;

    @NonNull
    public final TextView sdlTitle;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * returned a view.
     */
    private SdlDialogBinding(@NonNull LinearLayout rootView, @NonNull View sdlButtonDivider,
            @NonNull Button sdlButtonNegative, @NonNull Button sdlButtonNegativeStacked,
            @NonNull Button sdlButtonNeutral, @NonNull Button sdlButtonNeutralStacked,
            @NonNull Button sdlButtonPositive, @NonNull Button sdlButtonPositiveStacked,
            @NonNull View sdlButtonsBottomSpace, @NonNull RelativeLayout sdlButtonsDefault,
            @NonNull LinearLayout sdlButtonsDefaultRight, @NonNull LinearLayout sdlButtonsStacked,
            @NonNull FrameLayout sdlCustom, @NonNull ListView sdlList, @NonNull TextView sdlMessage,
            @NonNull ScrollView sdlMessageScrollview, @NonNull TextView sdlTitle) {
        this.rootView = rootView;
        this.sdlButtonDivider = sdlButtonDivider;
        this.sdlButtonNegative = sdlButtonNegative;
        this.sdlButtonNegativeStacked = sdlButtonNegativeStacked;
        this.sdlButtonNeutral = sdlButtonNeutral;
        this.sdlButtonNeutralStacked = sdlButtonNeutralStacked;
        this.sdlButtonPositive = sdlButtonPositive;
        this.sdlButtonPositiveStacked = sdlButtonPositiveStacked;
        this.sdlButtonsBottomSpace = sdlButtonsBottomSpace;
        this.sdlButtonsDefault = sdlButtonsDefault;
        this.sdlButtonsDefaultRight = sdlButtonsDefaultRight;
        this.sdlButtonsStacked = sdlButtonsStacked;
        this.sdlCustom = sdlCustom;
        this.sdlList = sdlList;
        this.sdlMessage = sdlMessage;
        this.sdlMessageScrollview = sdlMessageScrollview;
        this.sdlTitle = sdlTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static SdlDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SdlDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding below lets the inflater read parent's
        // layout params without attaching twice.
        View root = inflater.inflate(R.layout.sdl_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; the one-argument overload
            // always passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SdlDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing one can be reported
        int id;
        // The labeled block lets each failed lookup jump past the constructor call to the error
        // report below; only a complete set of views reaches the return.
        missingId: {
            // Lookups run in field order, so when several ids are missing only the first is
            // reported. For example, if sdl_button_negative is absent, id stays at
            // R.id.sdl_button_negative, the block breaks, and nothing after it is searched.
            id = R.id.sdl_button_divider;
            View sdlButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonDivider == null) {
                break missingId;
            }

            id = R.id.sdl_button_negative;
            // findChildViewById infers Button from the variable's type, so a view of another type
            // under this id throws ClassCastException instead of reaching the null check.
            Button sdlButtonNegative = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonNegative == null) {
                break missingId;
            }

            id = R.id.sdl_button_negative_stacked;
            Button sdlButtonNegativeStacked = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonNegativeStacked == null) {
                break missingId;
            }

            id = R.id.sdl_button_neutral;
            Button sdlButtonNeutral = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonNeutral == null) {
                break missingId;
            }

            id = R.id.sdl_button_neutral_stacked;
            Button sdlButtonNeutralStacked = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonNeutralStacked == null) {
                break missingId;
            }

            id = R.id.sdl_button_positive;
            Button sdlButtonPositive = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonPositive == null) {
                break missingId;
            }

            id = R.id.sdl_button_positive_stacked;
            Button sdlButtonPositiveStacked = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonPositiveStacked == null) {
                break missingId;
            }

            id = R.id.sdl_buttons_bottom_space;
            View sdlButtonsBottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonsBottomSpace == null) {
                break missingId;
            }

            id = R.id.sdl_buttons_default;
            RelativeLayout sdlButtonsDefault = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonsDefault == null) {
                break missingId;
            }

            id = R.id.sdl_buttons_default_right;
            LinearLayout sdlButtonsDefaultRight = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonsDefaultRight == null) {
                break missingId;
            }

            id = R.id.sdl_buttons_stacked;
            LinearLayout sdlButtonsStacked = ViewBindings.findChildViewById(rootView, id);
            if (sdlButtonsStacked == null) {
                break missingId;
            }

            id = R.id.sdl_custom;
            FrameLayout sdlCustom = ViewBindings.findChildViewById(rootView, id);
            if (sdlCustom == null) {
                break missingId;
            }

            id = R.id.sdl_list;
            ListView sdlList = ViewBindings.findChildViewById(rootView, id);
            if (sdlList == null) {
                break missingId;
            }

            id = R.id.sdl_message;
            TextView sdlMessage = ViewBindings.findChildViewById(rootView, id);
            if (sdlMessage == null) {
                break missingId;
            }

            id = R.id.sdl_message_scrollview;
            ScrollView sdlMessageScrollview = ViewBindings.findChildViewById(rootView, id);
            if (sdlMessageScrollview == null) {
                break missingId;
            }

            id = R.id.sdl_title;
            TextView sdlTitle = ViewBindings.findChildViewById(rootView, id);
            if (sdlTitle == null) {
                break missingId;
            }

            // The root is cast without a check; its type must be LinearLayout to match getRoot's
            // return type.
            return new SdlDialogBinding((LinearLayout) rootView, sdlButtonDivider,
                    sdlButtonNegative, sdlButtonNegativeStacked, sdlButtonNeutral,
                    sdlButtonNeutralStacked, sdlButtonPositive, sdlButtonPositiveStacked,
                    sdlButtonsBottomSpace, sdlButtonsDefault, sdlButtonsDefaultRight,
                    sdlButtonsStacked, sdlCustom, sdlList, sdlMessage, sdlMessageScrollview,
                    sdlTitle);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full resource
        // name, such as one ending in id/sdl_title, so the exception names the missing view
        // readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
