package com.quabetix.designwizards.data.models;

/**
 * An area the directory covers. {@code site} is the domain of the area's API host.
 * Plain Java, because LocalDataSource stores it with a Moshi that has no Kotlin adapter.
 */
public class Location {
    public String name;
    public String site;
}
