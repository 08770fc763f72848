/*
 * Reports a success flag and an error code, set through the full constructor, the setters or the
 * public fields directly.
 */
package com.zendera.rili.event;

public class LocationEvent {
    public boolean isLocationSucess;
    public int error_code;

    /**
     * Starts with the flag false and the code 0 until set.
     */
    public LocationEvent(){

    }

    public LocationEvent(boolean isLocationSucess, int error_code){
        this.isLocationSucess = isLocationSucess;
        this.error_code = error_code;
    }

    public void setLocationSucess(boolean isLocationSucess) {
        this.isLocationSucess = isLocationSucess;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
