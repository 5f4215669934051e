/*
 * Holds one place and moves it between screens as a Parcelable, and into and out of storage as
 * JSON. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them. The two formats store the kind differently: parcels by enum ordinal, JSON by enum name.
 * fromJSON overwrites each JSON field, using null or 0 when a key is missing.
 */
package com.obmetra.panorama.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One place: a search result, the current location, a route end or a saved home/company point.
 * Coordinates of 0 mean no location.
 */
public class PoiBean implements Parcelable {
    private String name;
    private String address;
    private String city;
    private String uid;
    private String info;
    private String adcode;
    private double latitude;
    private double longitude;
    private double altitude;
    private double accuracy;
    private boolean world;
    /**
     * Defaults to POINT, so a bean made with the no-arg constructor always has a kind.
     */
    private TypePoi typePoi = TypePoi.POINT;

    public PoiBean() {
    }

    /**
     * The read order mirrors writeToParcel; a new field has to be added at the same place in both.
     */
    protected PoiBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        uid = in.readString();
        info = in.readString();
        adcode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        accuracy = in.readDouble();
        // A boolean travels as one byte: 1 for true, 0 for false.
        world = in.readByte() != 0;
        // The kind is stored by ordinal, so reordering TypePoi constants changes how an existing
        // parcel reads. An ordinal out of range throws ArrayIndexOutOfBoundsException.
        typePoi = TypePoi.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(uid);
        dest.writeString(info);
        dest.writeString(adcode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeDouble(accuracy);
        dest.writeByte((byte) (world ? 1 : 0));
        dest.writeInt(typePoi.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    /**
     * The kind is written by name, so stored JSON survives a reordering of TypePoi but not the
     * renaming of a constant.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("address", address);
        json.put("city", city);
        json.put("uid", uid);
        json.put("info", info);
        json.put("adcode", adcode);
        // JSONObject.put rejects NaN and infinite doubles with a JSONException, which this method
        // passes on to its caller.
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("altitude", altitude);
        json.put("world", world);
        json.put("typePoi", typePoi.name());
        return json;
    }

    public void fromJSON(JSONObject json) {
        name = json.optString("name", null);
        address = json.optString("address", null);
        city = json.optString("city", null);
        uid = json.optString("uid", null);
        info = json.optString("info", null);
        adcode = json.optString("adcode", null);
        // A missing coordinate reads as 0, which this class treats as no location.
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        altitude = json.optDouble("altitude", 0);
        // A missing world flag reads as false.
        world = json.optBoolean("world");
        // An unknown kind name makes valueOf throw IllegalArgumentException; a missing one falls
        // back to POINT.
        typePoi = TypePoi.valueOf(json.optString("typePoi", TypePoi.POINT.name()));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * accuracy has no setter, so it only gets a value from a parcel.
     */
    public double getAccuracy() {
        return accuracy;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(TypePoi typePoi) {
        this.typePoi = typePoi;
    }
}
