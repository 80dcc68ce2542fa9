package app.provider;

import android.content.Context;

/**
 * context를 갖고 있는 객체
 */
public interface ContextProvider {
    /**
     * Returns the held context; callers receive it through this interface alone.
     */
    Context getContext();

    /**
     * The held context under the other names its implementers and callers use: a View keeps its
     * own final getContext and answers getContext2, a fragment answers getHostContext.
     */
    default Context getContext2() {
        return getHostContext();
    }

    default Context getHostContext() {
        return getContext();
    }

    default Context basicContext() {
        return getContext2();
    }
}
