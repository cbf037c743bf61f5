/*
 * Smoke tests for custom widgets, each built directly on the application context wrapped in
 * AppTheme, with each test checking one visible behaviour. Beyond the widgets, the tests also
 * cover the markup formatter and a Messenger dialog whose confirm callback must fire from the
 * positive button. TestActivity applies AppTheme before super.onCreate and is reused by the image
 * smoke tests in this package.
 */
package dk.zalroza.rema1000.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import dialog.Messenger;
import dk.zalroza.rema1000.R;
import finders.FinderFactory;
import markup.MarkupFormatter;
import app.text.SpanFactory;
import app.text.BitFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsSmokeTest {

    /**
     * Builds a fresh themed context on each call, so widgets reading theme attributes during
     * construction can resolve them.
     */
    private Context themed() {
        Context app = RuntimeEnvironment.getApplication();
        return new ContextThemeWrapper(app, R.style.AppTheme);
    }

    @Test
    public void badgeShowsCountAndHidesAtZero() {
        Badge badge = new Badge(themed(), null);
        // With pop-out on zero enabled, a count of 3 shows the text "3" and keeps the badge
        // visible, while a count of 0 must make it GONE.
        badge.setPopOutOnZero(true);
        badge.setCountAnimated(3, false);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.setCountAnimated(0, false);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void priceIsSplitIntoMajorAndRaisedMinor() {
        PriceTextView price = new PriceTextView(themed(), null);
        // 64.75 becomes the text "6475": the separator is dropped and one SuperscriptSpan,
        // starting at index 2, raises "75" after the major part "64".
        price.setPrice(64.75);
        CharSequence text = price.getText();
        assertEquals("6475", text.toString());
        Spanned spanned = (Spanned) text;
        Object[] spans = spanned.getSpans(0, text.length(), android.text.style.SuperscriptSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, spanned.getSpanStart(spans[0]));
    }

    @Test
    public void markupBoldIsStyled() {
        // The schematic pairs a bold-tag finder with a bold typeface bit. format strips the tags,
        // so in "Hello world!" the span covers "world" from offset 6 to 11, end exclusive.
        MarkupFormatter formatter = MarkupFormatter.create()
                .addSchematic(SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder())
                        .addBit(BitFactory.typeface(Typeface.DEFAULT_BOLD)));
        CharSequence out = formatter.format("Hello <b>world</b>!");
        assertEquals("Hello world!", out.toString());
        Spanned spanned = (Spanned) out;
        // Asking for Object.class returns spans of every type; only the first is checked.
        Object[] spans = spanned.getSpans(0, out.length(), Object.class);
        assertTrue(spans.length > 0);
        assertEquals(6, spanned.getSpanStart(spans[0]));
        assertEquals(11, spanned.getSpanEnd(spans[0]));
    }

    @Test
    public void ageBadgeAndCustomViewsInflateFromLayouts() {
        // Only the picker's max amount and the age text are asserted; the indicator calls just
        // have to run without throwing.
        AmountPickerWidget picker = new AmountPickerWidget(themed(), null);
        picker.setMaxAmount(5);
        assertEquals(5, picker.getMaxAmount());
        BadgeIndicatorWidget indicator = new BadgeIndicatorWidget(themed(), null);
        indicator.setMaxAmount(3);
        indicator.updateBadge(2, false);
        AgeBadge age = new AgeBadge(themed(), null);
        // An age of 18 must render as "18+".
        age.setAge(18);
        assertEquals("18+", age.getText().toString());
    }

    @Test
    public void searchKeyOnTheSearchBarEmitsItsText() {
        SearchBarWidget search = new SearchBarWidget(themed(), null);
        TextView field = search.findViewById(R.id.search_edit_text);
        java.util.List<Object> searched = new java.util.ArrayList<>();
        // The subscription comes first so the emission is collected. Calling onEditorAction with
        // the field's own IME options simulates the search key, and exactly one emission whose
        // text is "mælk" is expected.
        search.observeEditorActions().subscribe(searched::add);
        field.setText("mælk");
        field.onEditorAction(field.getImeOptions());
        assertEquals("[mælk]", searched.toString());
    }

    @Test
    public void messengerShowsADialogAfterTheChain() {
        AppCompatActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        final boolean[] confirmed = {false};
        Messenger.with(activity).title("T").message("M").onConfirm(m -> confirmed[0] = true);
        // The chain has no explicit show call. Idling the main looper lets the dialog appear, and
        // the second idle delivers the click callback before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    public static class TestActivity extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // setTheme precedes super.onCreate so AppCompat sees AppTheme when the activity is
            // created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }
}
