package app.provider;

import android.content.Context;

/**
 * context를 갖고 있는 객체
 */
public interface ContextProvider {
    /**
     * Returns the held context; callers receive it through this interface alone.
     */
    Context getContext2();
}
