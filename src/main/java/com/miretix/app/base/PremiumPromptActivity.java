/*
 * Tells the user the selection limit without billing was reached and offers to go premium. The
 * message embeds the maximum from PhotoSettings, and the dialog has info, go-to-premium and cancel
 * texts. The listener gets a Boolean; only true starts RemoveAdActivity, anything else closes
 * without action.
 */
package com.miretix.app.base;

import android.content.Intent;

import com.galbevel.app.billing.RemoveAdActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.settings.PhotoSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class PremiumPromptActivity extends BaseActivity {
    public PremiumPromptActivity(int layoutId) {
        super(layoutId);
    }

    public final void showPremiumPrompt() {
        String tipStr = getString(R.string.__picker_over_max_count_tips, PhotoSettings.INSTANCE.getMaxSelectNumForNoBilling());
        Intrinsics.checkNotNullExpressionValue(tipStr, "getString(R.string.__pic\u2026ELECT_NUM_FOR_NO_BILLING)");
        showDialogWithButtons(R.string.info, tipStr, R.string.__picker_go_to_premium, R.string.cancel,
                new Function1() {
                    public Object invoke(Object confirmed) {
                        startRemoveAd(((Boolean) confirmed).booleanValue());
                        return Unit.INSTANCE;
                    }

                    private void startRemoveAd(boolean confirm) {
                        if (confirm) {
                            startActivity(new Intent(PremiumPromptActivity.this, RemoveAdActivity.class));
                        }
                    }
                });
    }
}
