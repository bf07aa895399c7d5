/*
 * Keeps the status screen in step with two sources. The stored Preferences COVID data sets the
 * html text and decides which container, image and tab row are visible; the view model's documents
 * LiveData, through its LOADING status, toggles a progress overlay and whether the fullscreen icon
 * is clickable. Setters, invalidateAll and LiveData callbacks set bits in mDirtyFlags under
 * synchronized(this): 0x1 for a new LiveData value, 0x2 for pref, 0x4 for the view model and 0x8
 * for a full refresh. executeBindings takes and clears those bits, recomputes only the groups
 * whose mask matches, then runs the included progress-bar binding. This class also invalidates
 * that binding, checks it for pending work and passes it the lifecycle owner.
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.R;
import com.raltavo.escmobile.repository.resource.Status;
import com.raltavo.escmobile.util.Preferences;
import com.raltavo.escmobile.view.common.BindingAdapters;
import com.raltavo.escmobile.view.covid.CovidStatusViewModel;

public class FragmentCovidStatusBindingImpl extends FragmentCovidStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 2, the card view, hosts an included view_progress_bar layout whose binding
        // mapBindings stores in slot 7 of the 10-entry array; slots 8 and 9 hold views that only
        // have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(2, 
            new String[] {"view_progress_bar"},
            new int[] {7},
            new int[] {R.layout.view_progress_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 8);
        sViewsWithIds.put(R.id.updateButton, 9);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final com.raltavo.escmobile.databinding.ViewProgressBarBinding mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentCovidStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCovidStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot for the documents LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.Button) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        this.covidFullscreenIcon.setTag(null);
        this.imageContainer.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included layout is kept as its own binding rather than as a view, and
        // setContainedBinding registers it as a child of this binding.
        this.mboundView2 = (com.raltavo.escmobile.databinding.ViewProgressBarBinding) bindings[7];
        setContainedBinding(this.mboundView2);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tabLayoutIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x8, which both the 0xa and 0xd masks match, and
                // passes the refresh on to the included binding so it redraws too.
                mDirtyFlags = 0x8L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings is where that
        // work is run.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7 and 9 go to the two setters; any other id reports false.
        if (7 == variableId) {
            setPref((Preferences) variable);
        }
        else if (9 == variableId) {
            setViewModel((CovidStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPref(@Nullable Preferences Pref) {
        this.mPref = Pref;
        synchronized(this) {
            // Bit 0x2 falls only under the 0xa mask, so a new Preferences recomputes the html and
            // the document visibility but not the loading state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewModel(@Nullable CovidStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls only under the 0xd mask, which reads the LiveData again and moves the
            // observer onto it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both bindings share one lifecycle.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered slot, the documents LiveData; other ids are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCovidStatusDocuments((androidx.lifecycle.LiveData<com.raltavo.escmobile.repository.resource.Resource<java.util.List<com.raltavo.escmobile.view.covid.CovidDocument>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCovidStatusDocuments(androidx.lifecycle.LiveData<com.raltavo.escmobile.repository.resource.Resource<java.util.List<com.raltavo.escmobile.view.covid.CovidDocument>>> ViewModelCovidStatusDocuments, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true so the base class requests a rebind; any
        // other id leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock means a change that arrives mid-pass sets fresh
            // bits and a new rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prefCovidDataHtml = null;
        com.raltavo.escmobile.util.Preferences pref = mPref;
        boolean prefCovidDataDocumentsIsEmpty = false;
        boolean viewModelCovidStatusDocumentsNotLoading = false;
        androidx.lifecycle.LiveData<com.raltavo.escmobile.repository.resource.Resource<java.util.List<com.raltavo.escmobile.view.covid.CovidDocument>>> viewModelCovidStatusDocuments = null;
        com.raltavo.escmobile.model.covid.CovidData prefCovidData = null;
        java.util.List<com.raltavo.escmobile.model.covid.CovidData.Document> prefCovidDataDocuments = null;
        boolean prefCovidDataDocumentsNotEmpty = false;
        boolean prefCovidDataDocumentsMultiple = false;
        int prefCovidDataDocumentsSize = 0;
        com.raltavo.escmobile.view.covid.CovidStatusViewModel viewModel = mViewModel;
        com.raltavo.escmobile.repository.resource.Resource<java.util.List<com.raltavo.escmobile.view.covid.CovidDocument>> viewModelCovidStatusDocumentsValue = null;
        boolean viewModelCovidStatusDocumentsLoading = false;
        com.raltavo.escmobile.repository.resource.Status viewModelCovidStatusDocumentsValueStatus = null;

        // Runs for a new pref (0x2) or a full refresh (0x8). Example: three documents give isEmpty
        // false and size 3, so notEmpty and multiple are both true; when pref, covidData or
        // documents is null, isEmpty stays false and size stays 0, giving notEmpty true and
        // multiple false.
        if ((dirtyFlags & 0xaL) != 0) {



                if (pref != null) {
                    // read pref.covidData
                    prefCovidData = pref.getCovidData();
                }


                if (prefCovidData != null) {
                    // read pref.covidData.html
                    prefCovidDataHtml = prefCovidData.getHtml();
                    // read pref.covidData.documents
                    prefCovidDataDocuments = prefCovidData.getDocuments();
                }


                if (prefCovidDataDocuments != null) {
                    // read pref.covidData.documents.isEmpty()
                    prefCovidDataDocumentsIsEmpty = prefCovidDataDocuments.isEmpty();
                    // read pref.covidData.documents.size()
                    prefCovidDataDocumentsSize = prefCovidDataDocuments.size();
                }


                // read pref.covidData.documents.isEmpty() ? false : true
                prefCovidDataDocumentsNotEmpty = ((prefCovidDataDocumentsIsEmpty) ? (false) : (true));
                // read pref.covidData.documents.size() > 1
                prefCovidDataDocumentsMultiple = (prefCovidDataDocumentsSize) > (1);
        }
        // Runs for a LiveData change (0x1), a new view model (0x4) or a full refresh (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.covidStatusDocuments
                    viewModelCovidStatusDocuments = viewModel.getCovidStatusDocuments();
                }
            // Points observer slot 0 at the current LiveData, or at none when the view model is
            // null, so later value changes arrive through onFieldChange.
            updateLiveDataRegistration(0, viewModelCovidStatusDocuments);


                if (viewModelCovidStatusDocuments != null) {
                    // read viewModel.covidStatusDocuments.value
                    viewModelCovidStatusDocumentsValue = viewModelCovidStatusDocuments.getValue();
                }


                if (viewModelCovidStatusDocumentsValue != null) {
                    // read viewModel.covidStatusDocuments.value.status
                    viewModelCovidStatusDocumentsValueStatus = viewModelCovidStatusDocumentsValue.getStatus();
                }


                // read viewModel.covidStatusDocuments.value.status == Status.LOADING
                viewModelCovidStatusDocumentsLoading = (viewModelCovidStatusDocumentsValueStatus) == (Status.LOADING);


                // read viewModel.covidStatusDocuments.value.status == Status.LOADING ? false : true
                viewModelCovidStatusDocumentsNotLoading = ((viewModelCovidStatusDocumentsLoading) ? (false) : (true));

            // Example: status LOADING makes loading true and notLoading false, so the icon stops
            // taking clicks and the included progress bar is told to show; a null value or null
            // status counts as not loading.
            this.covidFullscreenIcon.setClickable(viewModelCovidStatusDocumentsNotLoading);
            this.mboundView2.setShow(viewModelCovidStatusDocumentsLoading);
        }
        // Uses the pref results computed above: the container and the slot-5 image get opposite
        // flags, and the tab row is shown only for more than one document.
        if ((dirtyFlags & 0xaL) != 0) {

            BindingAdapters.goneUnless(this.mboundView1, prefCovidDataDocumentsNotEmpty);
            BindingAdapters.goneUnless(this.mboundView5, prefCovidDataDocumentsIsEmpty);
            BindingAdapters.textHtml(this.mboundView6, prefCovidDataHtml);
            BindingAdapters.goneUnless(this.tabLayoutIndicator, prefCovidDataDocumentsMultiple);
        }
        // Runs the included binding's pending work, including the setShow change above, in this
        // same pass.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
