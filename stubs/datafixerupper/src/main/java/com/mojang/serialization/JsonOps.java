// Stand-in for DataFixerUpper's JsonOps: reads the JSON shapes that codecs ask for.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
                ? DataResult.success(input.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
                ? DataResult.success(input.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<JsonObject> getMap(JsonElement input) {
        return input.isJsonObject() ? DataResult.success(input.getAsJsonObject()) : DataResult.error(() -> "Not a map: " + input);
    }

    public DataResult<JsonArray> getList(JsonElement input) {
        return input.isJsonArray() ? DataResult.success(input.getAsJsonArray()) : DataResult.error(() -> "Not a list: " + input);
    }
}
