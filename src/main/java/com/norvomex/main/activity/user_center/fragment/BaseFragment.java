/*
 * Shared base for the tab Fragments. onCreateView inflates the layout id from getLayoutName, binds
 * Butter Knife fields to that root, optionally shows the host's loading indicator, and only then
 * calls init, so init can use the bound views. onDestroyView releases the bindings. The show and
 * hide helpers act only when the host is a BaseActivity and otherwise do nothing.
 */
package com.norvomex.main.activity.user_center.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvomex.main.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tabs: inflates getLayoutName, binds Butter Knife, then calls init.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mRootView;
    private Unbinder unbinder;

    protected abstract int getLayoutName();

    protected abstract void init();

    /** When true the page shows loading at once */
    protected abstract boolean isNeedShowLoadingView();

    protected String getUiName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The last argument is false because the fragment manager attaches the returned view
        // itself; attaching it here as well would add it twice.
        mRootView = inflater.inflate(getLayoutName(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        if (isNeedShowLoadingView()) {
            showProcee();
        }
        init();
        return mRootView;
    }

    public void showProcee() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProcee();
        }
    }

    public void dismissProcess() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProcess();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
