/*
 * Supplies the localized strings for Perforce actions and team options, each static method looking
 * up one fixed key with NbBundle in the resource bundle that belongs to this class's package. Each
 * call returns the text for the current locale, so nothing is cached here.
 */
package io.github.welnera.netbeansperforce;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_Perforce() {
        return NbBundle.getMessage(Bundle.class, "CTL_Perforce");
    }

    static String CTL_PerforceCheckOut() {
        return NbBundle.getMessage(Bundle.class, "CTL_PerforceCheckOut");
    }

    static String CTL_PerforceDiff() {
        return NbBundle.getMessage(Bundle.class, "CTL_PerforceDiff");
    }

    static String CTL_PerforceHistory() {
        return NbBundle.getMessage(Bundle.class, "CTL_PerforceHistory");
    }

    static String CTL_PerforceTimelapse() {
        return NbBundle.getMessage(Bundle.class, "CTL_PerforceTimelapse");
    }

    static String TeamOption_DisplayName_Perforce() {
        return NbBundle.getMessage(Bundle.class, "TeamOption_DisplayName_Perforce");
    }

    static String TeamOption_Keywords_Perforce() {
        return NbBundle.getMessage(Bundle.class, "TeamOption_Keywords_Perforce");
    }

    /**
     * Private so the class serves only as a holder of static lookups and is never instantiated.
     */
    private Bundle() {
    }
    
}
