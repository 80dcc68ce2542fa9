/*
 * RateHelper.showRateDialog passes this callback to RateStarDialog. When invoked, a 5 opens
 * GooglePlayDialog, while 1 to 4 open CommentDialog with FeedbackCallback. Either case records a
 * rate click, so shouldShowRate returns false afterwards. Values outside 1 to 5 do nothing.
 */
package com.galbevel.app.rate;

import android.app.Dialog;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RatingCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    /**
     * Reused for the follow-up dialog so it matches the star dialog's context and theme.
     */
    final Context context;
    final int themeResId;

    @Override
    public Unit invoke(Integer rating) {
        onRatingSelected(rating.intValue());
        return Unit.INSTANCE;
    }

    public final void onRatingSelected(int rating) {
        if (rating <= 5 && rating > 0) {
            Dialog dialog;
            if (rating == 5) {
                dialog = new GooglePlayDialog(context, themeResId);
            } else {
                dialog = new CommentDialog(context, themeResId, FeedbackCallback.INSTANCE);
            }

            dialog.show();
            RatePreferences.INSTANCE.setHasRateClick(true);
        }
    }

    RatingCallback(Context context, int themeResId) {
        super(1);
        this.context = context;
        this.themeResId = themeResId;
    }
}
