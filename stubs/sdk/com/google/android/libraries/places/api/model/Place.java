// Stand-in for the Google Places SDK's Place (com.google.android.libraries.places:places).
package com.google.android.libraries.places.api.model;

public class Place {
    /**
     * Only three fields exist here; the SDK's Place.Field has many more, such as NAME and LAT_LNG.
     */
    public enum Field { ID, ADDRESS, ADDRESS_COMPONENTS }

    private final String id;
    private final String address;
    private final AddressComponents addressComponents;

    private Place(String id, String address, AddressComponents addressComponents) {
        this.id = id;
        this.address = address;
        this.addressComponents = addressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public static class Builder {
        private String id;
        private String address;
        private AddressComponents addressComponents;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        public Place build() {
            return new Place(id, address, addressComponents);
        }
    }
}
