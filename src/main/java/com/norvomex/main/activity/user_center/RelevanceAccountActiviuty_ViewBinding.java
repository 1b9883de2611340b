/*
 * Fills the activity's seven view fields from the inflated layout and clears them again. The
 * constructor must finish before the activity uses any of those fields. unbind sets them back to
 * null and works only once: a second call finds no target and throws.
 */
package com.norvomex.main.activity.user_center;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class RelevanceAccountActiviuty_ViewBinding<T extends RelevanceAccountActiviuty> implements Unbinder {
  protected T target;

  public RelevanceAccountActiviuty_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups throw when an id is missing from source, so a layout without one of
    // these views fails at bind time instead of failing later with a null field. The two arrow
    // views are kept as plain View, so they are not cast.
    target.relevance_phone_bd = finder.findRequiredViewAsType(source, R.id.relevance_phone_bd, "field 'relevance_phone_bd'", TextView.class);
    target.relevance_wechat_bd = finder.findRequiredViewAsType(source, R.id.relevance_wechat_bd, "field 'relevance_wechat_bd'", TextView.class);
    target.relevance_wechat_bd_next = finder.findRequiredView(source, R.id.relevance_wechat_bd_next, "field 'relevance_wechat_bd_next'");
    target.relevance_phone_bd_next = finder.findRequiredView(source, R.id.relevance_phone_bd_next, "field 'relevance_phone_bd_next'");
    target.relevance_sm = finder.findRequiredViewAsType(source, R.id.relevance_sm, "field 'relevance_sm'", TextView.class);
    target.relevance_wechat_bd_layout = finder.findRequiredViewAsType(source, R.id.relevance_wechat_bd_layout, "field 'relevance_wechat_bd_layout'", LinearLayout.class);
    target.relevance_phone_bd_layout = finder.findRequiredViewAsType(source, R.id.relevance_phone_bd_layout, "field 'relevance_phone_bd_layout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relevance_phone_bd = null;
    target.relevance_wechat_bd = null;
    target.relevance_wechat_bd_next = null;
    target.relevance_phone_bd_next = null;
    target.relevance_sm = null;
    target.relevance_wechat_bd_layout = null;
    target.relevance_phone_bd_layout = null;

    // Clearing the target is what makes a repeated unbind throw instead of silently nulling the
    // fields again.
    this.target = null;
  }
}
