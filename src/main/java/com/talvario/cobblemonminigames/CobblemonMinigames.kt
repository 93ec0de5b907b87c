/*
 * Server entrypoint: on initialization it only has SessionManager register its events.
 */
package com.talvario.cobblemonminigames

import com.talvario.cobblemonminigames.arcade.core.SessionManager
import net.fabricmc.api.ModInitializer

class CobblemonMinigames : ModInitializer {
    override fun onInitialize() {
        SessionManager.registerEvents()
    }
}
