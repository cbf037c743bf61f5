/*
 * Contract for entries shown in a list, each giving an integer id.
 */
package dk.zalroza.rema1000.model.garvevik;

public interface GarveVikListItem {

    int getListItemId();
}
