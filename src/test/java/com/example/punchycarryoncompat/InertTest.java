package com.example.punchycarryoncompat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import punchy.config.PunchyConfig;

/** With Punchy not loaded the mod stays inert: a carry leaves Punchy's setting as it was. */
class InertTest {

    @Test
    void carryLeavesPunchyAloneWhenPunchyIsNotLoaded() {
        System.setProperty("fabric.mods", "carryon");
        new PunchyCarryOnCompat().onInitializeClient();
        CarryTest.tick(CarryTest.PLAYER, true);
        assertTrue(PunchyConfig.DATA.enableMod);
    }
}
