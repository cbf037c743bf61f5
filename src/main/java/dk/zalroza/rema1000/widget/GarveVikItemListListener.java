package dk.zalroza.rema1000.widget;

public interface GarveVikItemListListener
{
    /**
     * Receives the GarveVikItemList that reports the change.
     */
    void onItemListChanged(GarveVikItemList list);
}
