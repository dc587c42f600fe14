// Stand-in for the Hyphenate (Easemob) IM SDK, which cannot run here: a location message's content.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

public class EMLocationMessageBody extends EMMessageBody {

    private final double latitude;
    private final double longitude;
    private final String address;

    EMLocationMessageBody(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("address", address);
        return json;
    }
}
