/*
 * One prize as a type and a count, both fixed at construction since the class has no setters.
 */
package com.jalsario.smart.puzzles.model;

/**
 * One prize of the casino wheel.
 */
public class CasinoGift {

    public enum CasinoGiftType {
        GEMS,
        HINTS,
        PRO_DISCOUNT
    }

    private CasinoGiftType type;
    private int itemsCount;

    public CasinoGift(CasinoGiftType type, int itemsCount) {
        this.type = type;
        this.itemsCount = itemsCount;
    }

    public CasinoGiftType getType() {
        return type;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}
