/*
 * A base fragment that inflates a fixed layout and then runs three overridable hooks in order. It
 * sends loading, dialogs, navigation and permission rationales to its host, and logging, argument
 * reading and toasts to shared helper defaults. Host-dependent helpers look the host up through
 * getBaseActivity on every call, so they do nothing, or return null, when the fragment is not
 * attached to a BaseActivity. View models are created lazily on first read, scoped either to the
 * host activity or to the fragment, both through the same CompositeViewModelFactory instance.
 * Pending permission requests live in the host's map when one exists.
 */
package com.miretix.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.image.dialog.BottomSheetDialog;
import app.log.TaggedLogger;
import app.permission.PermissionRequester;
import app.permission.Permissions;
import app.provider.BundleProvider;
import app.report.Reportable;
import app.thread.ThreadScope;
import app.util.ArgumentDelegates;
import app.util.ViewContext;

import com.miretix.shrinker.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract public class KtFragment extends Fragment implements ViewContext, TaggedLogger, PermissionRequester, ArgumentDelegates, ThreadScope, Reportable {
    /**
     * Layout resource that onCreateView inflates; fixed at construction.
     */
    private final int layoutId;
    /**
     * Backs getLogTag; computed on first read only, and with LazyThreadSafetyMode.NONE there is no
     * locking, so it should be read from one thread.
     */
    private final Lazy simpleNameLazy;
    /**
     * Null until filled; clearViewCache checks for null before clearing.
     */
    private HashMap viewCache;

    public KtFragment(int layoutId) {
        this.layoutId = layoutId;
        // Uses getClass rather than KtFragment.class, so a subclass named SettingsFragment logs
        // under "SettingsFragment"; an anonymous subclass gets an empty simple name, which still
        // passes the non-null check.
        simpleNameLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            public Object invoke() {
                final String simpleName = KtFragment.this.getClass().getSimpleName();
                Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
                return simpleName;
            }
        });
    }

    /**
     * Returns the host only when it is a BaseActivity; a detached fragment (getActivity null) and
     * a host of any other type both give null, which every caller here treats as "skip".
     */
    private BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseActivity)) {
            activity = null;
        }
        return (BaseActivity) activity;
    }

    /**
     * Runs in onCreateView before inflation, each time a view is created for this fragment; empty
     * by default.
     */
    protected void onBeforeCreateView() {
    }

    /**
     * Shows the host's loading indicator. It returns Unit when a
     * BaseActivity host exists and null otherwise.
     */
    public final Unit showHostLoading() {
        // Staying null when there is no BaseActivity host lets the caller tell that nothing was
        // shown.
        Unit result = null;
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.showLoading();
            result = Unit.INSTANCE;
        }
        return result;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        onBeforeCreateView();
        // The container supplies the root's layout params; the fragment manager attaches the view.
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Nothing is looked up here, only on the first getValue, so this can be called while
     * initializing fields; reading it while detached fails the checkNotNull on the activity. Equal
     * key and class within one activity give the same model instance.
     */
    public final <T extends ViewModel> Lazy<T> activityViewModel(final String key, final Class<T> clazz) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            public final T invoke() {
                FragmentActivity activity = KtFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                return ViewModelProviders.of(activity, CompositeViewModelFactory.INSTANCE).get(key, clazz);
            }
        });
    }

    /**
     * The host shows the strings in a list dialog, and the listener gets the BottomSheetDialog, an
     * Integer and a String; without a BaseActivity host the listener is never used and null is
     * returned.
     */
    public final Unit showChoices(final List<String> data, final Function3<? super BottomSheetDialog, ? super Integer, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Unit result = null;
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.showListDialog(data, listener);
            result = Unit.INSTANCE;
        }
        return result;
    }

    /**
     * Passes this fragment as the BundleProvider, whose getBundle returns the fragment's
     * arguments.
     */
    public ReadOnlyProperty<BundleProvider, Integer> intArgument(String name, int defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        return ArgumentDelegates.ArgumentDelegatesDefaults.intArgument(this, name, defaultValue);
    }

    @Override
    public ReadOnlyProperty<BundleProvider, String> stringArgument(String name, String defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Unlike the int and boolean versions, the default here is an object and must be non-null.
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        return ArgumentDelegates.ArgumentDelegatesDefaults.stringArgument(this, name, defaultValue);
    }

    public ReadOnlyProperty<BundleProvider, Boolean> booleanArgument(String name, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        return ArgumentDelegates.ArgumentDelegatesDefaults.booleanArgument(this, name, defaultValue);
    }

    /**
     * title and message are string resource ids; with no BaseActivity host nothing is shown and
     * clickListener is never called.
     */
    public final void showDialog(int title, int message, final Function1<? super Boolean, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.showConfirmByResId(title, message, clickListener);
        }
    }

    public final void dismissHostDialog() {
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.dismissDialog();
        }
    }

    /**
     * Same Unit-or-null result as showHostLoading.
     */
    public final Unit goHostHome() {
        Unit result = null;
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.goHome();
            result = Unit.INSTANCE;
        }
        return result;
    }

    /**
     * onViewCreated calls onPrepareView, onBindViews and onLoadData in that order.
     */
    protected void onPrepareView() {
    }

    protected void onBindViews() {
    }

    protected void onLoadData() {
    }

    public final void requestStoragePermission(final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        requestPermission(Permissions.Permission.EXTERNAL_STORAGE,
                R.string.main_rationale_storage_title,
                R.string.main_rationale_storage,
                new Function0() {
                    public Object invoke() {
                        // The permission flow can end after the fragment was removed, so the
                        // callback runs only while isAdded() is true.
                        runCallbackIfAdded();
                        return Unit.INSTANCE;
                    }

                    private void runCallbackIfAdded() {
                        if (isAdded()) {
                            callback.invoke();
                        }
                    }
                });
    }

    @Override
    public void showRationale(int messageResId, final int requestCode) {
        // With no BaseActivity host no rationale appears.
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // mask 4: the third argument takes its default value
            BaseActivity.showTipDialogWithAction$default(baseActivity, messageResId, requestCode, null, 4, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Fixed order: views are prepared before listeners are bound, and data loads last, once
        // bindings exist.
        this.onPrepareView();
        this.onBindViews();
        this.onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Virtual call, so a subclass's override of clearViewCache runs here too.
        this.clearViewCache();
    }

    /**
     * Hands the permission, the rationale title and message resource ids and the block to the
     * shared dispatcher, with this fragment as the requester.
     */
    public void requestPermission(Permissions.Permission permission, int titleResId, int messageResId, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(block, "block");
        PermissionRequester.PermissionDispatcher.requestWithRationale(this, permission, titleResId, messageResId, block);
    }

    public void requestPermission(Permissions.Permission permission, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(block, "block");
        PermissionRequester.PermissionDispatcher.request(this, permission, block);
    }

    @Override
    public boolean isPermissionGranted(Permissions.Permission permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        return PermissionRequester.PermissionDispatcher.hasPermission(this, permission);
    }

    /**
     * Returns the dispatcher's answer; onRequestPermissionsResult uses it to decide whether the
     * result was already handled.
     */
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        return PermissionRequester.PermissionDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Only results the dispatcher reports false for fall through to Fragment's default
        // handling, so a result is not handled twice.
        if (!this.handlePermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public Map<Integer, PermissionRequester.PendingRequest> getPendingRequests() {
        // Uses the host's map so requests are shared with the activity; without one, each call
        // gets a new empty LinkedHashMap, so entries put into it are not seen by later calls.
        Map<Integer, PermissionRequester.PendingRequest> pendingRequestMap;
        BaseActivity baseActivity = this.getBaseActivity();
        if (baseActivity != null) {
            pendingRequestMap = baseActivity.getPendingRequests();
            if (pendingRequestMap != null) {
                return pendingRequestMap;
            }
        }

        pendingRequestMap = new LinkedHashMap<>();
        return pendingRequestMap;
    }

    /**
     * NONE mode: the value is computed at most once per Lazy without locking, for single-thread
     * use.
     */
    protected final <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
    }

    /**
     * Scoped to this fragment, unlike activityViewModel, so the model lives with this fragment
     * rather than with the host.
     */
    public final <T extends ViewModel> Lazy<T> fragmentViewModel(final String key, final Class<T> clazz) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            public final T invoke() {
                return ViewModelProviders.of(KtFragment.this, CompositeViewModelFactory.INSTANCE).get(key, clazz);
            }
        });
    }

    /**
     * Each logging method checks its arguments for null and forwards to TaggedLoggerDefaults with
     * this fragment as the logger, whose tag comes from getLogTag.
     */
    @Override
    public void d(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.d(this, tag, text);
    }

    @Override
    public void w(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.w(this, tag, text);
    }

    @Override
    public void e(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.e(this, tag, text);
    }

    @Override
    public void e(String tag, String text, Throwable e) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(e, "e");
        TaggedLogger.TaggedLoggerDefaults.e(this, tag, text, e);
    }

    @Override
    public boolean isLogEnabled() {
        return TaggedLogger.TaggedLoggerDefaults.isLogEnabled(this);
    }

    public void logDebug(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, text);
    }

    public void logWarning(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logWarning(this, text);
    }

    public void logException(String text, Throwable e) {
        Intrinsics.checkNotNullParameter(text, "text");
        // e is passed on unchecked, so only text must be non-null here.
        TaggedLogger.TaggedLoggerDefaults.logException(this, text, e);
    }

    @Override
    public Context getHostContext() {
        FragmentActivity activity = this.getActivity();
        // Throws when the fragment is not attached to an activity.
        Intrinsics.checkNotNull(activity);
        return activity;
    }

    public int getDimensionPixelSize(int resId) {
        return ViewContext.ViewContextHelper.getDimensionPixelSize(this, resId);
    }

    @Override
    public Bundle getBundle() {
        return this.getArguments();
    }

    @Override
    public FragmentActivity getFragment() {
        // Returns the host activity, not this fragment, and may be null when detached.
        return this.getActivity();
    }

    @Override
    public String getLogTag() {
        return (String) this.simpleNameLazy.getValue();
    }

    public void showToast(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ViewContext.ViewContextHelper.showToastMessage(this, message);
    }

    public void showToastRes(int resId) {
        ViewContext.ViewContextHelper.showToastResource(this, resId);
    }

    // Helpers under the names other screens call them by.

    /** The host activity's model of that key, shared with the host and its other fragments. */
    public final <T extends ViewModel> Lazy<T> sharedViewModel(String key, Class<T> clazz) {
        // Same Lazy as activityViewModel, so sharedViewModel, viewModel and activityViewModel with
        // equal key and class resolve one model.
        return activityViewModel(key, clazz);
    }

    public final <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        return lazyValue(initializer);
    }

    public final int dpToPx(int dp) {
        // Conversion is done by ViewContextHelper with this fragment as the context source.
        return ViewContext.ViewContextHelper.dpToPx(this, dp);
    }

    public void showToast(int resId) {
        showToastRes(resId);
    }

    /** Runs the block on the main thread, after the current work. */
    public void runAction(Function0<Unit> block) {
        ThreadScope.ScopeDispatcher.post(this, block);
    }

    public void log(String text) {
        // Logs at info level through the same logger defaults as the other log methods.
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    /** Activity-scoped, like activityViewModel, so the host and its fragments see one model. */
    public final <T extends ViewModel> Lazy<T> viewModel(String key, Class<T> clazz) {
        return activityViewModel(key, clazz);
    }

    /** The view cache clear under the name Kotlin fragments give it. */
    public void clearFindViewByIdCache() {
        clearViewCache();
    }
}
