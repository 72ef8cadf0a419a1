/*
 * Fetches a score table from a rates server over a plain TCP socket on a background thread.
 * getGameRates builds a GameRatesDawnloader, whose constructor interrupts any earlier download
 * thread and queues a new one through MyThreads, so the request goes out only once
 * MyThreads.step() starts it. The thread connects, sends one line with the device id, login,
 * package name and total score, reads one reply line, parses it into Player entries and passes
 * them to the menu's createRates. It then closes the socket. A failed or interrupted download ends
 * without calling createRates.
 */
package velravan.alexey.cinderella_story;

import android.provider.Settings;
import android.util.Log;

import c.a.a.a.a_2;

import velravan.alexey.cinderella_story.util.Storage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

public class NetServices {
    private static final String TAG = "Network_Log";
    private GameRatesDawnloader gameRatesDawnloader;
    private String host = "rates-server.example";
    private int port = 36487;
    /**
     * Appended to every request, and a reply line is parsed only if it contains this marker.
     */
    private static final String END_OF_STRING="|?!|!|!?|";
    /**
     * The most recent download thread; starting a new download interrupts it.
     */
    public Thread thread;

    /**
     * Returns an id that stays the same across calls. It is the stored value if there is one,
     * otherwise the system ANDROID_ID. If that is null or shorter than 7 characters, it is two
     * random numbers below 100000000 joined as text. The chosen value is then stored.
     */
    private String getDeviceID(){
        String device_id= Storage.getString("device_id",MyApplication.getContext());
        if(device_id==null){
            device_id= Settings.Secure.getString(MyApplication.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if(device_id==null || device_id.length()<7){
                device_id = "" + (int) (Math.random() * 100000000) + (int) (Math.random() * 100000000);
            }
            Storage.setString("device_id", MyApplication.getContext(), device_id);
        }
        return device_id;
    }

    public void getGameRates(){
        gameRatesDawnloader=new GameRatesDawnloader();
    }
    public class GameRatesDawnloader{
        private Socket socket;
        private BufferedReader in;
        private PrintWriter out;
        private static final String GAME_RATE="game_rate";

        public class Player{
            public String name;
            public int levelScore;
            public  int positionInRating;
            public Player(int positionInRating, int levelScore,String name) {
                this.positionInRating = positionInRating;
                this.levelScore = levelScore;
                this.name = name;
            }
        }
        /**
         * The interrupt checks between steps let a newer download cancel this one. An interrupt
         * does not unblock a socket read already under way, so that read finishes first.
         */
        public GameRatesDawnloader(){
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(TAG, "GameRatesDawnloader started");
                        createSocketConnection();
                        if (in == null || out == null || Thread.currentThread().isInterrupted()) return;
                        Log.i(TAG, "GameRatesDawnloader Socket connection created");
                        sendRequest();
                        if (Thread.currentThread().isInterrupted()) return;
                        Log.i(TAG, "GameRatesDawnloader sendRequest");
                        getAnswer();
                        Log.i(TAG, "GameRatesDawnloader ends");
                    } catch (Exception | Error ex) {
                       a_2.e(ex,"Exception in GameRatesDawnloader run");
                    }
                    // Runs after success and after a caught failure alike, because the catch above
                    // does not return or rethrow.
                    closeConnection();
                }
            };
            if(thread!=null){
                thread.interrupt();
            }
            thread= MyThreads.runIt_parallelThread(runnable);
        }
        private void closeConnection(){
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /**
         * Stored settings, when present, override the default host and port. On an IOException, in
         * and out stay null, and run checks for that before sending.
         */
        private void createSocketConnection(){
            try {
                // The settings "rates_host" and "rates_port" point the game at another rates server.
                String ratesHost=Storage.getString("rates_host",MyApplication.getContext());
                Integer ratesPort=Storage.getInteger("rates_port",MyApplication.getContext());
                socket = new Socket(InetAddress.getByName(ratesHost!=null?ratesHost:host), ratesPort!=null?ratesPort:port);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                // With autoFlush on, each println in sendMsg is sent at once.
                out = new PrintWriter(socket.getOutputStream(), true);
            } catch (IOException e) {
                Log.e(TAG, "Can't create connection");
            }
        }
        /**
         * Expects a line such as "x|1|Ann|500|2|Bob|420" followed by END_OF_STRING. The text up to
         * the first '|' is dropped, then fields are read in threes: position, name and score.
         */
        private void getAnswer(){
            if(in==null)return;

            String msg=null;
            try {
                msg = in.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A read error, an empty stream or a line without the marker gives no rates at all.
            if(msg==null || !msg.contains(END_OF_STRING))return;
            msg=msg.substring(msg.indexOf("|")+1);

            ArrayList<Player> players=new ArrayList<>(11);

            // The marker's own '|' pieces are read as one more triple, and its position fails to
            // parse, which ends the loop. Any malformed triple also stops parsing and keeps the
            // players read so far.
            while (msg.contains("|")){
                String positionInRatingStr=msg.substring(0,msg.indexOf("|"));
                msg=msg.substring(msg.indexOf("|")+1);
                if(!msg.contains("|"))break;
                String nameStr=msg.substring(0,msg.indexOf("|"));
                msg=msg.substring(msg.indexOf("|")+1);
                if(!msg.contains("|"))break;
                String levelScoreStr=msg.substring(0,msg.indexOf("|"));
                msg=msg.substring(msg.indexOf("|")+1);

                try {
                    int positionInRating=Integer.parseInt(positionInRatingStr);
                    int levelScore=Integer.parseInt(levelScoreStr);
                    players.add(new Player(positionInRating,levelScore,nameStr));
                } catch (Exception e){
                    break;
                }
            }
            // Skips createRates if this download was interrupted, for example by a later
            // getGameRates call.
            if (Thread.currentThread().isInterrupted()) return;
            MyApplication.getMainActivity().getGlesView().myRenderer.interface3D.menu.createRates(players);
        }
        private void sendMsg(String msg){
            // Each message is one line: GAME_RATE, '|', the payload, then END_OF_STRING.
            if(out!=null)out.println(GAME_RATE+"|"+msg+END_OF_STRING);
        }
        private void sendRequest(){
            // The payload holds four '|'-separated fields in this order: device id, login, package
            // name, total score.
            String request=getDeviceID()+"|"+ MainActivity.getLogin()+"|"+
                    MyApplication.getContext().getPackageName()+"|"+ MainActivity.getScoreAllLevels();
            sendMsg(request);
        }
    }
}
