/*
 * Maps layout resource ids and root view tags to the binding classes for nine layouts. A lookup
 * table first turns a layout resource id into a local number from 1 to 9. getDataBinder then
 * checks that the root view's tag names that same layout before it builds the matching binding
 * class. getLayoutId works the other way, from tag string to layout resource id, and
 * convertBrIdToString turns variable ids into names. The static initializers fill every table
 * once, and the methods only read them afterwards.
 */
package com.lorberex.sfvn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorberex.sfvn.databinding.ActivityCameraKtpBackBindingImpl;
import com.lorberex.sfvn.databinding.ActivityCameraPortraitBindingImpl;
import com.lorberex.sfvn.databinding.FragmentCheckoutContinuePellerelMwgBindingImpl;
import com.lorberex.sfvn.databinding.FragmentCheckoutOtpBindingImpl;
import com.lorberex.sfvn.databinding.FragmentGenericEsignWebMwgBindingImpl;
import com.lorberex.sfvn.databinding.FragmentKycFailedExpiredBindingImpl;
import com.lorberex.sfvn.databinding.FragmentLivenessFailedMwgBindingImpl;
import com.lorberex.sfvn.databinding.FragmentSamsungFailedBindingImpl;
import com.lorberex.sfvn.databinding.FragmentTpBankMigrationSubmitMwgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYCAMERAKTPBACK = 1;

  private static final int LAYOUT_ACTIVITYCAMERAPORTRAIT = 2;

  private static final int LAYOUT_FRAGMENTCHECKOUTCONTINUENOVATIONMWG = 3;

  private static final int LAYOUT_FRAGMENTCHECKOUTOTP = 4;

  private static final int LAYOUT_FRAGMENTGENERICESIGNWEBMWG = 5;

  private static final int LAYOUT_FRAGMENTKYCFAILEDEXPIRED = 6;

  private static final int LAYOUT_FRAGMENTLIVENESSFAILEDMWG = 7;

  private static final int LAYOUT_FRAGMENTSAMSUNGFAILED = 8;

  private static final int LAYOUT_FRAGMENTTPBANKMIGRATIONSUBMITMWG = 9;

  /**
   * Capacity 9 matches the nine entries put below, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.activity_camera_ktp_back, LAYOUT_ACTIVITYCAMERAKTPBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.activity_camera_portrait, LAYOUT_ACTIVITYCAMERAPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_checkout_continue_pellerel_mwg, LAYOUT_FRAGMENTCHECKOUTCONTINUENOVATIONMWG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_checkout_otp, LAYOUT_FRAGMENTCHECKOUTOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_generic_esign_web_mwg, LAYOUT_FRAGMENTGENERICESIGNWEBMWG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_kyc_failed_expired, LAYOUT_FRAGMENTKYCFAILEDEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_liveness_failed_mwg, LAYOUT_FRAGMENTLIVENESSFAILEDMWG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_samsung_failed, LAYOUT_FRAGMENTSAMSUNGFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorberex.sfvn.R.layout.fragment_tp_bank_migration_submit_mwg, LAYOUT_FRAGMENTTPBANKMIGRATIONSUBMITMWG);
  }

  /**
   * The returned list holds exactly one other mapper, the data binding library's base adapters
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only id 0 has a name here; SparseArray.get gives null for any other id, so the caller receives
   * null.
   */
  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Builds the binding for a single root view. Example: a layoutId of
   * R.layout.fragment_checkout_otp looks up local number 4, and only a tag equal to
   * "layout/fragment_checkout_otp_0" yields a FragmentCheckoutOtpBindingImpl. A tag such as
   * "layout/fragment_checkout_otp_1" throws IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is not in the table, so the method returns null without ever
    // reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its own layout. A view whose tag names
      // another layout or another suffix is rejected rather than bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERAKTPBACK: {
          if("layout/activity_camera_ktp_back_0".equals(tag)) {
            return new ActivityCameraKtpBackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_ktp_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAPORTRAIT: {
          if("layout/activity_camera_portrait_0".equals(tag)) {
            return new ActivityCameraPortraitBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUTCONTINUENOVATIONMWG: {
          if("layout/fragment_checkout_continue_pellerel_mwg_0".equals(tag)) {
            return new FragmentCheckoutContinuePellerelMwgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_continue_pellerel_mwg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUTOTP: {
          if("layout/fragment_checkout_otp_0".equals(tag)) {
            return new FragmentCheckoutOtpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERICESIGNWEBMWG: {
          if("layout/fragment_generic_esign_web_mwg_0".equals(tag)) {
            return new FragmentGenericEsignWebMwgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generic_esign_web_mwg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKYCFAILEDEXPIRED: {
          if("layout/fragment_kyc_failed_expired_0".equals(tag)) {
            return new FragmentKycFailedExpiredBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kyc_failed_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVENESSFAILEDMWG: {
          if("layout/fragment_liveness_failed_mwg_0".equals(tag)) {
            return new FragmentLivenessFailedMwgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_liveness_failed_mwg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAMSUNGFAILED: {
          if("layout/fragment_samsung_failed_0".equals(tag)) {
            return new FragmentSamsungFailedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_samsung_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTPBANKMIGRATIONSUBMITMWG: {
          if("layout/fragment_tp_bank_migration_submit_mwg_0".equals(tag)) {
            return new FragmentTpBankMigrationSubmitMwgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tp_bank_migration_submit_mwg is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the table; a known id either returns a binding or
    // throws.
    return null;
  }

  /**
   * Example: "layout/activity_camera_portrait_0" maps to R.layout.activity_camera_portrait. A null
   * or unknown tag gives 0, the same value that means no layout elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check matters because unboxing a missing map entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A null or empty array gives null, and a known layout whose first view has no tag throws. Every
   * other case, including a tagged first view of a known layout, also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Name table for binding variable ids, read by convertBrIdToString; its one entry matches
   * BR._all.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table read by getLayoutId. Its keys are the same nine strings that getDataBinder
   * compares against, so a new layout has to be added here, to INTERNAL_LAYOUT_ID_LOOKUP and to
   * the switch together.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 9 under the default load factor of 0.75 gives 16 buckets and a resize threshold of
     * 12, so the nine puts never cause a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_camera_ktp_back_0", com.lorberex.sfvn.R.layout.activity_camera_ktp_back);
      sKeys.put("layout/activity_camera_portrait_0", com.lorberex.sfvn.R.layout.activity_camera_portrait);
      sKeys.put("layout/fragment_checkout_continue_pellerel_mwg_0", com.lorberex.sfvn.R.layout.fragment_checkout_continue_pellerel_mwg);
      sKeys.put("layout/fragment_checkout_otp_0", com.lorberex.sfvn.R.layout.fragment_checkout_otp);
      sKeys.put("layout/fragment_generic_esign_web_mwg_0", com.lorberex.sfvn.R.layout.fragment_generic_esign_web_mwg);
      sKeys.put("layout/fragment_kyc_failed_expired_0", com.lorberex.sfvn.R.layout.fragment_kyc_failed_expired);
      sKeys.put("layout/fragment_liveness_failed_mwg_0", com.lorberex.sfvn.R.layout.fragment_liveness_failed_mwg);
      sKeys.put("layout/fragment_samsung_failed_0", com.lorberex.sfvn.R.layout.fragment_samsung_failed);
      sKeys.put("layout/fragment_tp_bank_migration_submit_mwg_0", com.lorberex.sfvn.R.layout.fragment_tp_bank_migration_submit_mwg);
    }

    private InnerLayoutIdLookup() {}
  }
}
