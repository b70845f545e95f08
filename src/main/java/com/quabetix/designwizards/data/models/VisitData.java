package com.quabetix.designwizards.data.models;

/**
 * The visitor and the visit that the listings API registered for this start.
 * Plain Java, because LocalDataSource stores it with a Moshi that has no Kotlin adapter.
 */
public class VisitData {
    public int visitorID;
    public int visitID;
}
