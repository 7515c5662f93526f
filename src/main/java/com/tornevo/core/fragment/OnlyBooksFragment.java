package com.tornevo.core.fragment;

/**
 * The books alone (the study-material screen's "onlyBook" tile): the store's product list.
 */
public class OnlyBooksFragment extends StoreFragment {
}
