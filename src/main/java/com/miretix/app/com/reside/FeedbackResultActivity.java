/*
 * Shows the confirmation screen that the feedback form opens after a submission. Its confirm
 * button is its only action and closes the screen.
 */
package com.miretix.app.com.reside;

import android.view.View;
import android.widget.TextView;

import app.resource.id.ResourceIds;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.shrinker.R;

import java.util.HashMap;

public final class FeedbackResultActivity extends PremiumPromptActivity {
    private HashMap<Integer, View> viewCache;

    public FeedbackResultActivity() {
        super(R.layout.activity_feedback_result);
    }

    @Override
    protected void loadData() {
        ((TextView) findCachedViewById(ResourceIds.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds the id-to-view map on first use and calls findViewById once for each id that resolves
     * to a view.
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
