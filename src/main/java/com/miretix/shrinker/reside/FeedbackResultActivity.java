/*
 * Shows the confirmation after feedback is sent, with a single confirm button that closes the
 * screen.
 */
package com.miretix.shrinker.reside;

import android.view.View;
import android.widget.TextView;

import com.miretix.base.app.BaseActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;

import java.util.HashMap;

public final class FeedbackResultActivity extends BaseActivity {

    @Override
    protected void initView() {
        ((TextView) findCachedViewById(ViewIds.Id.btnConfirm)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // FeedbackActivity finished itself before starting this screen, so closing here
                // returns to whatever was below the form.
                finish();
            }

        }));
    }

    private HashMap viewCache;

    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), (View) view);
        }
        return view;
    }

    public FeedbackResultActivity() {
        super(R.layout.activity_feedback_result);
    }
}
