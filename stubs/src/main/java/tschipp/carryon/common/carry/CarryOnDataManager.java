package tschipp.carryon.common.carry;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Carry On's store of each player's carry state. */
public final class CarryOnDataManager {

    private static final Map<Player, CarryOnData> DATA = new WeakHashMap<>();

    private CarryOnDataManager() {}

    public static CarryOnData getCarryData(Player player) {
        return DATA.computeIfAbsent(player, p -> new CarryOnData());
    }
}
