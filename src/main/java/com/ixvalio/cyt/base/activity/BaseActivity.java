/*
 * Base for the app's activities. onCreate sets the subclass layout, binds ButterKnife views,
 * pushes the activity onto AppManager's stack, optionally draws under a transparent status bar,
 * sets dark status-bar icons and only then calls initView, so subclasses find their views bound.
 * onDestroy unbinds and removes the activity from the stack. The startNewActivity helpers build an
 * explicit intent, add the bundle when it is not null, and start it, optionally for a result.
 */
package com.ixvalio.cyt.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.cyt.base.AppManager;
import com.ixvalio.cyt.uils.StatusbarColorUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views and keeps the activity in AppManager's stack.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks the views up in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        if (hideStatus()) {
            // These flags let content extend under the status bar; together with the transparent
            // colour below, the bar shows through.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        StatusbarColorUtils.setStatusBarDarkIcon(getWindow(), true);
        // Runs last, so a subclass sees bound views and the finished status-bar setup.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // The activity is already finishing here, so finishActivity only drops it from the stack
        // and does not call finish again.
        AppManager.getAppManager().finishActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Whether the content is laid out under a transparent status bar.
     */
    protected boolean hideStatus() {
        return false;
    }

    public void startNewActivity(Class<?> cls) {
        startNewActivity(cls, null);
    }

    public void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startNewActivityForResult(Class<?> cls, int requestCode) {
        startNewActivityForResult(cls, null, requestCode);
    }

    public void startNewActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
