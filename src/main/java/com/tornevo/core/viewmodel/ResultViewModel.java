/*
 * Empty ViewModel with no state or methods of its own.
 */
package com.tornevo.core.viewmodel;

import androidx.lifecycle.ViewModel;

public class ResultViewModel extends ViewModel {
}
