package velravan.alexey.cinderella_story;

/**
 * Ad settings, created once by MyRenderer and kept by MainActivity; nothing reads a member yet.
 */
public class AdSettings {
    public AdSettings() {
    }
}
