/*
 * Drives a spark particle filter on the activity's GPU view. run builds the filter with the given
 * type and a flare drawable and installs it. It then spins while activity.animating is true,
 * asking for a render whenever more than 33 ms have passed, and destroys the filter once the loop
 * ends.
 */
package org.ixvoro.slideshow.activity;

import org.ixvoro.particle.filter.SparkParticleFilter;

class FilterRenderTask implements Runnable {
    final EditActivity activity;
    final int filterType;

    FilterRenderTask(EditActivity activity, int filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public void run() {
        // The clock starts when the filter is made, so the first render request comes only after
        // 33 ms.
        long time = System.currentTimeMillis();
        SparkParticleFilter gpuFilter = new SparkParticleFilter(activity.getApplicationContext(), filterType, R.drawable.particle_flare);
        activity.gpuView.setFilter(gpuFilter);
        // re-render at most about every 33 ms while the animation runs
        while (activity.animating) {
            long newTime = System.currentTimeMillis();
            if (newTime - time > 33) {
                activity.gpuView.requestRender();
                time = newTime;
            }
        }
        // Reached only after another thread sets animating to false, since this thread never
        // changes it inside the loop.
        gpuFilter.destroy();
    }
}
