/*
 * Keeps per-player arcade state in memory: sessions keyed by player and session type, and which
 * view each player has open (the home list, one game, or the coin case), plus whether that game
 * was launched from home. Every launch path funnels into the private launchGame, which records the
 * game view first and rolls both maps back if the open callback fails. A post-tick server hook
 * drives ArcadeGameRegistry. forEachActiveSession lets a game act only on online players whose
 * active view is that game.
 */
package com.talvario.cobblemonminigames.arcade.core

import com.talvario.cobblemonminigames.home.OpenHomePacket
import dev.architectury.event.events.common.TickEvent
import dev.architectury.networking.NetworkManager
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

object SessionManager {
    /**
     * Data classes and a data object, so equality compares the wrapped game; isGameActive and
     * deactivateGame depend on that.
     */
    private sealed interface ActiveView {
        data class Home(val games: Set<ArcadeGame>) : ActiveView

        data class Game(val game: ArcadeGame) : ActiveView

        data object CoinCase : ActiveView
    }

    /**
     * Composite key, so a player holds at most one session per session type.
     */
    private data class SessionId(val playerId: UUID, val sessionType: SessionType<*>)

    private val sessions = ConcurrentHashMap<SessionId, Session>()
    private val activeViews = ConcurrentHashMap<UUID, ActiveView>()
    /**
     * Only means something while a Game view is active; every other view change removes the player
     * from it.
     */
    private val openedFromHome = ConcurrentHashMap.newKeySet<UUID>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> getOrCreate(playerId: UUID, sessionType: SessionType<T>): T {
        /**
         * computeIfAbsent runs the factory only when the key is missing. The unchecked cast
         * assumes each SessionType's factory produces its own T.
         */
        return sessions.computeIfAbsent(SessionId(playerId, sessionType)) {
            sessionType.factory()
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> get(playerId: UUID, sessionType: SessionType<T>): T? {
        // Returns null when no session exists or the stored session is not a T.
        return sessions[SessionId(playerId, sessionType)] as? T
    }

    fun removeAll(playerId: UUID) {
        sessions.keys.removeIf { sessionId -> sessionId.playerId == playerId }
        activeViews.remove(playerId)
        openedFromHome.remove(playerId)
    }

    fun registerEvents() {
        TickEvent.SERVER_POST.register { server -> ArcadeGameRegistry.tick(server) }
    }

    fun openHome(player: class_3222, games: Set<ArcadeGame> = ArcadeGameRegistry.games) {
        // Replaces any current view, including a running game, and clears the from-home flag.
        activeViews[player.method_5667()] = ActiveView.Home(games)
        openedFromHome.remove(player.method_5667())
        player.method_7346()
        NetworkManager.sendToPlayer(
            player,
            OpenHomePacket(ArcadeGameRegistry.enabledGameMask(games)),
        )
    }

    fun openGameFromHome(player: class_3222, game: ArcadeGame): Boolean {
        // Fails unless home is the active view, the game was among those offered to that home, and
        // the game is still enabled.
        val view = activeViews[player.method_5667()] as? ActiveView.Home ?: return false
        if (game !in view.games || !ArcadeGameRegistry.isEnabled(game)) {
            return false
        }

        return launchGame(player, game, fromHome = true) { ArcadeGameRegistry.open(player, game) }
    }

    fun launchGame(player: class_3222, game: ArcadeGame): Boolean {
        if (!ArcadeGameRegistry.isEnabled(game)) {
            return false
        }

        return launchGame(player, game, fromHome = false) { ArcadeGameRegistry.open(player, game) }
    }

    /**
     * Skips the enabled check that launchGame makes; the caller's open decides success.
     */
    fun launchDirectGame(player: class_3222, game: ArcadeGame, open: () -> Boolean): Boolean {
        return launchGame(player, game, fromHome = false, open)
    }

    private fun launchGame(
        player: class_3222,
        game: ArcadeGame,
        fromHome: Boolean,
        open: () -> Boolean,
    ): Boolean {
        // Both pieces of prior state are captured so a failed open can restore them exactly.
        val previousView = activeViews[player.method_5667()]
        val previouslyFromHome = openedFromHome.contains(player.method_5667())
        // The game view is recorded before open runs, so it is already in place while the callback
        // executes.
        activeViews[player.method_5667()] = ActiveView.Game(game)
        if (fromHome) {
            openedFromHome.add(player.method_5667())
        } else {
            openedFromHome.remove(player.method_5667())
        }

        // Opening failed: restore the view state from before the launch
        if (!open()) {
            if (previousView == null) {
                activeViews.remove(player.method_5667())
            } else {
                activeViews[player.method_5667()] = previousView
            }
            if (previouslyFromHome) {
                openedFromHome.add(player.method_5667())
            } else {
                openedFromHome.remove(player.method_5667())
            }
            return false
        }

        return true
    }

    fun isOpenedFromHome(player: class_3222): Boolean = openedFromHome.contains(player.method_5667())

    fun isHomeActive(player: class_3222): Boolean {
        return activeViews[player.method_5667()] is ActiveView.Home
    }

    fun isGameActive(player: class_3222, game: ArcadeGame): Boolean {
        return activeViews[player.method_5667()] == ActiveView.Game(game)
    }

    fun deactivateGame(player: class_3222, game: ArcadeGame) {
        // The two-argument remove clears the entry only if it is still this exact game, so a view
        // opened since then is left intact.
        activeViews.remove(player.method_5667(), ActiveView.Game(game))
    }

    fun activateCoinCase(player: class_3222) {
        activeViews[player.method_5667()] = ActiveView.CoinCase
        openedFromHome.remove(player.method_5667())
    }

    fun isCoinCaseActive(player: class_3222): Boolean {
        return activeViews[player.method_5667()] == ActiveView.CoinCase
    }

    fun closeActiveView(player: class_3222) {
        activeViews.remove(player.method_5667())
        openedFromHome.remove(player.method_5667())
    }

    fun <T : Session> forEachActiveSession(
        server: MinecraftServer,
        game: ArcadeGame,
        sessionType: SessionType<T>,
        action: (class_3222, T) -> Unit,
    ) {
        // A player who has a session but whose view is home or another game is skipped, as is any
        // player without a session.
        server.method_3760().method_14571().forEach { player ->
            val session = get(player.method_5667(), sessionType) ?: return@forEach
            if (isGameActive(player, game)) {
                action(player, session)
            }
        }
    }
}
