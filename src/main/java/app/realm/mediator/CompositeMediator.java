/*
 * Combines several Realm proxy mediators into one, routing each per-class call to the mediator
 * that declared that model class. The constructor builds a read-only map from class to mediator
 * and a map from internal name to class, and rejects two different classes that share an internal
 * name. Calls by class go through mediatorFor and calls by table name through mediatorForName,
 * which throw RealmException for anything unknown.
 */
package app.realm.mediator;

import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompositeMediator extends RealmProxyMediator {
    /**
     * Raw map from model class to owning mediator; it is unmodifiable after construction.
     */
    private final Map mediatorsByClass;
    private final Map classesByName = new HashMap();

    public CompositeMediator(RealmProxyMediator... modules) {
        Map mediatorsByClass = new HashMap();

        if (modules != null) {
            for (RealmProxyMediator module : modules) {
                for (Class<? extends RealmModel> clazz : module.getModelClasses()) {
                    String name = module.getSimpleClassName(clazz);
                    // Checked against the names from earlier modules. The same class listed by two
                    // modules is accepted, and the later module becomes its owner.
                    Class previousClass = (Class)this.classesByName.get(name);

                    if (previousClass != null && !previousClass.equals(clazz)) {
                        throw new IllegalStateException(
                                String.format("It is not allowed for two different model classes to share the same internal name in Realm. The classes %s and %s are being included from the modules '%s' and '%s' and they share the same internal name '%s'.", previousClass, clazz, mediatorsByClass.get(previousClass), module, name)
                        );
                    }

                    mediatorsByClass.put(clazz, module);
                    this.classesByName.put(name, clazz);
                }
            }
        }

        this.mediatorsByClass = Collections.unmodifiableMap(mediatorsByClass);
    }

    /**
     * Single lookup point for class-based calls; an unregistered class raises RealmException
     * instead of returning null.
     */
    private RealmProxyMediator mediatorFor(Class clazz) {
        RealmProxyMediator mediator = (RealmProxyMediator)this.mediatorsByClass.get(clazz);

        if (mediator == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        } else {
            return mediator;
        }
    }

    /**
     * Resolves a table name to its class and then to the owning mediator.
     */
    private RealmProxyMediator mediatorForName(String internalName) {
        Class clazz = (Class)this.classesByName.get(internalName);

        if (clazz == null) {
            throw new RealmException(internalName + " is not part of the schema for this Realm");
        }

        return this.mediatorFor(clazz);
    }

    public ColumnInfo createColumnInfo(Class clazz, OsSchemaInfo schemaInfo) {
        return this.mediatorFor(clazz).createColumnInfo(clazz, schemaInfo);
    }

    protected Class getClazzImpl(String internalTableName) {
        return this.mediatorForName(internalTableName).getClazz(internalTableName);
    }

    /**
     * Merges every module's schema map. A mediator that owns several classes appears once per
     * class in values(), so it is asked once for each of them.
     */
    public Map getExpectedObjectSchemaInfoMap() {
        Map schemas = new HashMap();

        for (Object o : this.mediatorsByClass.values()) {
            RealmProxyMediator module = (RealmProxyMediator)o;
            schemas.putAll(module.getExpectedObjectSchemaInfoMap());
        }

        return schemas;
    }

    public Set getModelClasses() {
        return this.mediatorsByClass.keySet();
    }

    protected String getSimpleClassNameImpl(Class clazz) {
        return this.mediatorFor(clazz).getSimpleClassName(clazz);
    }

    public RealmModel newInstance(Class clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        return this.mediatorFor(clazz).newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    /**
     * True only when every mediator reports true. Iteration stops at the first false, and an empty
     * map gives true.
     */
    public boolean transformerApplied() {
        Iterator iterator = this.mediatorsByClass.entrySet().iterator();

        Map.Entry entry;

        do {
            if (!iterator.hasNext()) {
                return true;
            }

            entry = (Map.Entry)iterator.next();
        } while(((RealmProxyMediator)entry.getValue()).transformerApplied());

        return false;
    }
}
