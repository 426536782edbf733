/*
 * Mutable record of one detail entry: two amounts, a status code, and text fields for name,
 * contact details and postal address. Every field except status is public, so values can be
 * written either directly or through setters. The getters return whatever was last written by
 * either path. Strings start empty and numbers start at zero, so an untouched record yields no
 * nulls; the setters store their argument unchecked, null included.
 */
package datamodel;

public class DetailRecord {

    /**
     * amount and balance are plain doubles stored exactly as given, with no sign or range checks.
     */
    public double amount = 0.0;
    public double balance = 0.0;
    public String code = "";
    public String name = "";
    public String type = "";
    public String address = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String phone = "";
    public String email = "";
    public String fax = "";
    public String website = "";
    public String country = "";
    public String label = "";
    /**
     * The only private field, so getStatus and setStatus are its only access; it reads 0 until
     * setStatus runs.
     */
    private int status=0;

    public void setCity(String city) {
        this.city = city;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getName() {

        return name;
    }

    public String getState() {
        return state;
    }

    public String getLabel() {
        return label;
    }
    public String getCountry() {
        return country;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }
    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getAddress() {
        return address;
    }
    public String getCity() {
        return city;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
    public String getCode() {
        return code;
    }
    public String getZip() {
        return zip;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setState(String state) {
        this.state = state;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setCountry(String country) {
        this.country = country;
    }

    public void setAmount(double _amount) {
        this.amount = _amount;
    }
    public void setBalance(double _balance) {
        this.balance = _balance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String _phone) {
        this.phone = _phone;
    }

    /**
     * website is written here or directly, and is read only through its public field.
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    public void setFax(String _fax) {
        this.fax = _fax;
    }


    public void setAddress(String address) {
        this.address = address;
    }
}
