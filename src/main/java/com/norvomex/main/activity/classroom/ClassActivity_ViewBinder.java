/*
 * Creates a ClassActivity_ViewBinding for the target, which looks up and assigns its views; the
 * returned Unbinder clears them.
 */
package com.norvomex.main.activity.classroom;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 教室
 */

public final class ClassActivity_ViewBinder implements ViewBinder<ClassActivity> {
    @Override
    public Unbinder bind(Finder finder, ClassActivity target, Object source) {
        return new ClassActivity_ViewBinding<>(target, finder, source);
    }
}
