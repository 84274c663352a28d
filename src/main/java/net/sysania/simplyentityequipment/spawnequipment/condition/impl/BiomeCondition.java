package net.sysania.simplyentityequipment.spawnequipment.condition.impl;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;

/**
 * Passes when the spawn position lies in a particular biome — and/or in a biome
 * belonging to a tag. Supplying either or both fields is supported; if both are
 * supplied, <b>either</b> matching the spawn biome is sufficient.
 *
 * <p>Example condition JSON:
 * <pre>{@code
 *   { "type": "simplyentityequipment:biome", "tag": "minecraft:is_ocean" }
 *   { "type": "simplyentityequipment:biome", "biome": "minecraft:plains" }
 * }</pre>
 */
public record BiomeCondition(Optional<class_2960> biome, Optional<class_2960> tag) implements SpawnCondition {

    public static final class_2960 TYPE_ID = class_2960.method_60655("simplyentityequipment", "biome");

    public static final MapCodec<BiomeCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_2960.field_25139.optionalFieldOf("biome").forGetter(BiomeCondition::biome),
            class_2960.field_25139.optionalFieldOf("tag").forGetter(BiomeCondition::tag)
    ).apply(instance, BiomeCondition::new));

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    @Override
    public boolean test(SpawnConditionContext context) {
        // The biome is looked up once and shared by the id check and the tag check below.
        class_6880<class_1959> biomeEntry = context.world().method_23753(context.pos());

        if (this.biome.isPresent()) {
            // A biome entry without a registry key makes this filter empty, so the id check fails
            // and only the tag can still match.
            boolean matches = biomeEntry.method_40230()
                    .filter(key -> key.method_29177().equals(this.biome.get()))
                    .isPresent();
            // If the id does not match, it falls through to the tag check, giving either-or
            // behaviour.
            if (matches) {
                return true;
            }
        }

        if (this.tag.isPresent()) {
            // The tag id is not validated; a tag that doesn't exist just never matches.
            class_6862<class_1959> key = class_6862.method_40092(class_7924.field_41236, this.tag.get());
            if (biomeEntry.method_40220(key)) {
                return true;
            }
        }

        // Also reached when neither field is given, so an empty condition never passes.
        return false;
    }
}
