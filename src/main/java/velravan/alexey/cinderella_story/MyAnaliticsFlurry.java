/*
 * Declares an empty class with no fields or methods.
 */
package velravan.alexey.cinderella_story;

public class MyAnaliticsFlurry {
}
