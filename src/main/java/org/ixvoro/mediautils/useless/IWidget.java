/*
 * Declares three no-argument void methods that every implementer must provide.
 */
package org.ixvoro.mediautils.useless;

public interface IWidget
{
    void iwa();
    void iwb();
    void iwc();
}
