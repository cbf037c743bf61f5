/*
 * Builds analytics records for screens and user actions. Callers start an Event from an Action
 * through the static factories, then chain setters to attach a subject, a typed payload, an
 * origin, a debounce value and Parameter-keyed values before handing it to a tracker. A
 * ScreenTracker pairs a Screen with the simple class name of the showing Activity or, after
 * withFragment, Fragment. The enums supply the fixed vocabulary, and Screen and Origin also carry
 * a display label. Events and trackers are mutable builders that return themselves, so a chain
 * works on one instance.
 */
package dk.zalroza.rema1000.analytics;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract so it is never instantiated directly; it only holds the static factories and nested
 * types.
 */
public abstract class Analytics {

    /**
     * Each call yields a fresh Event with only the action set: no payload, subject or origin,
     * debounce 0 and no parameters.
     */
    public static Event startEvent(Action action) {
        return new Event(action);
    }

    /**
     * Shorthand for startEvent followed by setSubject; this subject is stored apart from any
     * payload's own subject.
     */
    public static Event startEventWithSubject(Action action, Subject subject) {
        return Analytics
                .startEvent(action)
                .setSubject(subject);
    }

    /**
     * The activity's class name is read at once, so activity must not be null.
     */
    public static ScreenTracker startScreen(Screen screen, Activity activity) {
        return new ScreenTracker(screen, activity);
    }

    /**
     * Keys for the event parameter map; putParameter takes them, though putAllParameters accepts a
     * map with any keys.
     */
    public enum Parameter {

        LIST_NAME,
        SEARCH_TERM,
        ORIGIN,
        ITEMS,
        QUANTITY,
        ITEM_ID,
        ITEM_NAME,
        ITEM_CATEGORY,
        ITEM_DEPARTMENT,
        CURRENCY,
        PRICE,
        TAX,
        SHIPPING,
        TRANSACTION_ID

    }

    public enum Action {
        ADD,
        REMOVE,
        CREATE,
        DELETE,
        SHARE,
        VIEW,
        INITIATE,
        COMPLETE,
        CANCEL,
        SEARCH,
        PROGRESS_ACCEPTED,
        PROGRESS_SHOPPING_STARTED,
        PROGRESS_DELIVERED,
        PROGRESS_RECEIVED,
        SIGNUP_BASIC,
        SIGNUP_DELIVERY
    }


    /**
     * Each constant carries a label in its public name field, which is separate from the enum's
     * built-in name() method; NONE's label is empty.
     */
    public enum Screen {
        ONBOARDING_DELIVERY_SIGNUP("Onboarding - Indkøber"),
        ONBOARDING_DELIVERY_FIRST_JOB("Onboarding - Indkøber første opgave"),
        ONBOARDING_CUSTOMER_FIRST_ORDER("Onboarding - Kunde første bestilling"),

        LOGIN_MAIN("Login main"),
        LOGIN_OAUTH("OAuth login"),
        SIGNUP_CUSTOMER("Opret profil kunde"),
        SIGNUP_DELIVERY("Opret profil indkøber"),
        SIGNUP_DELIVERY_SPLASH("Opret profil indkøber splash"),
        SIGNUP_DELIVERY_DETAILS("Opret profil indkøber detaljer"),
        SIGNUP_DELIVERY_SELECT_STORE("Opret profil Indkøber vælg butik"),
        SIGNUP_DELIVERY_COMPLETE("Opret profil indkøber færdiggør"),

        ADDRESS_SUGGESTION("Adresse forslag"),

        SHOPPING_LIST("Indkøbsliste"),
        SHOPPING_LIST_OVERVIEW("Indkøbsliste oversigt"),
        SHOPPING_LIST_SCANNER("Scanner"),
        SHOPPING_LIST_FREE_DELIVERY_NOTIFICATION("Context besked - Gratis levering"),
        SHOPPING_LIST_SHARE("Indkøbsliste deling"),
        SHOPPING_LIST_SHARE_SPLASH("Indkøbsliste deling splash"),
        SHOPPING_LIST_SHARE_INVITE("Indkøbsliste deling inviter"),

