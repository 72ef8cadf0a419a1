/*
 * Shows a feedback prompt screen in the 3D interface: a kitten image with two lines of text under
 * it, plus close and rate buttons. The fragment forwards init and draw to its five elements,
 * hit-tests clicks against the two buttons and the kitten, and in select highlights whichever
 * button is under the pointer. The rate button and the kitten both open the app's store page
 * through openMarket. Closing or going back switches interface3D to its menu fragment. Each
 * element creates its texture from the shared TexturesCash on its first init.
 */
package velravan.alexey.cinderella_story.Interface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import velravan.alexey.cinderella_story.GLES.TexturesCash;
import velravan.alexey.cinderella_story.MyApplication;
import velravan.alexey.cinderella_story.R;

import java.util.ArrayList;
import java.util.List;

public class AskFeedback extends MyFragment{

    /**
     * Supplies the renderer, texture cache and screen metrics used by every inner element, and
     * receives setMyFragment on back navigation.
     */
    private Interface3D interface3D;
    /**
     * Only the two real buttons are listed, so select and deselectAll never highlight the kitten
     * or the text lines.
     */
    private ArrayList<Button3DImage> buttons3DImage = new ArrayList<Button3DImage>();

    private Kitten kitten;
    private KittenText0 kittenText0;
    private KittenText1 kittenText1;
    private CancelButton cancelButton;
    private RateButton rateButton;

    public AskFeedback(Interface3D interface3D) {
        this.interface3D = interface3D;
        kitten = new Kitten();
        kittenText0 = new KittenText0();
        kittenText1 = new KittenText1();
        cancelButton = new CancelButton();
        rateButton = new RateButton();

        buttons3DImage.add(cancelButton);
        buttons3DImage.add(rateButton);
    }



    @Override
    public void init() {
        // Kitten must be initialised first, because both text elements copy its position and size
        // in their own init.
        kitten.init();
        kittenText0.init();
        kittenText1.init();
        cancelButton.init();
        rateButton.init();


    }




    @Override
    public void draw() {
        kitten.draw();
        kittenText0.draw();
        kittenText1.draw();
        cancelButton.draw();
        rateButton.draw();

    }

    @Override
    public void sendScreenName() {
        Log.i("TMP", "nextFragment= AskFeedback");
        MyApplication.getMainActivity().getMyAnalitics().sendScreen("AskFeedback");
    }

    @Override
    public void click(float x, float y) {
        // Every button under the point is clicked, not just the first. The kitten is tested
        // separately because it is not in the list, and highlighting is cleared afterwards.
        for (Button3DImage b: buttons3DImage) {
            if(b.isHere(x, y))
            {
                b.click();
            }
        }
        if(kitten.isHere(x, y))
        {
            kitten.click();
        }
        deselectAll();
    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onBackPressed() {
        interface3D.setMyFragment(interface3D.menu);
    }

    @Override
    public void deselectAll() {
        for (Button3DImage b: buttons3DImage) {
            b.setFonSelected(false);
        }

    }

    @Override
    public void move(float x, float y, long deltaTime) {


    }

    @Override
    public void select(float x, float y) {
        for (Button3DImage b: buttons3DImage) {

            b.setFonSelected(b.isHere(x, y));

        }
    }


    /**
     * Time of the last accepted store launch, used to ignore calls within 2000 ms. It starts at 0,
     * so the first call always passes.
     */
    private long lastClickTime;
    private void  openMarket(){

        // A rate-button tap is still followed by onBackPressed even when this returns early.
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return;
        }

        try
        {
            // The timestamp is set before the launch attempt, so a failed attempt also starts the
            // 2000 ms window.
            lastClickTime = System.currentTimeMillis();
            MyApplication.getMainActivity().getMyAnalitics().sendEvent("Feedback", "go to market");

            Context context = MyApplication.getMainActivity();

            final String my_package_name = MyApplication.getContext().getPackageName();

            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + my_package_name));

            // find all applications able to handle our rateIntent
            PackageManager packageManager = context.getPackageManager();
            // Lists every activity that can open the market URI, so the Play Store package can be
            // picked out by name.
            List<ResolveInfo> otherApps = packageManager.queryIntentActivities(intent, 0);

