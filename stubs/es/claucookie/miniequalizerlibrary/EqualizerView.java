// Stand-in for the mini equalizer library's view (not served): three bars that rise and fall
// while animating and rest low when stopped.
package es.claucookie.miniequalizerlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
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
        float phase = (float) animator.getAnimatedValue();
        float width = getWidth() / 3f;
        for (int i = 0; i < 3; i++) {
            // Each bar moves at its own speed; a stopped bar rests at a quarter of the height.
            double level = isAnimating() ? 0.55 + 0.45 * Math.sin(2 * Math.PI * (phase * (i + 1) + i / 3.0)) : 0.25;
            canvas.drawRect(i * width + 2, (float) (getHeight() * (1 - level)), (i + 1) * width - 2, getHeight(), paint);
        }
    }
}
