/*
 * Declares the data-binding type for the demo-mode layout: it holds one TextView, demoView, and
 * the observable flag mActive, whose setter is left to the subclass. The static inflate and bind
 * overloads all route into ViewDataBinding with R.layout.view_demo_mode. When no component is
 * given, they use DataBindingUtil's default component. Callers receive ViewDemoModeBindingImpl
 * through this abstract type.
 */
package com.raltavo.escmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;

public abstract class ViewDemoModeBinding extends ViewDataBinding {
    /**
     * Marked Bindable so the property can be observed; the subclass's setActive writes it and then
     * notifies with property id 1.
     */
    @Bindable
    protected boolean mActive;

    @NonNull
    public final TextView demoView;

    protected ViewDemoModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView demoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.demoView = demoView;
    }

    /**
     * The implementation must mark the binding dirty and request a rebind so that demoView
     * reflects the new value.
     */
    public abstract void setActive(boolean active);

    public boolean getActive() {
        return mActive;
    }

    @NonNull
    public static ViewDemoModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, so this and the three-argument overload behave like
        // the component-taking forms with null or default passed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewDemoModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewDemoModeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates view_demo_mode and returns the binding mapped to that layout,
        // which this line casts to ViewDemoModeBinding.
        return ViewDemoModeBinding.<ViewDemoModeBinding>inflateInternal(inflater, R.layout.view_demo_mode, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewDemoModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDemoModeBinding.<ViewDemoModeBinding>inflateInternal(inflater, R.layout.view_demo_mode, null, false, component);
    }

    @NonNull
    public static ViewDemoModeBinding bind(@NonNull View view) {
        // Delegates with the default component, so the deprecated overload below does the actual
        // work.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewDemoModeBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for view_demo_mode on this view; the cast
        // assumes the view came from that layout.
        return (ViewDemoModeBinding) bind(component, view, R.layout.view_demo_mode);
    }
}
