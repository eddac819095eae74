package org.ixmerel.android.util.helper;

/**
 * A page counter for paged lists, with a hold flag that marks a load-more request in flight.
 * Moving to the next page or resetting releases the hold.
 */
public class PageHelper {

    private static final int DEFAULT_FIRST_PAGE = 0;

    private final int mFirstPage;
    private int mCurrentPage;
    private boolean mOnHold;

    private PageHelper(int firstPage) {
        mFirstPage = firstPage;
        mCurrentPage = firstPage;
    }

    public static PageHelper getDefault() {
        return with(DEFAULT_FIRST_PAGE);
    }

    public static PageHelper with(int firstPage) {
        return new PageHelper(firstPage);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void nextPage() {
        mCurrentPage++;
        mOnHold = false;
    }

    public void reset() {
        mCurrentPage = mFirstPage;
        mOnHold = false;
    }

    public void hold() {
        mOnHold = true;
    }

    public boolean isOnHold() {
        return mOnHold;
    }
}
