package com.zalmemex.UI.MenuScreen;

/**
 * The main menu's shop button. MenuScreen adds the click listener that opens the shop.
 */
public class ShopButton extends Button {

    public ShopButton() {
        super("mainmenu_btn_shop");
    }
}
