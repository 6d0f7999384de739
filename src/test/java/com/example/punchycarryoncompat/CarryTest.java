/*
 * Tests the compat mod by firing the stubbed end-of-tick event by hand and checking Punchy's
 * enableMod flag. start() runs the client entrypoint once and captures the log through a menu tick
 * and two world ticks. Each test then ticks one shared player, carrying or not. The listeners on
 * END_CLIENT_TICK and the static PunchyConfig.DATA stay in place from one test to the next, so the
 * order of ticks within a test matters.
 */
package com.example.punchycarryoncompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import punchy.config.PunchyConfig;
import tschipp.carryon.common.carry.CarryOnDataManager;

/** The start and the carry job with both mods loaded, through the mod as the host starts it. */
class CarryTest {

    /**
     * The single key into the carry store, so its carry state persists across every test.
     */
    static final LocalPlayer PLAYER = new LocalPlayer();
    private static final Minecraft CLIENT = new Minecraft();
    private static String startLog;

    @BeforeAll
    static void start() {
        System.setProperty("fabric.mods", "carryon,punchy");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The game's log goes to standard error.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            new PunchyCarryOnCompat().onInitializeClient();
            // The menu tick comes first, then two world ticks, so the log test can check that the
            // world-ready line is not repeated on the second tick.
            tick(null, false);
            tick(PLAYER, false);
            tick(PLAYER, false);
        } finally {
            System.setErr(err);
        }
        startLog = log.toString(StandardCharsets.UTF_8);
    }

    /** One client tick with {@code player} in the world (null: in the menu), carrying or not. */
    static void tick(LocalPlayer player, boolean carrying) {
        CLIENT.player = player;
        // This sets the carry state on PLAYER even when player is null, so a menu tick still holds
        // whatever was being carried.
        CarryOnDataManager.getCarryData(PLAYER).setCarrying(carrying);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    @BeforeEach
    void emptyHanded() {
        // This tick runs before the flag is reset, so any restore left pending by the previous
        // test happens first and cannot overwrite the reset.
        tick(PLAYER, false);
        PunchyConfig.DATA.enableMod = true;
    }

    @Test
    void startLogsLoadedThenWorldReadyOnce() {
        assertTrue(startLog.contains("[punchycarryoncompat] Loaded"), startLog);
        // With one occurrence followed by a line break, split gives 2 pieces. A second occurrence
        // would give 3, and none would give 1.
        assertEquals(2, startLog.split("World ready — CarryOn present: true, Punchy present: true").length, startLog);
    }

    @Test
    void carryTurnsPunchyOffAndDropTurnsItBackOn() {
        tick(PLAYER, true);
        assertFalse(PunchyConfig.DATA.enableMod);
        tick(PLAYER, false);
        assertTrue(PunchyConfig.DATA.enableMod);
    }

    @Test
    void dropPutsBackASavedFalseOverAChangeMidCarry() {
        PunchyConfig.DATA.enableMod = false;
        tick(PLAYER, true);
        PunchyConfig.DATA.enableMod = true;
        // This is a second carrying tick after the flag changed mid-carry. The drop must still put
        // back the false value seen at pickup.
        tick(PLAYER, true);
        tick(PLAYER, false);
        assertFalse(PunchyConfig.DATA.enableMod);
    }

    @Test
    void leavingTheWorldWhileCarryingRestoresOnAnEmptyHandedReturn() {
        tick(PLAYER, true);
        tick(null, true);
        assertFalse(PunchyConfig.DATA.enableMod);
        tick(PLAYER, false);
        assertTrue(PunchyConfig.DATA.enableMod);
    }

    @Test
    void bridgesFallBackWithNoPunchyConfigOrNoPlayer() {
        PunchyConfig.Data data = PunchyConfig.DATA;
        // With no Punchy config, the bridge reads true and a write must not throw. The finally
        // block restores DATA for the later tests.
        PunchyConfig.DATA = null;
        try {
            assertTrue(PunchyBridge.getModEnabled());
            PunchyBridge.setModEnabled(false);
        } finally {
            PunchyConfig.DATA = data;
        }
        assertFalse(CarryOnBridge.isCarrying(null));
    }
}
