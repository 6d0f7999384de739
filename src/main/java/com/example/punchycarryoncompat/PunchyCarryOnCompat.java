package com.example.punchycarryoncompat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Watches the local player's Carry On state every client tick and toggles
 * Punchy's {@code enableMod} config off while they're carrying something,
 * restoring whatever it was set to before once they stop carrying.
 *
 * <p>This runs entirely client-side.
 */
public final class PunchyCarryOnCompat implements ClientModInitializer {

    public static final String MOD_ID = "punchycarryoncompat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** The last-observed carrying state, so we only act on transitions, not every tick. */
    private boolean lastCarrying = false;

    /** Punchy's {@code enableMod} value we'll restore after a carry ends. Captured at the moment carrying starts. */
    private Boolean savedEnableMod = null;

    /** Tracks whether we've logged the one-time availability line, so it isn't spammed every tick. */
    private boolean loggedAvailability = false;

    @Override
    public void onInitializeClient() {
        LOGGER.info("[punchycarryoncompat] Loaded — will check for CarryOn/Punchy once a world is ready.");
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndClientTick);
    }

    private void onEndClientTick(Minecraft client) {
        LocalPlayer player = client.player;
        // lastCarrying is kept across leaving a world, so dropping after rejoining still restores
        // the saved setting.
        if (player == null) {
            // Not in a world (main menu, loading) — nothing to do.
            return;
        }

        // Log once per session, the first tick a world is actually loaded and
        // both mods' reflection bridges have had their chance to resolve.
        if (!loggedAvailability) {
            // These isAvailable calls are what trigger the lazy reflection lookups, on the first
            // tick with a player.
            loggedAvailability = true;
            LOGGER.info(
                    "[punchycarryoncompat] World ready — CarryOn present: {}, Punchy present: {}",
                    CarryOnBridge.isAvailable(), PunchyBridge.isAvailable()
            );
        }

        // Availability is cached, so a missing mod keeps this inert for the rest of the session.
        if (!CarryOnBridge.isAvailable() || !PunchyBridge.isAvailable()) {
            // One or both mods are absent — stay completely inert.
            return;
        }

        boolean carrying = CarryOnBridge.isCarrying(player);
        // Only transitions act, so a Punchy setting changed mid-carry is overwritten by the saved
        // value on drop.
        if (carrying == lastCarrying) return; // no transition this tick

        lastCarrying = carrying;

        if (carrying) {
            // Just picked something up: stash Punchy's current setting, turn it off.
            savedEnableMod = PunchyBridge.getModEnabled();
            PunchyBridge.setModEnabled(false);
        } else {
            // Just put it down: restore Punchy to whatever it was before we touched it.
            if (savedEnableMod != null) {
                PunchyBridge.setModEnabled(savedEnableMod);
                savedEnableMod = null;
            }
        }
        LOGGER.debug(
                "[punchycarryoncompat] Carrying state changed to {} — Punchy {}",
                carrying, carrying ? "disabled" : "restored"
        );
    }
}
