/*
 * Adds two hooks to living-entity death handling that act only on entities implementing
 * SpawnEquipmentHolder with a non-null SpawnEquipmentState. After the drop routine finishes, each
 * slot-to-item entry in customDrops becomes one item entity at the mob's position. When the
 * experience amount is computed, the returned value is passed through the state's applyXp.
 * Entities without a state, or whose state has no custom drops or no experience adjustment, keep
 * their normal results.
 */
package net.sysania.simplyentityequipment.mixin;

import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentHolder;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "drop(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/damage/DamageSource;)V", at = @At("TAIL"))
    public void simplyswords$dropSpawnEquipmentItems(class_3218 world, class_1282 source, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        // Runs only on a server-side world. The field_9236 flag marks client worlds.
        if (world.field_9236) return;
        if (!(self instanceof SpawnEquipmentHolder holder)) return;

        SpawnEquipmentState state = holder.simplyswords$getSpawnEquipmentState();
        if (state == null || state.customDrops().isEmpty()) return;

        for (Map.Entry<class_1304, class_2960> entry : state.customDrops().entrySet()) {
            class_1792 item = class_7923.field_41178.method_10223(entry.getValue());
            // The check skips both a null lookup and the air item, so ids that name no usable item
            // add nothing.
            if (item == null || item == class_1802.field_8162) continue;

            class_1799 drop = new class_1799(item);
            // Each entry spawns a single-item stack at the mob's coordinates, raised by 0.5 on the
            // vertical axis.
            class_1542 itemEntity = new class_1542(world, self.method_23317(), self.method_23318() + 0.5, self.method_23321(), drop);
            world.method_8649(itemEntity);
        }
    }

    @Inject(method = "getXpToDrop(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/Entity;)I",
            at = @At("RETURN"), cancellable = true)
    public void simplyswords$adjustSpawnEquipmentXp(class_3218 world, class_1297 attacker, CallbackInfoReturnable<Integer> cir) {
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof SpawnEquipmentHolder holder)) return;

        SpawnEquipmentState state = holder.simplyswords$getSpawnEquipmentState();
        if (state == null || !state.hasXpAdjustment()) return;

        // Injected at RETURN, so applyXp receives the amount the original method already computed,
        // and its result replaces the return value.
        cir.setReturnValue(state.applyXp(cir.getReturnValue()));
    }

}
