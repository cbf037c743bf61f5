/*
 * Checks each cached repository against the seeded backend through the Backend rule's API clients.
 * Each result is read with a blocking get and its wrapped value is unwrapped. The rule's token
 * picks the seeded user, so tests that change the token first see another user's data. A
 * reflective proxy supplies a fixed location for the location-based jobs. The last test counts
 * server requests to show what the cache serves and what a refresh fetches.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import app.Backend;
import app.location.LocationProvider;
import dk.zalroza.rema1000.data.repository.reactive.CachedRepository;
import dk.zalroza.rema1000.model.FeatureFlag;
import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.payment.Bank;
import dk.zalroza.rema1000.model.user.User;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cached lists the screens read: flags, settings, banks, the user, orders and jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoriesTest {
  @Rule public final Backend backend = new Backend("test-token-shopper");

  /**
   * Blocks on the repository's first result and returns the value inside it. The repository is
   * used as a raw type, so callers cast to the model they expect.
   */
  private static Object value(CachedRepository repository) {
    return repository.get().blockingGet().getValue();
  }

  private static Set<Integer> jobIds(CachedRepository repository) {
    // A TreeSet drops duplicate ids and ignores their order, so the result compares equal to a
    // Set.of literal.
    return new TreeSet<>(((JobList) value(repository)).ids());
  }

  @Test
  public void featureFlags() {
    List<?> flags = (List<?>) value(new FeatureFlagsRepository(backend.api, backend.transformers));
    // Three flags are seeded; only the first is checked, by feature name and enabled state.
    assertEquals(3, flags.size());
    assertEquals("app.android.pop", ((FeatureFlag) flags.get(0)).getFeature());
    assertTrue(((FeatureFlag) flags.get(0)).isEnabled());
  }

  @Test
  public void settings() {
    Settings settings = (Settings) value(new SettingsRepository(backend.storeApi, backend.transformers));
    assertFalse(settings.isClosed());
    assertEquals(3, settings.getCurrentUserAgreementVersion());
  }

  @Test
  public void banks() {
    List<?> banks = (List<?>) value(new BanksRepository(backend.api));
    assertEquals(5, banks.size());
    assertEquals("Nordea", ((Bank) banks.get(1)).getName());
  }

  @Test
  public void userJoinsBothProfiles() {
    User user = (User) value(new UserRepository(backend.api, backend.transformers));
    // The assertions span both profiles: name and address next to the delivery flag and the active
    // bank account.
    assertEquals("Søren Indkøber", user.getName());
    assertTrue(user.isDelivery());
    assertEquals("Nørregade 7", user.getAddresses().get(0).getStreet());
    assertEquals("7890", user.getActiveBankAccount().getRegistrationNumber());
  }

  @Test
  public void customersFavorites() {
    // Set before the repository is created, so its requests go out as the customer.
    backend.token = "test-token-customer";
    List<?> favorites = (List<?>) value(new FavoritesRepository(backend.api, backend.transformers));
    assertEquals(List.of(1001, 1004), favorites.stream().map(f -> ((GarveVikFavorite) f).getId()).collect(Collectors.toList()));
  }

  @Test
  public void customersActiveOrders() {
    backend.token = "test-token-other";
    assertEquals(Set.of(1, 2, 3), jobIds(new OrdersRepository(backend.api, backend.transformers)));
  }

  @Test
  public void shoppersOpenJobs() {
    assertEquals(Set.of(1, 2), jobIds(new AvailableJobsRepository(backend.api, backend.transformers)));
  }

  @Test
  public void jobsNearTheShopperOnly() {
    Location here = new Location("test");
    // The handler answers any call on the proxy with a Single of a result wrapping the shared
    // Location. Later changes to its coordinates therefore move the shopper for the next
    // repository.
    LocationProvider location = (LocationProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {LocationProvider.class}, (p, m, a) -> Single.just(new LocationProvider.LocationResult(here)));
    // From this point both open jobs are returned.
    here.setLatitude(56.16);
    here.setLongitude(10.21);
    assertEquals(Set.of(1, 2), jobIds(new JobsByLocationRepository(backend.api, location, backend.transformers)));
    // From this second point the same repository type returns no jobs, so the result depends on
    // the shopper's position.
    here.setLatitude(55.68);
    here.setLongitude(12.57);
    assertEquals(Set.of(), jobIds(new JobsByLocationRepository(backend.api, location, backend.transformers)));
  }

  @Test
  public void cachedUntilRefreshed() {
    SettingsRepository settings = new SettingsRepository(backend.storeApi, backend.transformers);
    // Two gets make a single request: the second is served from the cache.
    settings.get().blockingGet();
    settings.get().blockingGet();
    assertEquals(1, backend.server.requests().size());
    // refresh goes to the server again, making the count 2.
    settings.refresh().blockingGet();
    assertEquals(2, backend.server.requests().size());
  }
}
