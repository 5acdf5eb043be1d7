/*
 * Gson fills the fields by their JSON keys; there are no setters, so instances are read-only once
 * parsed.
 */
package com.didi.sdk.misconfig.v2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The home menu config of a country and city: its primary menu groups. */
public class PriConfModel implements Serializable {
    /**
     * A key missing from the JSON leaves an int at 0 and a string or list at null.
     */
    @SerializedName("country_id")
    private int countryId;
    @SerializedName("country_iso_code")
    private String countryIsoCode;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("primary_menu")
    private List<PriConfGroupModel> primaryMenu;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public int getCityId() {
        return cityId;
    }

    public List<PriConfGroupModel> getPrimaryMenu() {
        return primaryMenu;
    }
}
