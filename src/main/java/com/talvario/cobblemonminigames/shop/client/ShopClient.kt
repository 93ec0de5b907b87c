/*
 * Replaces the client's current screen with a ShopScreen that only keeps the showBack flag, titled
 * by the shop translation key.
 */
package com.talvario.cobblemonminigames.shop.client

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_437

object ShopClient {
    fun open(showBack: Boolean) {
        class_310.method_1551().method_1507(ShopScreen(showBack))
    }
}

class ShopScreen(val showBack: Boolean) : class_437(class_2561.method_43471("screen.cobblemonminigames.shop"))
