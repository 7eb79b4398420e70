// Stand-in for the Baidu location SDK (com.baidu.location): the options of a location request.
// They only matter to a location device, and there is none here (see LocationClient).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
