/*
 * Adds a SpawnEquipmentState and a captured spawn reason to every mob, and hooks them into spawn,
 * tick, save, load and equipment drop. initialize only records the reason. At the end of the next
 * tick, SpawnEquipmentManager.tryApply runs once with that reason, and then the reason is cleared.
 * The state is written into and read back from the mob's custom NBT. Whenever the state is loaded,
 * or equipment is about to drop, every slot in noDropSlots gets a drop chance of zero.
 */
package net.sysania.simplyentityequipment.mixin;

import java.util.Set;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentHolder;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentManager;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntityMixin implements SpawnEquipmentHolder {

    /**
     * Stays null for mobs that never got a state. It is set through the holder setter and read by
     * LivingEntityMixin when the mob drops loot and experience.
     */
    @Unique
    private SpawnEquipmentState simplyswords$spawnEquipmentState;

    /**
     * Non-null only between initialize and the following tick. It is not written to NBT, so a mob
     * saved and reloaded in that window never reaches tryApply.
     */
    @Unique
    private class_3730 simplyswords$capturedSpawnReason;

    @Override
    public SpawnEquipmentState simplyswords$getSpawnEquipmentState() {
        return this.simplyswords$spawnEquipmentState;
    }

    @Override
    public void simplyswords$setSpawnEquipmentState(SpawnEquipmentState state) {
        this.simplyswords$spawnEquipmentState = state;
    }

    @Inject(method = "initialize(Lnet/minecraft/world/ServerWorldAccess;Lnet/minecraft/world/LocalDifficulty;Lnet/minecraft/entity/SpawnReason;Lnet/minecraft/entity/EntityData;)Lnet/minecraft/entity/EntityData;",
            at = @At("RETURN"))
    private void simplyswords$captureSpawnReason(
            class_5425 world,
            class_1266 difficulty,
            class_3730 spawnReason,
            class_1315 entityData,
            CallbackInfoReturnable<class_1315> cir
    ) {
        // Only the reason is recorded here. Equipment is handled by the tick hook below.
        this.simplyswords$capturedSpawnReason = spawnReason;
    }

    // Equipment is applied on the first tick after spawn initialization.
    @Inject(method = "tick", at = @At("TAIL"))
    private void simplyswords$applySpawnEquipmentDeferred(CallbackInfo ci) {
        if (this.simplyswords$capturedSpawnReason == null) return;

        class_1308 mob = (class_1308) (Object) this;
        // tryApply runs only on a server-side world.
        if (!mob.method_37908().field_9236 && mob.method_37908() instanceof class_3218 serverWorld) {
            SpawnEquipmentManager.INSTANCE.tryApply(mob, serverWorld, this.simplyswords$capturedSpawnReason);
        }

        // Cleared on every path, so each initialize call leads to at most one tryApply.
        this.simplyswords$capturedSpawnReason = null;
    }

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void simplyswords$writeSpawnEquipmentState(class_2487 nbt, CallbackInfo ci) {
        // Nothing is written when there is no state. On load, that case reaches the null check in
        // the read hook and leaves the field as it was.
        if (this.simplyswords$spawnEquipmentState != null) {
            this.simplyswords$spawnEquipmentState.writeNbt(nbt);
        }
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void simplyswords$readSpawnEquipmentState(class_2487 nbt, CallbackInfo ci) {
        SpawnEquipmentState state = SpawnEquipmentState.readNbt(nbt);
        if (state != null) {
            this.simplyswords$spawnEquipmentState = state;
            // The listed slots get zero drop chance again right after loading, so the loaded state
            // and the drop chances agree.
            this.simplyswords$enforceNoDropSlots();
        }
    }

    @Inject(method = "dropEquipment(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/damage/DamageSource;Z)V",
            at = @At("HEAD"))
    private void simplyswords$enforceSpawnEquipmentDropPolicy(class_3218 world, class_1282 source, boolean causedByPlayer, CallbackInfo ci) {
        // Injected at HEAD, so the drop chances are zero before dropEquipment decides which slots
        // to drop. This also covers a state that was set after loading.
        this.simplyswords$enforceNoDropSlots();
    }

    @Unique
    private void simplyswords$enforceNoDropSlots() {
        SpawnEquipmentState state = this.simplyswords$spawnEquipmentState;
        if (state == null) return;

        Set<class_1304> noDropSlots = state.noDropSlots();
        if (noDropSlots.isEmpty()) return;

        class_1308 mob = (class_1308) (Object) this;
        for (class_1304 slot : noDropSlots) {
            // A drop chance of 0.0 means the item in that slot is not dropped.
            mob.method_5946(slot, 0.0f);
        }
    }
}
