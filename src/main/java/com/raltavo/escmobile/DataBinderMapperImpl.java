/*
 * Links this module's nineteen data-binding layouts to their generated binding classes, in both
 * directions. The single-view getDataBinder turns an Android layout resource id into a small
 * internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then builds the matching binding only if
 * the root view's tag is exactly "layout/<name>_0". getLayoutId goes the other way, from such a
 * tag string back to the resource id, through InnerLayoutIdLookup, and convertBrIdToString turns
 * numeric binding-variable ids into their names. All tables are static, are filled once in class
 * initialisers and are only read afterwards, so every instance shares them.
 */
package com.raltavo.escmobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltavo.escmobile.databinding.ActivityCovidStatusBindingImpl;
import com.raltavo.escmobile.databinding.ActivityOfflineBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidConfirmationBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidDateBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidPhotoBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidPhotoFullBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidStartWizardBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidStatusBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidTestingBindingImpl;
import com.raltavo.escmobile.databinding.FragmentCovidVaccinatedBindingImpl;
import com.raltavo.escmobile.databinding.ItemInboxBindingImpl;
import com.raltavo.escmobile.databinding.ItemInboxDesignBindingImpl;
import com.raltavo.escmobile.databinding.ItemViewpagerImageBindingImpl;
import com.raltavo.escmobile.databinding.ItemWidgetInboxItemBindingImpl;
import com.raltavo.escmobile.databinding.ViewDemoModeBindingImpl;
import com.raltavo.escmobile.databinding.ViewErrorMessageBindingImpl;
import com.raltavo.escmobile.databinding.ViewFootnoteBindingImpl;
import com.raltavo.escmobile.databinding.ViewOfflineBindingImpl;
import com.raltavo.escmobile.databinding.ViewProgressBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override reads the shared static tables; none of them changes state. The layout tables and
 * the tag strings in the switch must name the same nineteen layouts for lookups in both directions
 * to agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 19 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key; the "> 0" test in getDataBinder relies on 0 meaning "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYCOVIDSTATUS = 1;

  private static final int LAYOUT_ACTIVITYOFFLINE = 2;

  private static final int LAYOUT_FRAGMENTCOVIDCONFIRMATION = 3;

  private static final int LAYOUT_FRAGMENTCOVIDDATE = 4;

  private static final int LAYOUT_FRAGMENTCOVIDPHOTO = 5;

  private static final int LAYOUT_FRAGMENTCOVIDPHOTOFULL = 6;

  private static final int LAYOUT_FRAGMENTCOVIDSTARTWIZARD = 7;

  private static final int LAYOUT_FRAGMENTCOVIDSTATUS = 8;

  private static final int LAYOUT_FRAGMENTCOVIDTESTING = 9;

  private static final int LAYOUT_FRAGMENTCOVIDVACCINATED = 10;

  private static final int LAYOUT_ITEMINBOX = 11;

  private static final int LAYOUT_ITEMINBOXDESIGN = 12;

  private static final int LAYOUT_ITEMVIEWPAGERIMAGE = 13;

  private static final int LAYOUT_ITEMWIDGETINBOXITEM = 14;

  private static final int LAYOUT_VIEWDEMOMODE = 15;

  private static final int LAYOUT_VIEWERRORMESSAGE = 16;

  private static final int LAYOUT_VIEWFOOTNOTE = 17;

  private static final int LAYOUT_VIEWOFFLINE = 18;

  private static final int LAYOUT_VIEWPROGRESSBAR = 19;

  /**
   * Keys are R.layout resource ids and values are the internal ids 1 to 19; the initial capacity
   * of 19 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each put uses a different resource id as its key, so no entry overwrites another, and the
    // order of these calls does not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_covid_status, LAYOUT_ACTIVITYCOVIDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline, LAYOUT_ACTIVITYOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_confirmation, LAYOUT_FRAGMENTCOVIDCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_date, LAYOUT_FRAGMENTCOVIDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_photo, LAYOUT_FRAGMENTCOVIDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_photo_full, LAYOUT_FRAGMENTCOVIDPHOTOFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_start_wizard, LAYOUT_FRAGMENTCOVIDSTARTWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_status, LAYOUT_FRAGMENTCOVIDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_testing, LAYOUT_FRAGMENTCOVIDTESTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_covid_vaccinated, LAYOUT_FRAGMENTCOVIDVACCINATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inbox, LAYOUT_ITEMINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inbox_design, LAYOUT_ITEMINBOXDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewpager_image, LAYOUT_ITEMVIEWPAGERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_widget_inbox_item, LAYOUT_ITEMWIDGETINBOXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_demo_mode, LAYOUT_VIEWDEMOMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_error_message, LAYOUT_VIEWERRORMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_footnote, LAYOUT_VIEWFOOTNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_offline, LAYOUT_VIEWOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_progress_bar, LAYOUT_VIEWPROGRESSBAR);
  }

  /**
   * Example: layoutId R.layout.view_footnote maps to 17; a tag of "layout/view_footnote_0" yields
   * a ViewFootnoteBindingImpl, while "layout/view_footnote_1" or any other value throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table gives 0, which skips the whole block and reaches the
    // null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout is known, so views of unknown layouts may have no
      // tag without raising an error.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is treated as an error rather than as "no
      // binding", so it throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default branch is needed here because the lookup only ever yields the values 1 to 19,
      // and each of them has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOVIDSTATUS: {
          // The literal is the receiver of equals, so a tag that is not a String never matches and
          // falls through to the IllegalArgumentException, which includes the received tag in its
          // message.
          if("layout/activity_covid_status_0".equals(tag)) {
            return new ActivityCovidStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_covid_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINE: {
          if("layout/activity_offline_0".equals(tag)) {
            return new ActivityOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDCONFIRMATION: {
          if("layout/fragment_covid_confirmation_0".equals(tag)) {
            return new FragmentCovidConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDDATE: {
          if("layout/fragment_covid_date_0".equals(tag)) {
            return new FragmentCovidDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDPHOTO: {
          if("layout/fragment_covid_photo_0".equals(tag)) {
            return new FragmentCovidPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDPHOTOFULL: {
          if("layout/fragment_covid_photo_full_0".equals(tag)) {
            return new FragmentCovidPhotoFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_photo_full is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDSTARTWIZARD: {
          if("layout/fragment_covid_start_wizard_0".equals(tag)) {
            return new FragmentCovidStartWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_start_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDSTATUS: {
          if("layout/fragment_covid_status_0".equals(tag)) {
            return new FragmentCovidStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDTESTING: {
          if("layout/fragment_covid_testing_0".equals(tag)) {
            return new FragmentCovidTestingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_testing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOVIDVACCINATED: {
          if("layout/fragment_covid_vaccinated_0".equals(tag)) {
            return new FragmentCovidVaccinatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_covid_vaccinated is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINBOX: {
          if("layout/item_inbox_0".equals(tag)) {
            return new ItemInboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINBOXDESIGN: {
          if("layout/item_inbox_design_0".equals(tag)) {
            return new ItemInboxDesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inbox_design is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWPAGERIMAGE: {
          if("layout/item_viewpager_image_0".equals(tag)) {
            return new ItemViewpagerImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_viewpager_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIDGETINBOXITEM: {
          if("layout/item_widget_inbox_item_0".equals(tag)) {
            return new ItemWidgetInboxItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_widget_inbox_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEMOMODE: {
          if("layout/view_demo_mode_0".equals(tag)) {
            return new ViewDemoModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_demo_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWERRORMESSAGE: {
          if("layout/view_error_message_0".equals(tag)) {
            return new ViewErrorMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_error_message is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFOOTNOTE: {
          if("layout/view_footnote_0".equals(tag)) {
            return new ViewFootnoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_footnote is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOFFLINE: {
          if("layout/view_offline_0".equals(tag)) {
            return new ViewOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROGRESSBAR: {
          if("layout/view_progress_bar_0".equals(tag)) {
            return new ViewProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_progress_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * A null or empty array returns null straight away, before views[0] is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws.
    // Otherwise, known layout or not, the method ends by returning null, so this path never
    // constructs a binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder. Example: "layout/item_inbox_0" gives
   * R.layout.item_inbox. A null tag, or any string not among the nineteen keys (such as
   * "layout/item_inbox_1"), gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds Integer objects, so the null check below prevents a NullPointerException when
    // unboxing a tag that is not in the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: 3 returns "inboxItem". An id outside 0 to 9 is not in the SparseArray, so the method
   * returns null for it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the library's
   * baseAdapters mapper; the initial capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A static nested holder class, so Java builds its table on the first read of sKeys rather than
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is the "_all" entry; ids 1 to 9 follow in alphabetical order of their names, and the
      // capacity of 10 matches the ten entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "active");
      sKeys.put(2, "covidViewType");
      sKeys.put(3, "inboxItem");
      sKeys.put(4, "isLoading");
      sKeys.put(5, "isUpdating");
      sKeys.put(6, "message");
      sKeys.put(7, "pref");
      sKeys.put(8, "show");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this table is built on first use. Its keys must equal, character for
   * character, the tag literals tested in getDataBinder; otherwise getLayoutId would return 0 for
   * a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // The values here are the same R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A tag
      // resolved by getLayoutId can therefore be passed straight to getDataBinder as its layoutId.
      sKeys.put("layout/activity_covid_status_0", com.raltavo.escmobile.R.layout.activity_covid_status);
      sKeys.put("layout/activity_offline_0", com.raltavo.escmobile.R.layout.activity_offline);
      sKeys.put("layout/fragment_covid_confirmation_0", com.raltavo.escmobile.R.layout.fragment_covid_confirmation);
      sKeys.put("layout/fragment_covid_date_0", com.raltavo.escmobile.R.layout.fragment_covid_date);
      sKeys.put("layout/fragment_covid_photo_0", com.raltavo.escmobile.R.layout.fragment_covid_photo);
      sKeys.put("layout/fragment_covid_photo_full_0", com.raltavo.escmobile.R.layout.fragment_covid_photo_full);
      sKeys.put("layout/fragment_covid_start_wizard_0", com.raltavo.escmobile.R.layout.fragment_covid_start_wizard);
      sKeys.put("layout/fragment_covid_status_0", com.raltavo.escmobile.R.layout.fragment_covid_status);
      sKeys.put("layout/fragment_covid_testing_0", com.raltavo.escmobile.R.layout.fragment_covid_testing);
      sKeys.put("layout/fragment_covid_vaccinated_0", com.raltavo.escmobile.R.layout.fragment_covid_vaccinated);
      sKeys.put("layout/item_inbox_0", com.raltavo.escmobile.R.layout.item_inbox);
      sKeys.put("layout/item_inbox_design_0", com.raltavo.escmobile.R.layout.item_inbox_design);
      sKeys.put("layout/item_viewpager_image_0", com.raltavo.escmobile.R.layout.item_viewpager_image);
      sKeys.put("layout/item_widget_inbox_item_0", com.raltavo.escmobile.R.layout.item_widget_inbox_item);
      sKeys.put("layout/view_demo_mode_0", com.raltavo.escmobile.R.layout.view_demo_mode);
      sKeys.put("layout/view_error_message_0", com.raltavo.escmobile.R.layout.view_error_message);
      sKeys.put("layout/view_footnote_0", com.raltavo.escmobile.R.layout.view_footnote);
      sKeys.put("layout/view_offline_0", com.raltavo.escmobile.R.layout.view_offline);
      sKeys.put("layout/view_progress_bar_0", com.raltavo.escmobile.R.layout.view_progress_bar);
    }
  }
}
