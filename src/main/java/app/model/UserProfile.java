/*
 * A mutable bean of seventeen string fields, each with a plain getter and setter and no other
 * logic; nothing is validated, trimmed or copied.
 */
package app.model;

/**
 * Generic profile carrier. Myhome_Screen puts the My Home answers into it under unrelated field
 * names (see the note there); AccountPresenter.setMyHome maps them back to the request keys.
 */
public class UserProfile {

    /**
     * No field here has an initializer, so every getter returns null until its setter runs.
     * Anything mapping these values into request keys has to allow for null, unlike the other
     * models, whose strings start empty.
     */
    private String profileId;
    private String profileName;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String street;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String dateOfBirth;
    private String gender;
    private String language;
    private String timezone;
    private String avatarUrl;
    private String nickname;

    /**
     * Each pair touches exactly one field. Moving a value to another field means changing the code
     * that fills it and the code that reads it at the same time, since the field names say nothing
     * about what is stored.
     */
    public String getProfileId() { return profileId; }
    public void setProfileId(String profileId) { this.profileId = profileId; }
    public String getProfileName() { return profileName; }
    public void setProfileName(String profileName) { this.profileName = profileName; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getZip() { return zip; }
    public void setZip(String zip) { this.zip = zip; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getDateOfBirth() { return dateOfBirth; }
    public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
