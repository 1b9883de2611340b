/*
 * Binds the close view, the web view and two progress bars of a ShoppingWebview to its fields by
 * layout id. unbind clears all four and then the target, so a second unbind throws instead of
 * silently doing nothing.
 */
package com.norvomex.main.activity.cardbag;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorronex.xbltv.R;

public class ShoppingWebview_ViewBinding<T extends ShoppingWebview> implements Unbinder {
    protected T target;

    public ShoppingWebview_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Kept as a plain View with no cast; the three lookups below are also cast to their
        // declared widget classes.
        target.view_close = finder.findRequiredView(source, R.id.view_close, "field 'view_close'");
        target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.pb_waiting = finder.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
        target.pb_waiting_new  = finder.findRequiredViewAsType(source, R.id.pb_waiting_new, "field 'pb_waiting_new'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.view_close=null;
        target.webView=null;
        target.pb_waiting=null;
        target.pb_waiting_new =null;
        this.target = null;
    }
}
