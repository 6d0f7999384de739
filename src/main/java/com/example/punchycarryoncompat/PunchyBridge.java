package com.example.punchycarryoncompat;

import java.lang.reflect.Field;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reflection bridge to Punchy. Reads and writes Punchy's config at runtime,
 * without compiling against it, so this mod still loads and runs if Punchy is
 * absent or its config can't be resolved.
 */
final class PunchyBridge {

    private static final String MOD_ID = "punchy";
    private static final String CONFIG_CLASS = "punchy.config.PunchyConfig";
    private static final String DATA_CLASS = "punchy.config.PunchyConfig$Data";

    /**
     * Set before resolving, so resolution runs at most once per session and a failure is never
     * retried.
     */
    private static boolean checked = false;
    private static boolean available = false;

    // static PunchyConfig.DATA
    private static Field dataField;

    // public PunchyConfig.Data.enableMod
    private static Field enableModField;

    private PunchyBridge() {}

    static boolean isAvailable() {
        if (!checked) {
            checked = true;
            available = FabricLoader.getInstance().isModLoaded(MOD_ID) && resolveReflection();
        }
        return available;
    }

    private static boolean resolveReflection() {
        try {
            Class<?> configClass = Class.forName(CONFIG_CLASS);
            Class<?> dataClass = Class.forName(DATA_CLASS);

            // getDeclaredField plus setAccessible reaches DATA whatever its access, while
            // enableMod is looked up as a public field through getField.
            dataField = configClass.getDeclaredField("DATA");
            dataField.setAccessible(true);

            enableModField = dataClass.getField("enableMod");
            return true;
        } catch (Throwable t) {
            PunchyCarryOnCompat.LOGGER.warn(
                    "[punchycarryoncompat] Could not resolve Punchy's config via reflection — "
                            + "the compat layer will stay inactive. ({})", t.toString());
            return false;
        }
    }

    /** The current value of Punchy's {@code enableMod} setting. Defaults to {@code true} if unreadable. */
    static boolean getModEnabled() {
        // Unreadable means Punchy is assumed enabled, so a carry would save true and restore true
        // afterwards.
        if (!isAvailable()) return true;

        try {
            // DATA is read on every call rather than cached, so if it is reassigned the current
            // instance is used.
            Object data = dataField.get(null);
            if (data == null) return true;
            // If enableMod can't be read as a boolean, the exception lands in the catch and true
            // is returned.
            return enableModField.getBoolean(data);
        } catch (Throwable t) {
            return true;
        }
    }

    /** Sets Punchy's {@code enableMod} setting. No-ops if Punchy is unavailable/unreadable. */
    static void setModEnabled(boolean enabled) {
        if (!isAvailable()) return;

        try {
            Object data = dataField.get(null);
            // With no config instance the write is silently skipped and the setting stays as it
            // was.
            if (data == null) return;
            enableModField.setBoolean(data, enabled);
        } catch (Throwable ignored) {
            // deliberately swallowed — a failed config write must not crash the game.
        }
    }
}
