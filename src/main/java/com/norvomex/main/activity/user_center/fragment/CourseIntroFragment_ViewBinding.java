/*
 * Finds every view field of a CourseIntroFragment in a view hierarchy and assigns it, then clears
 * those same fields on unbind. The constructor does all lookups at once through ButterKnife's
 * Finder against source, so the layout must contain each listed id. unbind may run only once per
 * binding; after it, the fragment holds no references to the views.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvomex.main.widgit.CustomScrollView;
import com.dorronex.xbltv.R;

/**
 * T is bounded by CourseIntroFragment, so a subclass of the fragment can use this binding and keep
 * its own type for target.
 */
public class CourseIntroFragment_ViewBinding<T extends CourseIntroFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * source is the root handed to Finder, which resolves each R.id inside it. A required lookup
   * throws when its id is missing, and the quoted field text names the field in that error, so a
   * layout lacking even one of these views fails the whole bind.
   */
  public CourseIntroFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class, so an id backed by a
    // different widget type fails here rather than at a later use.
    target.sv_coursedetail = finder.findRequiredViewAsType(source, R.id.sv_coursedetail, "field 'sv_coursedetail'", CustomScrollView.class);
    target.iv_leap_hierarchy = finder.findRequiredViewAsType(source, R.id.iv_leap_hierarchy, "field 'iv_leap_hierarchy'", ImageView.class);
    target.iv_courseimg = finder.findRequiredViewAsType(source, R.id.iv_courseimg, "field 'iv_courseimg'", ImageView.class);
    // Plain findRequiredView skips the cast, so view_course_feature accepts any View subclass; the
    // same holds for view_paycourse below.
    target.view_course_feature = finder.findRequiredView(source, R.id.view_course_feature, "field 'view_course_feature'");
    target.tv_course_feature = finder.findRequiredViewAsType(source, R.id.tv_course_feature, "field 'tv_course_feature'", TextView.class);
    target.tv_course_feature1 = finder.findRequiredViewAsType(source, R.id.tv_course_feature1, "field 'tv_course_feature1'", TextView.class);
    target.tv_course_feature2 = finder.findRequiredViewAsType(source, R.id.tv_course_feature2, "field 'tv_course_feature2'", TextView.class);
    target.tv_course_feature3 = finder.findRequiredViewAsType(source, R.id.tv_course_feature3, "field 'tv_course_feature3'", TextView.class);
    target.tv_course_feature4 = finder.findRequiredViewAsType(source, R.id.tv_course_feature4, "field 'tv_course_feature4'", TextView.class);
    target.iv_family_head1 = finder.findRequiredViewAsType(source, R.id.iv_family_head1, "field 'iv_family_head1'", ImageView.class);
    target.tv_comment1 = finder.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tv_comment1'", TextView.class);
    target.tv_name1 = finder.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.iv_family_head2 = finder.findRequiredViewAsType(source, R.id.iv_family_head2, "field 'iv_family_head2'", ImageView.class);
    target.tv_comment2 = finder.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tv_comment2'", TextView.class);
    target.tv_name2 = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.iv_family_head3 = finder.findRequiredViewAsType(source, R.id.iv_family_head3, "field 'iv_family_head3'", ImageView.class);
    target.tv_comment3 = finder.findRequiredViewAsType(source, R.id.tv_comment3, "field 'tv_comment3'", TextView.class);
    target.tv_name3 = finder.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
    target.iv_family_head4 = finder.findRequiredViewAsType(source, R.id.iv_family_head4, "field 'iv_family_head4'", ImageView.class);
    target.tv_comment4 = finder.findRequiredViewAsType(source, R.id.tv_comment4, "field 'tv_comment4'", TextView.class);
    target.tv_name4 = finder.findRequiredViewAsType(source, R.id.tv_name4, "field 'tv_name4'", TextView.class);
    target.tv_pricelist_memo = finder.findRequiredViewAsType(source, R.id.tv_pricelist_memo, "field 'tv_pricelist_memo'", TextView.class);
    target.iv_pricelist = finder.findRequiredViewAsType(source, R.id.iv_pricelist, "field 'iv_pricelist'", ImageView.class);
    target.iv_family_head5 = finder.findRequiredViewAsType(source, R.id.iv_family_head5, "field 'iv_family_head5'", ImageView.class);
    target.tv_comment5 = finder.findRequiredViewAsType(source, R.id.tv_comment5, "field 'tv_comment5'", TextView.class);
    target.tv_name5 = finder.findRequiredViewAsType(source, R.id.tv_name5, "field 'tv_name5'", TextView.class);
    target.tv_buyattention_text = finder.findRequiredViewAsType(source, R.id.tv_buyattention_text, "field 'tv_buyattention_text'", TextView.class);
    target.view_paycourse = finder.findRequiredView(source, R.id.view_paycourse, "field 'view_paycourse'");
    // These four bind the ViewStub placeholders themselves. When a stub is inflated, Android
    // removes it from its parent, and these fields still point at the stub, not at the inflated
    // layout.
    target.vs_pricetable = finder.findRequiredViewAsType(source, R.id.vs_pricetable, "field 'vs_pricetable'", ViewStub.class);
    target.vs_parentvalidate = finder.findRequiredViewAsType(source, R.id.vs_parentvalidate, "field 'vs_parentvalidate'", ViewStub.class);
    target.vs_payoption = finder.findRequiredViewAsType(source, R.id.vs_payoption, "field 'vs_payoption'", ViewStub.class);
    target.vs_wxscan = finder.findRequiredViewAsType(source, R.id.vs_wxscan, "field 'vs_wxscan'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the message tells the caller the fields were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is reset here, so the fragment keeps no views of the old
    // hierarchy reachable. A field added to the constructor needs a matching line here.
    target.sv_coursedetail = null;
    target.iv_leap_hierarchy = null;
    target.iv_courseimg = null;
    target.view_course_feature = null;
    target.tv_course_feature = null;
    target.tv_course_feature1 = null;
    target.tv_course_feature2 = null;
    target.tv_course_feature3 = null;
    target.tv_course_feature4 = null;
    target.iv_family_head1 = null;
    target.tv_comment1 = null;
    target.tv_name1 = null;
    target.iv_family_head2 = null;
    target.tv_comment2 = null;
    target.tv_name2 = null;
    target.iv_family_head3 = null;
    target.tv_comment3 = null;
    target.tv_name3 = null;
    target.iv_family_head4 = null;
    target.tv_comment4 = null;
    target.tv_name4 = null;
    target.tv_pricelist_memo = null;
    target.iv_pricelist = null;
    target.iv_family_head5 = null;
    target.tv_comment5 = null;
    target.tv_name5 = null;
    target.tv_buyattention_text = null;
    target.view_paycourse = null;
    target.vs_pricetable = null;
    target.vs_parentvalidate = null;
    target.vs_payoption = null;
    target.vs_wxscan = null;

    // Cleared last, so that any further unbind call hits the guard above.
    this.target = null;
  }
}