        ORDER_LIST("Indkøbshjælp oversigt"),
        ORDER_HISTORY("Indkøbshjælp tidligere bestillinger"),
        ORDER_TIME("Indkøbshjælp opret"),
        ORDER_COMMENT("Indkøbshjælp tilføj kommentar"),
        ORDER_PRICE("Indkøbshjælp pris"),
        ORDER_MITID_VALIDATION("Indkøbshjælp NemID validering"),
        ORDER_SUBMIT("Indkøbshjælp afsend"),
        ORDER_CREATED_STATUS("Status besked - Bestilling gennemført"),
        ORDER_DETAILS("Indkøbshjælp opgaveoversigt"),
        ORDER_EDIT("Indkøbshjælp rediger bestilling"),
        ORDER_SELECT_PAYMENT_NOTIFICATION("Context besked - vælg betalingsmiddel"),
        ORDER_PAYMENT_DIBS("Indkøbshjælp betaling - DIBS"),
        ORDER_PAYMENT_WORLDLINE("Indkøbshjælp betaling - Worldline"),
        ORDER_ACCEPT_DELIVERY("Indkøbshjælp accepter levering"),
        ORDER_ACTIVE_ORDER_NOTIFICATION("Context besked - Du har allerede en opgave"),
        ORDER_CONTACT_DELIVERER_NOTIFICATION("Context besked - Kontakt indkøber"),
        ORDER_EXPIRES_NOTIFICATION("Context besked - Bestilling udløber"),

        SHOP("Shop"),
        SHOP_CATEGORIES("Shop kategorioversigt"),
        SHOP_FILTERS("Shop filteroversigt"),
        SHOP_DETAILS("Shop detaljer"),
        SHOP_IMAGE_ZOOM("Shop produktbillede zoom"),
        SHOP_OUTGOING_DECLARATION("Shop udgående varedeklaration"),
        SHOP_MITID_VALIDATION("Shop NemID validering"),
        SHOP_ITEM_LIST_CATEGORY("Shop underkategori"),
        SHOP_ITEM_LIST_FILTERED_CATEGORY("Shop filtreret kategori"),
        SHOP_ITEM_LIST_OFFERS("Shop tilbudsoversigt"),
        SHOP_ITEM_LIST_SPECIFY("Shop specificer vare"),
        SHOP_ITEM_LIST_FAVORITES("Shop favoritter"),
        SHOP_ITEM_LIST_SEARCH("Shop søgning"),
        SHOP_ITEM_LIST_SHOPPING_LIST_SEARCH("Indkøbsliste søgning"),

        DELIVERY_SPLASH("Indkøber splash"),
        DELIVERY_LOCATION_STATUS("Status besked - Indkøber lokation påkrævet"),
        DELIVERY_MITID_STATUS("Status besked - Indkøber NemID validering påkrævet"),
        DELIVERY_MITID_VALIDATION("Indkøber NemID validering"),
        DELIVERY_AVAILABLE_JOBS("Indkøber ledige opgaver"),
        DELIVERY_ACCEPTED_JOBS("Indkøber mine opgaver"),
        DELIVERY_ACCOUNT("Indkøber kontoside"),
        DELIVERY_ACCOUNT_TAX_EARNINGS("Indkøber kontoside - Skatteoplysninger"),
        DELIVERY_ACCOUNT_TAX_DEDUCTIONS("Indkøber kontoside - Kørselsregnskab"),
        DELIVERY_ACCOUNT_TAX_EARNINGS_REQUESTED("Indkøber kontoside - Skatteoplysninger sendt"),
        DELIVERY_ACCOUNT_TAX_DEDUCTIONS_REQUESTED("Indkøber kontoside - Kørselsregnskab sendt"),
        DELIVERY_MAP("Indkøber kort"),
        DELIVERY_HISTORY("Indkøber tidligere opgaver"),
        DELIVERY_AVAILABLE_JOB_DETAILS("Indkøber ledig opgave detaljer"),
        DELIVERY_AVAILABLE_JOB_ITEMS("Indkøber ledig opgave varer"),
        DELIVERY_ACCEPTED_JOB_DETAILS("Indkøber min opgave detaljer"),
        DELIVERY_ACCEPTED_JOB_ITEMS("Indkøber min opgave varer"),
        DELIVERY_ACCEPTED_JOB_REPLACEMENT_ITEMS("Indkøber min opgave erstatningsvarer"),
        DELIVERY_SCANNER("Indkøber scanner"),
        DELIVERY_SCANNER_RESULT("Indkøber scanner resultat"),
        DELIVERY_RECEIPT("Indkøber kvittering"),
        DELIVERY_SIGNATURE("Indkøber underskrift"),
        DELIVERY_ACCEPT_JOB_NOTIFICATION("Context besked - Accepter opgave"),
        DELIVERY_PREMATURE_SHOPPING_NOTIFICATION("Context besked - For tidlig påbegyndelse"),
        DELIVERY_MOBILE_PAY_NOTIFICATION("Context besked - MobilePay"),
        DELIVERY_JOB_ACCEPTED_STATUS("Status besked - Opgave accepteret"),
        DELIVERY_JOB_COMPLETE_STATUS("Status besked - Opgave gennemført"),

