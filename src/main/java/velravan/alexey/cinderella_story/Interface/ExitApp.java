/*
 * Shows an exit screen with an exit button, a resume button and, when the ad object reports it is
 * ready, an image of a promoted game that opens its store page when tapped. init lays out the
 * three elements from the renderer's weightRatio, and draw renders them. click passes a tap to
 * each element that contains the point, then clears every button highlight. A back press within
 * one second of show finishes the main activity; a later one returns to interface3D.menu. The exit
 * and resume buttons re-run their layout on every draw, so their height follows whether the
 * promoted image has a texture.
 */
package velravan.alexey.cinderella_story.Interface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;

import java.util.ArrayList;
import java.util.List;

public class ExitApp extends MyFragment{
    private Interface3D interface3D;
    /**
     * Set by show() and read by onBackPressed to decide whether a back press counts as a quick
     * second press.
     */
    private long showTime;
    private TryNewGame tryNewGame;
    private TryNewGameImage tryNewGameImage;
    private ExitButton exitButton;
    private ResumeButton resumeButton;
    /**
     * Passed to resumeButton as its unselected background color by reference, so changing these
     * entries changes how that button is drawn.
     */
    private float[] resumeButtonColor=new float[]{0,1,0,0.5f};
    /**
     * Only these buttons are highlighted by select and deselectAll; tryNewGameImage is not in the
     * list, so click tests it separately.
     */
    private ArrayList<Button3DImage> buttons3DImage=new ArrayList<>();
    @Override
    public void sendScreenName() {
        Log.i("TMP", "nextFragment= ExitApp");
        MyApplication.getMainActivity().getMyAnalitics().sendScreen("ExitApp");
    }
    /**
     * interface3D must be assigned before the children are built, because each child's constructor
     * reads interface3D.myRenderer.
     */
    public ExitApp(Interface3D interface3D) {
        this.interface3D=interface3D;
        tryNewGameImage =new TryNewGameImage();
        exitButton =new ExitButton();
        buttons3DImage.add(exitButton);
        resumeButton=new ResumeButton();
        buttons3DImage.add(resumeButton);
    }

    @Override
    public void show() {
        showTime=System.currentTimeMillis();
    }

    @Override
    public void hide() {

    }

    @Override
    public void init() {
        // The image is initialised first because the exit and resume buttons check its texture to
        // choose their height.
        tryNewGameImage.init();
        exitButton.init();
        resumeButton.init();
    }
    @Override
    public void draw() {
        tryNewGameImage.draw();
        exitButton.draw();
        resumeButton.draw();
    }

    private void closeGame() {
        MyApplication.getMainActivity().finish();
    }

    @Override
    public void click(float x, float y) {
        // Every button containing the point is clicked, and the loop does not stop after a hit;
        // the exit button finishes the activity but the loop still completes.
        for (Button3DImage bt:buttons3DImage) {
            if(bt.isHere(x,y)){
                bt.click();
            }
        }
        if(tryNewGameImage.isHere(x,y)){
            tryNewGameImage.click();
        }
        // Clears any highlight left by select during the press, so nothing stays highlighted after
        // the tap.
        deselectAll();
    }

