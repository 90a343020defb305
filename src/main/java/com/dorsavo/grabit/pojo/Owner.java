package com.dorsavo.grabit.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The author of a post, read from the page's owner object and stored as JSON.
 */
public class Owner implements Serializable {

    @SerializedName("username")
    private String userName;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("profile_pic_url")
    private String profilePicture;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
