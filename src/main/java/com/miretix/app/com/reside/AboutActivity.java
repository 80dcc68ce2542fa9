/*
 * Shows the About screen. When the base activity calls loadData, it fills in the version label and
 * wires the terms, privacy and contact rows to the agreement screen or to the feedback email. The
 * terms and privacy rows share one visibility taken from a boolean resource. All view lookups go
 * through a per-activity cache.
 */
package com.miretix.app.com.reside;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resource.id.ResourceIds;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.utils.EmailIntentHelper;
import com.miretix.shrinker.R;

import java.util.HashMap;

public final class AboutActivity extends PremiumPromptActivity {
    /**
     * Maps a view id to the view found for it. The map is created on the first lookup.
     */
    private HashMap<Integer, View> viewCache;

    public AboutActivity() {
        super(R.layout.activity_about);
    }

    @Override
    protected void loadData() {
        TextView tvVersion = (TextView) findCachedViewById(ResourceIds.tvVersion);
        // The version string is fixed in code rather than read from the package info.
        tvVersion.setText("1.3.5.037");

        ((FrameLayout) findCachedViewById(ResourceIds.btnTos)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserAgreementActivity.start(AboutActivity.this, UserAgreementActivity.USER_PROTOCOL_FLAG);
            }
        });

        ((FrameLayout) findCachedViewById(ResourceIds.btnPrivacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserAgreementActivity.start(AboutActivity.this, UserAgreementActivity.PRIVACY_FLAG);
            }
        });

        ((FrameLayout) findCachedViewById(ResourceIds.btnContact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Empty content opens the email with a subject only, because the helper adds body
                // text only when it is non-empty.
                EmailIntentHelper.INSTANCE.sendFeedbackEmail(AboutActivity.this, "");
            }
        });

        FrameLayout btnTos = (FrameLayout) findCachedViewById(ResourceIds.btnTos);
        // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
        int visibility = getResources().getBoolean(R.bool.user_agreement_show) ? View.VISIBLE : View.GONE;
        btnTos.setVisibility(visibility);
        FrameLayout btnPrivacy = (FrameLayout) findCachedViewById(ResourceIds.btnPrivacy);
        btnPrivacy.setVisibility(visibility);
    }

    /**
     * Each id is resolved with findViewById once and then served from the map. A null result is
     * stored too, but because get returns null again, the next call looks it up afresh.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
