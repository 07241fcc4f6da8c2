/*
 * Runs a hidden developer mode from tap sequences and a stored developer level. Two tap counters,
 * a stage number and an unlocked flag are static and shared by every caller. Callers report taps
 * with countFirstTap and countSecondTap, move stages with advanceStage, then call
 * challengeDeveloperMode to test the counts. A successful challenge writes the level to the
 * default shared preferences, and updateDeveloperPreferences rebuilds the Developer Settings
 * screen from that level.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.util.ClickableOptionEntry;
import com.belrobex.dixim.android.util.DeveloperOptionEntry;
import com.belrobex.dixim.android.util.PreferenceOptionEntry;

public class DeveloperMode {

    private static final int FIRST_TAP_COUNT = 3;
    private static final int SECOND_TAP_COUNT = 6;
    private static final int SECRET_TAP_COUNT = 8;
    /**
     * The stage at which the secret alternating sequence is accepted. A successful unlock leaves
     * stage at 0, so four advanceStage calls are needed to reach it.
     */
    private static final int STAGE_UNLOCKED = 4;

    /**
     * Tap state is static, so it is shared by every caller until resetCounters clears it.
     */
    private static int firstTapCount;
    private static int secondTapCount;
    private static int stage;
    private static boolean unlocked;

    static {
        // Runs once at class initialization. It locks the shared options map while fetching the
        // technical-info entry, and attaches the dialog-opening listener only if that entry is
        // clickable.
        synchronized (com.belrobex.dixim.android.util.DeveloperOptions.optionsByKey) {
            DeveloperOptionEntry technicalInfoEntry = (DeveloperOptionEntry)
                com.belrobex.dixim.android.util.DeveloperOptions
                                 .optionsByKey
                                 .get(DeveloperOptionDefinitions.Option.TECHNICAL_INFO);
            if (technicalInfoEntry instanceof ClickableOptionEntry) {
                ClickableOptionEntry clickableTechnicalInfoEntry =
                    (ClickableOptionEntry) technicalInfoEntry;

                clickableTechnicalInfoEntry.clickListener = new DeveloperPreferenceClickListener();
            }
        }

        firstTapCount = 0;
        secondTapCount = 0;
        stage = 0;
        unlocked = false;
    }

    public static int getDeveloperLevel(Context context) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0, the users mode, when no level has been stored.
        return pref.getInt("preference_developer_level", 0);
    }

    public static void setDeveloperLevel(Context context, int level) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt("preference_developer_level", level);
        // commit writes synchronously, so the level is stored before the loadPreferences calls
        // that follow it.
        editor.commit();
    }

    private static void addDeveloperPreference(PreferenceFragment fragment) {
        com.belrobex.dixim.android.util.DeveloperOptions.debug("DeveloperOption", "addDeveloperPreference");
        int developerLevel = getDeveloperLevel(fragment.getActivity());
        // Level 0 adds nothing, so a removal followed by this call leaves no developer screen.
        if (developerLevel > 0) {
            final PreferenceScreen root = fragment.getPreferenceScreen();
            final PreferenceScreen developerPreference =
                fragment.getPreferenceManager().createPreferenceScreen(fragment.getActivity());
            developerPreference.setTitle("Developer Settings");
            developerPreference.setKey("preference_developer_key");
            for (DeveloperOptionEntry entry : (java.util.List<DeveloperOptionEntry>) com.belrobex.dixim.android.util.DeveloperOptions.options) {
                // Entries above the stored level are hidden; for example, at level 1 a level-2
                // entry is skipped.
                if (entry.level > developerLevel) continue;
                if (entry instanceof PreferenceOptionEntry) {
                    PreferenceOptionEntry poEntry = (PreferenceOptionEntry) entry;
                    // Entries without a key are skipped, because the checkbox stores its state
                    // under this key.
                    if ((poEntry.preferenceKey != null) && !poEntry.preferenceKey.isEmpty()) {
                        final CheckBoxPreference preference = new CheckBoxPreference(fragment.getActivity());
                        preference.setTitle(poEntry.summary);
                        preference.setDefaultValue(poEntry.defaultValue);
                        preference.setKey(poEntry.preferenceKey);
                        developerPreference.addPreference(preference);
                    }
                }
                else if (entry instanceof ClickableOptionEntry) {
                    ClickableOptionEntry coEntry = (ClickableOptionEntry) entry;
                    final Preference preference = new Preference(fragment.getActivity());
                    preference.setTitle(coEntry.title);
                    preference.setOnPreferenceClickListener(coEntry.clickListener);
                    developerPreference.addPreference(preference);
               }
            }
            root.addPreference(developerPreference);
        }
    }

    private static void removeDeveloperPreference(PreferenceFragment fragment) {
        final Preference preferenceKey = fragment.findPreference("preference_developer_key");
        if (preferenceKey != null) {
            // The cast requires the preference keyed root to be a PreferenceScreen whenever the
            // developer screen is found.
            final PreferenceScreen screen = (PreferenceScreen)fragment.findPreference("root");
            screen.removePreference(preferenceKey);
        }
    }

    public static void updateDeveloperPreferences(PreferenceFragment fragment) {
        // Removing first keeps repeated calls from stacking duplicate Developer Settings screens.
        removeDeveloperPreference(fragment);
        addDeveloperPreference(fragment);
    }

    public static void resetCounters() {
        firstTapCount = 0;
        secondTapCount = 0;
        stage = 0;
        unlocked = false;
    }
    
    /**
     * Outside unlocked stage 4, each first tap increments the first count and zeroes the second,
     * so second taps must follow an unbroken run of first taps. In stage 4, first and second taps
     * must alternate, starting with a first tap; otherwise stage moves to 5 and the secret
     * sequence cannot succeed until stage returns to 4.
     */
    public static void countFirstTap() {
        if (unlocked && (stage == STAGE_UNLOCKED)) {
            ++firstTapCount;
            // Example: from counts 0 and 0, taps first, second and first give 2 and 1. Another
            // first tap makes 3 against 1, which breaks the sequence.
            if (firstTapCount != secondTapCount + 1) {
                stage = 5;
                firstTapCount = 0;
                secondTapCount = 1;
            }
        }
        else {
            ++firstTapCount;
            secondTapCount = 0;
            com.belrobex.dixim.android.util.DeveloperOptions.debug("DeveloperOption", "firstDeveloperCount=" + firstTapCount);
        }
    }

    /**
     * Outside stage 4, second taps count only while exactly three first taps have been made. First
     * taps 1, 2, 3 and then six second taps give counts 3 and 6, the normal challenge. A second
     * tap after only two first taps leaves the second count at 0.
     */
    public static void countSecondTap() {
        if (unlocked && (stage == STAGE_UNLOCKED)) {
            ++secondTapCount;
            // In stage 4, each second tap must bring the two counts level again.
            if (firstTapCount != secondTapCount) {
                stage = 5;
                firstTapCount = 0;
                secondTapCount = 1;
            }
        }
        else {
            if (firstTapCount == FIRST_TAP_COUNT) {
                ++secondTapCount;
            }
            com.belrobex.dixim.android.util.DeveloperOptions.debug("DeveloperOption", "secondDeveloperCount=" + secondTapCount);
        }
    }

    /**
     * Has no effect until a successful challenge has set unlocked. Each call zeroes both counts,
     * so taps from an earlier stage never carry over.
     */
    public static void advanceStage() {
        if (unlocked) {
            ++stage;
            firstTapCount = 0;
            secondTapCount = 0;
        }
    }

    /**
     * Returns true and zeroes the counts and the stage when either pattern matches; otherwise it
     * returns false and changes nothing. The secret check runs first: stage 4 with both counts at
     * 8 stores level 2. Otherwise, counts of 3 and 6 toggle the stored level. Only the switch to
     * level 1 sets unlocked, and nothing here clears it.
     */
    public static boolean challengeDeveloperMode(Context context) {
        boolean status = false;

        if (unlocked && (stage == STAGE_UNLOCKED)
                     && (firstTapCount == SECRET_TAP_COUNT)
                     && (secondTapCount == SECRET_TAP_COUNT)) {
            // switch to private developers mode
            final int level = 2;
            setDeveloperLevel(context, level);
            com.belrobex.dixim.android.util.DeveloperOptions.loadPreferences(context);
            Toast.makeText(context, "switched to private developers mode.", Toast.LENGTH_LONG).show();

            firstTapCount = 0;
            secondTapCount = 0;
            stage = 0;
            status = true;
        }
        else if ((firstTapCount == FIRST_TAP_COUNT) &&
                 (secondTapCount == SECOND_TAP_COUNT)) {
            com.belrobex.dixim.android.util.DeveloperOptions.debug("DeveloperOption", "challengeDeveloperMode succeeded");

            // Example: a stored level of 1 or 2 gives 0, which switches back to users mode.
            final int level = (getDeveloperLevel(context) == 0) ? 1 : 0;
            if (level != 0) {
                unlocked = true;
            }

            setDeveloperLevel(context, level);
            com.belrobex.dixim.android.util.DeveloperOptions.loadPreferences(context);
            Toast.makeText(context, ((level >= 1) ? "switched to developers mode." : "switched to users mode."), Toast.LENGTH_LONG).show();

            firstTapCount = 0;
            secondTapCount = 0;
            stage = 0;
            status = true;
        }

        return status;
    }

    private static String describeOption(
        String name,
        boolean enabled,
        int level
    ) {
        // Enabled options always get a line, while disabled ones appear only from level 2. For
        // example, describeOption("JLABS", false, 1) yields an empty string.
        return enabled
               ? (name + ": Enabled\n")
               : ((level >= 2)
                  ? (name + ": Disabled\n")
                  : "");
    }

    static void showTechnicalInfo(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Technical Information");

        final int level = getDeveloperLevel(context);

        String details = new String();
        details += "Package Suffix:vendor.q5\n";
        details += "Use Device lib: false\n";
        // for JLABS
        details += describeOption("JLABS", false, level);
        // for SPRL
        details += describeOption("SPRL", true, level);
        // for Rating
        details += describeOption("Rating", true, level);
        // for DIGA Chapter
        details += describeOption("DIGA Chapter", true, level);
        // for DIGA Easy Transfer
        details += describeOption("DIGA Easy Transfer", true, level);
        // for DIGA Live Server
        details += describeOption("DIGA Live", true, level);
        // for DIGA Download
        details += describeOption("DIGA Download", true, level);
        // for Secure Download
        details += describeOption("Secure Download", true, level);
        // for Auto Download
        details += describeOption("Auto Download", true, level);
        // These lines appear only at level 2 or above, including the enabled Wi-Fi security line,
        // which lower levels never show.
        if (level >= 2) {
            // for Browse resume state
            details += describeOption("Browse resume state", false, level);
            // for DRAG_CP Auth info Will be expired
            details += describeOption("Chgeck DRAG_CP Auth info Will be expired", false, level);
            // for Wi-Fi security
            details += describeOption("Check Wi-Fi security from java code", true, level);
            // for Activation Client
            details += describeOption("Use Activation Client", false, level);
            // for TestMode
            details += describeOption("TestMode Use external storage for private data home", false, level);
        }
        // for Trickplay
        details += describeOption("Trickplay", true, level);

        // for OpenMAX AL Player
        details += describeOption("Use OpenMAX AL Player", false, level);
        // for DLNA Mode Player
        details += describeOption("Use DLNA Mode Player", true, level);

        // for VideoPlayer Caption
        details += describeOption("VideoPlayer Caption", true, level);
        // for DTCP_MPEG_TS_JP_T
        details += describeOption("Download DTCP_MPEG_TS_JP_T", true, level);

        // for DiXiM DAS Streaming Config Video Profile Main
        details += describeOption("Request DiXiM DAS Streaming Config Video Profile Main", false, level);

        // for DiXiM scanMethod Interlace
        details += describeOption("Check DiXiM scanMethod Interlace", false, level);

        builder.setMessage(details);

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

}
