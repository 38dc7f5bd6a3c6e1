/*
 * Three no-argument methods; BlurColorBar and FilterBar implement them with empty bodies.
 */
package org.ixvoro.videoeffect.useless;

public interface IWidget {

    void iwa();

    void iwb();

    void iwc();
}
