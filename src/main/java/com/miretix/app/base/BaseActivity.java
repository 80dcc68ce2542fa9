/*
 * Base screen that sets a given layout and runs a fixed onCreate sequence of overridable hooks,
 * and gathers dialog, permission, logging, threading, argument and view model helpers for
 * subclasses. Most helpers hand the work to default implementations of the interfaces it
 * implements, passing itself as the context, the log tag source, the bundle provider and the
 * holder of the pending permission map. Dialog helpers return without showing anything once the
 * activity is finishing. The loading dialog lives in one field, so showLoading reuses it and
 * dismissDialog drops it. Many methods are alternate names that forward to a single
 * implementation.
 */
package com.miretix.app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.image.dialog.BottomSheetDialog;
import app.image.dialog.ListBottomSheet;
import app.image.dialog.LoadingDialog;
import app.log.TaggedLogger;
import app.permission.PermissionRequester;
import app.permission.Permissions;
import app.provider.BundleProvider;
import app.report.Reportable;
import app.thread.ThreadScope;
import app.util.ArgumentDelegates;
import app.util.ViewContext;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miretix.shrinker.R;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;

public abstract class BaseActivity extends AppCompatActivity implements ViewContext, PermissionRequester, TaggedLogger, ThreadScope, ArgumentDelegates, Reportable {
    /**
     * Runtime class simple name, computed on first use and returned as the log tag, so each
     * subclass logs under its own name.
     */
    private final Lazy<String> simpleName;
    /**
     * Layout resource that onCreate sets as the content view.
     */
    private final int layoutId;
    /**
     * Pending permission requests by request code, created empty on first access and handed out
     * through getPendingRequests.
     */
    private final Lazy<Map<Integer, PermissionRequester.PendingRequest>> listenerMap;
    /**
     * The single loading dialog, or null before showLoading has built one or after dismissDialog.
     */
    private Dialog dialog;