    @Override
    public void select(float x, float y) {
        for (Button3DImage bt:buttons3DImage) {
            bt.setFonSelected(bt.isHere(x,y));
        }
    }
    @Override
    public void deselectAll() {
        for (Button3DImage bt:buttons3DImage) {
            bt.setFonSelected(false);
        }
    }
    /**
     * Holds the time of the last accepted store launch; openMarket ignores calls within 2000 ms of
     * it.
     */
    private long lastClickTime;
    private void openMarket(){
        if(System.currentTimeMillis()-lastClickTime<2000){
            return;
        }
        try {
            // The timestamp is stored before anything can throw, so a failed attempt still blocks
            // retries for two seconds.
            lastClickTime=System.currentTimeMillis();
            MyApplication.getMainActivity().getMyAnalitics().sendEvent("ExitApp", "My Ad click. " + MyApplication.getMainActivity().getAdsControl().myAD.appToPromoute);
            Context context = MyApplication.getMainActivity();
            String appToPromoute = MyApplication.getMainActivity().getAdsControl().myAD.appToPromoute;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appToPromoute));
            PackageManager manager = context.getPackageManager();
            // If no activity handles the market: URI, the list is empty and the web page is opened
            // instead.
            List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
            boolean marketFound = false;
            // Prefer the Play Store app, otherwise fall back to the web page
            for (ResolveInfo info : infos) {
                if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activity = info.activityInfo;
                    // Setting an explicit component sends the intent straight to the Play Store
                    // activity rather than to whatever the system would resolve for the URI.
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    marketIntent.setComponent(name);
                    context.startActivity(marketIntent);
                    marketFound = true;
                    break;
                }
            }
            if (!marketFound) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appToPromoute));
                context.startActivity(webIntent);
            }
        }catch (Throwable e){
            MyApplication.getMainActivity().getMyAnalitics().sendError(e);
        }
    }


    @Override
    public void onBackPressed() {
        // For example, if show ran at t=0, a back press at 600 ms closes the game, while one at
        // 1500 ms goes back to the menu.
        if(System.currentTimeMillis()-showTime<1000){
            closeGame();
        }else {
            interface3D.setMyFragment(interface3D.menu);
        }
    }


    @Override
    public void move(float x, float y, long time) {

    }


    /**
     * Full-width image of the promoted app; both background nodes are removed so only the content
     * texture is drawn.
     */
    public class TryNewGameImage extends Button3DImage{
        public Bitmap loadedBitmap;
        public TexturesCash.Texture texture;
        private TryNewGameImage() {
            super(ExitApp.this.interface3D.myRenderer, null);
            fon0Node=null;
            fon1Node=null;
            contentSize[0]=1;
            contentSize[1]=1;
        }

        @Override
        public void click() {
            // Taps are ignored until init has built a texture, which happens only once the ad is
            // ready.
            if(tryNewGameImage.texture==null){
                return;
            }
            openMarket();

        }

        @Override
        public void init() {
            // While the ad is not ready, init returns before the layout is set and before
            // super.init runs, so texture stays null and draw skips this image.
            if(!MyApplication.getMainActivity().getAdsControl().myAD.isReady()){
                return;
            }
            // The comparison is by reference, so the texture is rebuilt only when the ad supplies
            // a different bitmap object, and the old texture is removed first.
            if(loadedBitmap!=MyApplication.getMainActivity().getAdsControl().myAD.image){
                if (texture != null) {
                    texture.remove();
                }
                loadedBitmap = MyApplication.getMainActivity().getAdsControl().myAD.image;
                BlurMaskFilter blur=new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
                // The labels are painted into the ad's own bitmap, which must therefore be
                // mutable; because the same bitmap is remembered, they are painted once per
                // bitmap.
                Canvas canvas = new Canvas(loadedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                float fontSize = 40;
                paint.setTextSize(fontSize);
                Rect bounds=new Rect();
                String txt = "ad";
                paint.getTextBounds(txt, 0, txt.length(), bounds);
                // The small label is inset one text width from the left, with its baseline one
                // text height above the bottom; for example, bounds of 30x29 on a 512-pixel-tall
                // bitmap give x=30 and y=483.
                int x = bounds.width();
                int y = loadedBitmap.getHeight() - bounds.height();
                // Blurred shadow first, then the sharp text on top
                paint.setColor(Color.GRAY);
                paint.setMaskFilter(blur);
                canvas.drawText("ad", x, y, paint);
                paint.setColor(Color.BLUE);
                paint.setMaskFilter(null);
                canvas.drawText("ad", x, y, paint);

                txt = "Try new game";
                paint.getTextBounds(txt, 0, txt.length(), bounds);
                // Centred horizontally with the baseline one text height from the top; for
                // example, a 600-pixel-wide bitmap and 250-pixel-wide text give x=175.
                x = (loadedBitmap.getWidth() - bounds.width())/2;
                y = bounds.height();
                paint.setColor(Color.GRAY);
                paint.setMaskFilter(blur);
                canvas.drawText(txt, x, y, paint);
                paint.setColor(Color.GREEN);
                paint.setMaskFilter(null);
                canvas.drawText(txt, x, y, paint);



                texture = interface3D.myRenderer.texturesCash.new TextureFromBitmap(loadedBitmap);
                contentNode.texture=texture;
            }
            // The image spans the full width either way; when weightRatio is above 1 it is 0.45
            // tall and centred at 0.525, otherwise 0.3 tall and centred at 0.5.
            if (interface3D.myRenderer.weightRatio > 1) {
                x = 0.5f;
                y = 0.525f;
                sizeX = 1f;
                sizeY = 0.45f;
            }else {
                x = 0.5f;
                y = 0.5f;
                sizeX = 1f;
                sizeY = 0.3f;
            }
            super.init();
        }


        @Override
        public void draw() {
            if(texture==null){
                return;
            }

            super.draw();
        }
    }
    /**
     * Text button that labels the promoted game and draws the promoted image beneath itself.
     */
    public class TryNewGame extends Button3DImage{
        public TexturesCash.Texture texture;
        private TryNewGame() {
            super(ExitApp.this.interface3D.myRenderer, null);
            fon0Node.texture=interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture=interface3D.myRenderer.buttonDecor0Texture;
        }

        @Override
        public void click() {
            if(tryNewGameImage.texture==null){
                return;
            }
            openMarket();

        }

        @Override
        public void init() {
            // Without the image texture the label is neither created nor laid out.
            if(tryNewGameImage.texture==null){
                return;
            }
            if(texture==null){
                // The one-element array is read back after the texture is built, and its value
                // becomes contentProporcii.
                float proportion[]=new float[]{0};
                texture=interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.tryNewGame),
                        interface3D.myRenderer.fontSize, Color.WHITE, proportion, interface3D.myRenderer.fontSize);
                contentProporcii=proportion[0];
                contentNode.texture=texture;
            }
            if (interface3D.myRenderer.weightRatio > 1) {
                x = 0.5f;
                y = 0.2f;
                sizeX = 0.3f;
                sizeY = 0.2f;
            }else {
                x = 0.5f;
                y = 0.3f;
                sizeX = 0.5f;
                sizeY = 0.1f;
            }
            super.init();
        }


        @Override
        public void draw() {
            if(tryNewGameImage.texture==null){
                return;
            }
            // The image is drawn first so the label appears on top of it.
            tryNewGameImage.draw();
            super.draw();
        }
    }

    public class ExitButton extends Button3DImage{
        public TexturesCash.Texture texture;
        private ExitButton() {
            super(ExitApp.this.interface3D.myRenderer, null);
            fon0Node.texture=interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture=interface3D.myRenderer.buttonDecor0Texture;
        }

        @Override
        public void click() {
            closeGame();
        }

        @Override
        public void init() {
            if(texture==null){
                float proportion[]=new float[]{0};
                // The label is rendered at twice the renderer's font size, the same as the resume
                // button.
                texture=interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.exit),
                        interface3D.myRenderer.fontSize * 2, Color.WHITE, proportion, interface3D.myRenderer.fontSize * 2);
                contentProporcii=proportion[0];
                contentNode.texture=texture;
            }
            if (interface3D.myRenderer.weightRatio > 1) {
                // Exit sits left of centre and resume sits right of it; for example, when
                // weightRatio is above 1 the x values are 0.4 and 0.6, otherwise 0.25 and 0.75.
                x = 0.5f - 0.2f / 2;
                y = 0.85f;
                sizeX = 0.2f;
                sizeY = 0.2f;
            }else {
                x = 0.5f - 0.5f / 2;
                y = 0.7f;
                sizeX = 0.5f;
                sizeY = 0.1f;
            }
            // With no promoted image, the button moves to the vertical middle of the screen.
            if(tryNewGameImage.texture==null){
                y=0.5f;
            }
            super.init();
        }


        @Override
        public void draw() {
            // init runs each frame, but the texture is built only once because of its null check,
            // so repeated calls only redo the layout.
            init();
            super.draw();
        }
    }

    public class ResumeButton extends Button3DImage{
        public TexturesCash.Texture texture;
        private ResumeButton() {
            super(ExitApp.this.interface3D.myRenderer, null);
            fon0Node.texture=interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture=interface3D.myRenderer.buttonDecor0Texture;
            fon0NotSelectedColor =resumeButtonColor;
            fon0Node.color= fon0NotSelectedColor;
        }

        @Override
        public void click() {
            // Has the same effect as a back press made more than a second after show.
            interface3D.setMyFragment(interface3D.menu);
        }

        @Override
        public void init() {
            if(texture==null){
                float proportion[]=new float[]{0};
                texture=interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.resume),
                        interface3D.myRenderer.fontSize * 2, Color.WHITE, proportion, interface3D.myRenderer.fontSize * 2);
                contentProporcii=proportion[0];
                contentNode.texture=texture;
            }
            if (interface3D.myRenderer.weightRatio > 1) {
                x = 0.5f + 0.2f / 2;
                y = 0.85f;
                sizeX = 0.2f;
                sizeY = 0.2f;
            }else {
                x = 0.5f + 0.5f / 2;
                y = 0.7f;
                sizeX = 0.5f;
                sizeY = 0.1f;
            }
            if(tryNewGameImage.texture==null){
                y=0.5f;
            }
            super.init();
        }


        @Override
        public void draw() {
            init();
            super.draw();
        }
    }
}
