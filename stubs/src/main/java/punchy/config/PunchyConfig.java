package punchy.config;

/** Stand-in for Punchy's config, whose {@code enableMod} its config screen toggles. */
public final class PunchyConfig {

    public static Data DATA = new Data();

    private PunchyConfig() {}

    public static class Data {
        public boolean enableMod = true;
    }
}
