/*
 * Shows the prompt that sends the user to the store page. All five star images are drawn selected.
 * The right button opens the store page for the app package, logs "rate_gp_click", then dismisses
 * after a 500 ms delay posted to the main looper. Skip dismisses at once. Opening logs
 * "rate_gp_show", and taps outside do not close it.
 */
package com.galbevel.app.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppCore;

public final class GooglePlayDialog extends Dialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.dialog_rate_gp);
        this.setCanceledOnTouchOutside(false);
        // Every star is selected unconditionally, since RatingCallback opens this dialog only for
        // a rating of 5.
        for (ImageView star : kotlin.collections.CollectionsKt.listOf(new ImageView[]{(ImageView) this.findViewById(ViewIds.imageStar1), (ImageView) this.findViewById(ViewIds.imageStar2), (ImageView) this.findViewById(ViewIds.imageStar3), (ImageView) this.findViewById(ViewIds.imageStar4), (ImageView) this.findViewById(ViewIds.imageStar5)})) {
            star.setSelected(true);
        }

        ((TextView) this.findViewById(ViewIds.btnSkip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GooglePlayDialog.this.dismiss();
            }
        });
        ((TextView) this.findViewById(ViewIds.btnRight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The package name comes from AppCore, while the dialog's own context is only used
                // to launch the store.
                MarketLauncher.openStorePage(GooglePlayDialog.this.getContext(), AppCore.instance.getContext().getPackageName());
                RateAnalytics.INSTANCE.logRateEvent("gp_click");
                (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        GooglePlayDialog.this.dismiss();
                    }
                }, 500L);
            }
        });
        RateAnalytics.INSTANCE.logRateEvent("gp_show");
    }

    public GooglePlayDialog(Context context, int themeId) {
        super(context, themeId);
    }
}
