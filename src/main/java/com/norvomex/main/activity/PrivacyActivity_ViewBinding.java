/*
 * Sets three view fields of a PrivacyActivity through a Finder when constructed, and unbind sets
 * them back to null. The lookups run only in the constructor, so each instance serves one binding.
 */
package com.norvomex.main.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  public PrivacyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_container = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.wv_dorronex = finder.findRequiredViewAsType(source, R.id.wv_dorronex, "field 'wv_dorronex'", WebView.class);
    target.view_back = finder.findRequiredView(source, R.id.view_back, "field 'view_back'");
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.wv_dorronex = null;
    target.view_back = null;

    this.target = null;
  }
}
