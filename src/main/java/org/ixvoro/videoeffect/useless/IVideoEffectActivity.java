/*
 * Empty interface that declares no methods for implementers.
 */
package org.ixvoro.videoeffect.useless;

public interface IVideoEffectActivity {

}
