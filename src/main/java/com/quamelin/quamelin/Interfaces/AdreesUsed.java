/*
 * Callback carrying a governorate, city, address text and default-address flag.
 */
package com.quamelin.quamelin.Interfaces;

public interface AdreesUsed {
    void onEvent(String address_governate,String city,String current_address, Boolean saveAddressAsDefaultLocation);
}
