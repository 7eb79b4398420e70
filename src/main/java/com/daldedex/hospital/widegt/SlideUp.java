/*
 * Animates a view's vertical translation between shown (percent 0) and pushed off by its own
 * height (percent 100) toward the TOP or BOTTOM edge chosen in the builder. show and hide both go
 * through slideTo, which runs a 300 ms animation from the current percent, so reversing mid-way
 * continues from where the view is. The view is made VISIBLE before a slide in and GONE only when
 * a slide out reaches 100; each such change is reported to the listeners, which also get every
 * animated percent.
 */
package com.daldedex.hospital.widegt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Slides a view in from one edge (TOP or BOTTOM) and out again. Listeners get the hidden share in
 * percent (0 shown .. 100 hidden) while it moves, and the view's visibility when it changes.
 */
public class SlideUp {

    public enum State {HIDDEN, SHOWED}

    public interface Listener {
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    public static class Builder {
        private final View view;
        private final List<Listener> listeners = new ArrayList<>();
        private int gravity = Gravity.BOTTOM;
        private State state = State.HIDDEN;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withListeners(Listener... listeners) {
            this.listeners.addAll(Arrays.asList(listeners));
            return this;
        }

        public Builder withStartGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder withLoggingEnabled(boolean enabled) {
            return this;
        }

        public Builder withStartState(State state) {
            this.state = state;
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }

    private final View view;
    private final List<Listener> listeners;
    private final int gravity;
    private ValueAnimator animator;
    private float percent;

    private SlideUp(Builder builder) {
        view = builder.view;
        listeners = builder.listeners;
        gravity = builder.gravity;
        // A view starting hidden gets percent 100 but no translation until its first slide;
        // starting SHOWED keeps percent 0 and the view's own visibility.
        if (builder.state == State.HIDDEN) {
            percent = 100;
            view.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        slideTo(0);
    }

    public void hide() {
        slideTo(100);
    }

    private void slideTo(final float target) {
        // Cancelling fires the old animation's end callback; the percent check there keeps a
        // half-finished hide from setting GONE.
        if (animator != null) {
            animator.cancel();
        }
        if (target == 0 && !isVisible()) {
            view.setVisibility(View.VISIBLE);
            notifyVisibility();
        }
        animator = ValueAnimator.ofFloat(percent, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Float) animation.getAnimatedValue();
                int height = view.getHeight();
                // For BOTTOM with a height of 200 px, percent 50 gives translationY 100 (pushed
                // down); for TOP it gives -100.
                view.setTranslationY((gravity == Gravity.TOP ? -height : height) * percent / 100);
                for (Listener listener : listeners) {
                    ((Listener.Events) listener).onSlide(percent);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide that actually reached 100 makes the view GONE.
                if (target == 100 && percent == 100 && isVisible()) {
                    view.setVisibility(View.GONE);
                    notifyVisibility();
                }
            }
        });
        animator.start();
    }

    private void notifyVisibility() {
        for (Listener listener : listeners) {
            ((Listener.Events) listener).onVisibilityChanged(view.getVisibility());
        }
    }
}
