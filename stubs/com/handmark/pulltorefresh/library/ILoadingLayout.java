// Stand-in for handmark PullToRefresh's ILoadingLayout: the texts of the loading header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /**
     * Only the last-updated label can be set here; the library's interface also sets the pull,
     * release and refreshing labels.
     */
    void setLastUpdatedLabel(CharSequence label);
}
