/*
 * Lets screens describe themselves to the support flow and walk their fragment tree. Most default
 * methods forward to the child section that a delegating screen shows, so a chain of nested
 * sections answers with its innermost section's values. isVisibleInHierarchy and one branch of
 * getBottomMargin walk upward through parent fragments instead. Implementers must supply
 * getSupportLauncher, and they override name, names or index where they own them, since the end of
 * the chain returns null, an empty list or 0.
 */
package dk.zalroza.rema1000.service.support;

import support.SupportLauncher;
import support.SupportOptions;

import app.screens.ChildFragmentHost;
import app.screens.ContextCardFragment;
import app.screens.DelegatingScreen;
import app.screens.SectionFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

public interface SupportSection {
    /**
     * Chooses where getBottomMargin takes its value: the section's own override, its parent
     * fragment, or its shown child.
     */
    enum BottomMarginBehaviour {
        FROM_SELF,
        FROM_PARENT,
        FROM_CHILD;

        BottomMarginBehaviour() {
        }
    }


    /**
     * Each label is used as an article label in support searches. Labels repeat, for example ORDER
     * and ORDER_EXPIRES share one, so a label cannot be mapped back to a single constant.
     */
    enum Name {
        SHOPPING_LIST_NOT_LOGGED_IN("app_indkøbsliste_ikke_bruger"),
        SHOPPING_LIST_LOGGED_IN("app_indkøbsliste_bruger"),
        SHOPPING_LIST_OVERVIEW("app_dine_lister"),
        ORDER_LIST("app_dine_indkøbsopgaver"),
        ORDER("app_indkøbshjælp"),
        ORDER_TIME_DELIVERY("app_indkøbshjælp_tid"),
        ORDER_TIME_COLLECT("app_collect_tid"),
        ORDER_DETAILS_DELIVERY("app_indkøbshjælp_betal"),
        ORDER_DETAILS_COLLECT("app_collect_betal"),
        ORDER_CONTACT_DELIVERER("app_mere"),
        ORDER_EXPIRES("app_indkøbshjælp"),
        ORDER_ACCEPT("app_indkøbshjælp_modtag"),
        SHOP("app_butik"),
        DELIVERY_AVAILABLE_JOBS("app_ledige_opgaver"),
        DELIVERY_ACCEPTED_JOBS("app_mine_opgaver"),
        DELIVERY_ACCOUNT("app_konto"),
        DELIVERY_JOB_DETAILS("app_opgave_detaljer"),
        DELIVERY_JOB_ACCEPT("app_opgave_detaljer"),
        DELIVERY_SELF_SCAN("app_indkøber_scan_and_pay"),
        DELIVERY_CONFIRM("app_opgave_levering"),
        DELIVERY_BAGS_ONBOARDING("app_new_bags_onboarding"),
        MORE("app_mere"),
        MITID_SHOP("app_nemid"),
        MITID_ORDER("app_nemid"),
        MITID_DELIVERY("app_nemid"),
        DRIVING_BOOK_ROUTE_START("korebog_starter"),
        DRIVING_BOOK_ROUTE_END("korebog_slutter"),
        DRIVING_BOOK_ROUTE_SUMMARY("korebog_gemt"),
        PAYMENT_FLOW_QR("app_qr_kode"),
        PAYMENT_FLOW_PAYMENT("app_qr_betal"),
        PAYMENT_FLOW_FORGOT_SCAN("app_qr_glemt_scanning"),
        PAYMENT_FLOW_ALTERNATE_VALIDATION("app_qr_alternativ_validering");

        @NonNull
        public final String label;

        Name(@NonNull String label) {
            this.label = label;
        }
    }


    /**
     * Sektionens navn. Hentes fra det viste underfragment, hvis det selv er en sektion.
     */
    default Name getSectionName() {
        // When there is no child section this returns null, so a section with a name of its own
        // must override it.
        SupportSection parentSection = getParentSection();
        return parentSection != null ? parentSection.getSectionName() : null;
    }


    default List<Name> getNames() {
        SupportSection parentSection = getParentSection();
        // The end of the chain yields an immutable empty list.
        return parentSection != null ? parentSection.getNames() : Collections.emptyList();
    }

    default int getSectionIndex() {
        SupportSection parentSection = getParentSection();
        // Gives 0 at the end of the chain; SupportConfigurator uses this only when the options
        // index is negative.
        return parentSection != null ? parentSection.getSectionIndex() : 0;
    }

    default BottomMarginBehaviour getBottomMarginBehaviour() {
        return BottomMarginBehaviour.FROM_SELF;
    }

    default boolean isNavigable() {
        SupportSection parentSection = getParentSection();
        // A section with no child section is navigable unless it is a ContextCardFragment.
        return parentSection != null ? parentSection.isNavigable() : !(this instanceof ContextCardFragment);
    }

    default boolean isVisibleInHierarchy() {
        Object section = this;
        // Walks up from this section through its parent fragments and fails at the first one that
        // is inactive, or that hosts children but is not the active child. Reaching a parent that
        // is not a SectionFragment, or no parent at all, ends the walk with true.
        while (section instanceof SectionFragment) {
            SectionFragment sectionFragment = (SectionFragment) section;
            if (!sectionFragment.isActive()
                    || sectionFragment instanceof ChildFragmentHost && !((ChildFragmentHost) sectionFragment).isActiveChild()) {
                return false;
            }

            section = sectionFragment.getParentFragment();
        }

        return true;
    }

    SupportLauncher getSupportLauncher();

    default void openSupportRequest(SupportOptions options) {
        SupportSection parentSection = getParentSection();
        // Only one level is followed: the direct child section, not the innermost one, is handed
        // to the launcher.
        getSupportLauncher().openRequest(parentSection == null ? this : parentSection, options);
    }

    default void openSupportHome() {
        // Unlike requests, the home screen always opens from this section itself.
        getSupportLauncher().openHome(this);
    }

    // Sektionen for det viste underfragment, hvis der er en.
    default SupportSection getParentSection() {
        // Non-delegating sections, and delegates whose current fragment is not a section, give
        // null, which ends every downward chain.
        if (this instanceof DelegatingScreen) {
            Fragment fragment = ((DelegatingScreen) this).getCurrentFragment();
            if (fragment instanceof SupportSection) {
                return (SupportSection) fragment;
            }
        }
        return null;
    }

    default boolean goBackHost() {
        final SupportSection parent = getParentSection();
        // The innermost section decides. By default it returns false, so nothing is consumed
        // unless some section overrides this.
        return parent != null && parent.goBackHost();
    }

    default int getBottomMargin() {
        BottomMarginBehaviour bottomMarginBehaviour = getBottomMarginBehaviour();
        // FROM_CHILD asks the shown child section; if there is none, it falls through to 0 below.
        if (bottomMarginBehaviour == BottomMarginBehaviour.FROM_CHILD && this instanceof DelegatingScreen) {
            Fragment fragment = ((DelegatingScreen) this).getCurrentFragment();
            if (fragment instanceof SupportSection) {
                return ((SupportSection) fragment).getBottomMargin();
            }
        }

        // FROM_PARENT asks the enclosing fragment, but only when that fragment is a section.
        if (bottomMarginBehaviour == BottomMarginBehaviour.FROM_PARENT && this instanceof Fragment) {
            Fragment parentFragment = ((Fragment) this).getParentFragment();
            if (parentFragment instanceof SupportSection) {
                return ((SupportSection) parentFragment).getBottomMargin();
            }
        }

        // FROM_SELF, and any delegation that finds no section, yields 0 unless an implementer
        // overrides this method.
        return 0;
    }
}
