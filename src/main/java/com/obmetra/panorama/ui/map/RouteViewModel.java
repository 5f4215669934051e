package com.obmetra.panorama.ui.map;

import androidx.lifecycle.ViewModel;

/**
 * The route screen's view model; the screen keeps its state itself.
 */
public class RouteViewModel extends ViewModel {
}
