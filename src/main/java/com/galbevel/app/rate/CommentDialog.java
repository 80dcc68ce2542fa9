/*
 * Shows a comment-entry dialog. The right button stays disabled until the comment field holds at
 * least one character. Tapping it passes the text to the callback given at construction, dismisses
 * the dialog and logs "rate_comment_click". The skip button only dismisses, so the callback never
 * runs on that path. Opening logs "rate_comment_show", and taps outside the dialog do not close
 * it.
 */
package com.galbevel.app.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommentDialog extends Dialog {
    /**
     * Receives the comment exactly as typed, including whitespace-only input, because the enable
     * check only tests length.
     */
    private final Function1<String, Unit> feedbackCallback;

    public final Function1<String, Unit> getFeedbackCallback() {
        return feedbackCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.dialog_rate_comment);
        this.setCanceledOnTouchOutside(false);
        ((TextView) this.findViewById(ViewIds.btnSkip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CommentDialog.this.dismiss();
            }
        });
        ((EditText) this.findViewById(ViewIds.editComment)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    TextView btnRight = (TextView) CommentDialog.this.findViewById(ViewIds.btnRight);
                    // Runs again on every edit, so clearing the field disables the button again.
                    btnRight.setEnabled(s.length() > 0);
                }
            }
        });
        ((TextView) this.findViewById(ViewIds.btnRight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editComment = (EditText) CommentDialog.this.findViewById(ViewIds.editComment);
                String feedback = editComment.getEditableText().toString();
                // Runs before dismiss, so the callback executes while the dialog is still showing.
                CommentDialog.this.getFeedbackCallback().invoke(feedback);
                CommentDialog.this.dismiss();
                RateAnalytics.INSTANCE.logRateEvent("comment_click");
            }
        });
        TextView btnRight = (TextView) this.findViewById(ViewIds.btnRight);
        // The watcher only fires on edits, so this sets the starting state before any text is
        // typed.
        btnRight.setEnabled(false);
        RateAnalytics.INSTANCE.logRateEvent("comment_show");
    }

    public CommentDialog(Context context, int themeId, Function1<? super String, Unit> doFeedback) {
        super(context, themeId);
        // Unchecked narrowing cast: a function that accepts any supertype of String can still be
        // invoked with a String.
        this.feedbackCallback = (Function1<String, Unit>) doFeedback;
    }
}
