/*
 * Gives ButterKnife a binding for a Changetrain activity: bind creates a Changetrain_ViewBinding
 * from the target, the finder and the source.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * view binder for {@link Changetrain}
 */

public final class Changetrain_ViewBinder implements ViewBinder<Changetrain> {

    @Override
    public Unbinder bind(Finder finder, final Changetrain target, Object source) {
        return new Changetrain_ViewBinding<>(target, finder, source);
    }

}