    /**
     * Fills in defaults for showTipDialogWithAction. Bit 4 of mask marks the third argument as
     * omitted, which sets block to null, and a non-null marker is refused with an exception. For
     * example, showRationale passes mask 4, so its dialog has no action beyond closing.
     */
    public static void showTipDialogWithAction$default(BaseActivity baseActivity, int titleId, int contentId, Function0 block, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTipDialog");
        } else {
            if ((mask & 4) != 0) {
                block = null;
            }
            baseActivity.showTipDialogWithAction(titleId, contentId, block);
        }
    }

    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when no dialog existed, so the next showLoading builds a fresh dialog;
        // hideLoading comes here as well.
        this.dialog = null;
    }

    /**
     * Empty by default; onCreate calls it right after the layout is set.
     */
    protected void initViews() {
    }

    /**
     * Empty by default; onCreate calls it after both data hooks.
     */
    protected void bindEvents() {
    }

    /**
     * Empty by default; onCreate calls it after both view hooks.
     */
    protected void loadData() {
    }

    public final void showLoading() {
        // A finishing activity gets no new dialog; the same guard appears in each dialog helper
        // below.
        if (isFinishing()) {
            return;
        }
        // Built once and then reused on later calls until dismissDialog drops it.
        if (this.dialog == null) {
            this.dialog = new LoadingDialog(this);
        }
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public final <T extends ViewModel> Lazy<T> viewModel(String key, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // The model is looked up on the first read of the returned Lazy, not here.
        return createViewModelLazy(key, clazz);
    }

    /**
     * Returns a property delegate to access Int values by given [name].
     */
    public ReadOnlyProperty<BundleProvider, Integer> intPref(String name, int defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The delegate is typed on BundleProvider, which this activity provides through getBundle,
        // its intent extras.
        return ArgumentDelegates.ArgumentDelegatesDefaults.intArgument(this, name, defaultValue);
    }

    @Override
    public ReadOnlyProperty<BundleProvider, String> stringArgument(String name, String defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Both name and the default must be non-null; either null throws here.
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        return ArgumentDelegates.ArgumentDelegatesDefaults.stringArgument(this, name, defaultValue);
    }

    /**
     * Returns a property delegate to access Boolean values by given [name].
     */
    public ReadOnlyProperty<BundleProvider, Boolean> boolPref(String name, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(name, "name");
        return ArgumentDelegates.ArgumentDelegatesDefaults.booleanArgument(this, name, defaultValue);
    }

    @Override
    public void showRationale(int titleId, int contentId) {
        // Rationale dialog with only an OK button; mask 4 leaves the action block null.
        showTipDialogWithAction$default(this, titleId, contentId, null, 4, null);
    }

    public final void showTipDialogWithAction(int titleId, int contentId, Function0<Unit> block) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the positive button is the only way out; it runs block
        // when one was given and then dismisses.
        builder.setCancelable(false).setMessage(contentId).setPositiveButton(R.string.get, new DialogOkListener(block));
        // A title id of 0 means no title; each AlertDialog helper here follows the same rule.
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.create().show();
    }

    public final void showConfirmByResId(int titleId, int msgId, Function1<? super Boolean, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // Resolves the message text, then shows the same confirm dialog as the String overload.
        String string = getString(msgId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(msgId)");
        showConfirmDialog(titleId, string, clickListener);
    }

    public final void showDialogWithButtons(int titleId, String msgText, int positiveResId, int negativeResId, Function1<? super Boolean, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(msgText, "msgText");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The negative button reports false and the positive button reports true to clickListener,
        // and each then dismisses the dialog.
        builder.setCancelable(false).setMessage(msgText).setNegativeButton(negativeResId, new NegativeClickListener(clickListener)).setPositiveButton(positiveResId, new PositiveClickListener(clickListener));
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.create().show();
    }

    public final void showConfirmDialog(int titleId, String msgText, Function1<? super Boolean, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(msgText, "msgText");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The cancel and confirm labels are fixed; the listener gets false or true, and the dialog
        // is then dismissed.
        builder.setCancelable(false).setMessage(msgText).setNegativeButton(R.string.cancel, new CancelClickListener(clickListener)).setPositiveButton(R.string.confirm, new ConfirmClickListener(clickListener));
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.create().show();
    }

    public void runDelayed(long delayMillis, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // The delay is handled by the thread scope defaults, with this activity as the scope.
        ThreadScope.ScopeDispatcher.runDelayed(this, delayMillis, block);
    }

    public final void showCustomDialog(View view, int titleId, int contentId, Function2<? super DialogInterface, ? super Boolean, Unit> clickListener) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        // A contentId of 0 leaves the message out, so the dialog shows only the given view.
        if (contentId != 0) {
            builder.setMessage(contentId);
        }
        // Unlike the other confirm dialogs, these listeners pass the dialog itself to
        // clickListener along with true or false.
        builder.setCancelable(false).setView(view).setPositiveButton(R.string.confirm, new ConfirmDialogListener(clickListener)).setNegativeButton(R.string.cancel, new CancelDialogListener(clickListener)).show();
    }

    public void requestPermission(Permissions.Permission permission, int rationaleTitle, int rationaleMessage, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(block, "block");
        // Hands the request to the permission dispatcher; the result comes back through
        // onRequestPermissionsResult and handlePermissionsResult.
        PermissionRequester.PermissionDispatcher.requestWithRationale(this, permission, rationaleTitle, rationaleMessage, block);
    }

    public void post(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Posting goes through the thread scope defaults, with this activity as the scope.
        ThreadScope.ScopeDispatcher.post(this, block);
    }

    public void logInfo(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, text);
    }

    @Override
    public void logException(String tag, String text, Throwable e) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(e, "e");
        TaggedLogger.TaggedLoggerDefaults.logException(this, tag, text, e);
    }

    public void logException(String text, Throwable e2) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logException(this, text, e2);
    }

    public void logEvent(String table, Pair<String, String>... params) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(params, "params");
        Reportable.ReportableHelper.logEvent(this, table, params);
    }

    public void logThrowable(Throwable t) {
        TaggedLogger.TaggedLoggerDefaults.logThrowable(this, t);
    }

    public final void showListDialog(List<String> data, Function3<? super BottomSheetDialog, ? super Integer, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (isFinishing()) {
            return;
        }
        // The bottom sheet receives both the list and the listener; nothing is shown while
        // finishing.
        new ListBottomSheet(this, data, listener).show();
    }

    public boolean handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // True when the dispatcher handled the result, which keeps onRequestPermissionsResult from
        // passing it to the superclass.
        return PermissionRequester.PermissionDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean isPermissionGranted(Permissions.Permission permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        // Only checks the current grant state and never asks for the permission.
        return PermissionRequester.PermissionDispatcher.hasPermission(this, permission);
    }

    /**
     * Create a new lazy object in NONE mode
     */
    protected final <T> Lazy<T> lazyOf(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // NONE mode uses no locking, so a value made this way must be read from one thread only.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
    }

    public final <T extends ViewModel> Lazy<T> createViewModelLazy(final String key, final Class<T> clazz) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<T>() {
            @Override
            public final T invoke() {
                // The same key and class return the same model instance from this activity's store
                // for as long as the activity lives; the shared factory creates the model the
                // first time.
                return ViewModelProviders.of(BaseActivity.this, CompositeViewModelFactory.INSTANCE).get(key, clazz);
            }
        });
    }

    public <T extends Parcelable> ReadOnlyProperty<BundleProvider, List<T>> parcelableListPref(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return ArgumentDelegates.ArgumentDelegatesDefaults.parcelableListArgument(this, name);
    }

    @Override
    public void logInfo(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logInfo(this, tag, text);
    }

    public ReadOnlyProperty<BundleProvider, List<String>> stringListPref(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Reads a String list by name through the activity's bundle provider.
        return ArgumentDelegates.ArgumentDelegatesDefaults.stringListArgument(this, name);
    }

    @Override
    public void logWarning(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logWarning(this, tag, text);
    }

    public final int getCurrentDestinationId(int id) {
        NavController findNavController = Navigation.findNavController(this, id);
        Intrinsics.checkNotNullExpressionValue(findNavController, "Navigation.findNavController(this, id)");
        androidx.navigation.NavDestination destination = findNavController.getCurrentDestination();
        // -1 means the controller has no current destination.
        return destination != null ? destination.getId() : -1;
    }

    @Override
    public Map<Integer, PermissionRequester.PendingRequest> getPendingRequests() {
        // The first call creates the empty map through PermissionMapInitializer; later calls
        // return that same map.
        return this.listenerMap.getValue();
    }

    public void logDebugMessage(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebugMessage(this, text);
    }

    @Override
    public void logDebugMessage(String tag, String text) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(text, "text");
        TaggedLogger.TaggedLoggerDefaults.logDebugMessage(this, tag, text);
    }

    @Override
    public boolean isLogEnabled() {
        // Whether logging is on is decided by the logger defaults, not by this class.
        return TaggedLogger.TaggedLoggerDefaults.isEnabled(this);
    }

    @Override
    public Context getContext() {
        // The activity serves as its own context, fragment activity and bundle provider for the
        // interface helpers.
        return this;
    }

    public void toastShort(int textId) {
        ViewContext.ViewContextHelper.showToastResource(this, textId);
    }

    @Override
    public Bundle getBundle() {
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // Null when the starting intent carried no extras, so the argument delegates then have no
        // bundle to read.
        return intent.getExtras();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public String getLogTag() {
        return this.simpleName.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styles the status bar before the content view is set.
        applyLightStatusBar();
        setContentView(this.layoutId);
        // Hooks run in pairs after the layout is in place: initViews then setupViews, loadData
        // then onLoadData, bindEvents then onBindEvents, and observeModels last, so events are
        // bound only after the views and data hooks have run.
        initViews();
        setupViews();
        loadData();
        onLoadData();
        bindEvents();
        onBindEvents();
        observeModels();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Results that the dispatcher does not claim still get the superclass's default handling.
        if (!handlePermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void goHome() {
        // The MAIN action together with the HOME category targets the home screen.
        Intent intent = new Intent("android.intent.action.MAIN");
        // Opens the launcher as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        try {
            // A failure to start the home screen is logged rather than thrown.
            startActivity(intent);
        } catch (Throwable e2) {
            logThrowable(e2);
        }
    }

    protected void applyLightStatusBar() {
        // Runs only when the top_bar_light_theme boolean resource is true; otherwise the window's
        // flags are left alone.
        if (!getResources().getBoolean(R.bool.top_bar_light_theme)) {
            return;
        }
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // The current flags are read first, so the OR below keeps any flags that are already set.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        View decorView2 = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView2, "window.decorView");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag is only honored from API 23; below that the
            // flags are rewritten unchanged.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView2.setSystemUiVisibility(systemUiVisibility);
    }

    protected final BaseActivity asBaseActivity() {
        return this;
    }

    protected final Context asActivityContext() {
        return this;
    }

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
        this.simpleName = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<String>() {
            @Override
            public final String invoke() {
                // getClass gives the runtime subclass, so a subclass named MainActivity logs under
                // the tag MainActivity.
                String simpleName1 = BaseActivity.this.getClass().getSimpleName();
                Intrinsics.checkNotNullExpressionValue(simpleName1, "javaClass.simpleName");
                return simpleName1;
            }
        });
        // The shared initializer makes a new LinkedHashMap on each call, and each activity holds
        // its own lazy, so activities never share pending requests.
        this.listenerMap = lazyOf(PermissionMapInitializer.instance);
    }

    // The same setup hooks under the names other screens override; each runs right after its
    // counterpart in onCreate.

    /** Runs after initViews. */
    protected void setupViews() {
    }

    /** Runs after loadData. */
    protected void onLoadData() {
    }

    /** Runs after bindEvents. */
    protected void onBindEvents() {
    }

    /** Runs last in onCreate, after the views and events are set up. */
    protected void observeModels() {
    }

    // Helpers under the names other screens call them by.

    public final BaseActivity getBaseActivity() {
        return this;
    }

    public final Context getActivityContext() {
        return this;
    }

    public final <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        // lazyValue, createLazy and lazyInit all forward to lazyOf and carry the same
        // single-thread rule.
        return lazyOf(initializer);
    }

    public final <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        return lazyOf(initializer);
    }

    public final <T> Lazy<T> lazyInit(Function0<? extends T> initializer) {
        return lazyOf(initializer);
    }

    /** The activity-scoped model that this activity's fragments share (see KtFragment.sharedViewModel). */
    public final <T extends ViewModel> Lazy<T> sharedViewModel(String key, Class<T> clazz) {
        // Same lookup as viewModel, keyed on this activity's store.
        return viewModel(key, clazz);
    }

    public final <T extends ViewModel> Lazy<T> lazyViewModelOf(String key, Class<T> clazz) {
        // Another name for viewModel; the lookup is still deferred to the first read.
        return viewModel(key, clazz);
    }

    public ReadOnlyProperty<BundleProvider, List<String>> listExtra(String name) {
        // Another name for stringListPref.
        return stringListPref(name);
    }

    public <T extends Parcelable> ReadOnlyProperty<BundleProvider, List<T>> listArgument(String name) {
        // Another name for parcelableListPref.
        return parcelableListPref(name);
    }

    public ReadOnlyProperty<BundleProvider, String> extra(String name, String defaultValue) {
        // Another name for stringArgument, so defaultValue must also be non-null.
        return stringArgument(name, defaultValue);
    }

    public final int dpToPx(int dp) {
        // The conversion is done by the view context helper with this activity as the context.
        return ViewContext.ViewContextHelper.dpToPx(this, dp);
    }

    public final int dp(int dp) {
        // Short alias for dpToPx.
        return dpToPx(dp);
    }

    public void showToast(int textId) {
        // showToast and showToastRes both forward to toastShort.
        toastShort(textId);
    }

    public void showToastRes(int textId) {
        toastShort(textId);
    }

    public void toastLong(int textId) {
        // Unlike toastShort, this builds the toast directly with the long duration.
        Toast.makeText(this, textId, Toast.LENGTH_LONG).show();
    }

    public final void hideLoading() {
        // Uses the same path as dismissDialog, so the next showLoading builds a new dialog.
        dismissDialog();
    }

    public final void showConfirmDialog(int titleId, int msgId, Function1<? super Boolean, Unit> clickListener) {
        // Resource id overload that forwards to showConfirmByResId, which resolves the text.
        showConfirmByResId(titleId, msgId, clickListener);
    }

    /** Runs the block on the main thread, after the current work (see post). */
    public void runAction(Function0<Unit> block) {
        post(block);
    }

    /** Runs the block once storage access is granted, asking for it first when needed. */
    public void runWhenGranted(Function0<Unit> block) {
        // Unlike requestPermission, this passes no rationale title or message ids.
        PermissionRequester.PermissionDispatcher.request(this, Permissions.Permission.EXTERNAL_STORAGE, block);
    }

    public void log(String text) {
        // Logs at info level under the activity's log tag.
        logInfo(text);
    }

    public void logDebug(String text) {
        // Goes to the logger defaults' logDebug, which is a separate method from logDebugMessage.
        TaggedLogger.TaggedLoggerDefaults.logDebug(this, text);
    }

    /** A key-value pair that later crash and exception reports carry. */
    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
