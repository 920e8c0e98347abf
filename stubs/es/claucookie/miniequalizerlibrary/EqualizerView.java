// Stand-in for the mini equalizer library's view (not served): three bars that rise and fall
// while animating and rest low when stopped.
package es.claucookie.miniequalizerlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws three bars whose heights follow one repeating animator while animating and rest at a
 * quarter height after stopBars; each animator update redraws the view.
 */
public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> invalidate());
    }

    public void setAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    public void animateBars() {
        animating = true;
        animator.start();
    }

    public void stopBars() {
        animating = false;
        animator.cancel();
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f, phase = (float) animator.getAnimatedValue();
        for (int i = 0; i < 3; i++) {
            float level = animating ? 0.2f + 0.8f * Math.abs(((phase * (i + 1) + i / 3f) % 1f) * 2 - 1) : 0.25f;
            canvas.drawRect(i * width + 2, getHeight() * (1 - level), (i + 1) * width - 2, getHeight(), paint);
        }
    }
}
