package com.solviria.ui.addressxuanze;

/**
 * A province or municipality, as picked in {@link AddressInitTask}.
 */
public class Province {
    private final String region_id;
    private final String region_name;

    public Province(String region_id, String region_name) {
        this.region_id = region_id;
        this.region_name = region_name;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
