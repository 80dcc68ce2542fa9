/*
 * Collects a feedback question and an optional email. It then either reports them through the base
 * activity's logging hooks or hands the question to an email app. Submitting clears any earlier
 * tip and rejects an empty question with an inline tip. A valid submission shows a loading dialog
 * for 800 ms, then replaces this screen with the result screen. View lookups use the same lazy
 * id-to-view cache as the other screens.
 */
package com.miretix.app.com.reside;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.resource.id.ResourceIds;

import com.miretix.app.base.PremiumPromptActivity;
import com.miretix.app.com.utils.EmailIntentHelper;
import com.miretix.shrinker.R;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;

public final class FeedbackActivity extends PremiumPromptActivity {
    private HashMap<Integer, View> viewCache;

    public FeedbackActivity() {
        super(R.layout.activity_feedback);
    }

    @Override
    protected void loadData() {
        ((TextView) findCachedViewById(ResourceIds.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clears a tip left from an earlier failed attempt before validating again.
                hideTip();
                EditText editQuestion = (EditText) findCachedViewById(ResourceIds.editQuestion);
                String question = editQuestion.getText().toString();
                // Only emptiness is checked: whitespace passes, and the email is never validated
                // and may be empty.
                if (question.length() == 0) {
                    showTip(R.string.feedback_input_question);
                    return;
                }
                EditText editEmail = (EditText) findCachedViewById(ResourceIds.editEmail);
                String email = editEmail.getText().toString();
                submitFeedback(question, email);
            }
        });

        ((TextView) findCachedViewById(ResourceIds.btnEmail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editQuestion = (EditText) findCachedViewById(ResourceIds.editQuestion);
                // Sends the current question text as the email body, whether or not it is empty.
                // The helper drops an empty body.
                EmailIntentHelper.INSTANCE.sendFeedbackEmail(FeedbackActivity.this, editQuestion.getText().toString());
            }
        });
    }

    private void showTip(int tipRes) {
        TextView tvTip = (TextView) findCachedViewById(ResourceIds.tvTip);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(getString(tipRes));
    }

    private void hideTip() {
        TextView tvTip = (TextView) findCachedViewById(ResourceIds.tvTip);
        tvTip.setVisibility(View.GONE);
    }

    private void submitFeedback(String problem, String email) {
        // The email is both prefixed in parentheses to the problem text and sent as its own value.
        // For example, email x and problem "crash" give "(x) crash".
        logEvent(
                "feedback", TuplesKt.to("problem", "(" + email + ") " + problem), TuplesKt.to("email", email)
        );
        setCustomKey("feedback_email", email);
        setCustomKey("feedback_problem", problem);
        // The custom keys are set before this exception is recorded, so they are already in place
        // when logThrowable runs.
        logThrowable(new Exception("feedback report"));

        showLoading();
        // The lambda returns Unit because the delay helper takes a Kotlin function. The finish
        // call removes this form, so leaving the result screen does not return to it.
        runDelayed(800L, () -> {
            dismissDialog();
            startActivity(new Intent(FeedbackActivity.this, FeedbackResultActivity.class));
            finish();
            return Unit.INSTANCE;
        });
    }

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
