/*
 * Holds three text values in public fields with getters and setters, plus one lazily created
 * shared instance returned by both getInstance overloads.
 */
package com.synozo.teleads.beans;

public class VehicleType {
    public String Row, VEHICLE_ID, VEHICLE_NAME;
    /**
     * Null until first requested; after that the same object is returned on every call.
     */
    private static VehicleType vehicleType = null;

    public VehicleType() {
    }

    /**
     * Stores the arguments unchanged.
     */
    public VehicleType(String row, String VEHICLE_ID, String VEHICLE_NAME) {
        Row = row;
        this.VEHICLE_ID = VEHICLE_ID;
        this.VEHICLE_NAME = VEHICLE_NAME;
    }

    public static VehicleType getInstance() {
        if (vehicleType == null) {
            vehicleType = new VehicleType();
        }
        return vehicleType;
    }

    /**
     * The arguments are used only when no instance is cached yet; otherwise they are ignored.
     */
    public static VehicleType getInstance(String row, String VEHICLE_ID, String VEHICLE_NAME) {
        if (vehicleType == null) {
            vehicleType = new VehicleType(row, VEHICLE_ID, VEHICLE_NAME);
        }
        return vehicleType;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getVEHICLE_ID() {
        return VEHICLE_ID;
    }

    public void setVEHICLE_ID(String VEHICLE_ID) {
        this.VEHICLE_ID = VEHICLE_ID;
    }

    public String getVEHICLE_NAME() {
        return VEHICLE_NAME;
    }

    public void setVEHICLE_NAME(String VEHICLE_NAME) {
        this.VEHICLE_NAME = VEHICLE_NAME;
    }
}
