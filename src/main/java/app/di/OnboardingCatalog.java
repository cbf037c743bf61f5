/*
 * Builds the fixed set of onboarding flows as a map from flow title to Onboarding, where each
 * entry repeats its key as its own title. Each entry holds a video file name, a zero numeric
 * argument, three Page objects, two booleans and an analytics screen. Page bodies are Danish text
 * with one bullet per line, each line starting with the marker [o] and separated by newlines.
 */
package app.di;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.model.onboarding.Onboarding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnboardingCatalog {

  /**
   * Creates a new HashMap on every call, so each caller gets its own modifiable map. Looking up a
   * title that is not one of the three keys returns null, so a key typed differently here or at
   * the caller makes that flow unreachable.
   */
  Map<String, Onboarding> provideOnboardings() {
    Map<String, Onboarding> map = new HashMap<>();

    // The signup flow is the only one whose first boolean is false; the two first-time flows pass
    // true. It shares its video file with the first delivery job flow.
    map.put("Onboarding Delivery Signup", new Onboarding(
        "Onboarding Delivery Signup",
        "vigo-onboarding_bud.mp4",
        0,
        pageList(
            new Onboarding.Page("Velkommen i indkøbs-\nfællesskabet",
                "Vi hjælper hinanden over hele landet",
                "[o] Du er nu en del af 250.000 ildsjæle\n" +
                "[o] Tjen lidt ekstra og hjælp andre\n" +
                "[o] Blive glad, når du hjælper andre \uD83D\uDE07"),
            new Onboarding.Page("Sådan virker det",
                "Du går ind via appen:",
                "[o] Se indkøbsopgaver i nærheden af dig\n" +
                "[o] Vælg kun opgaver du har tid til\n" +
                "[o] Du er sikret betaling - beløbet reserveres"),
            new Onboarding.Page("Når du hjælper",
                "Hvad er vigtigt for kunden du hjælper?",
                "[o] Kom til aftalt tid - ellers giv besked\n" +
                "[o] Find de rigtige varer - ellers spørg\n" +
                "[o] Vælg varer du selv ville blive glad for\n" +
                "[o] Pak varerne klogt - bløde varer øverst")),
        false,
        true,
        Analytics.Screen.ONBOARDING_DELIVERY_SIGNUP));

    // The customer flow has its own video file and leaves the subtitle of its first two pages as
    // an empty string.
    map.put("Onboarding First Customer Order", new Onboarding(
        "Onboarding First Customer Order",
        "vigo-onboarding_kunde.mp4",
        0,
        pageList(
            new Onboarding.Page("Sådan virker indkøbs-\nfællesskabet",
                "",
                "[o] Det er en anden kunde der handler for dig\n" +
                "[o] Jo lettere opgave og jo mere tid - jo større chance for at opgaven bliver løst\n" +
                "[o] Tag imod, den der hjælper dig, med et smil \uD83D\uDE03"),
            new Onboarding.Page("Step by step",
                "",
                "[o] Opret din indkøbsliste og vælg varer\n" +
                "[o] Udbyd din indkøbsopgave\n" +
                "[o] En anden kunde tilbyder at købe ind for dig\n" +
                "[o] Beløbet reserveres på din MobilePay konto\n" +
                "[o] Personen handler og leverer varen til din dør\n" +
                "[o] Du godkender købet ved døren"),
            new Onboarding.Page("Tips og Tricks",
                "Når du får hjælp i fællesskabet, skal du huske:",
                "[o] Beslut om du vil have erstatningsvarer\n" +
                "[o] Vær kontaktbar på din tlf.\n" +
                "[o] Vær hjemme på aftalt tid, ellers ring til den som handler for dig")),
        true,
        true,
        Analytics.Screen.ONBOARDING_CUSTOMER_FIRST_ORDER));

    // Its first and third pages have empty subtitles, and its video file is the same as the signup
    // flow's.
    map.put("Onboarding First Delivery Job", new Onboarding(
        "Onboarding First Delivery Job",
        "vigo-onboarding_bud.mp4",
        0,
        pageList(
            new Onboarding.Page("Step by step", "",
                "[o] Tag en opgave du har tid til\n" +
                "[o] Vælg varer der er bestilt - spørg hvis du er i tvivl\n" +
                "[o] Køb varer som du selv gerne vil have\n" +
                "[o] Pak varerne klogt - bløde varer øverst\n" +
                "[o] Kom til tiden og mød kunden med et smil \uD83D\uDE03"),
            new Onboarding.Page("Tips og Tricks",
                "Du er en del af den gode dialog\n - husk derfor",
                "[o] Hvis du er i tvivl om varer, ring til kunden\n" +
                "[o] Hvis du er forsinket, ring til kunden\n" +
                "[o] Vi er alle forskelllige - mød kunden med et smil \uD83D\uDE03"),
            new Onboarding.Page("Din første opgave", "",
                "[o] Tag kun opgaver, du har tid til\n" +
                "[o] Kunden får besked, når du har taget opgaven\n" +
                "[o] Du er sikret dine penge - beløbet reserveres\n" +
                "[o] Få godkendt købet når du leverer")),
        true,
        true,
        Analytics.Screen.ONBOARDING_DELIVERY_FIRST_JOB));

    return map;
  }

  /**
   * Arrays.asList wraps the varargs array in a fixed-size list, so adding or removing pages later
   * throws UnsupportedOperationException, while set() still works.
   */
  private List<Onboarding.Page> pageList(Onboarding.Page... pages) {
    return Arrays.asList(pages);
  }

}
