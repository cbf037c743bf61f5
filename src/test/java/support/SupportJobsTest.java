/*
 * Drives the support centre end to end. open starts the app, taps the main screen's support
 * button, builds the support activity from the started intent and optionally selects a tab. The
 * helpers walk the activity's decor view for shown views of a type, wait for text, click by exact
 * text and answer the image source dialog with a generated JPEG. Tests cover help centre articles
 * and search, the contact form with and without its required data, and chat messages, links and
 * images. Results are checked on screen, in the top fragment and in the backend server's recorded
 * tables.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.main.MainFragment;
import com.google.android.material.tabs.TabLayout;
import com.selrarel.supportui.app.activity.SupportImageActivity;
import com.selrarel.supportui.widget.form.MultiChoiceFormField;
import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.AppStart;
import dk.zalroza.rema1000.app.activity.VigoSupportActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import support.fragments.ArticleHtmlFragment;
import support.fragments.SearchFragment;

/** Support centre jobs, opened from the main screen's support button (all in one class: the SDK stand-ins are process-wide). */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
  @Rule public final AppStart app = new AppStart();
  /**
   * Set by open and read by every view helper, so those helpers must only be called after open.
   */
  private VigoSupportActivity support;

  @BeforeClass
  public static void boot() {
    AppStart.boot();
  }

  /** Starts the app, taps the support button and opens the support page (0 help centre, 1 chat, 2 form) by its tab. */
  private VigoSupportActivity open(int page) {
    // Picasso's provider gives the image library its context; it is registered before start-up.
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    app.start();
    app.awaitTop(MainFragment.class);
    app.activity.findViewById(R.id.support_widget_button).performClick();
    Intent intent = shadowOf(app.activity).getNextStartedActivity();
    assertEquals(VigoSupportActivity.class.getName(), intent.getComponent().getClassName());
    // Robolectric only records started activities, so the support activity is built from the
    // captured intent and driven through setup here.
    support = Robolectric.buildActivity(VigoSupportActivity.class, intent).setup().get();
    if (page > 0) {
      // Waits for a shown TabLayout, then selects the requested tab: 1 is chat and 2 is the form.
      AppStart.await("tabs", () -> !views(TabLayout.class).isEmpty());
      views(TabLayout.class).get(0).getTabAt(page).select();
    }
    return support;
  }

  private <T extends View> List<T> views(Class<T> type) {
    List<T> out = new ArrayList<>();
    collect(support.getWindow().getDecorView(), type, out);
    return out;
  }

  private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
    // Depth-first over the tree, keeping only views that are shown, so views of hidden tabs or
    // pages are skipped. Children of a hidden parent are still visited, but they report not shown
    // too.
    if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
  }

  private List<String> texts() {
    return views(TextView.class).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
  }

  private void show(String text) {
    try {
      AppStart.await(text, () -> texts().stream().anyMatch(t -> t.contains(text)));
    } catch (AssertionError e) {
      throw new AssertionError(e.getMessage() + " in " + texts() + " / " + top());
    }
  }

  private void click(String text) {
    show(text);
    // reduce keeps the last exact match in tree order; idle then runs the work the click posted.
    views(TextView.class).stream().filter(t -> t.getText().toString().equals(text)).reduce((a, b) -> b).get().performClick();
    AppStart.idle();
  }

  private Object top() {
    return support.getFragmentHandler().getTopFragment();
  }

  /** Picks a gallery image in the source dialog the attach button opened and returns it to the activity. */
  private void attachImage() throws Exception {
    AppStart.await("source dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    // Item 1 of the source dialog is picked. The picker intent the shadow recorded is answered
    // with RESULT_OK and a file Uri of a 40 by 30 JPEG at quality 80.
    ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    list.performItemClick(list, 1, 1);
    AppStart.idle();
    Intent pick = shadowOf(support).getNextStartedActivityForResult().intent;
    File img = File.createTempFile("pic", ".jpg");
    try (FileOutputStream out = new FileOutputStream(img)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
    }
    shadowOf(support).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
  }

  private void galleryInstalled() {
    ResolveInfo ri = new ResolveInfo();
    ri.activityInfo = new ActivityInfo();
    ri.activityInfo.packageName = "gallery";
    ri.activityInfo.name = "Gallery";
    // Registers one resolvable activity for exactly this GET_CONTENT image intent with
    // multi-select, so a query for that intent finds a handler.
    shadowOf(support.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), ri);
  }

  @Test
  public void helpCentreArticleListOpensArticlePage() {
    open(0);
    click("Tilføj varer");
    AppStart.await("article page", () -> top() instanceof ArticleHtmlFragment);
    // Robolectric does not render HTML, so the article text is read from the shadow's last
    // loadDataWithBaseURL call.
    AppStart.await("article text", () -> String.valueOf(shadowOf(views(WebView.class).get(0)).getLastLoadDataWithBaseURL().data)
        .contains("Søg efter en vare"));
  }

  @Test
  public void helpCentreSearchFindsArticlesOrNothing() {
    open(0);
    show("Tilføj varer");
    // The search button is found by its id among all shown views.
    views(View.class).stream().filter(v -> v.getId() == R.id.header_button_search).findFirst().get().performClick();
    AppStart.await("search", () -> top() instanceof SearchFragment);
    EditText field = support.findViewById(R.id.support_search_field);
    field.setText("kort");
    show("Betaling med kort");
    // After a query with no matches, the no-results view must exist and the earlier article title
    // must be gone from the shown texts.
    field.setText("xyzzy");
    AppStart.await("no results", () -> support.findViewById(R.id.support_item_no_results) != null);
    assertFalse(texts().contains("Betaling med kort"));
  }

  @Test
  public void contactFormSendsRequestWithChoiceAndImage() throws Exception {
    open(2);
    show("Ordrenummer");
    galleryInstalled();
    // The first two shown edit texts are filled in tree order.
    List<EditText> edits = views(EditText.class);
    edits.get(0).setText("Min liste er væk");
    edits.get(1).setText("Jeg kan ikke finde min liste");
    // The first button directly inside a MultiChoiceFormField opens its choice dialog, and item 1
    // is chosen; the sent request is later expected to contain "levering".
    views(Button.class).stream().filter(b -> b.getParent() instanceof MultiChoiceFormField).findFirst().get().performClick();
    AppStart.idle();
    ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    choices.performItemClick(choices, 1, 1);
    AppStart.idle();
    views(View.class).stream().filter(v -> v.getId() == R.id.form_field_image_attachment_button_add).findFirst().get().performClick();
    attachImage();
    // Submit is taken as the last button whose parent is the container two levels above the first
    // field.
    Button submit = views(Button.class).stream().filter(b -> b.getParent() == edits.get(0).getParent().getParent()).reduce((a, b) -> b).get();
    // Both conditions are awaited together: the image upload has reached the server, and the
    // button is enabled.
    AppStart.await("uploaded", () -> AppStart.server.table("supportUploads", true).size() == 1 && submit.isEnabled());
    submit.performClick();
    AppStart.await("request", () -> AppStart.server.table("supportRequests", true).size() == 1);
    assertTrue(AppStart.server.table("supportRequests", true).toString().contains("levering"));
  }

  @Test
  public void contactFormWithoutRequiredFieldIsNotSent() {
    open(2);
    show("Ordrenummer");
    // Counting before and comparing after makes earlier requests on the shared server irrelevant.
    int sent = AppStart.server.table("supportRequests", true).size();
    views(EditText.class).get(0).setText("Kun et emne");
    AppStart.idle();
    List<Button> buttons = views(Button.class);
    // Only the subject is filled, so the last shown button, taken as submit, must be disabled, and
    // clicking it must add no request.
    Button submit = buttons.get(buttons.size() - 1);
    assertFalse(submit.isEnabled());
    submit.performClick();
    AppStart.idle();
    assertEquals(sent, AppStart.server.table("supportRequests", true).size());
  }

  private void send(String message) {
    // Waits for the chat input, types the message and taps send without idling; callers wait on
    // the reply text.
    AppStart.await("chat input", () -> support.findViewById(R.id.text_input_edit_text) != null);
    ((EditText) support.findViewById(R.id.text_input_edit_text)).setText(message);
    support.findViewById(R.id.text_input_button_send).performClick();
  }

  @Test
  public void chatSendsMessagesOpensLinksAndEnds() {
    open(1);
    send("Hvordan opretter jeg en liste?");
    show("Måske kan denne artikel");
    click("Opret en indkøbsliste");
    AppStart.await("article from chat", () -> top() instanceof ArticleHtmlFragment);
    // Back returns from the article to the chat before the farewell. The server's chat log must
    // then record a member_leave event.
    support.onBackPressed();
    send("Tak, farvel");
    show("Tak for snakken");
    assertTrue(AppStart.server.table("chatLogs", true).toString().contains("member_leave"));
  }

  @Test
  public void chatImageOpensInTheImageViewer() throws Exception {
    open(1);
    AppStart.await("chat input", () -> support.findViewById(R.id.text_input_button_image_attachment) != null);
    galleryInstalled();
    support.findViewById(R.id.text_input_button_image_attachment).performClick();
    attachImage();
    // The image goes through the same gallery flow as the form; clicking its media item should
    // open the viewer.
    AppStart.await("image in chat", () -> !views(support.chat.MediaItemView.class).isEmpty());
    views(support.chat.MediaItemView.class).get(0).performClick();
    AppStart.idle();
    Intent viewer = shadowOf(support).getNextStartedActivity();
    while (viewer.getAction() != null) viewer = shadowOf(support).getNextStartedActivity();
    assertEquals(SupportImageActivity.class.getName(), viewer.getComponent().getClassName());
    SupportImageActivity image = Robolectric.buildActivity(SupportImageActivity.class, viewer).setup().get();
    image.findViewById(R.id.image_button_back).performClick();
    // Idling two seconds runs the delayed work the back button posted, after which the viewer must
    // be finishing.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    assertTrue(image.isFinishing());
  }
}
