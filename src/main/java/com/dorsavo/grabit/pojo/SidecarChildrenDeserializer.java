/*
 * Gson deserializer that flattens a sidecar's edges array into a MediaContainer. Each child node
 * is handed back to the context, so MediaNode is read by whatever rules Gson has registered for
 * it.
 */
package com.dorsavo.grabit.pojo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads edge_sidecar_to_children: one MediaNode per edge, from the edge's node object.
 */
public class SidecarChildrenDeserializer implements JsonDeserializer<MediaContainer> {

    @Override
    public MediaContainer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<MediaNode> mediaNodes = new ArrayList<>();
        // A missing edges member fails here, and an empty array gives an empty container.
        for (JsonElement edge : json.getAsJsonObject().getAsJsonArray("edges")) {
            mediaNodes.add(context.deserialize(edge.getAsJsonObject().get("node"), MediaNode.class));
        }
        return new MediaContainer(mediaNodes);
    }
}
