package telvatra.eps.mobile.rdc.models;

import l2.c_2;

public enum Relationship {
    /**
     * The codes start at 1, so each is one above its ordinal.
     */
    @c_2("1") Customer,
    @c_2("2") Vendor
}
