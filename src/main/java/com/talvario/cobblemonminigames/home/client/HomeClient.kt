/*
 * Replaces the client's current screen with a HomeScreen that only keeps the enabled-game mask,
 * titled by the home translation key.
 */
package com.talvario.cobblemonminigames.home.client

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_437

object HomeClient {
    fun open(enabledGameMask: Int) {
        class_310.method_1551().method_1507(HomeScreen(enabledGameMask))
    }
}

class HomeScreen(val enabledGameMask: Int) : class_437(class_2561.method_43471("screen.cobblemonminigames.home"))
