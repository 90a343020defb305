package com.dorsavo.grabit.parser;

import com.google.a.f_2;
import com.google.a.g;
import com.google.a.o;
import com.google.a.q;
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

import org.a.c_2;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Builds GrabItMedia entries from a page address. Post and IGTV pages are read from embedded JSON;
 * any other page is read from its meta tags.
 */
public class InstagramMediaParser {
    /**
     * Never returns null. Any exception is caught below, and the list keeps whatever was added
     * before the failure, which may be nothing.
     */
    public static List<GrabItMedia> parseMedia(String url) {
        List<GrabItMedia> grabItMediaList = new ArrayList<>();
        try {
            Document document = c_2.a(url).a();
            if (document != null) {

                if (InstagramUrls.isInstagramPostUrl(url) || InstagramUrls.isInstagramTvUrl(url)) { // Post or IGTV url: media data is in a script's JSON

                    for (Element element : document.select("script")) {
                        String scriptElementData = element.t();

                        if (scriptElementData != null && scriptElementData.contains("shortcode_media")) {
                            String jsonStartTag = "{";
                            String jsonEndTag = ";";

                            // The JSON runs from the first '{' to just before the last ';'. For x
                            // = {"a":1}; startIndex is 4 and endIndex is 11, which gives {"a":1}.
                            // If either character is missing, its index is -1 and substring
                            // throws.
                            int startIndex = scriptElementData.indexOf(jsonStartTag.charAt(0));
                            int endIndex = scriptElementData.lastIndexOf(jsonEndTag.charAt(0));
                            String jsonString = scriptElementData.substring(startIndex, endIndex);

                            q jsonParser = new q();
                            // Parse the JSON string
                            o rootJsonObject = jsonParser.a(jsonString).l();
                            o dataObject = rootJsonObject.c("entry_data");
                            // Only the first PostPage entry is read.
                            o postPage0 = dataObject.b("PostPage").a(0).l();
                            o graphql = postPage0.c("graphql");
                            o shortCodeMedia = graphql.c("shortcode_media");

                            String shortCode = parseShortCode(shortCodeMedia);
                            Owner owner = parseOwner(shortCodeMedia);

                            // A post with sidecar children yields one entry per child; otherwise
                            // it yields exactly one entry.
                            if (hasSidecarChildren(shortCodeMedia)) {
                                MediaContainer mediaContainer = parseSidecarChildren(shortCodeMedia);
                                if (mediaContainer != null) {
                                    for (MediaNode mediaNode : mediaContainer.getMediaNodes()) {

                                        GrabItMedia grabItMedia = new GrabItMedia();

                                        grabItMedia.setTitle(shortCode);
                                        grabItMedia.setOwner(owner);
                                        grabItMedia.setUrl(mediaNode.getDisplayUrl());
                                        grabItMedia.setIsVideo(mediaNode.getIsVideo());

                                        // Image children leave the video url unset, unlike the
                                        // single-media branch below.
                                        if (mediaNode.getIsVideo()) {
                                            grabItMedia.setVideoUrl(mediaNode.getVideoUrl());
                                        }
                                        grabItMediaList.add(grabItMedia);
                                    }
                                }
                            } else {
                                // Stays empty for images, so the entry still has a non-null video
                                // url as the GrabItMedia table requires.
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

                            // Only the first script mentioning shortcode_media is used; any later
                            // ones are ignored.
                            break;
                        }
                    }
                } else { // Any other page: read the image from its meta tags
                    grabItMediaList.add(parseImagePage(document));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grabItMediaList;
    }

    private static Owner parseOwner(o shortCodeMedia) {
        o ownerObj = shortCodeMedia.c("owner");

        f_2 gson = new f_2();
        Owner owner = gson.a(ownerObj, Owner.class);

        return owner;
    }

    /**
     * The whole media object goes through StringTypeAdapter, registered for String, so that
     * adapter decides which value becomes the short code.
     */
    private static String parseShortCode(o shortCodeMedia) {
        g gsonBuilder = new g();

        gsonBuilder.a(String.class, new StringTypeAdapter());

        Type type = new com.google.a.c.a_2<String>() {
        }.b();
        String shortCode = gsonBuilder.a().a(shortCodeMedia, type);

        return shortCode;
    }

    private static String parseDisplayUrl(o shortCodeMedia) {
        return shortCodeMedia.a("display_url").c();
    }

    private static String parseVideoUrl(o shortCodeMedia) {
        return shortCodeMedia.a("video_url").c();
    }

    /**
     * Child nodes are built by SidecarChildrenDeserializer, registered for MediaContainer.
     */
    private static MediaContainer parseSidecarChildren(o shortCodeMedia) {
        o sidecarChildrenObj = shortCodeMedia.c("edge_sidecar_to_children");

        g gsonBuilder = new g();
        gsonBuilder.a(MediaContainer.class, new SidecarChildrenDeserializer());

        Type type = new com.google.a.c.a_2<MediaContainer>() {
        }.b();
        MediaContainer mediaContainer = gsonBuilder.a().a(sidecarChildrenObj, type);

        return mediaContainer;
    }

    private static boolean hasSidecarChildren(o shortCodeMedia) {
        o sidecarChildrenObj = shortCodeMedia.c("edge_sidecar_to_children");
        return sidecarChildrenObj != null;
    }

    private static boolean parseIsVideo(o shortCodeMedia) {
        return shortCodeMedia.a("is_video").g();
    }

    private static GrabItMedia parseImagePage(Document document) {
        GrabItMedia grabItMedia = new GrabItMedia();
        Element metaIconElement = document.select("link[rel=icon]").c();
        String profilePic = metaIconElement.b("href");

        Element metaImageElement = document.select("meta[property=og:image]").c();
        String imageUrl = metaImageElement.b("content");
        grabItMedia.setUrl(imageUrl);
        grabItMedia.setIsVideo(false);

        Owner owner = new Owner();
        // The icon href is appended directly to the host, so it has to be a path.
        owner.setProfilePicture("https://www.instagram.com" + profilePic);

        // Fixed placeholder names; this branch reads no owner fields from the page.
        owner.setFullName("Instagram User");
        owner.setUserName("instagram_user");

        grabItMedia.setOwner(owner);

        return grabItMedia;
    }
}
