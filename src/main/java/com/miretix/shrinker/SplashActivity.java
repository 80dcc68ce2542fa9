/*
 * Splash screen that schedules a move to MainActivity 800 ms after each resume and, if storage
 * permission is already granted, clears the picker cache. navigateToMain starts MainActivity and
 * finishes the splash, so it leaves the back stack.
 */
package com.miretix.shrinker;

import android.content.Intent;
import android.os.Bundle;

import app.context.AppContext;
import app.permission.Permissions;

import com.miretix.app.base.PremiumPromptActivity;

import kotlin.Unit;

public final class SplashActivity extends PremiumPromptActivity {
    private final void navigateToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ensureContext runs after super.onCreate, so the activity is set up before it is handed
        // over.
        AppContext.INSTANCE.ensureContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        kotlin.jvm.functions.Function0<Unit> launchMainAction = new kotlin.jvm.functions.Function0<Unit>() {

            @Override
            public Unit invoke() {
                navigate();
                return Unit.INSTANCE;
            }

            public final void navigate() {
                navigateToMain();
            }
        };
        // This is scheduled on every resume, so a screen that resumes twice within the delay
        // queues two navigations.
        runDelayed(800L, launchMainAction);
        // The cache is cleared only when storage permission is already held, so the splash never
        // prompts for it.
        if(isPermissionGranted(Permissions.Permission.EXTERNAL_STORAGE)) {
            runWhenGranted(ClearCacheAction.INSTANCE);
        }

    }

    public SplashActivity() {
        super(R.layout.activity_splash);
    }
}
