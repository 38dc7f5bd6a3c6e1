/*
 * Declares ease-out and ease-in-out functions on top of IEasing, each mapping time, start, end and
 * duration to a value.
 */
package it.sephiroth.android.library.easing;

import it.sephiroth.android.library.useless.IEasing;

public interface Easing extends IEasing {
  double easeOut(double time, double start, double end, double duration);

  double easeInOut(double time, double start, double end, double duration);
}
