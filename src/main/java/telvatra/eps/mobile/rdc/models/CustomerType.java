package telvatra.eps.mobile.rdc.models;

import l2.c_2;

/**
 * Each constant carries its own string. Reordering the constants keeps "0" with Individual and "1"
 * with Business.
 */
public enum CustomerType {
    @c_2("0")
    Individual,
    @c_2("1")
    Business
}
