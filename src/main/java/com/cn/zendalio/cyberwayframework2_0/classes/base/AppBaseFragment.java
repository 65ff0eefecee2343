/*
 * onCreateView builds the view through ViewInjector and injects into it only when it is not null.
 * It then calls startView and initView either way and returns the root, which may be null. Clicks
 * from wired views go to onLick.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base fragment: @Head + @Layout view, @Id/@Click wiring, then startView() and initView(). */
public abstract class AppBaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ViewInjector.createView(this, inflater, container);
        if (root != null) {
            ViewInjector.inject(this, AppBaseFragment.class, root);
        }
        // Runs even when root is null, in which case injected fields stay unset.
        startView();
        initView();
        return root;
    }

    public abstract void startView();

    public abstract void initView();

    @Override
    public void onClick(View v) {
        onLick(v);
    }

    public void onLick(View v) {
    }
}
