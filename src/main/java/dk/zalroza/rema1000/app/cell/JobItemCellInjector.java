/*
 * Static helpers that assign JobItemCell's image loader, repository and zone icon mapper fields
 * directly. JobItemCell's constructor dereferences the mapper as soon as its superclass
 * constructor returns, so that field has to be filled by then.
 */
package dk.zalroza.rema1000.app.cell;

import dk.zalroza.rema1000.view.image.ImageLoader;

import services.PushService;

import store.StoreNameResolver;
import dagger.MembersInjector;

public abstract class JobItemCellInjector implements MembersInjector {

    public static void injectImageLoader(JobItemCell jobItemCell, ImageLoader.Loader imageRequestBuilder) {
        jobItemCell.imageLoader = imageRequestBuilder;
    }

    public static void injectRepository(JobItemCell jobItemCell, PushService pushNotificationsService) {
        jobItemCell.repository = pushNotificationsService;
    }

    public static void injectZoneIconMapper(JobItemCell jobItemCell, StoreNameResolver garveVikTemperatureZoneIconMapper) {
        jobItemCell.zoneIconMapper = garveVikTemperatureZoneIconMapper;
    }
}
