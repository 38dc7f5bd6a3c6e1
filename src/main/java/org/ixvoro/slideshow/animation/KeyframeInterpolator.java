/*
 * Linearly interpolates a KeyframeState's samples at its time. When keys and samples match one to
 * one it works by key interval, otherwise across start to end; any other data gives 0.
 */
package org.ixvoro.slideshow.animation;

public class KeyframeInterpolator extends Interpolator2 {

    public KeyframeInterpolator() {
        super();
    }

    @Override
    public float getValue() {
        float v = 0;
        if (data != null && data instanceof KeyframeState) {
            KeyframeState state = (KeyframeState) data;
            if (state.samples != null) {
                if (state.keys != null && state.keys.length >= 2 && state.samples.length == state.keys.length) {
                    // Find the key interval containing the current time and interpolate linearly inside it
                    int index = -1;
                    for (int i = 1; i < state.keys.length; i++) {
                        if (state.time >= state.keys[i - 1] && state.time <= state.keys[i]) {
                            index = i;
                            break;
                        }
                    }
                    // index stays -1 when time falls outside the first-to-last key range, and
                    // equal adjacent keys are skipped so there is no division by zero; both cases
                    // leave v at 0.
                    if (index > 0) {
                        if ((state.keys[index] > state
                                .keys[index - 1])) {
                            // E.g. keys {0, 10}, samples {2, 4}, time 5: 2 + (5 - 0) / 10 * (4 -
                            // 2) = 3.
                            v = state.samples[index - 1] + (state.time - state.keys[index -
                                    1]) / (state.keys[index] - state.keys[index - 1]) * (state
                                    .samples[index] - state.samples[index - 1]);
                        }
                    }

                } else if (state.samples.length == 1) {
                    v = state.samples[0];
                } else if (state.samples.length >= 2) {
                    // Without usable keys only the first and last samples count, weighted by the
                    // elapsed share of start..end; e.g. start 0, end 100, time 25, samples {0, 8,
                    // 4} gives 0 + 0.25 * 4 = 1.
                    v = state.samples[0] + (float) (state.time - state.start) / (float) (state.end -
                            state.start) *
                            (state.samples[state.samples.length - 1] - state.samples[0]);
                }

            }
        }
        return v;
    }
}
