// Stand-in for the Baidu location SDK (com.baidu.location): one location fix.
package com.baidu.location;

public class BDLocation {

    double longitude;
    double latitude;
    float radius;
    String locationDescribe;
    String province;
    String city;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
