/*
 * Sets up the About screen. It shows a fixed version string, opens the agreement screen for terms
 * or privacy, and binds two email links to the mail helper. Views are fetched through a
 * per-activity cache that findCachedViewById fills on first use.
 */
package com.miretix.shrinker.reside;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.d.b.k;

import com.miretix.base.app.BaseActivity;
import com.miretix.shrinker.R;
import com.miretix.shrinker.ViewIds;
import com.miretix.shrinker.utils.LinkUtils;
import com.miretix.shrinker.utils.MailUtils;

import java.util.HashMap;

public final class AboutActivity extends BaseActivity {

    @Override
    protected void initView() {
        TextView tvVersion = (TextView) findCachedViewById(ViewIds.Id.tvVersion);
        k.a((Object) tvVersion, "tvVersion");
        tvVersion.setText((CharSequence) "1.3.4.033");

        ((FrameLayout) findCachedViewById(ViewIds.Id.btnTos)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) { 
                // Code 2 falls to the default branch in UserAgreementActivity, which shows the
                // terms page; 1 selects privacy.
                UserAgreementActivity.start((Activity) AboutActivity.this, 2);
            }
        }));
        ((FrameLayout) findCachedViewById(ViewIds.Id.btnPrivacy)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UserAgreementActivity.start((Activity) AboutActivity.this, 1);
            }
        }));

        String contactEmail = this.getString(R.string.about_email);
        // Both links use the same contact string as link text and differ only in the arguments
        // passed to sendMail.
        LinkUtils.bindLink((TextView) findCachedViewById(ViewIds.Id.textTranslate), contactEmail, (LinkUtils.LinkListener) (new LinkUtils.LinkListener() {
            @Override
            public final void onLinkClicked() {
                MailUtils.sendMail(MailUtils.INSTANCE, (Context) AboutActivity.this, "Translate App", null, 4, null);
            }
        }));
        LinkUtils.bindLink((TextView) findCachedViewById(ViewIds.Id.textContact), contactEmail, (LinkUtils.LinkListener) (new LinkUtils.LinkListener() {
            @Override
            public final void onLinkClicked() {
                MailUtils.sendMail(MailUtils.INSTANCE, (Context) AboutActivity.this, (String) null, (String) null, 6, (Object) null);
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

    public AboutActivity() {
        // Hands this screen's layout resource to BaseActivity.
        super(R.layout.activity_about);
    }
}
