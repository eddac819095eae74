package org.ixmerel.android.model;

/**
 * A feed item for a header pager. Nothing reads its members; HeaderHelper only reorders lists of
 * it.
 */
public class QFeed {
}
