/*
 * Creates the two pack offers and stacks them, centred horizontally, down from 172 px below the
 * top of the view.
 */
package com.zalmemex.UI.ShopScreen;

import com.zalmemex.GameData;

public class PackShopContent extends ShopContent
{
    public PackShopContent(ShopWindow shopWindow)
    {
        super(shopWindow);

        purchases.add(new PackPurchase("shop_btn_pack0", 21, 99,  "pack1"));
        purchases.add(new PackPurchase("shop_btn_pack1", 32, 99,  "pack2"));

        for( int i = 0;i<2;i++ )
        {
            // Each offer drops by its height plus 10 px; the second one lands at vHeight − 293 −
            // 172 − 303.
            float y = GameData.vHeight - purchases.get( i ).getHeight() - 172.f - i * purchases.get( i ).getHeight() - i * 10;
            float x = GameData.vWidth / 2.0f - purchases.get( i ).getWidth() / 2;
            purchases.get( i ).setPosition( x, y );
        }
    }
}
