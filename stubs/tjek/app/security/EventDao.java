// Stand-in for the catalogue SDK's DAO of events waiting to be sent (its Room table shippable_events).
package app.security;

public interface EventDao {
}
