package net.sysania.simplyentityequipment.spawnequipment.condition.impl;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;

/**
 * Passes when the spawn position lies inside a placed structure start — a
 * specific structure id and/or any structure belonging to a tag (e.g.
 * {@code minecraft:village}). Either or both may be supplied; if both
 * are supplied, either matching is sufficient.
 *
 * <p>Example condition JSON:
 * <pre>{@code
 *   { "type": "simplyentityequipment:structure", "tag": "minecraft:village" }
 *   { "type": "simplyentityequipment:structure", "structure": "minecraft:stronghold" }
 * }</pre>
 */
public record StructureCondition(Optional<class_2960> structure, Optional<class_2960> tag) implements SpawnCondition {

    public static final class_2960 TYPE_ID = class_2960.method_60655("simplyentityequipment", "structure");

    public static final MapCodec<StructureCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_2960.field_25139.optionalFieldOf("structure").forGetter(StructureCondition::structure),
            class_2960.field_25139.optionalFieldOf("tag").forGetter(StructureCondition::tag)
    ).apply(instance, StructureCondition::new));

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    @Override
    public boolean test(SpawnConditionContext context) {
        if (this.structure.isPresent()) {
            // The structure registry is fetched from the world's registries on every test.
            class_2378<class_3195> registry = context.world().method_30349().method_30530(class_7924.field_41246);
            // An id missing from the registry resolves to null here and skips to the tag check
            // without any warning.
            class_3195 resolved = registry.method_10223(this.structure.get());
            if (resolved != null) {
                class_3449 start = context.world().method_27056()
                        .method_38854(context.pos(), resolved);
                // A lookup that finds nothing returns the empty start sentinel rather than null,
                // so both cases count as no match.
                if (start != null && start != class_3449.field_16713) {
                    return true;
                }
            }
        }

        if (this.tag.isPresent()) {
            // As with biomes, an undefined structure tag only yields no match.
            class_6862<class_3195> key = class_6862.method_40092(class_7924.field_41246, this.tag.get());
            class_3449 start = context.world().method_27056()
                    .method_57560(context.pos(), key);
            // Same null-or-sentinel check as above; a match on either field returns true.
            if (start != null && start != class_3449.field_16713) {
                return true;
            }
        }

        // Reached when neither field matched or neither was supplied.
        return false;
    }
}
