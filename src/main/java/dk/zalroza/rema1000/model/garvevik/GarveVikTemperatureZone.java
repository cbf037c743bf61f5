package dk.zalroza.rema1000.model.garvevik;

import M1.c_2;

/**
 * Each constant is tied to the string in its annotation. Renaming one does not change that string.
 */
public enum GarveVikTemperatureZone {
    @c_2("refrigerated_5_degrees_celsius")
    REFRIGERATED_5C,

    @c_2("refrigerated_2_degrees_celsius")
    REFRIGERATED_2C,

    @c_2("frozen_18_degrees_celsius")
    FROZEN_18C;
}
