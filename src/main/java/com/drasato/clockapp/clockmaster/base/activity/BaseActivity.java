package com.drasato.clockapp.clockmaster.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the subclass's layout and binds its views before the subclass's
 * onCreate goes on.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        // Subclasses can use bound views once super.onCreate returns.
        setContentView(getContentViewID());
        ButterKnife.bind(this);
    }

    public abstract int getContentViewID();

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
