/*
 * Exposes the mob's goalSelector field through a generated getter, so other code can read it
 * without reflection.
 */
package net.sysania.simplyentityequipment.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface MobEntityAccessor {
    @Accessor("goalSelector")
    class_1355 simplyswords$getGoalSelector();
}
