/*
 * Declares an interface of three methods that take no arguments and return nothing.
 */
package org.ixvoro.videoeffect.useless;

public interface IActivity {
    void iaa();

    void iab();

    void iac();
}
