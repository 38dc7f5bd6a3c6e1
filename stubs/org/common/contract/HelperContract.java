package org.common.contract;

/**
 * Stand-in for org.common.contract.HelperContract (a contract library that isn't served): the
 * marker type that helper classes such as the ringtone picker's AlbumArtHelper declare. The code
 * calls no member of it.
 */
public interface HelperContract {
}
