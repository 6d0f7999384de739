package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/** Stand-in for the Minecraft client: {@code player} is null while no world is loaded. */
public class Minecraft {

    public LocalPlayer player;
}
