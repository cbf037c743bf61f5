/*
 * Wraps one Realm proxy mediator and exposes only a subset of its model classes: either the listed
 * classes, or every class not listed, depending on isDerivedClasses. Class-based calls check the
 * subset first and throw IllegalArgumentException outside it, then delegate. The model class set
 * and the expected schema map are narrowed to the same subset.
 */
package app.realm.mediator;

import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilteredMediator extends RealmProxyMediator {
    private final RealmProxyMediator delegate;
    private final Set allowedClasses;

    /**
     * With a null delegate the subset stays empty. Otherwise allowedClasses must not be null. For
     * example, with delegate classes {A, B, C} and the list {B}, false gives {B} and true gives
     * {A, C}.
     */
    public FilteredMediator(RealmProxyMediator realmProxyMediator, Collection allowedClasses, boolean isDerivedClasses) {
        this.delegate = realmProxyMediator;
        Set allowed = new HashSet();
        if (this.delegate != null) {
            Set delegateModelClasses = this.delegate.getModelClasses();
            if(!isDerivedClasses) {
                //由指定的添加
                Iterator iterator = allowedClasses.iterator();
                while(iterator.hasNext()) {
                    Class clazz = (Class)iterator.next();
                    // Listed classes the delegate does not know are dropped.
                    if(delegateModelClasses.contains(clazz)) {
                        allowed.add(clazz);
                    }
                }
            } else {
                //由非指定的添加
                Iterator iterator = delegateModelClasses.iterator();
                while(iterator.hasNext()) {
                    Class clazz = (Class)iterator.next();
                    if(!allowedClasses.contains(clazz)) {
                        allowed.add(clazz);
                    }
                }
            }

        }
        this.allowedClasses = Collections.unmodifiableSet(allowed);
    }

    /**
     * Shared guard for every call that takes a class argument.
     */
    private void checkAllowed(Class clazz) {
        if(!this.allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    public ColumnInfo createColumnInfo(Class clazz, OsSchemaInfo schemaInfo) {
        this.checkAllowed(clazz);
        return this.delegate.createColumnInfo(clazz, schemaInfo);
    }

    /**
     * Name lookups go to the delegate without the subset check.
     */
    protected Class getClazzImpl(String internalTableName) {
        return this.delegate.getClazz(internalTableName);
    }

    /**
     * Keeps only entries whose class is in the subset; a null delegate gives an empty map.
     */
    public Map getExpectedObjectSchemaInfoMap() {
        Map schemaInfoMap = new HashMap();
        if (this.delegate == null) {
            return schemaInfoMap;
        }
        Iterator in = this.delegate.getExpectedObjectSchemaInfoMap().entrySet().iterator();
        while(in.hasNext()) {
            Map.Entry entry = (Map.Entry)in.next();
            if(this.allowedClasses.contains(entry.getKey())) {
                schemaInfoMap.put((Class)entry.getKey(), (OsObjectSchemaInfo)entry.getValue());
            }
        }

        return schemaInfoMap;
    }

    public Set getModelClasses() {
        return this.allowedClasses;
    }

    protected String getSimpleClassNameImpl(Class clazz) {
        this.checkAllowed(clazz);
        return this.delegate.getSimpleClassName(clazz);
    }

    public RealmModel newInstance(Class clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        this.checkAllowed(clazz);
        return this.delegate.newInstance(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    /**
     * A null delegate counts as applied.
     */
    public boolean transformerApplied() {
        return this.delegate == null?true:this.delegate.transformerApplied();
    }
}
