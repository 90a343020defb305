/*
 * Gson deserializer that collapses a whole media object to its shortcode, so a String field read
 * through it keeps only that code.
 */
package com.dorsavo.grabit.pojo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a media object as the String of its short code.
 */
public class StringTypeAdapter implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Fails when json is not an object or has no shortcode member.
        return json.getAsJsonObject().get("shortcode").getAsString();
    }
}
