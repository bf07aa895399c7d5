/*
 * Binds one inbox entry to a row with a root constraint layout, two images and three text views. A
 * caller sets the item through setInboxItem or setVariable, which record a dirty bit and request a
 * rebind. executeBindings later snapshots and clears the dirty bits under the object's lock. It
 * then reads every field of the item once and pushes text, image URLs, icon visibility and subject
 * boldness onto the views. The dirty bits are the only state shared between the setters and
 * executeBindings, so they are always read and written inside synchronized(this).
 */
package com.raltavo.escmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemInboxDesignBindingImpl extends ItemInboxDesignBinding  {

    /**
     * Both tables are null because the layout includes no other layouts and needs no views found
     * by ID, so all six slots are filled through view tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // update flags
    private long mDirtyFlags = -1L;
    public ItemInboxDesignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a six-slot array; slot 0 is the root layout,
        // and slots 1 to 5 are the views handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemInboxDesignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each view's tag is cleared once mapBindings has used it to place the view in its slot.
        this.bodyText.setTag(null);
        this.dateText.setTag(null);
        this.iconView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subjectText.setTag(null);
        // Stores this binding on the root view, then marks a full first bind as pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because flag 1 (0x2) alone means refresh everything;
                // executeBindings treats it like a changed item since its mask 0x3 covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from invalidateAll or setInboxItem, means a change has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted; any other id leaves state untouched and returns
        // false. A non-InboxItem object for id 3 fails at the cast, while null is accepted.
        if (3 == variableId) {
            setInboxItem((com.raltavo.escmobile.model.inbox.InboxItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInboxItem(@Nullable com.raltavo.escmobile.model.inbox.InboxItem InboxItem) {
        this.mInboxItem = InboxItem;
        synchronized(this) {
            // OR keeps a pending 0x2; for example, right after construction the flags go from 0x2
            // to 0x3, and one pass then covers both.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 3 are notified first, then a rebind is requested; several calls
        // before the next frame end in a single executeBindings pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a setter on another thread either lands in
        // this snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.raltavo.escmobile.model.inbox.InboxItem inboxItem = mInboxItem;
        java.lang.String inboxItemFormattedDate = null;
        boolean inboxItemIsRead = false;
        java.lang.String inboxItemParsedHtmlBody = null;
        java.lang.String inboxItemSubject = null;
        java.lang.String inboxItemProfilePicture = null;
        java.lang.String inboxItemIconUrl = null;
        boolean inboxItemIsReadGetInboxItemIsReadJavaLangObjectNull = false;
        boolean inboxItemIsReadGetInboxItemIsReadJavaLangObjectNullInboxItemIsReadGetInboxItemIsReadJavaLangObjectNull1 = false;

        // With a null item every local keeps its default: texts and URLs stay null and isRead
        // stays false, so the subject is set bold and the icon flag ends up true.
        if ((dirtyFlags & 0x3L) != 0) {



                if (inboxItem != null) {
                    // read inboxItem.formattedDate
                    inboxItemFormattedDate = inboxItem.getFormattedDate();
                    // read inboxItem.isRead
                    inboxItemIsRead = inboxItem.isRead();
                    // read inboxItem.parsedHtmlBody
                    inboxItemParsedHtmlBody = inboxItem.getParsedHtmlBody();
                    // read inboxItem.subject
                    inboxItemSubject = inboxItem.getSubject();
                    // read inboxItem.profilePicture
                    inboxItemProfilePicture = inboxItem.getProfilePicture();
                    // read inboxItem.iconUrl
                    inboxItemIconUrl = inboxItem.getIconUrl();
                }


                // read !inboxItem.isRead
                inboxItemIsReadGetInboxItemIsReadJavaLangObjectNull = !inboxItemIsRead;
                // Example: a non-empty iconUrl gives isEmpty false, so goneUnless receives true;
                // an empty one gives false.
                if (inboxItemIconUrl != null) {
                    // read (inboxItem.iconUrl).isEmpty()
                    inboxItemIsReadGetInboxItemIsReadJavaLangObjectNullInboxItemIsReadGetInboxItemIsReadJavaLangObjectNull1 = (inboxItemIconUrl).isEmpty();
                }
                // a null icon URL counts as not empty
                inboxItemIsReadGetInboxItemIsReadJavaLangObjectNullInboxItemIsReadGetInboxItemIsReadJavaLangObjectNull1 = !inboxItemIsReadGetInboxItemIsReadJavaLangObjectNullInboxItemIsReadGetInboxItemIsReadJavaLangObjectNull1;
        }
        // The same mask is tested again, so all seven adapter calls run together and no view is
        // updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, inboxItemParsedHtmlBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, inboxItemFormattedDate);
            // The visibility flag is applied to the icon before its URL is loaded; the subject's
            // boldness is driven by the negated isRead value.
            com.raltavo.escmobile.view.common.BindingAdapters.goneUnless(this.iconView, inboxItemIsReadGetInboxItemIsReadJavaLangObjectNullInboxItemIsReadGetInboxItemIsReadJavaLangObjectNull1);
            com.raltavo.escmobile.view.common.BindingAdapters.srcFromUrl(this.iconView, inboxItemIconUrl);
            com.raltavo.escmobile.view.common.BindingAdapters.srcFromUrl(this.imageView, inboxItemProfilePicture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectText, inboxItemSubject);
            com.raltavo.escmobile.view.common.BindingAdapters.textStyleBold(this.subjectText, inboxItemIsReadGetInboxItemIsReadJavaLangObjectNull);
        }
    }

    /**
     * Always false, because the parent was given zero observable fields; changes arrive only
     * through setInboxItem.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): inboxItem
        flag 1 (0x2L): null
    flag mapping end*/
}
