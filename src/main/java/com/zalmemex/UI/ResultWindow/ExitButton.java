package com.zalmemex.UI.ResultWindow;

import com.zalmemex.Assets;
import com.zalmemex.UI.MenuScreen.Button;

/**
 * Close button drawn with the shop atlas. Its owner positions it and adds the click listeners.
 */
public class ExitButton extends Button {

    public ExitButton() {
        super("shop_btn_exit", Assets.shop);
    }
}
