// Stand-in for the bow mod's RuneEtching: the rune etched on a bow.
package net.sysania.simplybows.upgrade;

import java.util.Locale;

public enum RuneEtching {
    NONE, PAIN, GRACE, BOUNTY, CHAOS;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The rune with that id, or NONE when there is no such rune. */
    public static RuneEtching fromId(String id) {
        for (RuneEtching rune : values()) {
            if (rune.id().equals(id)) {
                return rune;
            }
        }
        return NONE;
    }
}
