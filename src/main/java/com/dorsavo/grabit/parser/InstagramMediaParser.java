/*
 * Downloads a page with Jsoup and turns it into a list of GrabItMedia items. For post and IGTV
 * urls, the first script whose text contains shortcode_media is used. The JSON object inside it is
 * cut out and walked down to entry_data.PostPage[0].graphql.shortcode_media. That yields one item
 * per sidecar child, or a single item otherwise, each titled with the parsed short code and
 * sharing the same owner. Any other url is read from the page's icon link and og:image meta tag.
 * Every failure is caught, so the caller gets the list built so far, which may be empty.
 */
package com.dorsavo.grabit.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dorsavo.grabit.pojo.GrabItMedia;
import com.dorsavo.grabit.pojo.MediaContainer;
import com.dorsavo.grabit.pojo.MediaNode;
import com.dorsavo.grabit.pojo.Owner;
import com.dorsavo.grabit.pojo.SidecarChildrenDeserializer;
import com.dorsavo.grabit.pojo.StringTypeAdapter;
import com.dorsavo.grabit.util.InstagramUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class InstagramMediaParser {
    /**
     * Jsoup.connect(url).get() does blocking network I/O on the calling thread, so Android callers
     * must run this off the main thread.
     */
    public static List<GrabItMedia> parseMedia(String url) {
        List<GrabItMedia> grabItMediaList = new ArrayList<>();
        try {
            Document document = Jsoup.connect(url).get();
            if (document != null) {

                if (InstagramUrls.isInstagramPostUrl(url) || InstagramUrls.isInstagramTvUrl(url)) { // Post or IGTV url: media data is in a script's JSON

                    for (Element element : document.select("script")) {
                        String scriptElementData = element.data();

                        if (scriptElementData != null && scriptElementData.contains("shortcode_media")) {
                            String jsonStartTag = "{";
                            String jsonEndTag = ";";

                            // The JSON runs from the first '{' to just before the last ';'. For
                            // example, in var d = {"a":1}; startIndex points at '{' and endIndex
                            // at the final ';', so the substring is {"a":1}. With no ';', endIndex
                            // is -1, substring throws, and the catch below handles it.
                            int startIndex = scriptElementData.indexOf(jsonStartTag.charAt(0));
                            int endIndex = scriptElementData.lastIndexOf(jsonEndTag.charAt(0));
                            String jsonString = scriptElementData.substring(startIndex, endIndex);

                            JsonParser jsonParser = new JsonParser();
                            // Parse the JSON string
                            JsonObject rootJsonObject = jsonParser.parse(jsonString).getAsJsonObject();
                            JsonObject dataObject = rootJsonObject.getAsJsonObject("entry_data");
                            // Only the first PostPage entry is read. A missing key yields null,
                            // and the next dereference throws, which the outer catch absorbs.
                            JsonObject postPage0 = dataObject.getAsJsonArray("PostPage").get(0).getAsJsonObject();
                            JsonObject graphql = postPage0.getAsJsonObject("graphql");
                            JsonObject shortCodeMedia = graphql.getAsJsonObject("shortcode_media");

                            String shortCode = parseShortCode(shortCodeMedia);
                            Owner owner = parseOwner(shortCodeMedia);

                            // The presence of edge_sidecar_to_children alone decides between the
                            // multi-item path and the single-item path.
                            if (hasSidecarChildren(shortCodeMedia)) {
                                MediaContainer mediaContainer = parseSidecarChildren(shortCodeMedia);
                                if (mediaContainer != null) {
                                    for (MediaNode mediaNode : mediaContainer.getMediaNodes()) {

                                        GrabItMedia grabItMedia = new GrabItMedia();

                                        grabItMedia.setTitle(shortCode);
                                        grabItMedia.setOwner(owner);
                                        grabItMedia.setUrl(mediaNode.getDisplayUrl());
                                        grabItMedia.setIsVideo(mediaNode.getIsVideo());

                                        // Image children leave videoUrl unset here, unlike the
                                        // single-item path, which always sets it.
                                        if (mediaNode.getIsVideo()) {
                                            grabItMedia.setVideoUrl(mediaNode.getVideoUrl());
                                        }
                                        grabItMediaList.add(grabItMedia);
                                    }
                                }
                            } else {
                                // Starts as a non-null empty string, so an image post still gets a
                                // videoUrl value.
                                String videoUrl = "";
                                boolean isVideo = parseIsVideo(shortCodeMedia);
                                String displayUrl = parseDisplayUrl(shortCodeMedia);
                                if (isVideo) {
                                    videoUrl = parseVideoUrl(shortCodeMedia);
                                }

                                GrabItMedia grabItMedia = new GrabItMedia();

                                grabItMedia.setOwner(owner);
                                grabItMedia.setTitle(shortCode);
                                grabItMedia.setUrl(displayUrl);
                                grabItMedia.setIsVideo(isVideo);
                                grabItMedia.setVideoUrl(videoUrl);

                                grabItMediaList.add(grabItMedia);
                            }

                            // Stops after the first matching script, so later scripts that also
                            // mention shortcode_media are ignored.
                            break;
                        }
                    }
                } else { // Any other page: read the image from its meta tags
                    grabItMediaList.add(parseImagePage(document));
                }

            }
        } catch (Exception e) {
            // The exception is printed and swallowed; items added before the failure are still
            // returned.
            e.printStackTrace();
        }
        return grabItMediaList;
    }

    private static Owner parseOwner(JsonObject shortCodeMedia) {
        JsonObject ownerObj = shortCodeMedia.getAsJsonObject("owner");

        Gson gson = new Gson();
        // Gson maps the owner JSON onto Owner by that class's field names or annotations.
        return gson.fromJson(ownerObj, Owner.class);
    }

    /**
     * The whole shortcode_media object is handed to StringTypeAdapter, so the value returned
     * depends entirely on that adapter.
     */
    private static String parseShortCode(JsonObject shortCodeMedia) {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(String.class, new StringTypeAdapter());

        Type type = new TypeToken<String>() {
        }.getType();
        return gsonBuilder.create().fromJson(shortCodeMedia, type);
    }

    private static String parseDisplayUrl(JsonObject shortCodeMedia) {
        // A missing display_url makes get return null, and getAsString then throws; parseMedia
        // catches this.
        return shortCodeMedia.get("display_url").getAsString();
    }

    private static String parseVideoUrl(JsonObject shortCodeMedia) {
        return shortCodeMedia.get("video_url").getAsString();
    }

    private static MediaContainer parseSidecarChildren(JsonObject shortCodeMedia) {
        JsonObject sidecarChildrenObj = shortCodeMedia.getAsJsonObject("edge_sidecar_to_children");

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(MediaContainer.class, new SidecarChildrenDeserializer());

        Type type = new TypeToken<MediaContainer>() {
        }.getType();
        // SidecarChildrenDeserializer turns the children object into the MediaContainer whose
        // nodes parseMedia loops over.
        return gsonBuilder.create().fromJson(sidecarChildrenObj, type);
    }

    private static boolean hasSidecarChildren(JsonObject shortCodeMedia) {
        JsonObject sidecarChildrenObj = shortCodeMedia.getAsJsonObject("edge_sidecar_to_children");
        // getAsJsonObject returns null when the key is absent, which makes this false and sends
        // the post down the single-item path.
        return sidecarChildrenObj != null;
    }

    private static boolean parseIsVideo(JsonObject shortCodeMedia) {
        // is_video is required; if it is absent, the call throws and parseMedia catches it.
        return shortCodeMedia.get("is_video").getAsBoolean();
    }

    private static GrabItMedia parseImagePage(Document document) {
        GrabItMedia grabItMedia = new GrabItMedia();
        // first() returns null when nothing matches, so attr throws and parseMedia returns an
        // empty list instead of a half-filled item.
        Element metaIconElement = document.select("link[rel=icon]").first();
        String profilePic = metaIconElement.attr("href");

        Element metaImageElement = document.select("meta[property=og:image]").first();
        String imageUrl = metaImageElement.attr("content");
        grabItMedia.setUrl(imageUrl);
        grabItMedia.setIsVideo(false);

        Owner owner = new Owner();
        // The icon href is appended to the site host, so this forms a full url only when href is a
        // root-relative path.
        owner.setProfilePicture("https://www.instagram.com" + profilePic);

        // Fixed placeholder values, because nothing on this path reads the account that posted the
        // image.
        owner.setFullName("Instagram User");
        owner.setUserName("instagram_user");

        grabItMedia.setOwner(owner);

        return grabItMedia;
    }
}
