package com.talvario.cobblemonminigames.arcade.core

import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

// Games are implemented and registered by the rest of the mod.
interface ArcadeGame {
    fun open(player: class_3222): Boolean

    fun tick(server: MinecraftServer)
}

object ArcadeGameRegistry {
    // Registration order gives each game its bit in the mask.
    private val registered = LinkedHashSet<ArcadeGame>()

    // A copy, so a home view keeps the games it offered.
    val games: Set<ArcadeGame>
        get() = registered.toSet()

    fun register(game: ArcadeGame) {
        registered += game
    }

    fun isEnabled(game: ArcadeGame): Boolean = game in registered

    // Registered games are all enabled: bit i is set when the i-th one is in games.
    fun enabledGameMask(games: Set<ArcadeGame>): Int =
        registered.foldIndexed(0) { i, mask, game -> if (game in games) mask or (1 shl i) else mask }

    fun open(player: class_3222, game: ArcadeGame): Boolean = game.open(player)

    fun tick(server: MinecraftServer) {
        registered.forEach { game -> game.tick(server) }
    }
}
