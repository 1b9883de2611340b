/*
 * Fills WechatScanLogin's three view fields by resource id from the given source; each lookup is
 * required and typed, so a missing or mismatched view fails the bind.
 */
package com.norvomex.main.activity.user_center;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class WechatScanLogin_ViewBinding<T extends WechatScanLogin> implements Unbinder {
  protected T target;

  public WechatScanLogin_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wv_wechat_scan = finder.findRequiredViewAsType(source, R.id.wv_wechat_scan, "field 'wv_wechat_scan'", WebView.class);
    target.pb_waiting = finder.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
    target.title_view = finder.findRequiredViewAsType(source, R.id.title_vid, "field 'title_view'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_wechat_scan = null;
    target.pb_waiting = null;
    target.title_view = null;

    this.target = null;
  }
}
