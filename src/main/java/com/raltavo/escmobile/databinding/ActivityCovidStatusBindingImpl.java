/*
 * Keeps the covid status screen's banners in step with its Preferences and CovidStatusViewModel.
 * Setters and observed sources only set bits in mDirtyFlags and request a rebind. executeBindings
 * later recomputes only what those bits touch: the progress bar from viewModel.loading, the
 * offline banner from the connection flow, and the demo banner from pref.isDemoActive(). The three
 * included layouts are bindings of their own, so invalidation, pending checks, the lifecycle owner
 * and execution are all forwarded to them.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.util.Preferences;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public class ActivityCovidStatusBindingImpl extends ActivityCovidStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. The view in slot 1 includes three layouts that land in
        // slots 4, 5 and 6, in the order of the names and layout ids given.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"view_progress_bar", "view_offline", "view_demo_mode"},
            new int[] {4, 5, 6},
            new int[] {R.layout.view_progress_bar, R.layout.view_offline, R.layout.view_demo_mode});
        // These views are found by id rather than by binding tag: the toolbar goes to slot 2 and
        // the navigation host fragment to slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 2);
        sViewsWithIds.put(R.id.navHostFragment, 7);
    }
    @Nullable
    private final com.raltavo.escmobile.databinding.NavDrawerBinding mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final com.raltavo.escmobile.databinding.ViewProgressBarBinding mboundView11;
    @NonNull
    private final com.raltavo.escmobile.databinding.ViewOfflineBinding mboundView12;
    @NonNull
    private final com.raltavo.escmobile.databinding.ViewDemoModeBinding mboundView13;

    public ActivityCovidStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an eight-entry array using the
        // include and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCovidStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 matches the two observed sources, local fields 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , bindings[2] != null ? ToolbarBinding.bind((android.view.View) bindings[2]) : null
            );
        this.drawerLayout.setTag(null);
        this.mboundView0 = bindings[3] != null ? com.raltavo.escmobile.databinding.NavDrawerBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included bindings are taken straight from their slots and registered as contained,
        // so this binding drives their execution.
        this.mboundView11 = (com.raltavo.escmobile.databinding.ViewProgressBarBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.raltavo.escmobile.databinding.ViewOfflineBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.raltavo.escmobile.databinding.ViewDemoModeBinding) bindings[6];
        setContainedBinding(this.mboundView13);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets all three banners even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 4 alone stands for a full refresh, and
                // every mask in executeBindings includes it, so all three outputs are recomputed.
                mDirtyFlags = 0x10L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any included one has unapplied changes. The
            // own flags are read under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 and 9 must match the ids that setPref and setViewModel pass to notifyPropertyChanged.
        // Any other id sets nothing and returns false.
        if (7 == variableId) {
            setPref((com.raltavo.escmobile.util.Preferences) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.raltavo.escmobile.view.covid.CovidStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPref(@Nullable Preferences Pref) {
        this.mPref = Pref;
        synchronized(this) {
            // Bit 2 (0x4) feeds only the demo banner, through mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CovidStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 (0x8) feeds masks 0x19 and 0x1a, so a new view model recomputes loading and
            // connection but not demo; for example, 0x8 & 0x14 is 0.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 for the loading LiveData and 1 for the
        // connection StateFlow. Returning true marks the change as relevant.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConnectionUtilIsConnectedFlow((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 means the observed value itself changed, and only then is bit 0 set; the
        // connection flow below follows the same rule with bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectionUtilIsConnectedFlow(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelConnectionUtilIsConnectedFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags under the lock, so a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notConnected = false;
        com.raltavo.escmobile.util.Preferences pref = mPref;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean demo = false;
        boolean notConnectedValue = false;
        com.raltavo.escmobile.view.covid.CovidStatusViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow viewModelConnectionUtilIsConnectedFlow = null;
        androidx.lifecycle.LiveData viewModelLoading = null;
        boolean viewModelLoadingGetValueBoolean = false;
        com.raltavo.escmobile.util.ConnectionUtil viewModelConnectionUtil = null;
        java.lang.Boolean viewModelConnectionUtilIsConnectedFlowGetValue = null;
        boolean viewModelConnectionUtilIsConnectedFlowGetValueBoolean = false;

        // 0x14 covers pref (bit 2) or a full refresh (bit 4); a null pref reads as not in demo
        // mode.
        if ((dirtyFlags & 0x14L) != 0) {
            // read pref.isDemoActive()
            demo = (pref != null) ? pref.isDemoActive() : false;
        }
        // 0x1b joins the loading and connection masks, so the whole view model branch is skipped
        // when only pref changed.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.loading
                    viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                    // Re-registers slot 0 on the current LiveData, so a replaced view model's old
                    // loading stream stops triggering rebinds. A null view model or a null value
                    // unboxes to false, which hides the progress bar.
                    updateLiveDataRegistration(0, viewModelLoading);
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading!=null? (java.lang.Boolean)viewModelLoading.getValue():null;
                    // read safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                }
            // Worked case: with a null view model or connection util the flow is null, safeUnbox
            // gives false, and notConnected becomes true, so the offline banner shows. A flow
            // holding true gives notConnected false.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.connectionUtil
                    viewModelConnectionUtil = (viewModel != null) ? viewModel.getConnectionUtil() : null;
                    // read viewModel.connectionUtil.isConnectedFlow
                    viewModelConnectionUtilIsConnectedFlow = (viewModelConnectionUtil != null) ? viewModelConnectionUtil.isConnectedFlow() : null;
                    // Registers slot 1 on the StateFlow, so later emissions come back through
                    // onFieldChange with localFieldId 1.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelConnectionUtilIsConnectedFlow);
                    // read viewModel.connectionUtil.isConnectedFlow.getValue()
                    viewModelConnectionUtilIsConnectedFlowGetValue = viewModelConnectionUtilIsConnectedFlow!=null? (java.lang.Boolean)viewModelConnectionUtilIsConnectedFlow.getValue():null;
                    // read safeUnbox(viewModel.connectionUtil.isConnectedFlow.getValue())
                    viewModelConnectionUtilIsConnectedFlowGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectionUtilIsConnectedFlowGetValue);
                    // read !safeUnbox(viewModel.connectionUtil.isConnectedFlow.getValue())
                    notConnectedValue = !viewModelConnectionUtilIsConnectedFlowGetValueBoolean;
                    // read safeUnbox(!safeUnbox(viewModel.connectionUtil.isConnectedFlow.getValue()))
                    notConnected = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(notConnectedValue));
                }
        }
        // Each view is written only when its group's bits were dirty, using the same masks that
        // guarded the reads above.
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView11.setShow(viewModelLoadingGetValueBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView12.setActive(notConnected);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView13.setActive(demo);
        }
        // Runs the included bindings' own pending work in this same pass, right after their inputs
        // were set.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.connectionUtil.isConnectedFlow
        flag 2 (0x4L): pref
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
