/*
 * Immutable holder pairing a host string with a port number.
 */
package velravan.alexey.cinderella_story.util;

public class MyServer {
    public final String host; 
    public final int port;
    
    public MyServer(String host, int port){
        this.host = host;
        this.port = port;
    }
}
