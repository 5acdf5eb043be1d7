package com.didi.sdk.trustcontact.share.model;

/** A contact of the phone's address book: its name and one of its numbers. */
public class GlobalContactsModel {
    public String name;
    public String phone;

    public GlobalContactsModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    @Override
    public String toString() {
        return name + "  " + phone;
    }
}
