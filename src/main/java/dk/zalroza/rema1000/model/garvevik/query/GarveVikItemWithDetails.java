/*
 * Room query result that loads an item row together with its store, department and category rows
 * and the child rows keyed by the item's id. Label, warning, hpStatement and barcode rows are
 * projected to single string columns. Nutrition rows are kept whole and split on demand into
 * current and old lists by isOld(). Room passes every relation through the constructor, while the
 * two split lists are computed lazily and cached in fields Room ignores.
 */
package dk.zalroza.rema1000.model.garvevik.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemBarcode;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemHpStatement;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemLabel;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemWarning;
import dk.zalroza.rema1000.model.garvevik.GarveVikNutritionInfo;
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;
import dk.zalroza.rema1000.model.garvevik.GarveVikTemperatureZone;

import java.util.ArrayList;
import java.util.List;

public class GarveVikItemWithDetails extends GarveVikItem {

    /**
     * To-one relation that matches storeId on this item to id on the store table, so Room fills a
     * single object rather than a list.
     */
    @Relation(
        parentColumn = "storeId",
        entityColumn = "id"
    )
    private final GarveVik store;

    @Relation(
        parentColumn = "departmentId",
        entityColumn = "id"
    )
    private final GarveVikDepartment department;

    @Relation(
        parentColumn = "categoryId",
        entityColumn = "id"
    )
    private final GarveVikCategory category;

    /**
     * The projection makes Room read only the label column from GarveVikItemLabel rows whose
     * itemId equals this id, so the list holds plain strings. The entity attribute is needed
     * because String is not an entity.
     */
    @Relation(
        parentColumn = "id",
        entityColumn = "itemId",
        entity = GarveVikItemLabel.class,
        projection = {
            "label"
        }
    )
    private final List<String> labels;

    @Relation(
        parentColumn = "id",
        entityColumn = "itemId",
        entity = GarveVikItemWarning.class,
        projection = {
            "warning"
        }
    )
    private final List<String> warnings;

    @Relation(
        parentColumn = "id",
        entityColumn = "itemId",
        entity = GarveVikItemHpStatement.class,
        projection = {
            "hpStatement"
        }
    )
    private final List<String> hpStatements;

    @Relation(
        parentColumn = "id",
        entityColumn = "itemId",
        entity = GarveVikItemBarcode.class,
        projection = {
            "barcode"
        }
    )
    private final List<String> barcodes;

    /**
     * Holds all nutrition rows, current and old together. It is read only through the private
     * filter and never returned directly by a getter.
     */
    @Relation(
        parentColumn = "id",
        entityColumn = "itemId"
    )
    private final List<GarveVikNutritionInfo> nutritionInfo;

    @Ignore
    private List<GarveVikNutritionInfo> nutritionInfosCurrent;

    @Ignore
    private List<GarveVikNutritionInfo> nutritionInfosOld;


    public GarveVikItemWithDetails(
        int id,
        String name,
        String brand,
        String description,
        String unitPrice,
        String price,
        String stock,
        int storeId,
        int departmentId,
        boolean categoryId,
        float quantity,
        String unit,
        boolean isFavorite,
        String comment,
        String doNotAddMoreThan,
        int promotionId,
        String promotionStartDate,
        String promotionEndDate,

        @Nullable
        GarveVikTemperatureZone temperatureZone,

        GarveVikPricing pricing,
        int position,
        int version,
        int flags,

        GarveVik store,
        GarveVikDepartment department,
        GarveVikCategory category,
        List<String> labels,
        List<String> warnings,
        List<String> hpStatements,
        List<String> barcodes,
        List<GarveVikNutritionInfo> nutritionInfo
    ) {

        // The first 23 arguments are the item's own columns and go unchanged to GarveVikItem. The
        // remaining ones are relation results kept in this class.
        super(
            id,
            name,
            brand,
            description,
            unitPrice,
            price,
            stock,
            storeId,
            departmentId,
            categoryId,
            quantity,
            unit,
            isFavorite,
            comment,
            doNotAddMoreThan,
            promotionId,
            promotionStartDate,
            promotionEndDate,
            temperatureZone,
            pricing,
            position,
            version,
            flags
        );

        this.store = store;
        this.department = department;
        this.category = category;
        this.labels = labels;
        this.warnings = warnings;
        this.hpStatements = hpStatements;
        this.barcodes = barcodes;
        this.nutritionInfo = nutritionInfo;
    }


    @NonNull
    @Override
    public List<String> getBarcodes() {
        return barcodes;
    }


    public GarveVikCategory getCategory() {
        return category;
    }


    public GarveVikDepartment getDepartment() {
        return department;
    }


    @NonNull
    @Override
    public List<String> getHpStatements() {
        return hpStatements;
    }


    @NonNull
    @Override
    public List<String> getLabels() {
        return labels;
    }


    @NonNull
    @Override
    public List<GarveVikNutritionInfo> getNutritionInfo() {
        // The filter runs once on the first call, and later calls return the same ArrayList
        // instance, so any change a caller makes to it is seen by later callers.
        if (nutritionInfosCurrent == null) {
            nutritionInfosCurrent = getNutritionInfo(false);
        }

        return nutritionInfosCurrent;
    }


    @NonNull
    @Override
    public List<GarveVikNutritionInfo> getNutritionInfoOld() {
        if (nutritionInfosOld == null) {
            nutritionInfosOld = getNutritionInfo(true);
        }

        return nutritionInfosOld;
    }


    public GarveVik getStore() {
        return store;
    }


    @NonNull
    @Override
    public List<String> getWarnings() {
        return warnings;
    }


    /**
     * Makes a linear pass that keeps rows whose isOld() equals the flag, in their original order,
     * and always returns a new list, empty if nothing matches. Example: rows A(old=false),
     * B(old=true), C(old=false) give [A, C] for false and [B] for true.
     */
    private List<GarveVikNutritionInfo> getNutritionInfo(boolean old) {
        List<GarveVikNutritionInfo> nutritionInfoList = new ArrayList<>();

        for (GarveVikNutritionInfo info : nutritionInfo) {
            if (info.isOld() == old) {
                nutritionInfoList.add(info);
            }
        }

        return nutritionInfoList;
    }
}
