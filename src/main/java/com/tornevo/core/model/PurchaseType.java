/*
 * Course is the only constant and carries key 1; getKey returns that number unchanged for use in
 * request fields.
 */
package com.tornevo.core.model;

/**
 * Kind of item being bought; the key is the item-type number sent with payments and coupon checks.
 */
public enum PurchaseType {
    Course(1);

    private final int key;

    PurchaseType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
