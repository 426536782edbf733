/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, named com.github.mikephil.charting here),
 * which Maven does not serve: written from the calls the app makes. It keeps the data it is given
 * and draws plain bars, lines and slices; settings are stored and otherwise ignored.
 */
package com.github.mikephil.charting;
