/*
 * Realm library module that exposes only the LegacyEvent model class to a Realm schema.
 */
package com.tjek.sdk.legacy;

import event.store.LegacyEvent;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {LegacyEvent.class}, library = true)
public class LegacyEventRealmModule {

}
