package app.provider;

import androidx.fragment.app.FragmentActivity;

/**
 * fragment를 갖고 있는 객체
 */
public interface FragmentProvider {
    /**
     * fragment를 반환.
     * An implementer answers one of getFragment and getFragmentActivity; each default asks the
     * other.
     */
    default FragmentActivity getFragment() {
        return getFragmentActivity();
    }

    /**
     * The same activity, under the name activities implement.
     */
    default FragmentActivity getFragmentActivity() {
        return getFragment();
    }
}
