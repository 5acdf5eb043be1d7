package com.didi.app.delegate;

/** The parameters that a business hands to shared services: city, country and product line. */
public interface IBusinessParamsService {
    String getTripCityId();

    String getTripCountry();

    int getProductId();
}
