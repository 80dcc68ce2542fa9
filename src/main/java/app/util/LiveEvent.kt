/*
 * LiveData that hands each set value to each lifecycle observer at most once. Every observer is
 * wrapped, setValue marks all wrappers pending, and a wrapper forwards only while pending. So an
 * observer added after a set misses that earlier value, and a restarted lifecycle is not sent it
 * again.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LiveEvent<T> : MutableLiveData<T>()
{
    private val observers = linkedSetOf<Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Callers pass their own observer, not the wrapper, so its wrapper is found and removed here.
        var registered = observer
        // LiveData itself removes an observer by its wrapper when the lifecycle is destroyed, and
        // then this direct removal succeeds.
        if (!observers.remove(observer)) {
            for (wrapper in observers) {
                if (wrapper is ObserverWrapper<*> && wrapper.observer == observer) {
                    observers.remove(wrapper)
                    registered = wrapper
                    break
                }
            }
        }
        super.removeObserver(registered)
    }

    @MainThread
    override fun setValue(value: T) {
        observers.forEach { (it as ObserverWrapper<*>).markPending() }
        super.setValue(value)
    }

    /*
     *
     * Helper Classes:
     *
     * */

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {

        private var pending = false

        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }

        fun markPending() {
            pending = true
        }
    }
}
