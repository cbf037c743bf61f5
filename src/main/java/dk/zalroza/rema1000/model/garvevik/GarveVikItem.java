/*
 * Product item that Gson parses from JSON and Room stores, with pricing embedded as columns
 * prefixed pricing_ and cascading foreign keys to its store, department and category. Lists,
 * nested category and department objects and the disclaimer cache are not stored, so they exist
 * only on items parsed from JSON. Category and department ids prefer the nested JSON objects and
 * fall back to the stored columns. Derived values (disclaimers, weight text, price for a quantity)
 * are computed from the fields, with disclaimers built once on first request. The nested
 * Deserializer parses the item and then adds an "advertised" label when pricing says so.
 */
package dk.zalroza.rema1000.model.garvevik;

import app.resources.AppResources;
import app.resources.ColorRes;
import resources.StringIds;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import language.LanguageCenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Entity(
        foreignKeys = {
                @ForeignKey(
                        entity = GarveVik.class,
                        parentColumns = "id",
                        childColumns = "storeId",
                        onDelete = ForeignKey.CASCADE),
                @ForeignKey(
                        entity = GarveVikDepartment.class,
                        parentColumns = "id",
                        childColumns = "departmentId",
                        onDelete = ForeignKey.CASCADE),
                @ForeignKey(
                        entity = GarveVikCategory.class,
                        parentColumns = "id",
                        childColumns = "categoryId",
                        onDelete = ForeignKey.CASCADE),

        },
        indices = {
                @Index("storeId"),
                @Index("departmentId"),
                @Index("categoryId")
        }
)
public class GarveVikItem implements GarveVikListItem, Comparable<GarveVikItem>, Serializable {
    // Any assortment code other than this one makes getDisclaimers add an assortment disclaimer.
    public static final int ASSORTMENT_CODE_NORMAL = 1;
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    // NOCASE collation makes SQLite compare and order names without regard to ASCII letter case.
    @Expose
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("underline")
    private String underline;
    @Expose
    @SerializedName("description_short")
    private String description;
    @Expose
    @SerializedName("declaration")
    private String declaration;
    @Expose
    @SerializedName("declaration_old")
    private String declarationOld;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Ignore
    @Expose
    @SerializedName("labels")
    private List<String> labels;
    @Ignore
    @Expose
    @SerializedName("warnings")
    private List<String> warnings;
    @Ignore
    @Expose
    @SerializedName("search_words")
    private List<String> searchWords;
    @Expose
    @SerializedName("min_age")
    private int minAge;
    // JSON key sorting maps to sort.
    @Expose
    @SerializedName("sorting")
    private int sort;
    // Nested JSON object that Room ignores; after a database load it is null and categoryId is
    // used instead.
    @Ignore
    @Expose
    @SerializedName("category")
    private Category category;
    @Ignore
    @Expose
    @SerializedName("department")
    private Department department;
    // Pricing fields become columns in this table named with the pricing_ prefix; the price
    // getters below still treat a null pricing as zero.
    @Expose
    @SerializedName("pricing")
    @Embedded(prefix = "pricing_")
    private GarveVikPricing pricing;
    @Ignore
    @Expose
    @SerializedName("bar_codes")
    private List<String> barcodes;
    @Ignore
    @Expose
    @SerializedName("nutrition_info")
    private List<GarveVikNutritionInfo> nutritionInfo;
    @Ignore
    @Expose
    @SerializedName("nutrition_info_old")
    private List<GarveVikNutritionInfo> nutritionInfoOld;
    @Ignore
    @Expose
    @SerializedName("hp_statements")
    private List<String> hpStatements;
    @Expose
    @SerializedName("is_weight_item")
    private boolean isWeightItem;
    @Expose
    @SerializedName("median_weight")
    private float medianWeight;
    @Expose
    @SerializedName("median_weight_unit")
    private String medianWeightUnit;
    @Expose
    @SerializedName("is_self_scale_item")
    private boolean isSelfScaleItem;
    @Expose
    @SerializedName("item_label")
    private String itemLabel;
    @Expose
    @SerializedName("item_disclaimer")
    private String itemDisclaimer;
    // Code 8 gives getAssortmentSort a sort key of 1 and all other codes give 0.
    @Expose
    @SerializedName("assortment_code")
    private int assortmentCode;
    @Expose
    @SerializedName("assortment_disclaimer")
    private String assortmentDisclaimer;
    @Expose
    @SerializedName("assortment_label")
    private String assortmentLabel;
    @Nullable
    @Expose
    @SerializedName("temperature_zone")
    private GarveVikTemperatureZone temperatureZone;


