/*
 * Stand-in for the daimajia AndroidImageSlider BaseAnimationInterface: what a slide's description
 * does when the slides change.
 */
package com.daimajia.slider.library.Animations;

/**
 * Declares none of the library's slide callbacks.
 */
public interface BaseAnimationInterface {
}