        DELIVERY_PAYMENT_QR("Indkøber betaling - QR"),
        DELIVERY_PAYMENT_AWAIT_VALIDATION("Indkøber betaling - Afvent validering"),
        DELIVERY_PAYMENT_ALTERNATE_VALIDATION("Indkøber betaling - Alternativ validering"),
        DELIVERY_PAYMENT_RECEIPT_SCANNER("Indkøber betaling - Bon scanner"),

        RATING_AS_CUSTOMER("Vurdering af indkøber"),
        RATING_AS_DELIVERY("Vurdering af kunde"),
        TERMS_AND_POLICY("Vilkår"),
        TERMS_GDPR_EXISTING_USER("Persondatapolitik eksisterende bruger"),
        TERMS_PERSONAL_DATA_POLICY("Persondatapolitik"),
        TERMS_TRADE("Handelsbetingelser"),
        TERMS_HOUSE_RULES("Husregler"),
        TERMS_COOKIE_POLICY("Cookiepolitik"),
        TERMS_COMPETITION("Konkurrencebetingelser"),
        MORE("Mere"),
        SETTINGS_PROFILE("Indstillinger"),
        SETTINGS_CONFIG("Indkøber indstillinger"),
        NEWSLETTERS("Nyhedsbreve"),

        CATALOG_LIST("Avis liste"),
        CATALOG("Avis"),
        STORES("Find butik"),
        STORES_SEARCH("Søg butik"),
        STORES_DETAILS("Butiksdetaljer"),

        LEGACY_SCANNER("Legacy scanner"),
        REMA_SCANNER("Varescanner"),

        ZENDESK_FAQ("Zendesk FAQ"),
        ZENDESK_EMAIL("Zendesk Email"),
        ZENDESK_CHAT("Zendesk Chat"),
        ZENDESK_ARTICLE("Zendesk Article"),
        ZENDESK_FAQ_SEARCH("Zendesk FAQ Search"),

        DRIVING_BOOK_ROUTE_START("Kørebog start rute"),
        DRIVING_BOOK_ROUTE_END("Kørebog afslut rute"),
        DRIVING_BOOK_CHANGE_ADDRESS("Kørebog skift adresse"),
        DRIVING_BOOK_ROUTE_SUMMARY("Kørebog oversigt"),
        DRIVING_BOOK_ONBOARDING("Kørebog onboarding"),
        DRIVING_BOOK_COMMENT("Kørebog tilføj kommentar"),

        NONE("");

        /**
         * Read directly by ScreenTracker.toString, so changing a label changes what that string
         * shows.
         */
        public final String name;

        Screen(String name) {
            this.name = name;
        }
    }

    /**
     * Kinds of thing an event concerns; the payload setters choose VIRTUAL_STORE_ITEM, JOB or
     * SHOPPING_LIST themselves.
     */
    public enum Subject {
        VIRTUAL_STORE_ITEM,
        GENERIC_ITEM,
        PAPER_ITEM,
        SHOPPING_LIST,
        SHOPPING_LIST_ITEM,
        PAYMENT_ORDER,
        PAYMENT_JOB,
        CHECKOUT,
        ORDER,
        JOB,
        FAVORITE,
        FAQ_ARTICLE,
        UNDEFINED
    }

    /**
     * Where an action started, set through Event.setOrigin; UNDEFINED has an empty label.
     */
    public enum Origin {

        ITEM_LIST("Shop"),
        SHOPPING_LIST("Indkøbsliste"),
        DETAILS("Detaljer"),
        SCANNER("Scanner"),
        CATALOG("Avis"),
        RECIPE_QR("Opskrift QR"),

        MAMBENO("Mambeno"),
        UNDEFINED("");

        public final String name;

        Origin(String name) {
            this.name = name;
        }
    }

    /**
     * Records which Screen is shown and the simple class name of the component showing it; the
     * constructor is private, so instances come only from startScreen.
     */
    public static class ScreenTracker {

