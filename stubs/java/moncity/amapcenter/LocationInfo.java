// Plain stand-in for the maker's location result (location service that cannot run here).
package moncity.amapcenter;

public class LocationInfo {

    private final double latitude;
    private final double longitude;
    private final String city;

    public LocationInfo(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
