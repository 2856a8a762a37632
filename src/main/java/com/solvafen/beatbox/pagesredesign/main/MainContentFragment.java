/*
 * Abstract Fragment base that declares the back-press, refresh, ad-loaded and invalidate hooks
 * each main content page must implement.
 */
package com.solvafen.beatbox.pagesredesign.main;

import androidx.fragment.app.Fragment;

public abstract class MainContentFragment extends Fragment {
    public MainContentFragment() {
        super();
    }

    public abstract boolean onBackPressed();
    public abstract void refresh();
    public abstract void adLoaded(boolean pAdLess);
    public abstract void invalidate();
}
