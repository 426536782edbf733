/*
 * Stand-in for the daimajia AndroidImageSlider DescriptionAnimation (the description fades in with
 * its slide); the SliderLayout stand-in switches slides without animating.
 */
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation implements BaseAnimationInterface {
}
