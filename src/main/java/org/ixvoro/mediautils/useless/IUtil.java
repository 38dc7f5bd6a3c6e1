/*
 * Declares three no-argument callbacks named for util begin, end and reset.
 */
package org.ixvoro.mediautils.useless;

public interface IUtil
{
    void onUtilBegin();
    void onUtilEnd();
    void onUtilReset();
}
