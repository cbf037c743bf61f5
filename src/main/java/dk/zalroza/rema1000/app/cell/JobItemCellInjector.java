package dk.zalroza.rema1000.app.cell;

import dk.zalroza.rema1000.view.image.ImageLoader;

import push.PushService;

import store.StoreNameResolver;

/**
 * Static field setters for JobItemCell. They assign the package-private fields imageLoader,
 * repository and zoneIconMapper before the cell's constructor body uses zoneIconMapper.
 */
public abstract class JobItemCellInjector implements r4.b_2 {

    public static void injectImageLoader(JobItemCell jobItemCell, ImageLoader.ImageRequestBuilder imageRequestBuilder) {
        jobItemCell.imageLoader = imageRequestBuilder;
    }

    public static void injectRepository(JobItemCell jobItemCell, PushService pushNotificationsService) {
        jobItemCell.repository = pushNotificationsService;
    }

    public static void injectZoneIconMapper(JobItemCell jobItemCell, StoreNameResolver garveVikTemperatureZoneIconMapper) {
        jobItemCell.zoneIconMapper = garveVikTemperatureZoneIconMapper;
    }
}
