package com.pelnotix.socialpad.buttoneffects;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Animations
{
    /**
     * This function plays a scale animation
     * @param view - The view we are going to animate
     * @param start - where we play from
     * @param end - where we end the animation
     */
    public void playScaleAnimation(View view, float start, float end)
    {
        //making a new scale animation
        Animation buttonAnimation = new ScaleAnimation(
                start, end,
                start, end,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        //don't flip back to first frame, keep last frame
        buttonAnimation.setFillAfter(true);

        //set the duration
        buttonAnimation.setDuration(100);

        //start animation
        view.startAnimation(buttonAnimation);
    }

    /**
     * Simple function to start flash animation
     * @param view - the view we are going to flash
     */
    public void startFlashAnimation(View view)
    {
        // The white layer shows first and the black layer fades in over it, so after 300 ms the
        // background stays black.
        final TransitionDrawable td = new TransitionDrawable
                (
                        new ColorDrawable[] {
                                new ColorDrawable(Color.WHITE),
                                new ColorDrawable(Color.BLACK)
                        });

        // This replaces whatever background the view had, and nothing here restores it after the
        // flash.
        view.setBackground(td);

        td.startTransition(300);
    }
}
