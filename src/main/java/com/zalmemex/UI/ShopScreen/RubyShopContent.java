package com.zalmemex.UI.ShopScreen;

import com.zalmemex.GameData;

public class RubyShopContent extends ShopContent
{
    public RubyShopContent(ShopWindow shopWindow)
    {
        super(shopWindow);

        // The two price ints become labels such as "2,49 $". The sku strings go unchanged to
        // billing.
        purchases.add(new RubyPurchase("shop_btn_ruby0", 2, 49,"diamonds300"));
        purchases.add(new RubyPurchase("shop_btn_ruby1", 3, 99,"diamonds500"));
        purchases.add(new RubyPurchase("shop_btn_ruby2", 6, 99,"diamonds1000"));
        purchases.add(new RubyPurchase("shop_btn_ruby3", 15, 99,"diamonds3000"));
        purchases.add(new RubyPurchase("shop_btn_ruby4", 21, 99,"diamonds5000"));
        purchases.add(new RubyPurchase("shop_btn_ruby5", 32, 99,"diamonds10000"));

        // Rows step 122 (112 + 10). Row 0 is at vHeight - 284, and row 5 is at vHeight - 894.
        for( int i = 0;i<6;i++ )
        {
            float y = GameData.vHeight - purchases.get( i ).getHeight() - 172.f - i * purchases.get( i ).getHeight() - i * 10;
            float x = GameData.vWidth / 2.0f - purchases.get( i ).getWidth() / 2;
            purchases.get( i ).setPosition( x, y );
        }
    }
}
