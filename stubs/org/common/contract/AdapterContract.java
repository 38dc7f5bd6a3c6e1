package org.common.contract;

/**
 * Stand-in for org.common.contract.AdapterContract (a contract library that isn't served): the
 * marker type that list adapters such as the ringtone picker's MusicCursorAdapter declare. The
 * code calls no member of it.
 */
public interface AdapterContract {
}
