/*
 * Lets the user edit a status image with filters and freehand drawing, then save the result as a
 * new JPEG. onCreate loads the URI from the imagePath extra into a PhotoEditorView and wraps it in
 * a PhotoEditor that every later action goes through. One onClick handler routes the toolbar
 * buttons by view id to show or hide the filter panel, brush panel and size slider, undo and redo
 * strokes, pick a brush color, or save. Public one-argument methods each set a single PhotoFilter
 * or close the filter panel. Saving shows a blocking spinner that each completion path dismisses.
 */
package com.md.status;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.io.IOException;

public class ImageEdit extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code attached to the storage permission request made by requestPermission.
     */
    public static final int READ_WRITE_STORAGE = 52;

    PhotoEditorView mPhotoEditorView;
    PhotoEditor mPhotoEditor;

    ImageButton pencilIB;
    ImageButton filterIB;
    ImageButton undoIB;
    ImageButton redoIB;
    ImageButton btn_save_image;
    ImageButton brush_size;
    ImageButton brush_color;
    Uri imageFile;
    Uri EditedImage;
    SeekBar sb_Brush_size;


    LinearLayout ll_filter;
    LinearLayout ll_brush;
    private ProgressDialog mProgressDialog;
    AlertDialog.Builder builder;
    HorizontalScrollView horizontalScrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideLoading();
        setContentView(R.layout.activity_image_edit);
        undoIB = findViewById(R.id.undo_img_btn);
        redoIB = findViewById(R.id.redo_img_btn);
        filterIB = findViewById(R.id.filter_img_btn);
        pencilIB = findViewById(R.id.pencil_img_btn);
        btn_save_image = findViewById(R.id.btn_save_image);
        brush_size=findViewById(R.id.btn_brush_size);
        brush_color=findViewById(R.id.btn_brush_color);


        ll_filter = findViewById(R.id.ll_filter);
        ll_brush=findViewById(R.id.ll_brush);
        horizontalScrollView = findViewById(R.id.hori_scroll_filterV);

        mPhotoEditorView = findViewById(R.id.photoEditorView);
        sb_Brush_size=findViewById(R.id.sb_brush_size);
        builder = new AlertDialog.Builder(this);
        String image_url = getIntent().getStringExtra("imagePath");
        // Uri.parse needs a non-null string, so the launching screen must put a URI string under
        // imagePath, such as a file URI, which setImageURI then decodes into the source view.
        imageFile = Uri.parse(image_url);
        mPhotoEditorView.getSource().setImageURI(imageFile);

        // The editor wraps the view set up above and carries out all filtering, drawing, undo/redo
        // and saving.
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build();
        // Both tool panels and the size slider start hidden, and undo/redo stay invisible until
        // the pencil button turns drawing mode on.
        ll_filter.setVisibility(View.GONE);
        ll_brush.setVisibility(View.GONE);
        undoIB.setVisibility(View.INVISIBLE);
        redoIB.setVisibility(View.INVISIBLE);
        sb_Brush_size.setVisibility(View.GONE);
        filterIB.setOnClickListener(this);
        pencilIB.setOnClickListener(this);
        undoIB.setOnClickListener(this);
        redoIB.setOnClickListener(this);
        brush_size.setOnClickListener(this);
        brush_color.setOnClickListener(this);
        btn_save_image.setOnClickListener(this);
    }

    /**
     * Clears any applied filter; each of the methods below sets one PhotoFilter effect on the
     * image instead.
     */
    public void noneFilter(View view) {
        mPhotoEditor.setFilterEffect(PhotoFilter.NONE);
    }
    public void autofixFilter(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.AUTO_FIX);
    }
    public void brightnessFilter(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.BRIGHTNESS);
    }
    public void contrastFilter(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.CONTRAST);
    }
    public void documentryFilter(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.DOCUMENTARY);
    }
    public void duetone_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.DUE_TONE);
    }
    public void fillLight_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.FILL_LIGHT);
    }
    public void fisheye_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.FISH_EYE);
    }
    public void grain_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.GRAIN);
    }
    public void GrayScale_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.GRAY_SCALE);
    }
    public void lomish_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.LOMISH);
    }
    public void negative_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.NEGATIVE);
    }
    public void posterise_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.POSTERIZE);
    }
    public void saturate_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.SATURATE);
    }
    public void sepia_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.SEPIA);
    }
    public void sharpen_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.SHARPEN);
    }
    public void temperature_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.TEMPERATURE);
    }
    public void tint_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.TINT);
    }
    public void vegnette_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.VIGNETTE);
    }
    public void crossprocess_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.CROSS_PROCESS);
    }
    public void blackwhite_iv(View view) {

        mPhotoEditor.setFilterEffect(PhotoFilter.BLACK_WHITE);
    }

    public void btnClose(View view) {
        // The shared builder is reconfigured on every call, so each dialog gets this title,
        // message and both buttons and cannot be dismissed without choosing; Yes removes the
        // filter, No keeps it, and both close the filter panel.
        builder.setTitle(R.string.dialog_title).setMessage(R.string.dialog_message).setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mPhotoEditor.setFilterEffect(PhotoFilter.NONE);
                        ll_filter.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ll_filter.setVisibility(View.GONE);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Closes the filter panel and keeps whatever filter is currently applied.
     */
    public void btnDone(View view) {
        ll_filter.setVisibility(View.GONE);
    }

    @SuppressLint("MissingPermission")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_image:
                // Nothing is saved on this tap unless write access was already granted.
                if (requestPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showLoading("Saving...");
                    // mkdirs creates the whole nested folder chain on the first save.
                    final String folder_main = Environment.getExternalStorageDirectory() + "/ShareStatus/Images/EditedImage/";
                    File f = new File(folder_main);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    // Each save gets a new file named by the current epoch milliseconds, e.g.
                    // 1234567890123.jpg, so successive saves get distinct names.
                    File file = new File(Environment.getExternalStorageDirectory() + "/ShareStatus/Images/EditedImage/" + System.currentTimeMillis() + ".jpg");
                    try {
                        // Creating the empty file first surfaces path or storage errors as an
                        // IOException handled below; the editor then writes to the same path
                        // asynchronously.
                        file.createNewFile();
                        SaveSettings saveSettings = new SaveSettings.Builder()
                                .setClearViewsEnabled(true)
                                .setTransparencyEnabled(true)
                                .build();
                        mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                            @Override
                            public void onSuccess(@NonNull String imagePath) {
                                hideLoading();
                                showSnackbar("Image Saved Successfully");
                                // After a successful save the source view is reloaded from the
                                // written file, so it shows exactly what was saved.
                                mPhotoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));

                            }
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                hideLoading();
                                showSnackbar("Failed to save Image");
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The spinner is dismissed on every exit path, whether success, failure or
                        // this exception, because the user cannot cancel it.
                        hideLoading();
                        showSnackbar(e.getMessage());
                    }
                }
                break;
            // Filter mode shows the filter panel and hides the brush panel and size slider, while
            // drawing mode stays as it was.
            case R.id.filter_img_btn:
                ll_filter.setVisibility(View.VISIBLE);
                ll_brush.setVisibility(View.INVISIBLE);
                sb_Brush_size.setVisibility(View.INVISIBLE);
                break;
            case R.id.pencil_img_btn:
                // Turns on freehand drawing and reveals undo/redo, which then stay visible since
                // nothing here hides them again.
                mPhotoEditor.setBrushDrawingMode(true);
                undoIB.setVisibility(View.VISIBLE);
                redoIB.setVisibility(View.VISIBLE);
                ll_filter.setVisibility(View.INVISIBLE);
                ll_brush.setVisibility(View.VISIBLE);
                break;
            case R.id.undo_img_btn:
                // Undo and redo step through the editor's own edit history.
                mPhotoEditor.undo();
                break;
            case R.id.redo_img_btn:
                mPhotoEditor.redo();
                break;
            case R.id.btn_brush_size:
                sb_Brush_size.setVisibility(View.VISIBLE);
                // A new listener replaces the old one on each tap, and the value is applied only
                // when the thumb is released: dragging to 25 and letting go calls
                // setBrushSize(25). A touch released without moving applies 0, since the field
                // starts at 0 in each new listener.
                sb_Brush_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progressChangedValue = 0;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        progressChangedValue=progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mPhotoEditor.setBrushSize(progressChangedValue);

                    }
                });
                break;

            case R.id.btn_brush_color:
             ll_brush.setVisibility(View.INVISIBLE);
             sb_Brush_size.setVisibility(View.INVISIBLE);
                // The picker starts at red; OK applies the chosen color, Cancel resets the brush
                // to red rather than keeping the previous color, and selections made while
                // dragging change nothing.
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .initialColor(Color.parseColor("#ff0000"))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .showLightnessSlider(true)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                mPhotoEditor.setBrushColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPhotoEditor.setBrushColor(Color.parseColor("#ff0000"));
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Returns the grant state without waiting: if write access is missing, the system prompt is
     * launched and false comes back at once, so the caller must be retried after the user answers.
     */
    public boolean requestPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    READ_WRITE_STORAGE);
        }
        return isGranted;
    }

    /**
     * Creates a fresh non-cancelable spinner on each call and keeps only the latest in
     * mProgressDialog, which hideLoading dismisses.
     */
    protected void showLoading(@NonNull String message) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Does nothing until showLoading has created a dialog.
     */
    protected void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Falls back to a Toast when the activity's content view cannot be found.
     */
    protected void showSnackbar(@NonNull String message) {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
