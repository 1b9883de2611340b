/*
 * The constructor assigns the four StudyReportActivity view fields from source, and unbind clears
 * them. Every lookup is required, so a missing id fails at bind time.
 */
package com.norvomex.main.activity.user_center;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class StudyReportActivity_ViewBinding<T extends StudyReportActivity> implements Unbinder {
  protected T target;

  public StudyReportActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class (WebView or TextView here), while the
    // two plain View fields use findRequiredView.
    target.webview = finder.findRequiredViewAsType(source, R.id.user_center_study_webview, "field 'webview'", WebView.class);
    target.user_center_study_nodata = finder.findRequiredViewAsType(source, R.id.user_center_study_nodata, "field 'user_center_study_nodata'", TextView.class);
    target.activity_study_report_old = finder.findRequiredView(source, R.id.activity_study_report_old, "field 'activity_study_report_old'");
    target.share = finder.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.user_center_study_nodata = null;
    target.activity_study_report_old = null;
    target.share = null;

    this.target = null;
  }
}
