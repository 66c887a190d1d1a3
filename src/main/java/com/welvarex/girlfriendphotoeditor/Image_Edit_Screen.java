/*
 * Runs the photo editing screen, where the user recolours a picture, lays an overlay over it,
 * places picture and text stickers, moves the image by touch and then saves the composed result.
 * onCreate binds the views, builds the effect previews and shows AppData.sourceBitmap; after that,
 * onClick is the single dispatcher that switches panels, applies ImageEffects to mainImageView and
 * starts saving. Every sticker and text view gets a random positive id stored in stickerViewIds,
 * which hideStickerControls walks to hide their handles. onTouch pans, pinch-zooms and rotates the
 * touched image through the shared matrix fields. Saving captures mainFrame, trims its transparent
 * border, writes a JPEG, publishes the result through static fields and then opens ShareActivity.
 */
package com.welvarex.girlfriendphotoeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.welvarex.girlfriendphotoeditor.TextMove.StickerImageView;
import com.welvarex.girlfriendphotoeditor.TextMove.StickerTextView;
import com.welvarex.girlfriendphotoeditor.textdemo.StickerView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AdHelper;
import unnamed.AppData;
import unnamed.ColorDialogBuilder;
import unnamed.ColorPickListener;
import unnamed.ColorSelectionListener;
import unnamed.DismissCallback;
import unnamed.ImageEffects;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.StickerAdapter;
import unnamed.TextDialog;

/**
 * Editing screen: applies colour effects to mainImageView, overlays on overlayView, and picture and
 * text stickers in stickerContainer, then saves mainFrame as a JPEG before opening the share
 * screen.
 */
