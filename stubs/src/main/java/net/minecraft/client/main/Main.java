package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import punchy.config.PunchyConfig;
import tschipp.carryon.common.carry.CarryOnDataManager;

/**
 * Stand-in for the Minecraft client under Fabric Loader. It starts the client entrypoint of every
 * fabric.mod.json on the class path, then runs one client tick for each step given: {@code menu}
 * (no world), {@code walk} (in a world, hands empty) or {@code carry} (in a world, carrying a
 * block); {@code punchy-on} and {@code punchy-off} set Punchy's {@code enableMod}, with no tick.
 */
public final class Main {

    private Main() {}

    public static void main(String[] args) throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance())
                            .onInitializeClient();
                }
            }
        }

        Minecraft client = new Minecraft();
        LocalPlayer player = new LocalPlayer();
        for (String step : args) {
            switch (step) {
                case "menu" -> client.player = null;
                case "walk", "carry" -> {
                    client.player = player;
                    CarryOnDataManager.getCarryData(player).setCarrying(step.equals("carry"));
                }
                case "punchy-on", "punchy-off" -> PunchyConfig.DATA.enableMod = step.equals("punchy-on");
                default -> throw new IllegalArgumentException("Unknown step: " + step
                        + " (steps are menu, walk, carry, punchy-on, punchy-off)");
            }
            if (!step.startsWith("punchy-")) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            System.out.println(step + ": enableMod=" + PunchyConfig.DATA.enableMod);
        }
    }
}
