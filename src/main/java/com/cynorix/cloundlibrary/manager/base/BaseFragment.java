/*
 * Gives fragment subclasses a fixed lifecycle. onCreateView inflates getLayoutId and stores the
 * host activity, onViewCreated binds ButterKnife to the view and then calls initView and initData,
 * and onDestroyView releases the binding. The activity field is cleared again on detach.
 */
package com.cynorix.cloundlibrary.manager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    Unbinder unbinder;
    protected FragmentActivity activity;


    public abstract void initView();

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflater from adding the view to container, because the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        activity = getFragmentActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
    }

    public FragmentActivity getFragmentActivity() {
        return super.getActivity();
    }
}
