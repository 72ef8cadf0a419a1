/*
 * Holds a step() method that does nothing.
 */
package velravan.alexey.cinderella_story;

public class TEST {

    public void step(){
    }

}
