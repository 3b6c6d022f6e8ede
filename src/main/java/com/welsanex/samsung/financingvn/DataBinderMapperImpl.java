/*
 * Maps a layout resource id to a data-binding object for four layouts, and leaves all other ids to
 * its dependency mappers. layoutIdMap turns the resource id into a case number from 1 to 4.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string and
 * collects the layout's views with ViewDataBinding.mapBindings. It builds the matching binding
 * class and marks it fully dirty. collectDependencies lists further mappers for layouts this class
 * doesn't know.
 */
package com.welsanex.samsung.financingvn;


import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.KycFailedBinding;
import app.binding.KycFormBinding;
import app.binding.PellerelImageBinding;
import app.binding.WebViewScreenBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so 0 means "not a layout of this mapper" and
     * the case numbers start at 1; the capacity of 4 matches the four entries put below.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    static {
        layoutIdMap.put(R.layout.dialog_pellerel_loading, 1);
        layoutIdMap.put(R.layout.fragment_generic_esign_web, 2);
        layoutIdMap.put(R.layout.fragment_kyc_failed_expired, 3);
        layoutIdMap.put(R.layout.fragment_liveness_failed, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // An id that isn't in the map gives i2 = 0, which falls through to the final return null.
        int i2 = layoutIdMap.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (i2 == 1) {
                // Only the "_0" tag is accepted for this layout; any other tag value throws below
                // instead of casting views of an unexpected shape.
                if ("layout/dialog_pellerel_loading_0".equals(tag)) {
                    // mapBindings fills an array of 4 slots, with slot 0 holding the root, and the
                    // casts below depend on the slot each view lands in.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, PellerelImageBinding.sViewsWithIds);
                    ImageView image = (ImageView) bindings[1];
                    ProgressBar progressBar = (ProgressBar) bindings[3];
                    TextView text = (TextView) bindings[2];
                    PellerelImageBinding binding = new PellerelImageBinding(view, image);
                    // Setting every bit marks all binding expressions as stale, so the first
                    // rebind after invalidateAll refreshes them all.
                    binding.mDirtyFlags = -1L;
                    // The tags used to locate views are cleared once the views are held by the
                    // binding.
                    binding.imageView.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Storing the binding on the root view lets the framework later find the
                    // binding from that view.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_pellerel_loading is invalid. Received: " + tag);
            } else if (i2 == 2) {
                if ("layout/fragment_generic_esign_web_0".equals(tag)) {
                    // This follows the same steps as case 1, but with seven slots, and the binding
                    // constructor receives the image, progress bar and web view.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 7, null, WebViewScreenBinding.sViewsWithIds);
                    FrameLayout header = (FrameLayout) bindings[1];
                    ImageView image = (ImageView) bindings[2];
                    FrameLayout content = (FrameLayout) bindings[4];
                    ProgressBar progressBar = (ProgressBar) bindings[6];
                    TextView title = (TextView) bindings[3];
                    WebView webView = (WebView) bindings[5];
                    WebViewScreenBinding binding = new WebViewScreenBinding(view, image, progressBar, webView);
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_generic_esign_web is invalid. Received: " + tag);
            } else if (i2 == 3) {
                if ("layout/fragment_kyc_failed_expired_0".equals(tag)) {
                    // Case 3 builds KycFormBinding from five slots, with the button in slot 4 and
                    // the image and the two texts in slots 1 to 3.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, KycFormBinding.sViewsWithIds);
                    Button button = (Button) bindings[4];
                    ImageView image = (ImageView) bindings[1];
                    TextView title = (TextView) bindings[2];
                    TextView message = (TextView) bindings[3];
                    KycFormBinding binding = new KycFormBinding(view, button, image, title, message);
                    binding.mDirtyFlags = -1L;
                    binding.statusIcon.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_kyc_failed_expired is invalid. Received: " + tag);
            } else if (i2 != 4) {
                return null;
            } else {
                if ("layout/fragment_liveness_failed_0".equals(tag)) {
                    // Case 4 uses the same slot layout as case 3, but KycFailedBinding takes only
                    // the button and the image.
                    Object[] bindings = ViewDataBinding.mapBindings(null, view, 5, null, KycFailedBinding.sViewsWithIds);
                    Button button = (Button) bindings[4];
                    ImageView image = (ImageView) bindings[1];
                    TextView title = (TextView) bindings[2];
                    TextView message = (TextView) bindings[3];
                    KycFailedBinding binding = new KycFailedBinding(view, button, image);
                    binding.mDirtyFlags = -1L;
                    binding.icon.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for fragment_liveness_failed is invalid. Received: " + tag);
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // This method returns null for an empty array, for an unknown id, or when the first view
        // has a tag; it throws only for a known id whose first view has no tag.
        if (viewArr.length == 0 || layoutIdMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The framework consults these mappers for layouts not mapped here, in list order: the
        // base adapters mapper first, then the library's mapper.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.lorberex.sfvn.DataBinderMapperImpl());
        return arrayList;
    }
}
