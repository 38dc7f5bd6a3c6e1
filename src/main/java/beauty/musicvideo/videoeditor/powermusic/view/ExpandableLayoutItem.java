package beauty.musicvideo.videoeditor.powermusic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import beauty.musicvideo.videoeditor.powermusic.R;

/**
 * A list row made of an always shown header and a content part that opens below it. The header
 * and content layouts come from the expandHeaderLayout and expandContentLayout attributes. The
 * row tags itself with this class's name so the list views can find it inside their rows.
 */
public class ExpandableLayoutItem extends LinearLayout {
    /**
     * Adapter position of the row, set by the adapter on every bind.
     */
    public int position;
    private FrameLayout headerLayout;
    private FrameLayout contentLayout;
    private static final long ANIMATION_DURATION = 200;
    private boolean opened = false;
    private ValueAnimator animator;
    /**
     * True once the user closed the row; rows closed by scrolling stay false and are reopened.
     */
    private boolean closeByUser = true;

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setTag(ExpandableLayoutItem.class.getName());
        headerLayout = new FrameLayout(context);
        contentLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The row starts closed; the content takes no space until it is opened.
        contentLayout.setVisibility(GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayoutItem);
        int headerId = typedArray.getResourceId(R.styleable.ExpandableLayoutItem_expandHeaderLayout, 0);
        int contentId = typedArray.getResourceId(R.styleable.ExpandableLayoutItem_expandContentLayout, 0);
        typedArray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (headerId != 0) {
            inflater.inflate(headerId, headerLayout, true);
        }
        if (contentId != 0) {
            inflater.inflate(contentId, contentLayout, true);
        }
    }

    /**
     * True once the content has finished opening; it stays true while it closes.
     */
    public boolean isOpened() {
        return opened;
    }

    public boolean getCloseByUser() {
        return closeByUser;
    }

    /**
     * Opens the row on a click; nothing while it is open or moving.
     */
    public void show() {
        if (!opened && animator == null) {
            onOpenStart();
        }
    }

    /**
     * Closes the row on a click; nothing while it is closed or moving.
     */
    public void hide() {
        if (opened && animator == null) {
            onCollapsed();
        }
    }

    /**
     * Reopens a row that scrolling had closed, without animation.
     */
    public void showNow() {
        stopAnimation();
        // An interrupted animation can leave a fixed height; WRAP_CONTENT lets the content take
        // its full size again.
        contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(VISIBLE);
        opened = true;
        onOpenFinished();
    }

    /**
     * Closes a row that scrolls out of place, without animation and without counting it as
     * closed by the user.
     */
    public void hideNow() {
        stopAnimation();
        // closeByUser is left as it was, so the list can tell this row from one the user closed.
        contentLayout.setVisibility(GONE);
        opened = false;
        onCollapseFinished();
    }

    /**
     * A request to open: the content grows to its height, then onOpenFinished is called.
     */
    public void onOpenStart() {
        if (opened || animator != null) {
            return;
        }
        // Any open, whether from a click or from the list, marks the row as not closed by the
        // user.
        closeByUser = false;
        contentLayout.setVisibility(VISIBLE);
        // The content is measured before layout to learn its full height. The width is fixed to
        // the row's width, or the screen's while the row has none yet, and the height is
        // unbounded.
        contentLayout.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animate(0, contentLayout.getMeasuredHeight(), true);
    }

    public void onOpenFinished() {
    }

    /**
     * A request to close: the content shrinks away, then onCollapseFinished is called.
     */
    public void onCollapsed() {
        // This returns only when the row is closed and idle; a row still opening is closed from
        // its current height.
        if (!opened && animator == null) {
            return;
        }
        closeByUser = true;
        // The running open is cancelled first so that its end handler never marks the row opened.
        stopAnimation();
        animate(contentLayout.getHeight(), 0, false);
    }

    public void onCollapseFinished() {
    }

    private void animate(int from, int to, final boolean open) {
        // The height is set before the start so the first frame already shows the from size, not
        // the full content.
        contentLayout.getLayoutParams().height = from;
        contentLayout.requestLayout();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                contentLayout.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also calls onAnimationEnd. This flag stops a cancelled run from setting
            // state that now belongs to the new run or to the no-animation call.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animator = null;
                opened = open;
                if (open) {
                    // The height goes back to WRAP_CONTENT so content that changes size later is
                    // not cut to the animated height.
                    contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    onOpenFinished();
                } else {
                    contentLayout.setVisibility(GONE);
                    onCollapseFinished();
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            // The field is cleared before cancel so it already reads null while the cancel
            // callbacks run.
            animator = null;
            running.cancel();
        }
    }
}
