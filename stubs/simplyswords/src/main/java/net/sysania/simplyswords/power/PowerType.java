// Stand-in for the sword mod's PowerType: the runic and the nether half of a gem socket.
package net.sysania.simplyswords.power;

public enum PowerType {
    RUNEFUSED, NETHER
}
