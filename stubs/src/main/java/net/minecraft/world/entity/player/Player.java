package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's player entity. */
public class Player {
}
