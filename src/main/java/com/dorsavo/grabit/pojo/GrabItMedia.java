package com.dorsavo.grabit.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * One media item of a post: a row of the GrabItMedia table, and Parcelable so intents can carry
 * it. feature only travels with an intent and is not stored.
 */
@Entity
public class GrabItMedia implements Parcelable {

    @PrimaryKey
    @NonNull
    private String url;
    @ColumnInfo(name = "short_code")
    private String shortCode;
    private String name;
    private String title;
    private boolean isVideo;
    @ColumnInfo(name = "Owner")
    private Owner owner;
    /**
     * The column is NOT NULL, so an image keeps an empty video url.
     */
    @ColumnInfo(name = "video_url")
    @NonNull
    private String videoUrl = "";
    @ColumnInfo(name = "LastInsertTime")
    private long lastInsertTime;
    @Ignore
    private MediaAction feature;

    public GrabItMedia() {
    }

    @Ignore
    protected GrabItMedia(Parcel in) {
        url = in.readString();
        shortCode = in.readString();
        name = in.readString();
        title = in.readString();
        isVideo = in.readByte() != 0;
        owner = (Owner) in.readSerializable();
        videoUrl = in.readString();
        lastInsertTime = in.readLong();
        feature = (MediaAction) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(shortCode);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeSerializable(owner);
        dest.writeString(videoUrl);
        dest.writeLong(lastInsertTime);
        dest.writeSerializable(feature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GrabItMedia> CREATOR = new Creator<GrabItMedia>() {
        @Override
        public GrabItMedia createFromParcel(Parcel in) {
            return new GrabItMedia(in);
        }

        @Override
        public GrabItMedia[] newArray(int size) {
            return new GrabItMedia[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getLastInsertTime() {
        return lastInsertTime;
    }

    public void setLastInsertTime(long lastInsertTime) {
        this.lastInsertTime = lastInsertTime;
    }

    public MediaAction getFeature() {
        return feature;
    }

    public void setFeature(MediaAction feature) {
        this.feature = feature;
    }
}
