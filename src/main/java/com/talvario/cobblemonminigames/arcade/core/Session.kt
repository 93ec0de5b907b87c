package com.talvario.cobblemonminigames.arcade.core

interface Session

// Compared by identity, as a session map key.
class SessionType<T : Session>(val factory: () -> T)
