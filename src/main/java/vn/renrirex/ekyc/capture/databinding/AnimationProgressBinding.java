/*
 * Gives typed access to R.layout.animation_progress. bind requires one child, gif_animation, of
 * type KLPGifImageView, and exposes the RelativeLayout root both through getRoot and as the
 * progress field. Both inflate overloads end in bind, so a layout without gif_animation fails with
 * a NullPointerException naming that ID.
 */
package vn.renrirex.ekyc.capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import vn.renrirex.ekyc.capture.R;
import vn.renrirex.ekyc.capture.views.KLPGifImageView;

public final class AnimationProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KLPGifImageView gifAnimation;

  /**
   * Same object as rootView; bind assigns the root here instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout progress;

  private AnimationProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull KLPGifImageView gifAnimation, @NonNull RelativeLayout progress) {
    this.rootView = rootView;
    this.gifAnimation = gifAnimation;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in the inflater call, so root is the layout's own root view. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.animation_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gif_animation;
      KLPGifImageView gifAnimation = ViewBindings.findChildViewById(rootView, id);
      if (gifAnimation == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a RelativeLayout, before the
      // constructor runs.
      RelativeLayout progress = (RelativeLayout) rootView;

      return new AnimationProgressBinding((RelativeLayout) rootView, gifAnimation, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
