package com.solsavo.scm_mobile.Handler;

/**
 * Helper the efficiency list screens hold for their list data; the screens call none of its
 * members.
 */
public class EfficiencyHandler {
}
