/*
 * Holds thirteen text fields describing a root certificate, each with a getter and a setter. Every
 * field starts as the empty string, and every setter turns null into the empty string, so no
 * getter ever returns null. Values are stored as given and are not parsed or checked.
 */
package LanviVik;

/**
 * The details of a root certificate that DynamoSettings keeps for its caller: alias, country,
 * state, city, organization, unit, common name, email, street, postal code, serial number,
 * issuer and subject. Nothing sends them.
 */
public class RootCertificateRecord {
    private String alias = "";
    private String country = "";
    private String state = "";
    private String city = "";
    private String organization = "";
    private String unit = "";
    private String commonName = "";
    private String email = "";
    private String street = "";
    private String postalCode = "";
    /**
     * The serial number is kept as text, so no numeric form or leading-zero rule is applied to it.
     */
    private String serial = "";
    /**
     * Issuer and subject are whole strings kept apart from the name parts above; nothing keeps
     * them in step with those parts.
     */
    private String issuer = "";
    private String subject = "";

    /**
     * Leaves every field empty; callers fill the fields afterwards, one setter at a time.
     */
    public RootCertificateRecord() {
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String value) {
        // Null becomes empty here and in every other setter, which is what keeps the getters free
        // of null.
        alias = value == null ? "" : value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        country = value == null ? "" : value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        state = value == null ? "" : value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value == null ? "" : value;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String value) {
        organization = value == null ? "" : value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        unit = value == null ? "" : value;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String value) {
        commonName = value == null ? "" : value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        email = value == null ? "" : value;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        street = value == null ? "" : value;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String value) {
        postalCode = value == null ? "" : value;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String value) {
        serial = value == null ? "" : value;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String value) {
        issuer = value == null ? "" : value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        subject = value == null ? "" : value;
    }
}
