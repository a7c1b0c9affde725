/*
 * Holds one shop entry for display and purchase: a SKU string, image and button resource ids, the
 * gem count, description, price and discount as strings, and an enabled flag. Count, price and
 * discount are kept as text, so no arithmetic is done on them here.
 */
package com.jalsario.pipepuzzle.model;

public class ShopItem {

    private String itemSku;
    private int gemsImageResId;
    private int buttonResId;
    private String gemsCount;
    private String itemDescription;
    private String itemPrice;
    private String discountAmount;
    /**
     * This starts true and the constructor never touches it, so an item stays enabled until
     * setEnabled(false) is called.
     */
    private boolean isEnabled = true;


    /**
     * itemSku comes first in the parameter list but is assigned last; the order has no effect
     * because each value goes to its own field.
     */
    public ShopItem(String itemSku, int gemsImageResId, int buttonResId, String gemsCount, String itemDescription, String itemPrice, String discountAmount) {
        this.gemsImageResId = gemsImageResId;
        this.buttonResId = buttonResId;
        this.gemsCount = gemsCount;
        this.itemDescription = itemDescription;
        this.itemPrice = itemPrice;
        this.discountAmount = discountAmount;
        this.itemSku = itemSku;
    }

    public String getItemSku() {
        return itemSku;
    }

    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
    }

    public int getGemsImageResId() {
        return gemsImageResId;
    }

    public void setGemsImageResId(int gemsImageResId) {
        this.gemsImageResId = gemsImageResId;
    }

    public int getButtonResId() {
        return buttonResId;
    }

    public void setButtonResId(int buttonResId) {
        this.buttonResId = buttonResId;
    }

    public String getGemsCount() {
        return gemsCount;
    }

    public void setGemsCount(String gemsCount) {
        this.gemsCount = gemsCount;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
