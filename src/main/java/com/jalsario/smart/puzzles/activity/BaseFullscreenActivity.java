/*
 * Base for the app's activities that hides the status bar, inflates the layout a subclass returns
 * from getLayoutId and then binds its annotated views with ButterKnife; binding comes last because
 * it needs the inflated layout.
 */
package com.jalsario.smart.puzzles.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseFullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    private void setFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected abstract int getLayoutId();
}
