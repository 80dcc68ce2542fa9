/*
 * Collects a problem description and an optional email, then reports them and moves to the result
 * screen. The submit button checks only that the question is non-empty. sendFeedback then logs the
 * text, sets report values, reports a marker exception and, after a delay, opens
 * FeedbackResultActivity and finishes. A second button skips all of that and passes the question
 * text to the mail helper.
 */
package com.miretix.shrinker.reside;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c.d.b.k;
import c.l;
import c.p;

import com.miretix.base.app.BaseActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;
import com.miretix.shrinker.utils.MailUtils;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {

    @Override
    protected void initView() {
        ((TextView) findCachedViewById(ViewIds.Id.btnSubmit)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Clears any earlier tip first, so a later valid submit leaves no stale warning
                // shown.
                hideTip();
                EditText editQuestion = (EditText) findCachedViewById(ViewIds.Id.editQuestion);
                k.a((Object) editQuestion, "editQuestion");
                String question = editQuestion.getText().toString();
                int length = question.length();
                boolean isEmpty;
                // Only a length of zero counts as empty; text made only of spaces passes.
                if (length == 0) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }

                if (isEmpty) {
                    showTip(R.string.feedback_input_question);
                } else {
                    EditText editEmail = (EditText) findCachedViewById(ViewIds.Id.editEmail);
                    k.a((Object) editEmail, "editEmail");
                    // The email is passed on unchecked and may be empty.
                    String email = editEmail.getText().toString();
                    FeedbackActivity.this.sendFeedback(question, email);
                }

            }


        }));
        ((TextView) findCachedViewById(ViewIds.Id.btnEmail)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Sends whatever question text is present, without the emptiness check that submit
                // uses.
                EditText editQuestion = (EditText) findCachedViewById(ViewIds.Id.editQuestion);
                k.a((Object) editQuestion, "editQuestion");
                String question = editQuestion.getText().toString();

                MailUtils.sendMail(MailUtils.INSTANCE, (Context) FeedbackActivity.this, (String) null, question, 2, (Object) null);
            }


        }));

    }

    private final void sendFeedback(String question, String email) {
        // Example: email x and question Crash give (x) Crash; an empty email gives () Crash.
        String reportContent = "(" + email + ") " + question;

        logEvent("feedback", l.a("problem", reportContent), l.a("email", email));

        setReportValue("feedback_email", email);
        setReportValue("feedback_problem", question);

        // Runs after both report values are set, with a new exception whose message is feedback
        // report.
        reportException((Throwable) (new Exception("feedback report")));

        showLoading();

        // After a short delay, close this screen and show the result screen
        runDelayed(800L, (c.d.a.a_2) new c.d.a.a_2() {
            @Override
            public Object a() {
                hideLoading();
                startActivity(new Intent((Context) FeedbackActivity.this, FeedbackResultActivity.class));
                // Finishing removes the form from the back stack, so leaving the result screen
                // does not return to it.
                finish();
                return p.a;
            }
        });
    }

    /**
     * Visibility 0 is View.VISIBLE; the second lookup goes through the cache and returns the same
     * view.
     */
    private final void showTip(int textId) {
        TextView tvTip = (TextView) findCachedViewById(ViewIds.Id.tvTip);
        k.a((Object) tvTip, "tvTip");
        tvTip.setVisibility(0);
        tvTip = (TextView) findCachedViewById(ViewIds.Id.tvTip);
        k.a((Object) tvTip, "tvTip");
        tvTip.setText((CharSequence) getString(textId));
    }

    private final void hideTip() {
        TextView tvTip = (TextView) findCachedViewById(ViewIds.Id.tvTip);
        k.a((Object) tvTip, "tvTip");
        // Visibility 8 is View.GONE.
        tvTip.setVisibility(8);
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
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    public FeedbackActivity() {
        super(R.layout.activity_feedback);
    }
}
