/*
 * Empty class with no fields or methods, so it holds no state.
 */
package velravan.alexey.cinderella_story.util;

public class BitmapsStorage {
}
