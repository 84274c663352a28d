// Stand-in for Minecraft's SpawnReason (class_3730).
package net.minecraft;

public enum class_3730 {
    field_16459("natural"), field_16472("chunk_generation"), field_16469("spawner"), field_16474("structure"),
    field_16466("breeding"), field_16471("mob_summoned"), field_16460("jockey"), field_16467("event"),
    field_16468("conversion"), field_16463("reinforcement"), field_16461("triggered"), field_16473("bucket"),
    field_16465("spawn_egg"), field_16462("command"), field_16470("dispenser"), field_16527("patrol"),
    field_47245("trial_spawner");

    private final String name;

    class_3730(String name) {
        this.name = name;
    }

    /**
     * Gives a lowercase name; Minecraft's SpawnReason keeps Java's default constant name.
     */
    @Override
    public String toString() {
        return name;
    }
}
