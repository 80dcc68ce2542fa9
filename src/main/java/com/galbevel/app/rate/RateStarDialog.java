/*
 * onCreate builds the dialog's views and wires them together. The confirm button stays disabled
 * until the star view reports a choice, and its label then changes with that choice. Skip only
 * dismisses the dialog. Confirm dismisses it first and then passes the star view's current index
 * plus one to onRated.
 */
package com.galbevel.app.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The rate prompt: five stars; after a star is tapped the right button hands the rating (1 to 5)
 * to onRated, which opens the store dialog or the comment dialog. type names the trigger (open_app,
 * work, result); RateHelper keeps its counters.
 */
public final class RateStarDialog extends Dialog {
    /**
     * A Kotlin callback; the Unit it returns is ignored.
     */
    private final Function1<? super Integer, Unit> onRated;

    public RateStarDialog(Context context, int themeId, String type, Function1<? super Integer, Unit> onRated) {
        super(context, themeId);
        this.onRated = onRated;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.dialog_rate_star);
        // A touch outside cannot close the prompt. Only skip, confirm or, by Dialog's default, the
        // back key dismisses it.
        this.setCanceledOnTouchOutside(false);
        final RateStarView starView = (RateStarView) this.findViewById(ViewIds.rateStarView);
        final TextView btnRight = (TextView) this.findViewById(ViewIds.btnRight);
        // Disabled so that confirm cannot report a rating before any star has been chosen.
        btnRight.setEnabled(false);
        starView.setRateChange(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer index) {
                // Five stars lead to the store, fewer to feedback.
                btnRight.setEnabled(true);
                // Example: tapping the fifth star gives index 4 and the store label, and the
                // button later reports 5; tapping the third star gives index 2, the feedback label
                // and a rating of 3.
                btnRight.setText(index == 4 ? StringIds.rate_gp : StringIds.rate_feedback);
                return Unit.INSTANCE;
            }
        });
        ((TextView) this.findViewById(ViewIds.btnSkip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                RateStarDialog.this.dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                RateStarDialog.this.dismiss();
                // The view counts stars from 0.
                onRated.invoke(starView.getRateIndex() + 1);
            }
        });
        starView.animateStars();
    }
}
