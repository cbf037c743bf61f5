/*
 * Names three API choices, DEFAULT, VIGO_AUTH and TJEK_AUTH, with no fields or behaviour.
 */
package dk.zalroza.rema1000.service.api;

public enum Api {
    DEFAULT,
    VIGO_AUTH,
    TJEK_AUTH
}
