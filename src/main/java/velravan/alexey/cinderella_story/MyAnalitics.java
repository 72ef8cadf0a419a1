/*
 * Reports errors and analytics events. Both sendError overloads print the stack trace and then
 * check the activity's analiticsenabled flag, so they need MyApplication to hold the main
 * activity.
 */
package velravan.alexey.cinderella_story;

public class MyAnalitics {
    public MyAnalitics(String trackingID) {

    }

    public void sendError(Throwable ex){
        ex.printStackTrace();
        if(MyApplication.getMainActivity().analiticsenabled) {
        }
    }

	public void sendError(Throwable ex, String message){
		ex.printStackTrace();
		if(MyApplication.getMainActivity().analiticsenabled) {
		}
	}

    public void sendScreen(String screenName){
    }

    public void sendEvent(String category, String action){
    }
}
