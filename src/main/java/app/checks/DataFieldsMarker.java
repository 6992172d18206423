/*
 * Empty final class that implements Marker and adds no members.
 */
package app.checks;

public final class DataFieldsMarker implements Marker {}
