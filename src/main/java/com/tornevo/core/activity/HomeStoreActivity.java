package com.tornevo.core.activity;

/**
 * The store of the home screen (tile 24, the pen-drive store): the store screen itself.
 */
public class HomeStoreActivity extends StoreActivity {
}
