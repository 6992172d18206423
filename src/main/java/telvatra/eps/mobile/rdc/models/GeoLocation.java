package telvatra.eps.mobile.rdc.models;

/**
 * Where an item was captured. AddItemRequest only carries it; no caller fills one in yet.
 */
public final class GeoLocation {
}
