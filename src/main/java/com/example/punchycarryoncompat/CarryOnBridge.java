package com.example.punchycarryoncompat;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

/**
 * Reflection bridge to Carry On. Queries whether the local player is currently
 * carrying something, without compiling against Carry On's classes at all, so
 * this mod still loads and runs if Carry On is absent or its API can't be
 * resolved.
 */
final class CarryOnBridge {

    private static final String MOD_ID = "carryon";
    private static final String DATA_MANAGER_CLASS = "tschipp.carryon.common.carry.CarryOnDataManager";
    private static final String DATA_CLASS = "tschipp.carryon.common.carry.CarryOnData";

    /**
     * Set before resolving, so resolution runs at most once per session; a failed lookup is never
     * retried and the bridge stays off until restart.
     */
    private static boolean checked = false;
    private static boolean available = false;

    private static Method getCarryDataMethod;   // static CarryOnDataManager.getCarryData(Player)
    private static Method isCarryingMethod;     // CarryOnData.isCarrying()

    private CarryOnBridge() {}

    static boolean isAvailable() {
        if (!checked) {
            checked = true;
            // The short-circuit means Class.forName is never attempted when Carry On isn't loaded.
            available = FabricLoader.getInstance().isModLoaded(MOD_ID) && resolveReflection();
        }
        return available;
    }

    private static boolean resolveReflection() {
        try {
            Class<?> dataManagerClass = Class.forName(DATA_MANAGER_CLASS);
            Class<?> dataClass = Class.forName(DATA_CLASS);

            getCarryDataMethod = dataManagerClass.getMethod("getCarryData", Player.class);
            isCarryingMethod = dataClass.getMethod("isCarrying");
            return true;
        } catch (Throwable t) {
            PunchyCarryOnCompat.LOGGER.warn(
                    "[punchycarryoncompat] Could not resolve CarryOn's API via reflection — "
                            + "the compat layer will stay inactive. ({})", t.toString());
            return false;
        }
    }

    /** True if CarryOn is loaded and currently reports {@code player} as carrying something. */
    static boolean isCarrying(Player player) {
        if (player == null || !isAvailable()) return false;

        try {
            // The receiver is null because getCarryData is static.
            Object carryData = getCarryDataMethod.invoke(null, player);
            if (carryData == null) return false;

            Object result = isCarryingMethod.invoke(carryData);
            // A null or non-Boolean result counts as not carrying.
            return result instanceof Boolean && (Boolean) result;
        } catch (Throwable t) {
            return false;
        }
    }
}
