/*
 * lazyOf makes an unsynchronized lazy. viewModelFactory returns a function turning an argument
 * into a Factory that ignores modelClass and calls constructor on it.
 */
package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <T> lazyOf(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)

@Suppress("UNCHECKED_CAST")
fun <T: ViewModel, A> viewModelFactory(constructor: A.() -> T) = fun (factoryArg: A)
        = object : ViewModelProvider.Factory {
    override fun <V : ViewModel> create(modelClass: Class<V>) = constructor(factoryArg) as V
}