            boolean found = false;
            // look for Google Play application
            for (ResolveInfo otherApp: otherApps)
            {
                if (otherApp.activityInfo.applicationInfo.packageName
                        .equals("com.android.vending"))
                {
                    ActivityInfo otherAppActivity = otherApp.activityInfo;
                    ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name
                            );
                    // make sure it does NOT open in the stack of your activity
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // task reparenting if needed
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // if the Google Play was already open in a search result
                    //  this make sure it still go to the app page you requested
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // this make sure only the Google Play app is allowed to
                    // intercept the intent
                    intent.setComponent(componentName);

                    // Only the first matching Play Store activity is launched; the loop stops
                    // there.
                    context.startActivity(intent);
                    found = true;
                    break;
                }
            }
            // if GP not present on device, open web browser
            if (!found)
            {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="+ my_package_name));
                context.startActivity(webIntent);
            }
        }
        catch (Throwable e)
        {
            // Any failure, including ActivityNotFoundException when nothing can open the web URI,
            // is reported to analytics instead of being thrown.
            MyApplication.getMainActivity().getMyAnalitics().sendError(e);
        }
    }

    public class CancelButton extends Button3DImage
    {

        public TexturesCash.Texture texture;

        private CancelButton()
        {
            super(interface3D.myRenderer, null);

            // Reuses the renderer's shared button background and decor textures.
            fon0Node.texture = interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture = interface3D.myRenderer.buttonDecor0Texture;
        }

        @Override
        public void click()
        {
            onBackPressed();

        }

        @Override
        public void draw()
        {
            // init runs every frame, but the label texture is created only once. The layout below
            // is recomputed each time, so it follows changes in weightRatio.
            init();

            super.draw();
        }


        @Override
        public void init()
        {
            if (texture == null)
            {
                // Receives the label's proportions from the TextureFromString constructor, which
                // are then copied into contentProporcii.
                float[] proportsiyaDelta = {0};

                TexturesCash.TextureFromString textureFromString = interface3D.myRenderer.texturesCash.new TextureFromString(
                        MyApplication.getContext().getString(R.string.Close)
                        , interface3D.myRenderer.fontSize*2
                        , Color.WHITE
                        , proportsiyaDelta
                        , interface3D.myRenderer.fontSize*2);

                texture = textureFromString;
                contentProporcii = proportsiyaDelta[0];
                contentNode.texture = textureFromString;
            }



            {

                // With weightRatio above 1, the button is 0.2 by 0.2 at y 0.85; otherwise it is
                // 0.5 by 0.1 at y 0.6. x is 0.5 minus half the width, giving 0.4 or 0.25, and
                // RateButton mirrors it at 0.6 or 0.75.
                if (interface3D.myRenderer.weightRatio > 1.0f)
                {
                    sizeX = 0.2f;
                    sizeY = 0.2f;

                    x = 0.5f - sizeX*0.5f;
                    y = 0.85f;
                }
                else
                {
                    sizeX = 0.5f;
                    sizeY = 0.1f;

                    x = 0.5f - sizeX*0.5f;
                    y = 0.6f;
                }
            }
            super.init();
        }
    }



    public class RateButton extends Button3DImage
    {

        public float[] greenColor = {0.0f, 1.0f, 0.0f, 0.5f};

        public TexturesCash.Texture texture;

        private RateButton()
        {
            super(interface3D.myRenderer, null);

            fon0Node.texture = interface3D.myRenderer.buttonFon0Texture;
            fon1Node.texture = interface3D.myRenderer.buttonDecor0Texture;

            fon0Node.color = greenColor;
            fon0NotSelectedColor = fon0Node.color;
        }

        @Override
        public void click()
        {
            // Opens the store page, then returns to the menu. onBackPressed runs even when
            // openMarket ignores a repeated tap or fails.
            openMarket();

            onBackPressed();

        }

        @Override
        public void draw()
        {
            init();

            super.draw();
        }


        @Override
        public void init()
        {
            if (texture == null)
            {
                float[] proportsiyaDelta = {0};

                // Uses the same string resource as KittenText0. TexturesCash keys string textures
                // by text, so both share one GL texture.
                TexturesCash.TextureFromString textureFromString = interface3D.myRenderer.texturesCash.new TextureFromString(
                        MyApplication.getContext().getString(R.string.feedback)
                        , interface3D.myRenderer.fontSize*2
                        , Color.WHITE
                        , proportsiyaDelta
                        , interface3D.myRenderer.fontSize*2);

                texture = textureFromString;
                contentProporcii = proportsiyaDelta[0];
                contentNode.texture = textureFromString;
            }



            {

                if (interface3D.myRenderer.weightRatio > 1.0f)
                {
                    sizeX = 0.2f;
                    sizeY = 0.2f;

                    x = 0.5f + sizeX*0.5f;
                    y = 0.85f;
                }
                else
                {
                    sizeX = 0.5f;
                    sizeY = 0.1f;

                    x = 0.5f + sizeX*0.5f;
                    y = 0.6f;
                }
            }
            super.init();
        }
    }

    public class Kitten extends Button3DImage
    {

        public Kitten()
        {
            super(interface3D.myRenderer, null);

            // Dropping both background nodes leaves only the content node for the image.
            fon0Node = null;
            fon1Node = null;

            contentSize[1] = 1f;
        }


        @Override
        public void click()
        {
            // Unlike RateButton, tapping the kitten opens the store without leaving this screen.
            openMarket();

        }

        @Override
        public void init()
        {

            if(contentNode.texture == null)
            {

                // The bitmap limit is half the shorter renderer side. For example, width 1080 and
                // height 1920 give 540; it is set only once, when the texture is created.
                int kittenSize = (int)(Math.min(interface3D.myRenderer.width, interface3D.myRenderer.height) * 0.5f);
                Log.d("TMP", "kitten maxSize=" + kittenSize);

                TexturesCash.TextureFromRes textureFromRes  = interface3D.myRenderer.texturesCash.new TextureFromRes(R.drawable.kitten);
                textureFromRes.maxSize = kittenSize;
                contentNode.texture = textureFromRes;
            }


            if(interface3D.myRenderer.weightRatio > 1.0f)
            {
                x = 0.5f;
                y = 0.375f;
                sizeY = 0.75f;
            }
            else
            {
                x = 0.5f;
                y = 0.3f;
                sizeY = 0.5f;
            }

            // Makes sizeX times width equal sizeY times height. For example, sizeY 0.5 with height
            // 1920 and width 1080 gives sizeX of about 0.889.
            sizeX = sizeY*interface3D.myRenderer.height/interface3D.myRenderer.width;

            super.init();
        }
    }

    public class KittenText0 extends Button3DImage
    {

        public KittenText0()
        {
            super(interface3D.myRenderer, null);

            fon0Node = null;
            fon1Node = null;

            contentSize[1] = 1f;
            contentSize[0] = 1f;

            contentNode.color = new float[]{171/256f, 13/256f, 154/256f, 1};
        }


        @Override
        public void click()
        {

        }

        @Override
        public void init()
        {

            if(contentNode.texture == null)
            {
                // The initial 1 is overwritten by the TextureFromString constructor, which writes
                // the text proportions into it.
                float[] proporcii = new float[]{1f};

                contentNode.texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.feedback), interface3D.myRenderer.fontSize*2, Color.WHITE, proporcii, interface3D.myRenderer.fontSize*2);
                contentProporcii = proporcii[0];
            }


            // Anchored to the kitten: same x, y offset by 0.3 of its height, and sized at half its
            // width and a tenth of its height. KittenText1 uses 0.2, so the two lines stack. draw
            // does not re-run init, so this layout keeps the kitten values from when init ran.
            x = kitten.x;
            y = kitten.y - kitten.sizeY*0.3f;
            sizeX = kitten.sizeX * 0.5f;
            sizeY = kitten.sizeY * 0.1f;

            super.init();
        }
    }

    public class KittenText1 extends Button3DImage
    {
        public KittenText1()
        {
            super(interface3D.myRenderer, null);

            fon0Node = null;
            fon1Node = null;

            contentSize[1] = 1f;
            contentSize[0] = 1f;

            contentNode.color = new float[]{171/256f, 13/256f, 154/256f, 1};
        }

        @Override
        public void click()
        {

        }

        @Override
        public void init()
        {

            if(contentNode.texture == null)
            {
                float[] proporcii = new float[]{1f};

                // The second line uses a different string resource, so it gets its own cached
                // texture rather than sharing the first line's.
                contentNode.texture = interface3D.myRenderer.texturesCash.new TextureFromString(MyApplication.getContext().getString(R.string.feedback3), interface3D.myRenderer.fontSize*2, Color.WHITE, proporcii, interface3D.myRenderer.fontSize*2);
                contentProporcii = proporcii[0];
            }


            x = kitten.x;
            y = kitten.y - kitten.sizeY*0.2f;
            sizeX = kitten.sizeX * 0.5f;
            sizeY = kitten.sizeY * 0.1f;

            super.init();
        }
    }

}
