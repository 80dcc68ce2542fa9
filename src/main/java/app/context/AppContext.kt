/*
 * Resolves the application Context for code that has no Context of its own. A Context stored by
 * initAppContext or ensureContext wins; otherwise one found once by reflection is used. If neither
 * exists, every lookup throws NullPointerException.
 */
package app.context

import android.annotation.SuppressLint
import android.content.Context
import app.log.TaggedLogger
import com.miretix.shrinker.R

@SuppressLint("StaticFieldLeak")
object AppContext : TaggedLogger
{
    override fun getName() = "app-context"

    val appName get() = getString(R.string.app_name)

    private var cachedContext: Context? = null

    // The lazy result is kept even when it is null, so a failed reflective lookup is never retried
    // and only setting cachedContext recovers.
    private val lazyContext by lazy { getAppContextFromReflection() }

    private fun getAppContextFromReflection(): Context? {
        logInfo("getAppContextFromReflection")
        var context: Context? = null
        try {
            // ActivityThread.currentApplication() is a hidden platform API, reached by reflection
            context = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Context
        } catch (e: Throwable) {
            logThrowable(e)
        }
        return context
    }

    fun appContext(): Context =
        cachedContext ?: lazyContext ?: throw NullPointerException("can not find app context!!")

    fun getString(resId: Int): String = appContext().getString(resId)

    // Stores the given application context only when no context can be resolved yet.
    fun ensureContext(context: Context) {
        runCatching { appContext() }.onFailure {
            logThrowable(it)
            cachedContext = context.applicationContext
        }
    }

    fun initAppContext(context: Context) {
        logInfo("initAppContext")
        cachedContext = context.applicationContext
    }
}
