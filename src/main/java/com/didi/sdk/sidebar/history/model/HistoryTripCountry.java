package com.didi.sdk.sidebar.history.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The countries that the passenger has trips in, for the trip history's country filter. */
public class HistoryTripCountry implements Serializable {
    @SerializedName("countries")
    public List<CountryInfo> countries;

    public static class CountryInfo implements Serializable {
        @SerializedName("country_code")
        public String code;
        @SerializedName("name")
        public String name;
    }
}
