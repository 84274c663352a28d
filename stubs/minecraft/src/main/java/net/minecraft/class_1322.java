// Stand-in for Minecraft's EntityAttributeModifier (class_1322).
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_1322(class_2960 id, double value, class_1323 operation) {

    /** Stand-in for EntityAttributeModifier.Operation. */
    public enum class_1323 implements class_3542 {
        ADD_VALUE("add_value"), ADD_MULTIPLIED_BASE("add_multiplied_base"), ADD_MULTIPLIED_TOTAL("add_multiplied_total");

        public static final Codec<class_1323> field_45742 = class_3542.createCodec(class_1323::values);

        private final String name;

        class_1323(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
