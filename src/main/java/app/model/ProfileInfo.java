/*
 * Holds profile details as public string fields with matching getters and setters, plus an integer
 * version.
 */
package app.model;

public class ProfileInfo {
    /**
     * Declared without initial values, so each of these strings is null until set; callers should
     * expect null rather than empty text.
     */
    public String profileId, nickname, bio, photo, signature, avatarUrl, timezone, website, locale;
    /**
     * Starts at 0; no accessor here reads or writes it, so it is reached only through the public
     * field.
     */
    public int version = 0;

    public String getPhoto() {
        return photo;
    }

    public String getLocale() {
        return locale;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getWebsite() {
        return website;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBio() {
        return bio;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
