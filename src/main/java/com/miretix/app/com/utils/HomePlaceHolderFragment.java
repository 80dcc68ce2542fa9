/*
 * Empty placeholder fragment that takes over Back while it is shown and sends the user to the
 * host's home through the inherited goHostHome.
 */
package com.miretix.app.com.utils;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.miretix.app.base.KtFragment;
import com.miretix.shrinker.R;

import java.util.HashMap;

public final class HomePlaceHolderFragment extends KtFragment {
    private HashMap viewCache;

    public HomePlaceHolderFragment() {
        super(R.layout.layout_empty);
    }

    @Override
    protected void onBindViews() {
        ComponentActivity activity = requireActivity();
        // Passing this fragment as the lifecycle owner ties the callback to it: the callback is
        // active only while the fragment is started and is removed when the fragment is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goHostHome();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
