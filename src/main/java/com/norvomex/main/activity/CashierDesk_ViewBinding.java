/*
 * Looks up each view of a CashierDesk layout from the given source at construction and assigns it
 * to the matching activity field. unbind later nulls those same fields and drops the target
 * reference, so the bindings live from construction until the first unbind and a second unbind
 * throws.
 */
package com.norvomex.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class CashierDesk_ViewBinding<T extends CashierDesk> implements Unbinder {
  /**
   * The target is kept until unbind so the same activity's fields can be cleared; null marks the
   * bindings as released.
   */
  protected T target;

  public CashierDesk_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes a description that the library puts in its error if the id is missing
    // from the source, so a required lookup fails instead of leaving a field null.
    target.view_back = finder.findRequiredView(source, R.id.view_back, "field 'view_back'");
    target.tv_title_text1 = finder.findRequiredViewAsType(source, R.id.tv_title_text1, "field 'tv_title_text1'", TextView.class);
    target.tv_title_text4 = finder.findRequiredViewAsType(source, R.id.tv_title_text4, "field 'tv_title_text4'", TextView.class);
    target.tv_price_cheap = finder.findRequiredViewAsType(source, R.id.tv_price_cheap, "field 'tv_price_cheap'", TextView.class);
    target.view_paycourse = finder.findRequiredView(source, R.id.view_paycourse, "field 'view_paycourse'");
    target.rl_pricetable = finder.findRequiredView(source, R.id.rl_pricetable, "field 'rl_pricetable'");
    target.iv_buyattention = finder.findRequiredViewAsType(source, R.id.iv_buyattention, "field 'iv_buyattention'", ImageView.class);
    target.iv_customerservice = finder.findRequiredViewAsType(source, R.id.iv_customerservice, "field 'iv_customerservice'", ImageView.class);
    target.tv_customer_rednum = finder.findRequiredViewAsType(source, R.id.tv_customer_rednum, "field 'tv_customer_rednum'", TextView.class);
    // The ViewStubs are bound as stubs, and inflating them is left to the activity.
    target.vs_payoption = finder.findRequiredViewAsType(source, R.id.vs_payoption, "field 'vs_payoption'", ViewStub.class);
    target.rcv_pricetable = finder.findRequiredViewAsType(source, R.id.rcv_pricetable, "field 'rcv_pricetable'", RecyclerView.class);
    target.vs_wxscan = finder.findRequiredViewAsType(source, R.id.vs_wxscan, "field 'vs_wxscan'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_back = null;
    target.tv_title_text1 = null;
    target.tv_title_text4 = null;
    target.tv_price_cheap = null;
    target.view_paycourse = null;
    target.rl_pricetable = null;
    target.iv_buyattention = null;
    target.iv_customerservice = null;
    target.tv_customer_rednum = null;
    target.vs_payoption = null;
    target.rcv_pricetable = null;
    target.vs_wxscan = null;

    // Clearing this reference is what makes the guard above fire on any later call.
    this.target = null;
  }
}