        /**
         * Returns the Screen's label field, for example "Indkøbsliste" for SHOPPING_LIST, not the
         * constant name or the class name.
         */
        @Override
        public String toString() {
            return screen.name;
        }

        private final Screen screen;
        /**
         * Not final because withFragment overwrites it; it starts as the activity's simple class
         * name.
         */
        private String screenName;

        private ScreenTracker(Screen screen, Activity activity) {
            this.screen = screen;
            this.screenName = activity.getClass().getSimpleName();
        }

        public Screen getScreen() {
            return screen;
        }

        public String getScreenName() {
            return screenName;
        }

        /**
         * Mutates this tracker in place and returns it; the fragment's simple class name replaces
         * the activity's, and the activity name is not kept.
         */
        public ScreenTracker withFragment(Fragment fragment) {
            screenName = fragment.getClass().getSimpleName();
            return this;
        }
    }

    /**
     * Pairs a payload value with the Subject describing it; both are fixed at construction, and
     * nothing checks that the value's type matches the subject.
     */
    public static class SubjectValue {

        private final Subject subject;
        private final Object value;

        public SubjectValue(Subject subject, Object value) {
            this.subject = subject;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public Subject getSubject() {
            return subject;
        }
    }

    /**
     * Mutable builder created only by Analytics.startEvent; every setter returns this so calls
     * chain, and unset fields stay null, or 0 for debounce.
     */
    public static class Event {

        private final Action action;
        /**
         * Holds only the latest payload: setGarveVikItem, setGarveVikItemId, setJob and
         * setShoppingList each replace whatever an earlier call stored.
         */
        private SubjectValue payload;
        /**
         * Set only through setSubject and independent of the payload's subject, so an event can
         * carry two different subjects.
         */
        private Subject subject;
        private Origin origin;
        private int debounce;
        /**
         * Created lazily on the first put, so events without parameters keep it null.
         */
        private Map parameters;

        private Event(Action action) {
            this.action = action;
        }

        public Event setSubject(Subject subject) {
            this.subject = subject;
            return this;
        }

        /**
         * Stores only the item's id, not the item, via setGarveVikItemId; a null item throws
         * NullPointerException.
         */
        public Event setGarveVikItem(GarveVikItem item) {
            return setGarveVikItemId(item.getId());
        }

        public Event setGarveVikItemId(int id) {
            // The int id is boxed to an Integer as the payload value under VIRTUAL_STORE_ITEM.
            payload = new SubjectValue(Subject.VIRTUAL_STORE_ITEM, id);
            return this;
        }

        public Event setJob(Job job) {
            // Unlike the item setters, the Job object itself is kept as the value.
            payload = new SubjectValue(Subject.JOB, job);
            return this;
        }

        public Event setShoppingList(ShoppingList list) {
            payload = new SubjectValue(Subject.SHOPPING_LIST, list);
            return this;
        }

        /**
         * Putting the same Parameter twice keeps only the last value, since HashMap replaces it.
         */
        public Event putParameter(Parameter parameter, Object value) {
            if (parameters == null) {
                parameters = new HashMap();
            }
            parameters.put(parameter, value);
            return this;
        }

        /**
         * Merges into any existing parameters; entries already present under the same keys are
         * overwritten by the given map's values.
         */
        public Event putAllParameters(Map parameters) {
            if (this.parameters == null) {
                this.parameters = new HashMap();
            }
            this.parameters.putAll(parameters);
            return this;
        }

        public Event setOrigin(Origin origin) {
            this.origin = origin;
            return this;
        }

        public Origin getOrigin() {
            return origin;
        }

        public SubjectValue getPayload() {
            return payload;
        }

        /**
         * Only stored for a consumer to read via getDebounce; nothing here applies a delay.
         */
        public Event setDebounce(int debounce) {
            this.debounce = debounce;
            return this;
        }

        public Action getAction() {
            return action;
        }

        public int getDebounce() {
            return debounce;
        }

        public Subject getSubject() {
            return subject;
        }

        public Map getParameters() {
            // Falls back to an immutable empty map when nothing was put, so callers never get null
            // but must not add to the result; otherwise the live internal map is returned.
            return parameters == null ? Collections.emptyMap() : parameters;
        }

        @Override
        public String toString() {
            // Prints the raw parameters field, which shows as null when none were set, and omits
            // subject, payload and origin.
            return String.format("Event{type=%s, debounce=%d, parameters=%s}", action, debounce, parameters);
        }
    }
}
