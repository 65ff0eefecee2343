/*
 * Adds each screen to the ActivityTask singleton on create and removes it on destroy. onCreate
 * follows a fixed order: the onInitActivity hook, an optional status bar colour, content built by
 * ViewInjector, injection against the window's decor view, then startView and initView. Clicks
 * from views wired to this listener go to onLick, which subclasses override.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

/** Base screen: @Head + @Layout content, @Id/@Click wiring, then startView() and initView(). */
public abstract class AppBaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTask.getInstance().addActivity(this);
        // Runs before content is set and views are injected, so injected view fields are still
        // unset inside this hook.
        onInitActivity(savedInstanceState);
        int tint = statusBarTintResource();
        if (tint != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, tint));
        }
        View root = ViewInjector.createView(this, getLayoutInflater(), null);
        // When createView gives null, no content is set here, but injection still runs against the
        // decor view.
        if (root != null) {
            setContentView(root);
        }
        ViewInjector.inject(this, AppBaseActivity.class, getWindow().getDecorView());
        startView();
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityTask.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void onInitActivity(Bundle savedInstanceState) {
    }

    /** Colour resource of the status bar; 0 leaves it as the theme has it. */
    public int statusBarTintResource() {
        return 0;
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