    // storeId, categoryId and departmentId have no Gson annotations and are filled through the
    // setters before the item is stored.
    private int storeId;

    private int categoryId;

    private int departmentId;

    // Cache for getDisclaimers; transient keeps it out of Java serialization and out of Gson.
    private transient List<GarveVikItemDisclaimer> itemDisclaimers;

    // The only constructor without Ignore, so Room builds loaded rows through it and leaves every
    // list and nested object null.
    public GarveVikItem(int id, String name, String underline, String description, String declaration, String declarationOld, String imageUrl, int minAge, int sort, boolean isWeightItem, float medianWeight, String medianWeightUnit, boolean isSelfScaleItem, String itemLabel, String itemDisclaimer, int assortmentCode, String assortmentDisclaimer, String assortmentLabel, @Nullable GarveVikTemperatureZone temperatureZone, GarveVikPricing pricing, int storeId, int departmentId, int categoryId) {
        this.id = id;
        this.name = name;
        this.underline = underline;
        this.description = description;
        this.declaration = declaration;
        this.declarationOld = declarationOld;
        this.imageUrl = imageUrl;
        this.minAge = minAge;
        this.sort = sort;
        this.isWeightItem = isWeightItem;
        this.medianWeight = medianWeight;
        this.medianWeightUnit = medianWeightUnit;
        this.isSelfScaleItem = isSelfScaleItem;
        this.itemLabel = itemLabel;
        this.itemDisclaimer = itemDisclaimer;
        this.assortmentCode = assortmentCode;
        this.assortmentDisclaimer = assortmentDisclaimer;
        this.assortmentLabel = assortmentLabel;
        this.temperatureZone = temperatureZone;
        this.pricing = pricing;
        this.storeId = storeId;
        this.departmentId = departmentId;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @NonNull
    public List<String> getLabels() {
        return labels == null ? Collections.emptyList() : labels;
    }

    @NonNull
    public List<String> getWarnings() {
        return warnings == null ? Collections.emptyList() : warnings;
    }

    @NonNull
    public List<String> getSearchWords() {
        return searchWords == null ? Collections.emptyList() : searchWords;
    }

    public int getMinAge() {
        return minAge;
    }

    // A nested category from JSON takes precedence, so setCategoryId has no effect on the result
    // while category is present.
    public int getCategoryId() {
        return category != null ? category.id : categoryId;
    }

    public int getDepartmentId() {
        return department != null ? department.id : departmentId;
    }

    public int getSort() {
        return sort;
    }

    // Null for items read from the database, because the nested category is not stored.
    public String getCategoryName() {
        return category != null ? category.name : null;
    }

    public String getDepartmentName() {
        return department != null ? department.name : null;
    }

    public GarveVikPricing getPricing() {
        return pricing;
    }

    // Copies only price, max quantity and store into the existing pricing object, so pricing must
    // already be non-null and other pricing fields keep their values; disclaimers already cached
    // keep the values they were built with.
    public void overridePricing(GarveVikPricing pricing) {
        this.pricing.setPrice(pricing.getPrice());
        this.pricing.setMaxQuantity(pricing.getMaxQuantity());
        this.pricing.setStore(pricing.getStore());
    }

    public double getPrice() {
        return pricing != null ? pricing.getPrice() : 0;
    }

    public double getDeposit() {
        return pricing != null ? pricing.getDeposit() : 0;
    }

    public int getMaxQuantity() {
        return pricing != null ? pricing.getMaxQuantity() : 0;
    }

    @NonNull
    public List<GarveVikNutritionInfo> getNutritionInfo() {
        return nutritionInfo == null ? Collections.emptyList() : nutritionInfo;
    }

    @NonNull
    public List<GarveVikNutritionInfo> getNutritionInfoOld() {
        return nutritionInfoOld == null ? Collections.emptyList() : nutritionInfoOld;
    }

    @NonNull
    public List<String> getBarcodes() {
        return barcodes == null ? Collections.emptyList() : barcodes;
    }

    @NonNull
    public List<String> getHpStatements() {
        return hpStatements == null ? Collections.emptyList() : hpStatements;
    }

    public String getUnderline() {
        return underline;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getDeclarationOld() { return declarationOld; }

    public int getAssortmentCode() {
        return assortmentCode;
    }

    // Example: code 8 gives 1, while codes 1 or 3 give 0.
    public int getAssortmentSort() {
        return getAssortmentCode() == 8 ? 1 : 0;
    }

    public String getAssortmentDisclaimer() {
        return assortmentDisclaimer;
    }

    public String getAssortmentLabel() {
        return assortmentLabel;
    }

    // Builds the list on first call and returns the same cached, mutable list afterwards, in a
    // fixed order: assortment (1), weight (2), self-scale (3), max quantity (4), old declaration
    // (5).
    public List<GarveVikItemDisclaimer> getDisclaimers() {
        if (null == itemDisclaimers) {
            itemDisclaimers = new ArrayList<>();
            // Items made through the shorter constructors keep code 0, so they also get the
            // assortment disclaimer.
            if (getAssortmentCode() != GarveVikItem.ASSORTMENT_CODE_NORMAL) {
                GarveVikItemDisclaimer assortmentDisclaimer = new GarveVikItemDisclaimer(
                        1,
                        getAssortmentLabel(),
                        getAssortmentDisclaimer(),
                        ColorRes.assortmentColor,
                        AppResources.assortmentDrawable,
                        AppResources.assortmentDetailDrawable
                );
                itemDisclaimers.add(assortmentDisclaimer);
            }

            // Needs both the weight flag and a non-empty itemDisclaimer; each "<br>" in the text
            // becomes a newline.
            if (isWeightItem() && !TextUtils.isEmpty(getItemDisclaimer())) {
                GarveVikItemDisclaimer weightDisclaimer = new GarveVikItemDisclaimer(
                        2,
                        LanguageCenter.getInstance().getString(StringIds.weightDisclaimerTitle, StringIds.weightDisclaimerTitleDefault),
                        getItemDisclaimer().replaceAll("<br>", "\n"),
                        ColorRes.weightColor,
                        AppResources.weightDrawable,
                        AppResources.weightDetailDrawable
                );
                itemDisclaimers.add(weightDisclaimer);
            }

            // Reuses the same itemDisclaimer text, so an item flagged as both weight and
            // self-scale gets two entries.
            if (isSelfScaleItem()) {
                String selfScaleDisclaimerText = getItemDisclaimer();
                if (!TextUtils.isEmpty(selfScaleDisclaimerText)) {
                    // Wraps every "100 g" in the text in b tags.
                    selfScaleDisclaimerText = selfScaleDisclaimerText.replaceAll("100 g","<b>100 g</b>");
                    GarveVikItemDisclaimer selfScaleDisclaimer = new GarveVikItemDisclaimer(
                            3,
                            LanguageCenter.getInstance().getString(StringIds.selfScaleDisclaimerTitle,StringIds.selfScaleDisclaimerTitleDefault),
                            selfScaleDisclaimerText,
                            ColorRes.weightColor,
                            AppResources.weightDrawable,
                            AppResources.weightDetailDrawable
                    );
                    itemDisclaimers.add(selfScaleDisclaimer);
                }
            }

            // getMaxQuantity returns 0 without pricing, so inside this branch pricing is non-null.
            // The title and text take maxQuantity through String.format, and [PRICE] becomes the
            // over-max price in Danish format, e.g. 12.5 gives "12,50".
            int maxQuantity = getMaxQuantity();
            if (maxQuantity > 0) {
                GarveVikItemDisclaimer maxItemDisclaimer = new GarveVikItemDisclaimer(
                        4,
                        String.format(LanguageCenter.getInstance().getString(StringIds.maxQuantityTitle, StringIds.maxQuantityTitleDefault), maxQuantity),
                        String.format(LanguageCenter.getInstance().getString(StringIds.maxQuantityText, StringIds.maxQuantityTextDefault), maxQuantity).replace("[PRICE]", String.format(Locale.forLanguageTag("da"), "%.2f", pricing.getPriceOverMax())),
                        ColorRes.assortmentColor,
                        AppResources.maxQuantityDrawable,
                        AppResources.maxQuantityDetailDrawable
                );
                itemDisclaimers.add(maxItemDisclaimer);
            }

            // Added when either the old declaration text or the old nutrition list is non-empty;
            // it has no title and 0 as its icon.
            if (!TextUtils.isEmpty(declarationOld) || (null != nutritionInfoOld && !nutritionInfoOld.isEmpty())) {
                GarveVikItemDisclaimer info = new GarveVikItemDisclaimer(
                        5,
                        null,
                        LanguageCenter.getInstance().getString(StringIds.oldDeclarationText, StringIds.oldDeclarationTextDefault),
                        ColorRes.oldDeclarationColor,
                        0,
                        AppResources.oldDeclarationDetailDrawable
                );
                itemDisclaimers.add(info);
            }

        }
        return itemDisclaimers;
    }

    public int getStoreId() {
        return storeId;
    }

    // Example: medianWeight 250, unit "gram", quantity 3 gives "Ca. 750 g"; medianWeight 0.5, unit
    // "kg", quantity 3 gives "Ca. 1,50 kg" with a Danish comma. Returns null for non-weight items
    // or when no unit is set.
    @Nullable
    public String getPrettyWeight(int quantity) {
        String unitText = getShortWeightUnit();
        if (isWeightItem() && unitText != null && !unitText.isEmpty()) {
            float weight = getMedianWeight() * quantity;
            Locale locale = Locale.forLanguageTag("da");
            String weightText;
            if (unitText.equals("g")) {
                weightText = String.format(locale, "Ca. %.0f %s", weight, unitText);
            } else {
                weightText = String.format(locale, "Ca. %.2f %s", weight, unitText);
            }

            return weightText;
        }

        return null;
    }

    // Shortens "gram" to "g", passes any other unit through unchanged, and returns null for a null
    // or empty unit.
    private String getShortWeightUnit() {
        if (medianWeightUnit != null && !medianWeightUnit.isEmpty()) {
            if (medianWeightUnit.equals("gram")) {
                return "g";
            }
            return medianWeightUnit;
        }
        return null;
    }


    public boolean isWeightItem() {
        return isWeightItem;
    }

    public float getMedianWeight() {
        return medianWeight;
    }

    public String getMedianWeightUnit() {
        return medianWeightUnit;
    }

    public boolean isSelfScaleItem() {
        return isSelfScaleItem;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public String getItemDisclaimer() {
        return itemDisclaimer;
    }

    @Nullable
    public GarveVikTemperatureZone getTemperatureZone() {
        return temperatureZone;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    // Short constructor that leaves every other field at its default, including assortmentCode 0.
    @Ignore
    public GarveVikItem(int id, String name, String imageUrl, GarveVikPricing pricing) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.pricing = pricing;
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.ROOT keeps a dot as the decimal separator in the price.
        return String.format(Locale.ROOT, "Virtual store item [id: %d, %s, underline: %s, price: %.2f]", id, name, underline, getPrice());
    }

    @Override
    public int getListItemId() {
        return getId();
    }

    // Gives an empty string rather than null when pricing or its unit price is missing.
    @NonNull
    public String getPricePerUnit() {
        GarveVikPricing price = getPricing();
        if (price != null) {
            String ppu = price.getPricePerUnit();
            if (null != ppu) return ppu;
        }

        return "";
    }

    // No-argument constructor, which Gson can use to create instances when parsing.
    @Ignore
    public GarveVikItem() {
    }

    // Null names sort first and two null names compare equal; other names compare after
    // lower-casing with the default locale, so "apple" sorts before "Banana".
    @Override
    public int compareTo(GarveVikItem o) {
        if (null == name) return null == o.name ? 0 : -1;
        if (null == o.name) return 1;
        return name.toLowerCase().compareTo(o.name.toLowerCase());
    }


    // Units beyond the max quantity are charged at the over-max price.
    public double getPrice(int quantity) {
        GarveVikPricing price = getPricing();
        if (null != price) {
            int maxQuantity = price.getMaxQuantity();
            // A max quantity of 0 or less means no limit. Example: max 2, quantity 5, price 10,
            // over-max 15 gives qn 2 and qo 3, so 2×10 + 3×15 = 65.
            int qn = maxQuantity > 0 ? Math.min( quantity, maxQuantity ) : quantity;
            int qo = quantity - qn;
            return ( qn * price.getPrice() ) + ( qo * price.getPriceOverMax() );
        }
        return 0;
    }



    // Shape of the nested JSON department; the outer class reads its private fields directly.
    public static class Department implements Serializable {

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("name")
        private String name;
    }

    public static class Category implements Serializable {

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("name")
        private String name;
    }

    // Parses with its own Gson that does not have this adapter registered, so parsing an item
    // never calls back into this deserializer.
    public static class Deserializer implements JsonDeserializer<GarveVikItem> {

        /**
         * Only Expose fields are read, so the id columns and the disclaimer cache stay at their
         * defaults after parsing.
         */
        private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();

        // Advertised items get an extra "advertised" label.
        @Override
        public GarveVikItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            GarveVikItem item = mGson.fromJson(json, GarveVikItem.class);

            GarveVikPricing pricing = item.getPricing();
            // Pricing and labels may be missing from the JSON.
            if (pricing != null && pricing.isAdvertised()) {
                // Creates a mutable list when the JSON had no labels; there is no check for an
                // existing "advertised" entry, so one already in the JSON ends up twice.
                if (item.labels == null) item.labels = new ArrayList<>();
                item.labels.add("advertised");
            }

            return item;
        }
    }

}
