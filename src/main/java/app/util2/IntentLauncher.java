/*
 * Builds implicit Android intents for maps, app settings, the store page, web links, dialling,
 * video, email and SMS, and starts them from the given Context. Most launchers first ask
 * canResolve whether an activity can handle the intent, and return false without starting anything
 * when none can. openPlayStore instead falls back to an unrestricted view intent. The dial and SMS
 * helpers each share one method with a justCheck flag, so the can* variants run the same resolve
 * test without launching.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import java.util.Locale;

import logging.Logger;

//----------------------------------------------------------------------------------------------
public abstract class IntentLauncher {
    /**
     * The intent is pinned to one maps app package, so false is returned when that app is absent,
     * with no fallback to other map handlers.
     */
    private static boolean openMapsNavigation(Context ctx, String navCmd) {
        Uri mapUri = Uri.parse(String.format(Locale.ROOT, "google.navigation:q=%s", navCmd));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (canResolve(ctx, mapIntent)) {
            ctx.startActivity(mapIntent);
            return true;
        }
        return false;
    }


    //----------------------------------------------------------------------------------------------
    public static boolean openAppSettings(Activity activity) {
        return openAppSettingsForResult(activity, null);
    }


    //----------------------------------------------------------------------------------------------
    public static boolean openAppSettingsForResult(Activity activity, Integer requestCode) {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts("package", activity.getPackageName(), null));
        if (canResolve(activity, myAppSettings)) {
            // A null requestCode means a plain start with no result; any other value goes to
            // startActivityForResult, so the result comes back to this Activity's
            // onActivityResult.
            if (requestCode != null) {
                activity.startActivityForResult(myAppSettings, requestCode);
            } else {
                activity.startActivity(myAppSettings);
            }
            return true;
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------
    public static void openPlayStore(Context ctx) {
        // The store app package is tried first. If it cannot handle the link, the same https URI
        // is started without a package restriction and without a resolve check.
        Uri marketUri = Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", ctx.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(marketUri);
        intent.setPackage("com.android.vending");
        if (canResolve(ctx, intent)) {
            ctx.startActivity(intent);
        } else {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        }
    }

    //--------------------------------------------------------------------------------------------
    public static boolean openMapsAt(Context ctx, double latitude, double longitude) {
        // Locale.ROOT keeps a dot as the decimal separator, and %f gives six decimals; for
        // example, 51.5 and -0.12 become 51.500000,-0.120000.
        return openMapsNavigation(ctx, String.format(Locale.ROOT, "%f,%f", latitude, longitude));
    }


    //----------------------------------------------------------------------------------------------
    public static boolean openMapsQuery(Context ctx, String query) {
        return openMapsNavigation(ctx, String.format(Locale.ROOT, "%s", query));
    }


    //----------------------------------------------------------------------------------------------
    public static boolean openWebUri(Context ctx, Uri webUri) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
        // Logs before resolving, whereas openWebUrl logs the success message only once a handler
        // is known to exist.
        Logger.d("Attempting to open web uri: %s", webUri);
        if (canResolve(ctx, webIntent)) {
            ctx.startActivity(webIntent);
            return true;
        } else {
            Logger.e("Failed intent resolve for uri: %s", webUri);
            return false;
        }
    }


    //----------------------------------------------------------------------------------------------
    public static boolean openWebUrl(Context ctx, String url) {
        // Uri.parse does not validate the string, so the resolve check is the only test before
        // launching.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (canResolve(ctx, webIntent)) {
            Logger.d("Opening web url: %s", url);
            ctx.startActivity(webIntent);
            return true;
        } else {
            Logger.e("Failed intent resolve for url: %s", url);
            return false;
        }
    }


    //----------------------------------------------------------------------------------------------
    public static boolean dialPhone(Context ctx, String phoneNumber) {
        return dialPhoneCheck(ctx, phoneNumber, false);
    }


    //----------------------------------------------------------------------------------------------
    public static boolean dialPhoneCheck(Context ctx, String phoneNumber, boolean justCheck) {
        // ACTION_DIAL opens the dialler with the number filled in but does not place the call.
        Uri callUri = Uri.parse(String.format("tel:%s", phoneNumber));
        Intent callIntent = new Intent(Intent.ACTION_DIAL, callUri);
        if (canResolve(ctx, callIntent)) {
            if (!justCheck) ctx.startActivity(callIntent);
            return true;
        }
        return false;
    }


    //----------------------------------------------------------------------------------------------
    public static boolean canDialPhone(Context ctx, String phoneNumber) {
        return dialPhoneCheck(ctx, phoneNumber, true);
    }


    //----------------------------------------------------------------------------------------------
    public static boolean playVideo(Context ctx, String videoUrl) {
        // Only this launcher tests for a null Context, returning false in that case.
        if (ctx == null) return false;

        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        videoIntent.setDataAndType(Uri.parse(videoUrl), "video/*");
        if (canResolve(ctx, videoIntent)) {
            ctx.startActivity(videoIntent);
            return true;
        }

        return false;
    }


    //----------------------------------------------------------------------------------------------
    private static boolean canResolve(Context ctx, Intent intent) {
        // resolveActivity returns null when no activity matches, which the launchers treat as
        // unable to open.
        return intent.resolveActivity(ctx.getPackageManager()) != null;
    }

    //----------------------------------------------------------------------------------------------
    public static boolean sendEmail(Context ctx, String email, String title, String subject, String html) {
        // ACTION_SENDTO with a mailto URI limits resolution to email apps. The address is also put
        // into EXTRA_EMAIL, and an empty subject or body is simply omitted.
        Uri uri = Uri.fromParts("mailto", email, null);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        if (!TextUtils.isEmpty(email)) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        }

        if (!TextUtils.isEmpty(subject)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (!TextUtils.isEmpty(html)) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html));
        }

        if (canResolve(ctx, emailIntent)) {
            // title is only the chooser heading; subject is what goes into the message.
            ctx.startActivity(Intent.createChooser(emailIntent, title));
            return true;
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------
    public static boolean sendSms(Context ctx, String phoneNumber) {
        return sendSmsInternal(ctx, phoneNumber, null, false);
    }


    //----------------------------------------------------------------------------------------------
    public static boolean sendSmsWithBody(Context ctx, String phoneNumber, String body) {
        return sendSmsInternal(ctx, phoneNumber, body, false);
    }


    //----------------------------------------------------------------------------------------------
    public static boolean sendSmsInternal(Context ctx, String phoneNumber, String body, boolean justCheck) {
        Uri smsUri = Uri.parse(String.format("sms:%s", phoneNumber));
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
        if (body != null) {
            // sms_body is the extra key used to prefill the message text, and a null body leaves
            // it out.
            smsIntent.putExtra("sms_body", body);
        }

        if (canResolve(ctx, smsIntent)) {
            if (!justCheck) ctx.startActivity(smsIntent);
            return true;
        }

        return false;
    }


    //----------------------------------------------------------------------------------------------
    public static boolean canSendSms(Context ctx, String phoneNumber) {
        return sendSmsInternal(ctx, phoneNumber, null, true);
    }
}
