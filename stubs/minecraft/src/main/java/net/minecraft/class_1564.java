// Stand-in for Minecraft's EvokerEntity (class_1564): only its nested spellcasting goals are stood in for.
package net.minecraft;

public final class class_1564 {
    private class_1564() {
    }

    /** A spellcasting goal, nested in the evoker as the game's own are. */
    public static final class SpellGoal extends class_1352 {
    }
}
