package app.provider;

import androidx.fragment.app.c_2;

/**
 * fragment를 갖고 있는 객체
 */
public interface FragmentProvider {
    /**
     * fragment를 반환.
     */
    c_2 getFragment();
}
