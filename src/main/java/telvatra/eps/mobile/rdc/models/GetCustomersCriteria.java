package telvatra.eps.mobile.rdc.models;

/**
 * Common type of the GetCustomersCriteria* classes a GetCustomersRequest can carry.
 */
public interface GetCustomersCriteria {
}
