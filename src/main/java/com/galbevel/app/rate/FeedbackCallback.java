/*
 * Stateless singleton that forwards a typed comment to the app's exception reporter. The comment
 * is wrapped in an Exception whose message is "feedback: " followed by the text. RatingCallback
 * passes it to CommentDialog.
 */
package com.galbevel.app.rate;

import app.core.AppCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FeedbackCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public static final FeedbackCallback INSTANCE = new FeedbackCallback();

    @Override
    public Unit invoke(String feedback) {
        reportFeedback(feedback);
        return Unit.INSTANCE;
    }

    public final void reportFeedback(String it) {
        AppCore.instance.getExceptionReporter().report(new Exception("feedback: " + it));
    }

    FeedbackCallback() {
        super(1);
    }
}
