/*
 * Mutable record of one shop entry: a String sku and a String price, plus int values for the icon,
 * the item count, a sticker and its text. The constructor sets all six fields and each setter
 * replaces one without checks.
 */
package com.jalsario.smart.puzzles.model;

public class ShopItem {

    private String sku;
    private int icon;
    /**
     * The price is kept as the text passed in; nothing here parses it or does arithmetic on it.
     */
    private String price;
    private int itemCount;
    private int sticker;
    private int stickerText;

    /**
     * sku and price are both Strings, so swapping them compiles; the order must match this
     * signature.
     */
    public ShopItem(String sku, int icon, String price, int itemCount, int sticker, int stickerText) {
        this.sku = sku;
        this.icon = icon;
        this.price = price;
        this.itemCount = itemCount;
        this.sticker = sticker;
        this.stickerText = stickerText;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSticker() {
        return sticker;
    }

    public void setSticker(int sticker) {
        this.sticker = sticker;
    }

    public int getStickerText() {
        return stickerText;
    }

    public void setStickerText(int stickerText) {
        this.stickerText = stickerText;
    }
}