public class Image_Edit_Screen extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Redrawn from the touched view at the end of every touch event, as an RGB_565 bitmap the size
     * of that view.
     */
    private Bitmap snapshot;
    ImageView openEffectButton, openOverlayButton, openStickersButton, openTextButton, saveButton, cancelButton1, cancelButton2, cancelButton3;
    ImageView overlayView, mainImageView, backButton, overlayImageView, originalEffectButton, effectButton1, effectButton4, effectButton5, effectButton6,
            effectButton7, effectButton13, effectButton14, effectButton15, effectButton16, effectButton17, effectButton18, effectButton19, effectButton20;
    LinearLayout effectsPanel;
    RelativeLayout effectListLayout, effectsThumbPanel, stickersThumbPanel, overlayThumbPanel;
    HorizontalScrollView effectScroll;
    HListView overlayList;
    LinearLayout overlayShowPanel;
    LinearLayout stickerShowPanel;
    FrameLayout mainFrame;
    HListView stickerList;
    private FrameLayout stickerContainer;
    private HListView stickerGrid;
    private ImageView imageView;
    private int pickerColor = Color.WHITE;
    /**
     * Image matrix applied to the touched view, kept across gestures; savedMatrix holds its value
     * at the start of a gesture so each move step is applied to that base rather than stacking on
     * the previous step.
     */
    private Matrix matrix = new Matrix();
    private StickerAdapter stickerAdapter;
    ArrayList<Integer> stickerResIds;
    private ArrayList<OverlayItem> overlayItems;
    private ArrayList<View> addedViews = new ArrayList<View>();
    private StickerView stickerView;
    private Integer selectedStickerRes;
    /**
     * Full, untrimmed capture of mainFrame from the latest save. Being static, it outlives this
     * activity instance.
     */
    public static Bitmap capturedBitmap;
    public static String savedImagePath;
    DismissCallback dismissCallback = new DismissCallback() {
        @Override
        public void onDismiss() {
            if (stickerView != null)
                stickerView.setInEdit(false);
        }
    };
    /**
     * Id of the most recent picture sticker; textStickerId plays the same role for text stickers.
     */
    int stickerId;
    int textStickerId;
    /**
     * Ids of every sticker and text view added to stickerContainer, in the order they were added;
     * hideStickerControls looks each one up again.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<Integer>();
    private InterstitialAd interstitialAd;
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Gesture state: 0 none, 1 one-finger drag, 2 two-finger zoom and rotate.
     */
    private int mode = 0;
    /**
     * Finger spacing when the second finger went down; the zoom scale is the current spacing
     * divided by this.
     */
    private float oldDistance = 1f;
    private Matrix intermediateMatrix = new Matrix();
    /**
     * Coordinates of both pointers when the second finger went down, otherwise null; only whether
     * it is null is tested.
     */
    private float[] firstEvent = null;
    /**
     * Angle between the two pointers at second-finger-down, in degrees; each move rotates by the
     * change from this value.
     */
    private float oldDegree = 0f;
    private float newRotation = 0f;
    Boolean stickerInEdit;
    Boolean textInEdit;
    /**
     * 20 values laid out as four rows of five with ones on the diagonal, the shape Android's
     * ColorMatrix uses.
     */
    public float[] identityMatrixValues;
    Boolean stickerFlag;
    Boolean overlayFlag;

    /**
     * Boolean wrapper, so it must be non-null before onClick unboxes it; the constructor sets it
     * true so the first stickers tap shows the grid.
     */
    Boolean stickerGridVisible;

    public Image_Edit_Screen() {
        pickerColor = Color.WHITE;
        stickerViewIds = new ArrayList<Integer>();
        stickerInEdit = false;
        textInEdit = false;
        identityMatrixValues = new float[]
                {
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0
                };

        stickerFlag = true;
        overlayFlag = true;

        stickerGridVisible = true;

    }

    /**
     * Euclidean distance between the first two pointers, e.g. pointers at (0,0) and (30,40) give
     * 50. Needs at least two pointers on screen.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Binds each effect button to this activity's onClick and then draws that effect onto the
     * button itself, so every button previews its effect.
     */
    private void initEffectButtons() {
        originalEffectButton = (ImageView) findViewById(R.id.ef_original);
        originalEffectButton.setOnClickListener(this);

        effectButton1 = (ImageView) findViewById(R.id.ef1);
        effectButton1.setOnClickListener(this);
        effectButton4 = (ImageView) findViewById(R.id.ef4);
        effectButton4.setOnClickListener(this);
        effectButton5 = (ImageView) findViewById(R.id.ef5);
        effectButton5.setOnClickListener(this);
        effectButton6 = (ImageView) findViewById(R.id.ef6);
        effectButton6.setOnClickListener(this);
        effectButton7 = (ImageView) findViewById(R.id.ef7);
        effectButton7.setOnClickListener(this);
        effectButton13 = (ImageView) findViewById(R.id.ef13);
        effectButton13.setOnClickListener(this);
        effectButton14 = (ImageView) findViewById(R.id.ef14);
        effectButton14.setOnClickListener(this);
        effectButton15 = (ImageView) findViewById(R.id.ef15);
        effectButton15.setOnClickListener(this);
        effectButton16 = (ImageView) findViewById(R.id.ef16);
        effectButton16.setOnClickListener(this);
        effectButton17 = (ImageView) findViewById(R.id.ef17);
        effectButton17.setOnClickListener(this);
        effectButton18 = (ImageView) findViewById(R.id.ef18);
        effectButton18.setOnClickListener(this);
        effectButton19 = (ImageView) findViewById(R.id.ef19);
        effectButton19.setOnClickListener(this);
        effectButton20 = (ImageView) findViewById(R.id.ef20);
        effectButton20.setOnClickListener(this);

        // preview each effect on its own button
        ImageEffects.applyOriginal(originalEffectButton);

        ImageEffects.applyEffect1(effectButton1);
        ImageEffects.applyEffect4(effectButton4);
        ImageEffects.applyEffect5(effectButton5);
        ImageEffects.applyEffect6(effectButton6);
        ImageEffects.applyEffect7(effectButton7);
        ImageEffects.applyEffect13(effectButton13);
        ImageEffects.applyEffect14(effectButton14);
        ImageEffects.applyEffect15(effectButton15);
        ImageEffects.applyEffect16(effectButton16);
        ImageEffects.applyEffect17(effectButton17);
        ImageEffects.applyEffect18(effectButton18);
        ImageEffects.applyEffect19(effectButton19);
        ImageEffects.applyEffect20(effectButton20);


    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app folder under external storage, named
     * with the prefix and a second-resolution timestamp. Two saves in the same second get the same
     * name, and the second overwrites the first. Returns false, with savedImagePath cleared and a
     * message shown, when the file cannot be written.
     */
    private boolean saveImageToStorage(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String uri;
        // The folder sits under the external storage root; mkdirs returns false when it already
        // exists, and that case still writes the file.
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/" + AppData.folderName);
        dir.mkdirs();
        // Uses the default locale and clock, e.g. "20240102_030405" for a save at 03:04:05, so the
        // name repeats within one second.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = AppData.filePrefix + timeStamp + ".jpeg";
        File file = new File(dir, imageFileName);
        file.renameTo(file);
        // uri is only logged; savedImagePath is set before the write so a failure can clear it.
        uri = "file://" + path.getAbsolutePath() + "/" + AppData.folderName + "/" + imageFileName;
        savedImagePath = path.getAbsolutePath() + "/" + AppData.folderName + "/" + imageFileName;
        Log.d("cache uri=", uri);

        OutputStream out = null;
        try {
            // Opening the stream creates the file or truncates an existing one of the same name.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedImagePath))));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Closes the stream if the failure came after it was opened, e.g. during compress or
            // flush.
            if (out != null) try { out.close(); } catch (Exception ignored) { }
            savedImagePath = null;
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Writes the average of the first two pointer positions into point, e.g. (0,0) and (100,50)
     * give (50,25); zoom uses it as the scaling pivot.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, from atan2 so it spans -180 to
     * 180; a dx of 0 and dy of 10 gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Looks up every control and panel in the inflated layout and registers this activity as the
     * click listener for the buttons and both frames, so setContentView must have run first.
     */
    private void initViews() {

        openEffectButton = (ImageView) findViewById(R.id.open_effect);
        openEffectButton.setOnClickListener(this);
        openOverlayButton = (ImageView) findViewById(R.id.open_overlay);
        openOverlayButton.setOnClickListener(this);
        openStickersButton = (ImageView) findViewById(R.id.open_stickers);
        openStickersButton.setOnClickListener(this);
        openTextButton = (ImageView) findViewById(R.id.open_text);
        openTextButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.open_save);
        saveButton.setOnClickListener(this);
        overlayView = (ImageView) findViewById(R.id.bike_view);
        mainImageView = (ImageView) findViewById(R.id.image_view);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        cancelButton1 = (ImageView) findViewById(R.id.btn_cancel1);
        cancelButton1.setOnClickListener(this);
        cancelButton2 = (ImageView) findViewById(R.id.btn_cancel2);
        cancelButton2.setOnClickListener(this);
        cancelButton3 = (ImageView) findViewById(R.id.btn_cancel3);
        cancelButton3.setOnClickListener(this);


        overlayImageView = (ImageView) findViewById(R.id.image_overlay);

        effectScroll = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        stickerList = (HListView) findViewById(R.id.list_stickers);
        overlayList = (HListView) findViewById(R.id.list_effect);
        effectListLayout = (RelativeLayout) findViewById(R.id.ll_effect_list);
        effectsPanel = (LinearLayout) findViewById(R.id.lin_effects);
        overlayShowPanel = (LinearLayout) findViewById(R.id.overlay_show);
        stickerShowPanel = (LinearLayout) findViewById(R.id.sticker_show);
        effectsThumbPanel = (RelativeLayout) findViewById(R.id.effects_thump);
        stickersThumbPanel = (RelativeLayout) findViewById(R.id.stickers_thump);
        overlayThumbPanel = (RelativeLayout) findViewById(R.id.overlay_thump);
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        mainFrame.setOnClickListener(this);
        stickerContainer = (FrameLayout) findViewById(R.id.main_frm);
        stickerContainer.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.iv_img);
        // Only iv_img responds to touch; onTouch moves whichever view it receives, which here is
        // this one.
        imageView.setOnTouchListener(this);

        // The sticker grid is built here too, because it needs the layout looked up above.
        initStickerGrid();

    }

    /**
     * Fills stickerResIds, wraps it in a StickerAdapter and makes each grid pick add a new
     * StickerImageView to stickerContainer.
     */
    private void initStickerGrid() {
        loadStickerResources();
        stickerGrid = (HListView) findViewById(R.id.grid_Sticker);
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerGrid.setAdapter(stickerAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new view is created for each pick, so picking the same drawable twice places
                // two independent stickers.
                StickerImageView sticker = new StickerImageView(Image_Edit_Screen.this, stickerListener);
                selectedStickerRes = stickerResIds.get(position);
                sticker.setImageResource(selectedStickerRes);
                // keep the view id positive
                stickerId = new Random().nextInt();
                if (stickerId < 0) {
                    // Subtracting twice the value negates it, e.g. -42 - (-84) = 42.
                    stickerId = stickerId - (stickerId * 2);
                }
                sticker.setId(stickerId);
                stickerViewIds.add(stickerId);


                // Tapping the sticker shows its control items again after hideStickerControls has
                // hidden them.
                sticker.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sticker.setControlItemsHidden(false);


                    }
                });
                // Once the sticker is placed the grid hides, and stickerGridVisible returns to
                // true so the next stickers tap shows it again.
                stickerContainer.addView(sticker);
                stickerGrid.setVisibility(View.INVISIBLE);
                stickerGridVisible = true;


            }
        });
    }

    /**
     * Builds a fresh interstitial on each resume from the placement id in resources and starts
     * loading it; every listener callback is empty, so the ad's state is only checked through
     * isAdLoaded.
     */
    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getResources()
                .getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAd.loadAd();
    }

    /**
     * Does nothing when no ad has been created or none has loaded.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * The list and a new adapter are rebuilt each time the overlay panel opens.
     */
    private void loadOverlayItems() {
        overlayItems = new ArrayList<OverlayItem>();
        // Position 0 pairs the none thumbnail with the trans drawable; each OverlayItem pairs a
        // list thumbnail with the drawable shown over the photo.
        overlayItems.add(new OverlayItem(R.drawable.none, R.drawable.trans));
        overlayItems.add(new OverlayItem(R.drawable.t1, R.drawable.o_1));
        overlayItems.add(new OverlayItem(R.drawable.t2, R.drawable.o_2));
        overlayItems.add(new OverlayItem(R.drawable.t3, R.drawable.o_3));
        overlayItems.add(new OverlayItem(R.drawable.t4, R.drawable.o_4));
        overlayItems.add(new OverlayItem(R.drawable.t5, R.drawable.o_5));
        overlayItems.add(new OverlayItem(R.drawable.t6, R.drawable.o_6));
        overlayItems.add(new OverlayItem(R.drawable.t7, R.drawable.o_7));
        overlayItems.add(new OverlayItem(R.drawable.t8, R.drawable.o_8));
        overlayItems.add(new OverlayItem(R.drawable.t9, R.drawable.o_9));
        overlayItems.add(new OverlayItem(R.drawable.t10, R.drawable.o_10));
        overlayItems.add(new OverlayItem(R.drawable.t11, R.drawable.o_11));
        overlayItems.add(new OverlayItem(R.drawable.t12, R.drawable.o_12));
        overlayItems.add(new OverlayItem(R.drawable.t13, R.drawable.o_13));
        overlayItems.add(new OverlayItem(R.drawable.t14, R.drawable.o_14));
        overlayItems.add(new OverlayItem(R.drawable.t15, R.drawable.o_15));
        // The adapter gets the same list that the item click listener indexes, so positions in the
        // list and in overlayItems match.
        overlayList.setAdapter(new OverlayAdapter(this, overlayItems));
    }

    /**
     * Hides the handles of every sticker and text view whose id was recorded; an id whose view is
     * no longer in stickerContainer returns null, fails both instanceof checks and is skipped.
     */
    private void hideStickerControls() {
        View stickerView;
        for (int i = 0; i < stickerViewIds.size(); i++) {
            stickerView = stickerContainer.findViewById(stickerViewIds.get(i));
            if (stickerView instanceof StickerImageView) {
                ((StickerImageView) stickerView).setControlItemsHidden(true);
            }
            if (stickerView instanceof StickerTextView) {
                ((StickerTextView) stickerView).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Request code 3 tags the share screen's result.
     */
    private void openShareScreen() {
        startActivityForResult(new Intent(getApplicationContext(), ShareActivity.class), 3);
    }

    /**
     * Captures mainFrame as drawn, keeps that full image in capturedBitmap and returns a copy
     * cropped to the smallest box around its non-transparent pixels. It needs at least one such
     * pixel, because with none the margins stay at full size and the width and height passed to
     * createBitmap come out negative.
     */
    private Bitmap captureTrimmedBitmap() {
        // The drawing cache is only available while enabled, so the bitmap is created before the
        // cache is turned off again.
        mainFrame.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(mainFrame.getDrawingCache());
        // setConfig exists only from KitKat, API level 19, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            bmp.setConfig(Bitmap.Config.ARGB_8888);
        mainFrame.setDrawingCacheEnabled(false);
        capturedBitmap = bmp;

        int minX = 0;
        int maxX = 0;
        int minY = 0;
        int maxY = 0;

        int height = bmp.getHeight();
        int width = bmp.getWidth();

        // The four margins start at the full size, so any non-transparent pixel lowers them. right
        // and bottom are distances from the far edge (width - i - 1, height - j - 1), not
        // coordinates.
        int bottom = height;
        int top = bottom;
        int right = width;
        int left = right;

        // find the margins around the non-transparent content
        for (int i = minX; i < width; i++) {
            for (int j = minY; j < height; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < left)
                        left = i + minX;
                    if ((width - i - 1) < right)
                        right = width - i - 1;
                    if (j < top)
                        top = j + minY;
                    if ((height - j - 1) < bottom)
                        bottom = height - j - 1;
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // Converts the margins back to a rectangle; in the 5x4 example it starts at (1,2) with
        // width 5-1-3=1 and height 4-2-1=1.
        Bitmap trimmedBitmap = Bitmap.createBitmap(bmp, left, top, (width - left - right), (height - top - bottom));
        return trimmedBitmap;
    }

    /**
     * The list order is the grid order, and initStickerGrid maps a clicked position back through
     * this list.
     */
    private void loadStickerResources() {
        stickerResIds = new ArrayList<Integer>();

        stickerResIds.add(R.drawable.stick_1);
        stickerResIds.add(R.drawable.stick_2);
        stickerResIds.add(R.drawable.stick_3);
        stickerResIds.add(R.drawable.stick_4);
        stickerResIds.add(R.drawable.stick_5);
        stickerResIds.add(R.drawable.stick_6);
        stickerResIds.add(R.drawable.stick_7);
        stickerResIds.add(R.drawable.stick_8);
        stickerResIds.add(R.drawable.stick_9);
        stickerResIds.add(R.drawable.stick_10);
        stickerResIds.add(R.drawable.stick_11);
        stickerResIds.add(R.drawable.stick_12);
        stickerResIds.add(R.drawable.stick_13);
        stickerResIds.add(R.drawable.stick_14);
        stickerResIds.add(R.drawable.stick_15);
        stickerResIds.add(R.drawable.stick_16);
        stickerResIds.add(R.drawable.stick_17);
        stickerResIds.add(R.drawable.stick_18);
        stickerResIds.add(R.drawable.stick_19);
        stickerResIds.add(R.drawable.stick_20);
        stickerResIds.add(R.drawable.stick_21);
        stickerResIds.add(R.drawable.stick_22);
        stickerResIds.add(R.drawable.stick_23);
        stickerResIds.add(R.drawable.stick_24);
        stickerResIds.add(R.drawable.stick_25);
        stickerResIds.add(R.drawable.stick_26);
        stickerResIds.add(R.drawable.stick_27);
        stickerResIds.add(R.drawable.stick_28);
        stickerResIds.add(R.drawable.stick_29);
        stickerResIds.add(R.drawable.stick_30);
    }

    /**
     * Each case first shows an ad, by the interstitial or through AdHelper; the effect buttons
     * alternate between the two.
     */
    @Override
    public void onClick(View view) {
        // Effects replace the colouring of mainImageView, so picking a second effect does not
        // stack on the first.
        switch (view.getId()) {
            case R.id.btn_cancel1:
                showInterstitial();
                dismissCallback.onDismiss();
                cancelButton1.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel2:
                AdHelper.showAd(getApplicationContext());
                dismissCallback.onDismiss();
                cancelButton2.setVisibility(View.GONE);
                stickerShowPanel.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel3:
                AdHelper.showAd(getApplicationContext());
                dismissCallback.onDismiss();
                cancelButton3.setVisibility(View.GONE);
                overlayShowPanel.setVisibility(View.GONE);
                break;

            case R.id.ef1:
                showInterstitial();
                ImageEffects.applyEffect1(mainImageView);
                break;
            case R.id.ef4:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyEffect4(mainImageView);
                break;
            case R.id.ef5:
                showInterstitial();
                ImageEffects.applyEffect5(mainImageView);
                break;
            case R.id.ef6:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyEffect6(mainImageView);
                break;
            case R.id.ef7:
                showInterstitial();
                ImageEffects.applyEffect7(mainImageView);
                break;
            case R.id.ef13:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyEffect13(mainImageView);
                break;
            case R.id.ef14:
                showInterstitial();
                ImageEffects.applyEffect14(mainImageView);
                break;
            case R.id.ef15:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyEffect15(mainImageView);
                break;
            case R.id.ef16:
                showInterstitial();
                ImageEffects.applyEffect16(mainImageView);
                break;
            case R.id.ef17:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyEffect17(mainImageView);
                break;
            case R.id.ef18:
                showInterstitial();
                ImageEffects.applyEffect18(mainImageView);
                break;
            case R.id.ef19:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyEffect19(mainImageView);
                break;
            case R.id.ef20:
                showInterstitial();
                ImageEffects.applyEffect20(mainImageView);
                break;
            case R.id.ef_original:
                AdHelper.showAd(getApplicationContext());
                ImageEffects.applyOriginal(mainImageView);
                break;
            case R.id.ivBack:
                showInterstitial();
                finish();
                break;
            // A tap on the frame outside any sticker clears the edit state through
            // dismissCallback.
            case R.id.main_frame:
                showInterstitial();
                dismissCallback.onDismiss();
                break;
            case R.id.open_effect:

                showInterstitial();
                // Opening a panel hides sticker handles and then shows this panel's views while
                // hiding the overlay and sticker panels' views.
                hideStickerControls();
                effectScroll.setVisibility(View.VISIBLE);
                effectListLayout.setVisibility(View.VISIBLE);
                effectsThumbPanel.setVisibility(View.VISIBLE);
                cancelButton1.setVisibility(View.VISIBLE);
                cancelButton2.setVisibility(View.GONE);
                overlayShowPanel.setVisibility(View.GONE);
                overlayThumbPanel.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                stickersThumbPanel.setVisibility(View.GONE);
                cancelButton3.setVisibility(View.GONE);
                stickerShowPanel.setVisibility(View.GONE);
                break;
            case R.id.open_overlay:
                AdHelper.showAd(getApplicationContext());
                // Rebuilds the overlay list before showing it; the click listener below indexes
                // the list built here.
                loadOverlayItems();
                overlayShowPanel.setVisibility(View.VISIBLE);
                overlayThumbPanel.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.VISIBLE);
                cancelButton3.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumbPanel.setVisibility(View.GONE);
                cancelButton1.setVisibility(View.GONE);
                cancelButton2.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                stickersThumbPanel.setVisibility(View.GONE);
                stickerShowPanel.setVisibility(View.GONE);

                // The listener is replaced on every open. A pick sets overlayView to the overlay
                // drawable at that position.
                overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        overlayView.setImageResource(overlayItems.get(position).getOverlayResId());

                    }
                });


                break;
            case R.id.open_save:
                AdHelper.showAd(getApplicationContext());
                dismissCallback.onDismiss();
                // Sticker handles are hidden before the capture below reads mainFrame.
                hideStickerControls();
                effectScroll.setVisibility(View.VISIBLE);
                effectListLayout.setVisibility(View.VISIBLE);
                stickerShowPanel.setVisibility(View.VISIBLE);
                overlayShowPanel.setVisibility(View.VISIBLE);
                // Saving completes before the share screen starts, so savedImagePath and
                // capturedBitmap already hold this capture. A failed save opens no share screen.
                if (saveImageToStorage(captureTrimmedBitmap()))
                    openShareScreen();
                break;
            case R.id.open_stickers:
                showInterstitial();
                hideStickerControls();
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumbPanel.setVisibility(View.GONE);
                cancelButton1.setVisibility(View.GONE);
                overlayShowPanel.setVisibility(View.GONE);
                overlayThumbPanel.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                cancelButton3.setVisibility(View.GONE);


                // stickerGridVisible true means the next tap shows the grid. Each tap of the
                // stickers button flips it, and a pick, which hides the grid, sets it to true.
                if (stickerGridVisible) {
                    stickerGrid.setVisibility(View.VISIBLE);
                    stickerGridVisible = false;
                } else {
                    stickerGrid.setVisibility(View.INVISIBLE);
                    stickerGridVisible = true;
                    stickerFlag = true;
                }
                break;
            case R.id.open_text:
                AdHelper.showAd(getApplicationContext());
                hideStickerControls();
                (new TextDialog(this, "", textInputListener)).show();
                break;

        }
    }

    /**
     * Calls setContentView before the view lookups in initViews and initEffectButtons, then shows
     * AppData.sourceBitmap as the starting image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edit__screen);
        // Makes the window fullscreen, hiding the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        initEffectButtons();
        mainImageView.setImageBitmap(AppData.sourceBitmap);

    }

    /**
     * A new ad is loaded each time the screen returns to the foreground, so showInterstitial can
     * find a loaded one after the previous one has been shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    /**
     * Moves the touched image by rebuilding matrix from savedMatrix on each move: one finger
     * translates by the total offset since touch-down, two fingers scale around their midpoint and
     * rotate. Returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Each touch rebinds imageView to the view the event came from.
        imageView = (ImageView) v;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Stores the current matrix as the base for this drag and the finger position the
                // offsets are measured from.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = 1;
                firstEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when the fingers are more than 10 px apart, which keeps the
                // scale's divisor away from zero.
                oldDistance = spacing(event);

                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    mode = 2;
                }

                // Stored on every second finger down, even one too close for zoom.
                firstEvent = new float[4];
                firstEvent[0] = event.getX(0);
                firstEvent[1] = event.getX(1);
                firstEvent[2] = event.getY(0);
                firstEvent[3] = event.getY(1);
                oldDegree = rotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture; the finger left on screen does nothing
                // until the next touch-down.
                mode = 0;
                firstEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag from (100,100) to (130,90) translates the saved matrix by (30,-10).
                if (mode == 1) {
                    matrix.set(savedMatrix);
                    float tx = event.getX() - startPoint.x;
                    float ty = event.getY() - startPoint.y;
                    matrix.postTranslate(tx, ty);
                } else if (mode == 2) {
                    float newDistance = spacing(event);
                    // Spacing 100 at the start and 150 now gives scale 1.5 around midPoint; a
                    // spacing of 10 px or less leaves the matrix unchanged for this event.
                    if (newDistance > 10f) {
                        matrix.set(savedMatrix);
                        float scale = (newDistance / oldDistance);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // && binds tighter than ||, so rotation runs with two pointers after a
                    // second-finger-down, or with any three pointers.
                    if (firstEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3) {
                        newRotation = rotation(event);
                        float r = newRotation - oldDegree;
                        float[] matrixValues = new float[9];
                        matrix.getValues(matrixValues);
                        float tx = matrixValues[2];
                        float ty = matrixValues[5];
                        float sx = matrixValues[0];
                        // The pivot is the translation plus half the view size scaled by sx, the
                        // matrix's x scale, used for both axes; tx 10, ty 20, a 400x300 view and
                        // sx 1.5 give the pivot (310,245).
                        float xc = (imageView.getWidth() / 2) * sx;
                        float yc = (imageView.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }

        // The matrix is applied even for events that did not change it.
        imageView.setImageMatrix(matrix);

        // The snapshot is the view's full size, so each event allocates a new bitmap of that size.
        snapshot = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(snapshot);
        imageView.draw(c);

        return true;

    }


    /**
     * Handles results of the text dialog: addText places a finished text sticker, and
     * pickTextColor opens a colour chooser.
     */
    TextInputListener textInputListener = new TextInputListener() {
        @Override
        public void addText(String text, int color, String font, String style,
                            int size) {
            StickerTextView textView;
            textView = new StickerTextView(Image_Edit_Screen.this, stickerListener);

            // Text and style are set on the view, and it joins stickerContainer before it gets its
            // positive random id, as with picture stickers.
            textView.setText(text);
            stickerContainer.addView(textView);
            textView.setColor(color);
            textView.setFont(font);

            // keep the view id positive
            textStickerId = new Random().nextInt();
            if (textStickerId < 0) {
                textStickerId = textStickerId - (textStickerId * 2);
            }
            textView.setId(textStickerId);
            stickerViewIds.add(textStickerId);
        }

        @Override
        public void pickTextColor(String text, String font, int size) {
            // The chooser starts at pickerColor with the flower wheel and density 12; only the
            // positive button carries the text, font and size forward.
            ColorDialogBuilder.with(Image_Edit_Screen.this).initialColor(pickerColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                    .setOnColorSelectedListener(new ColorChangeListener())
                    .setPositiveButton("ok", new ColorPickedHandler(text, font, size))
                    .setNegativeButton("cancel", new CancelClickListener()).showColorEdit(true)
                    .setColorEditTextColor(getResources().getColor(R.color.black)).build().show();
        }

        class ColorChangeListener implements ColorSelectionListener {

            @Override
            public void onColorSelected(int selectedColor) {
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }

        class ColorPickedHandler implements ColorPickListener {

            final String text;
            final String font;
            final int size;

            ColorPickedHandler(String text, String font, int size) {
                this.text = text;
                this.font = font;
                this.size = size;
            }

            @Override
            public void onColorPicked(DialogInterface dialog, int selectedColor,
                                      Integer[] allColors) {
                (new TextDialog(Image_Edit_Screen.this, textInputListener,
                        selectedColor, text, font, size)).show();
                // Collects each non-null colour as upper-case hex, e.g. 0xFFFF0000 becomes
                // "#FFFF0000", after a "Color List:" header.
                if (allColors != null) {
                    StringBuilder sb = null;
                    for (Integer color : allColors) {
                        if (color == null)
                            continue;
                        if (sb == null)
                            sb = new StringBuilder("Color List:");
                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                    }
                }
            }
        }
    };

    /**
     * Passed to every sticker and text view, so any one of them can ask for the handles of all
     * recorded stickers to be hidden.
     */
    private com.welvarex.girlfriendphotoeditor.TextMove.StickerView.ControlsListener stickerListener = new com.welvarex.girlfriendphotoeditor.TextMove.StickerView.ControlsListener() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };

    /**
     * Implemented by textInputListener and handed to TextDialog, which calls addText with the
     * finished text or pickTextColor to choose a colour first.
     */
    public interface TextInputListener {
        void addText(String text, int color, String font, String style,
                     int size);

        void pickTextColor(String text, String font, int size);
    }
}
