/*
 * Shows a modal five-star rating prompt. Tapping star N unchecks the stars above it, hides the
 * hand hint and plays a fade followed by staggered pop animations on stars 1..N; five stars give
 * the button the store label, fewer give it the feedback label. The rate button then opens the
 * Play Store or sends an email, and its finally block always marks the prompt as not to be shown
 * again and dismisses. Creation bumps a shown counter in preferences, and 500 ms after the views
 * are built a hand slides across the stars as a hint.
 */
package org.ixvoro.rate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.cyvirix.librate.R;
import org.ixvoro.sys.marker.CacheStore;

/**
 * rate dialog
 */
public class RateDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity for the rate button, which casts it to open the store or send email.
     */
    private Context context;
    View star1View;
    View star2View;
    View star3View;
    View star4View;
    View star5View;
    View rateHandView;
    View rateHandArrowView;
    private TextView rateButton;
    private View mainBgView;
    /**
     * true means the button leads to the store; it starts true, so pressing the button before any
     * star tap takes the store branch.
     */
    private boolean showFeedUs = true;
    /**
     * Base step for star timing: fades run 186 ms (248 minus a quarter), and each later star pops
     * 62 ms after the previous one.
     */
    private static final long ANIM_DURATION = 248L;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog.
     */
    private Handler handler = new Handler();

    /**
     * One reusable task per star, each popping that star when posted by animateStars.
     */
    private Runnable starAnim1Task = new StarAnimTask1(this);

    private Runnable starAnim2Task = new StarAnimTask2(this);

    private Runnable starAnim3Task = new StarAnimTask3(this);

    private Runnable starAnim4Task = new StarAnimTask4(this);

    private Runnable starAnim5Task = new StarAnimTask5(this);
    public RateDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_rate_close) {
            dismiss();
        } else if (id == R.id.iv_star_1) {
            // Stars above the tapped one are cleared here; the tapped star and those below are
            // checked by the pop tasks.
            star2View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            star3View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            star4View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            star5View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            // Any rating below five switches the button to the feedback label and the email path.
            showFeedUs = false;
            Resources res = context.getResources();
            String label = res.getString(
                    R.string.feed_us);
            rateButton.setText(label);
            resetRateViews();
            animateStars(1);
        } else if (id == R.id.iv_star_2) {
            star3View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            star4View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            star5View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            showFeedUs = false;
            Resources res = context.getResources();
            String label = res.getString(
                    R.string.feed_us);
            rateButton.setText(label);
            resetRateViews();
            animateStars(2);
        } else if (id == R.id.iv_star_3) {
            star4View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            star5View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            showFeedUs = false;
            Resources res = context.getResources();
            String label = res.getString(
                    R.string.feed_us);
            rateButton.setText(label);
            resetRateViews();
            animateStars(3);
        } else if (id == R.id.iv_star_4) {
            star5View.setBackgroundResource(R.drawable
                    .rate_dialog_star_unchecked);
            showFeedUs = false;
            Resources res = context.getResources();
            String label = res.getString(
                    R.string.feed_us);
            rateButton.setText(label);
            resetRateViews();
            animateStars(4);
        } else if (id == R.id.iv_star_5) {
            // Only a five-star tap restores the store label and store path.
            showFeedUs = true;
            Resources res = context.getResources();
            String label = res.getString(
                    R.string.rate_us);
            rateButton.setText(label);
            resetRateViews();
            animateStars(5);
        } else if (id == R.id.rate_btn) {
            if (showFeedUs) {
                try {
                    // only tap stars number is 5, then open store
                    RateManager.openPlayStore((Activity) context);
                    // If the cast or the store launch throws, this save is skipped, yet the
                    // finally block still suppresses future prompts and closes the dialog.
                    CacheStore.save(context.getApplicationContext(), "is_rate_this_time", "key", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    RateHelper.setDontShowAgain(context);
                    dismiss();
                }
            } else {
                try {
                    // Here the flag is saved before the email is sent, so it persists even if the
                    // cast or send fails.
                    CacheStore.save(context.getApplicationContext(), "is_rate_this_time", "key", "1");
                    new EmailIntent((Activity) context).send();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    RateHelper.setDontShowAgain(context);
                    dismiss();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Counts every creation of the dialog in the rate_times preference, starting from 0;
        // commit writes synchronously.
        SharedPreferences prefs = context.getSharedPreferences("rate_times", Context.MODE_PRIVATE);
        int timesShown = prefs.getInt("rate_times", 0);
        SharedPreferences.Editor editor = context.getSharedPreferences("rate_times", Context.MODE_PRIVATE).edit();
        editor.putInt("rate_times", timesShown + 1).commit();
    }

    /**
     * Scales the view 0.9 to 1.2 to 1.0 on both axes over the given time, and at once checks it
     * and restores full alpha, undoing the fade from animateStarsFade.
     */
    void animateStarPop(View targetView, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{0.9F, 1.2F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{0.9F, 1.2F, 1.0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{scaleX, scaleY});
        animatorSet.setDuration(duration);
        animatorSet.start();
        targetView.setBackgroundResource(R.drawable.rate_dialog_star_checked);
        targetView.setAlpha(1.0F);
    }

    private void initViews() {
        View rootView = View.inflate(context, R.layout.layout_rate_dialog, null);
        rootView.findViewById(R.id.iv_rate_close).setOnClickListener(this);
        star1View = rootView.findViewById(R.id.iv_star_1);
        star1View.setOnClickListener(this);
        star2View = rootView.findViewById(R.id.iv_star_2);
        star2View.setOnClickListener(this);
        star3View = rootView.findViewById(R.id.iv_star_3);
        star3View.setOnClickListener(this);
        star4View = rootView.findViewById(R.id.iv_star_4);
        star4View.setOnClickListener(this);
        star5View = rootView.findViewById(R.id.iv_star_5);
        star5View.setOnClickListener(this);
        rateButton = (TextView) rootView.findViewById(R.id.rate_btn);
        rateButton.setOnClickListener(this);
        mainBgView = rootView.findViewById(R.id.main_bg);
        rateHandView = rootView.findViewById(R.id.rate_hand);
        rateHandArrowView = rootView.findViewById(R.id.rate_hand_arrow);
        setContentView(rootView);
        // The hand hint starts 500 ms later, after the content view has been set.
        rootView.postDelayed(new RateHandAnimTask(this), 500L);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims what is behind the dialog to 80 percent; with cancel and outside touch disabled,
        // only the close icon or the rate button dismisses it.
        layoutParams.dimAmount = 0.8F;
        window
                .setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Star positions come from getLeft and getWidth, which need a completed layout; the guard
     * skips the hint if any view is missing.
     */
    final void animateRateHand() {
        if (star1View != null && star5View != null && rateHandView != null && rateHandArrowView != null) {
            rateHandArrowView.setVisibility(View.VISIBLE);
            rateHandView.setVisibility(View.VISIBLE);
            // Horizontal centres of the first and last stars; the hand's X slides from x1 to x2
            // over 687 ms while all five stars animate.
            int x1 = star1View.getLeft() + star1View.getWidth() / 2;
            int x2 = star5View.getLeft() + star5View.getWidth() / 2;
            animateStars(5);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rateHandView, "X", new float[]{x1, x2});
            animator.setDuration(687L);
            animator.start();
            // After 1300 ms, later than the last pop ends at 682 ms, RateStarResetTask unchecks
            // every star and hides the hint.
            star1View.postDelayed(new RateStarResetTask(this), 1300L);
        }
    }

    /**
     * Shows the rate button if it was GONE and hides the hand and arrow, so the hint disappears
     * once the user taps a star.
     */
    private void resetRateViews() {
        if (rateButton != null && rateButton.getVisibility() == View.GONE) {
            rateButton.setVisibility(View.VISIBLE);
        }
        if (rateHandView != null && rateHandView.getVisibility() == View.VISIBLE) {
            rateHandView.setVisibility(View.GONE);
        }

        if (rateHandArrowView != null && rateHandArrowView.getVisibility() == View.VISIBLE) {
            rateHandArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Worked timing with 248: the fade lasts 186 ms, then pops start at 186, 248, 310, 372 and 434
     * ms for stars 1 to 5; a count outside 1..4 takes the five-star branch.
     */
    private void animateStars(int numStars) {
        if (numStars == 1) {
            animateStarsFade(ANIM_DURATION - ANIM_DURATION / 4, new View[]{star1View});
            handler.postDelayed(starAnim1Task, ANIM_DURATION - ANIM_DURATION / 4);
        } else if (numStars == 2) {
            animateStarsFade(ANIM_DURATION - ANIM_DURATION / 4, new View[]{star1View, star2View});
            handler.postDelayed(starAnim1Task, ANIM_DURATION - ANIM_DURATION / 4);
            handler.postDelayed(starAnim2Task, ANIM_DURATION);
        } else if (numStars == 3) {
            animateStarsFade(ANIM_DURATION - ANIM_DURATION / 4, new View[]{star1View, star2View, star3View});
            handler.postDelayed(starAnim1Task, ANIM_DURATION - ANIM_DURATION / 4);
            handler.postDelayed(starAnim2Task, ANIM_DURATION);
            handler.postDelayed(starAnim3Task, ANIM_DURATION + ANIM_DURATION / 4);
        } else if (numStars == 4) {
            animateStarsFade(ANIM_DURATION - ANIM_DURATION / 4, new View[]{star1View, star2View, star3View, star4View});
            handler.postDelayed(starAnim1Task, ANIM_DURATION - ANIM_DURATION / 4);
            handler.postDelayed(starAnim2Task, ANIM_DURATION);
            handler.postDelayed(starAnim3Task, ANIM_DURATION + ANIM_DURATION / 4);
            handler.postDelayed(starAnim4Task, ANIM_DURATION + ANIM_DURATION / 2);
        } else {
            animateStarsFade(ANIM_DURATION - ANIM_DURATION / 4, new View[]{star1View, star2View, star3View, star4View, star5View});
            handler.postDelayed(starAnim1Task, ANIM_DURATION - ANIM_DURATION / 4);
            handler.postDelayed(starAnim2Task, ANIM_DURATION);
            handler.postDelayed(starAnim3Task, ANIM_DURATION + ANIM_DURATION / 4);
            handler.postDelayed(starAnim4Task, ANIM_DURATION + ANIM_DURATION / 2);
            handler.postDelayed(starAnim5Task, ANIM_DURATION + ANIM_DURATION * 3 / 4);
        }
    }

    /**
     * Fades each view over the given duration; null or empty input does nothing.
     */
    private void animateStarsFade(long duration, View... views) {
        if (views != null && views.length != 0) {
            View[] viewArray = views;
            int count = views.length;
            int index = 0;

            while (index < count) {
                View v = viewArray[index];
                // the first star fades back in, the others stay faded until their pop animation
                if (v == star1View) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", new float[]{1.0f, 0.0f, 1.0f});
                    animator.setDuration(duration).start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", new float[]{1.0f, 0.0f});
                    animator.setDuration(duration).start();
                }

                ++index;
            }

        }
    }
}
